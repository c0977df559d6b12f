package unnamed;

import java.awt.Frame;
import java.awt.ScrollPane;

/**
 * The main window: its ContentsPane scrolls when taller than the window.
 */
public class MainFrame extends Frame {
	public final ContentsPane contents = new ContentsPane();

	public MainFrame(String title) {
		super(title);
		ScrollPane scroll = new ScrollPane();
		scroll.add(contents);
		add(scroll);
		setSize(680, 720);
	}
}
