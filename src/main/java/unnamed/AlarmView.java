package unnamed;

import java.awt.Font;
import java.awt.Label;
import java.text.MessageFormat;

/**
 * Shows an active alarm of a point in the ContentsPane.
 */
public class AlarmView extends Label {
	private final ContentsPane pane;

	public AlarmView(Font font, ValueSource source, String point, int alarm, ContentsPane pane) {
		super(MessageFormat.format(Messages.get("alarmView"), new Object[] { point, alarm }));
		setFont(font);
		this.pane = pane;
	}

	/**
	 * Takes the view out of the pane.
	 */
	public void release() {
		pane.removeRow(this);
	}
}
