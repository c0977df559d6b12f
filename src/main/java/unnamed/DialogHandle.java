package unnamed;

/**
 * Opens and closes a dialog for its owner.
 */
public class DialogHandle {
	private final ModalDialog dialog;
	/**
	 * No mode changes what the handle does.
	 */
	private int mode;

	private DialogHandle(ModalDialog dialog) {
		this.dialog = dialog;
	}

	public static DialogHandle create(ModalDialog dialog) {
		return new DialogHandle(dialog);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void open() {
		dialog.showDialog();
	}

	public void close() {
		dialog.closeDialog();
	}
}
