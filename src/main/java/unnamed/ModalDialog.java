package unnamed;

public class ModalDialog extends BaseDialog {
	/**
	 * The x position of the dialog
	 */
	public int posX = 0;
	
	/**
	 * The y position of the dialog
	 */
	public int posY = 0;
	
	public boolean shown = false;

	/**
	 * Whether the user may close the dialog
	 */
	public boolean closeable = true;
	
	/**
	 * Shared by all instances. Constructing any dialog sets it, and closing any shown dialog
	 * clears it.
	 */
	public static boolean open = false;
	
	public ModalDialog(MainFrame owner, boolean modal, boolean moveable) {
		super(owner, modal, moveable, false);
		
		open = true;
		
		explicitLocation = true;
	}
	
	public void disableClose() {
		closeable = false;
	}
	
	public static boolean isOpen() {
		return open;
	}
	
	//When the user closes the dialog
	public void userClose() {
		// Ignored after disableClose, but calling close() from code still works.
		if (closeable) {
			super.userClose();
		}
	}
	
	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}
	
	public void showDialog() {
		super.showAt(posX, posY);
		requestFocus();
		shown = true;
	}
	
	public void closeDialog() {
		close();
	}
	
	/**
	 * Acts only on a shown dialog, so repeated calls do nothing, and a dialog that was never shown
	 * leaves open set.
	 */
	public void close() {
		if (shown) {
			super.close();
		
			shown = false;
			
			open = false;
		}		
	}
	
	public int onCancel() {
		closeDialog();
		return 1;
	}
	
	public boolean containsEdits() {
		return false;
	}
}
