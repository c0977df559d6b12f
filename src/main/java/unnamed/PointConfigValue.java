package unnamed;

import java.util.List;

/**
 * The alarm statuses of one point. A change of ALARM_COUNT comes first and is followed by every
 * status; after that only the statuses that changed are sent, as ALARM_STATUS with the 1-based
 * alarm number.
 */
public class PointConfigValue extends UpdateSource<UpdateListener> {
	public static final String ALARM_COUNT = "AlarmCount";
	public static final String ALARM_STATUS = "AlarmStatus";

	private final Recorder recorder;
	private final String point;
	private int[] statuses;

	public PointConfigValue(Recorder recorder, int period, String point) {
		super(period);
		this.recorder = recorder;
		this.point = point;
	}

	protected synchronized void read() {
		int[] now = recorder.alarms(point);
		List<UpdateListener> targets = listeners();
		boolean all = statuses == null || statuses.length != now.length;
		if (all)
			send(targets, new Change(ALARM_COUNT, 0, now.length));
		for (int i = 0; i < now.length; i++) {
			if (all || now[i] != statuses[i])
				send(targets, new Change(ALARM_STATUS, i + 1, now[i]));
		}
		statuses = now;
	}

	private static void send(List<UpdateListener> targets, Change change) {
		targets.forEach(l -> l.onChanged(change));
	}
}
