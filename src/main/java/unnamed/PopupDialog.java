package unnamed;

import java.awt.Container;
import java.awt.Panel;

/**
 * A moveable dialog showing its title, with a content container for its subclass to fill.
 */
public class PopupDialog extends ModalDialog {
	public Container content = new Panel();

	public PopupDialog(MainFrame owner, String title, boolean modal) {
		super(owner, modal, true);
		setTitle(title);
		add(content);
	}
}
