/*
 * Draws text split at newlines, one line per font height and shifted right by the indent. Its
 * preferred size is the widest line plus the indent, by the line count times the height.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Shows text line by line, indented.
 */
public class TextOutput extends Component {
	public String[] lines = new String[0];
	private int indent = 0;

	/**
	 * The flag and the number are not used by this view.
	 */
	public TextOutput(boolean flag, int number) {
	}

	public void setContents(String text) {
		// An empty text still gives one empty line; invalidating makes the next layout ask for the
		// new size.
		lines = text.split("\n");
		invalidate();
	}

	public void setIndent(int indent) {
		this.indent = indent;
		invalidate();
	}

	public Dimension getPreferredSize() {
		FontMetrics metrics = getFontMetrics(getFont());
		int width = 0;
		for (String line : lines)
			width = Math.max(width, metrics.stringWidth(line));
		return new Dimension(indent + width, lines.length * metrics.getHeight());
	}

	public void paint(Graphics g) {
		FontMetrics metrics = g.getFontMetrics();
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], indent, metrics.getAscent() + i * metrics.getHeight());
	}
}
