package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.ArrayList;
import java.util.List;

/**
 * The contents of the main window: the alarm views of the alarm lists, then a ParameterSource
 * shown as one row per item.
 */
public class ContentsPane extends Panel implements AlarmPanelListener {
	public ParameterSource source;
	public Component[] rows = new Component[0];
	public final List<AlarmList> alarmLists = new ArrayList<>();

	public ContentsPane() {
		super(new GridLayout(0, 1));
	}

	/**
	 * Call on the AWT event thread, so that the rows that change meanwhile are read again after.
	 */
	public void show(ParameterSource shown) {
		for (Component row : rows)
			remove(row);
		source = shown;
		shown.view = this;
		rows = new Component[shown.itemCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = makeRow(i);
			add(rows[i]);
		}
		relayout();
	}

	/**
	 * Reads the item again and replaces its row.
	 */
	public void refresh(int item) {
		int at = getComponentZOrder(rows[item]);
		remove(at);
		rows[item] = makeRow(item);
		add(rows[item], at);
		relayout();
	}

	private Component makeRow(int item) {
		ViewDescriptor d = source.getViewDescriptor(item);
		Panel row = new Panel(new GridLayout(1, 2));
		if (d.attributes == style.SECONDARY)
			row.setForeground(Color.GRAY);
		switch (d.type) {
		case LABEL:
			Label heading = new Label(String.valueOf(d.value));
			heading.setFont(new Font(Font.DIALOG, Font.BOLD, 12));
			row.add(heading);
			break;
		case TEXT:
			row.add(new Label(d.description));
			TextField field = new TextField(String.valueOf(d.value), d.size);
			field.setEditable(d.attributes == style.EDITABLE);
			field.addActionListener(e -> act(item, field.getText()));
			row.add(field);
			break;
		case LIST:
			EnumeratedList list = (EnumeratedList) d.value;
			row.add(new Label(d.description));
			row.add(new Label(list.entries[list.getSelectedIndex()]));
			break;
		case BUTTON:
			Button button = new Button(d.description);
			button.addActionListener(e -> act(item, Boolean.TRUE));
			row.add(button);
			break;
		}
		return row;
	}

	// passes a user action to the source, then shows the row as it is now
	private void act(int item, Object value) {
		try {
			source.setValue(item, value);
		}
		catch (ParameterException e) {
			System.err.println("Cannot set item " + item + ": " + e);
		}
		refresh(item);
	}

	private void relayout() {
		invalidate();
		getParent().validate();
	}

	/**
	 * Has the alarm lists refresh their views on the AWT event thread. A list whose alarm count
	 * has not come yet, or that was killed, is left out.
	 */
	public void alarmStateChanged() {
		EventQueue.invokeLater(() -> {
			for (AlarmList list : alarmLists) {
				if (list.currentStatus != null)
					list.refreshAlarms();
			}
		});
	}

	/**
	 * Puts the view above the rows, once.
	 */
	public void showAlarm(AlarmView view) {
		if (view.getParent() != this) {
			add(view, 0);
			relayout();
		}
	}

	public void removeRow(Component row) {
		remove(row);
		relayout();
	}
}
