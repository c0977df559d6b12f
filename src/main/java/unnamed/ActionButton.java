package unnamed;

import java.awt.Button;
import java.awt.event.ActionListener;

/**
 * A button carrying an action id, so that one listener can tell buttons apart.
 */
public class ActionButton extends Button {
	private int actionId;

	public ActionButton(String caption) {
		super(caption);
	}

	public void setActionId(int id) {
		actionId = id;
	}

	public int getActionId() {
		return actionId;
	}

	public void setListener(ActionListener listener) {
		addActionListener(listener);
	}
}
