package unnamed;

/**
 * Makes the value objects that read the recorder.
 */
public class ValueSource {
	private final Recorder recorder;

	public ValueSource(Recorder recorder) {
		this.recorder = recorder;
	}

	/**
	 * A new value object named name, reading the recorder every period ms; key names the point
	 * of a "PointConfig_".
	 */
	public UpdateSource<?> getValue(String name, int period, String key) {
		if (name.equals("NDiagnosticsValue"))
			return new DiagnosticsValue(recorder, period);
		if (name.equals("PointConfig_"))
			return new PointConfigValue(recorder, period, key);
		throw new IllegalArgumentException("No value object " + name);
	}
}
