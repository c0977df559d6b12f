package unnamed;

import java.awt.EventQueue;

/**
 * A page of items that a ContentsPane shows, one row per item.
 */
public abstract class ParameterSource {
	/**
	 * The view showing this source, set when it is shown.
	 */
	public ContentsPane view;

	public abstract int itemCount();

	public abstract ViewDescriptor getViewDescriptor(int item);

	public abstract void setValue(int item, Object value) throws ParameterException;

	public abstract void kill();

	/**
	 * Has the view re-read the item on the AWT event thread, since changes come from other threads.
	 * Does nothing before the source is shown.
	 */
	public void itemChanged(int item) {
		ContentsPane shownIn = view;
		if (shownIn != null) {
			EventQueue.invokeLater(() -> shownIn.refresh(item));
		}
	}
}
