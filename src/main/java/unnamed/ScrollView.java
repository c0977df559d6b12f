package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

/**
 * Shows part of a component, the part that its ScrollBar points at.
 */
public class ScrollView extends Container {
	private final Component view;
	private ScrollBar scrollBar;

	public ScrollView(Component view) {
		this.view = view;
		add(view);
	}

	public void setScrollBar(ScrollBar bar) {
		scrollBar = bar;
	}

	/**
	 * At least 360 by 200, larger for a wider view.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(Math.max(360, view.getPreferredSize().width), 200);
	}

	public void doLayout() {
		Dimension size = view.getPreferredSize();
		if (scrollBar != null)
			scrollBar.setValues(scrollBar.getValue(), getHeight(), 0, Math.max(size.height, getHeight()));
		int top = scrollBar == null ? 0 : scrollBar.getValue();
		view.setBounds(0, -top, Math.max(size.width, getWidth()), size.height);
	}

	public void scrollTo(int top) {
		view.setLocation(0, -top);
		repaint();
	}
}
