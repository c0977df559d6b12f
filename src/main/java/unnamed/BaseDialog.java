package unnamed;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog of the main window. One that is not moveable has no title bar to drag it by.
 */
public class BaseDialog extends Dialog {
	/**
	 * When set, showAt places the dialog where it is told, else beside its owner.
	 */
	public boolean explicitLocation = false;

	public BaseDialog(MainFrame owner, boolean modal, boolean moveable, boolean resizable) {
		super(owner, modal);
		setUndecorated(!moveable);
		setResizable(resizable);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				userClose();
			}
		});
	}

	public void showAt(int x, int y) {
		pack();
		if (explicitLocation)
			setLocation(x, y);
		else
			setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public void close() {
		setVisible(false);
		dispose();
		onClose();
	}

	/**
	 * Called once the dialog has closed.
	 */
	public void onClose() {
	}

	/**
	 * When the user closes the dialog, with its close box.
	 */
	public void userClose() {
		close();
	}
}
