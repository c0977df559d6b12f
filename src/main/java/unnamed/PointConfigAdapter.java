package unnamed;

/**
 * Turns the changes of a PointConfigValue into calls of setTotalAlarms and setAlarmStatus.
 */
public abstract class PointConfigAdapter implements UpdateListener {

	public void onChanged(UpdateSource.Change data) {
		if (PointConfigValue.ALARM_COUNT.equals(data.field))
			setTotalAlarms(data.value);
		else
			setAlarmStatus(data.index, data.value);
	}

	public abstract void setTotalAlarms(int count);

	public abstract void setAlarmStatus(int alarm, int status);
}
