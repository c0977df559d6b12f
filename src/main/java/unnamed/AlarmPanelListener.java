package unnamed;

/**
 * Told by the alarm lists when an alarm rises or clears, and asked to show their alarm views.
 */
public interface AlarmPanelListener {

	void alarmStateChanged();

	void showAlarm(AlarmView view);
}
