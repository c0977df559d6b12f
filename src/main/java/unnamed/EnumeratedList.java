package unnamed;

/**
 * A list of texts of which one is selected.
 */
public class EnumeratedList {
	public final String[] entries;
	private int selectedIndex = 0;

	public EnumeratedList(String[] entries) {
		this.entries = entries;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
