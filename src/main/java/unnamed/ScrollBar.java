package unnamed;

import java.awt.Scrollbar;

/**
 * A scroll bar whose value scrolls a ScrollView.
 */
public class ScrollBar extends Scrollbar {

	public ScrollBar(int orientation, ScrollView view) {
		super(orientation);
		addAdjustmentListener(e -> view.scrollTo(e.getValue()));
	}
}
