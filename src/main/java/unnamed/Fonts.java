package unnamed;

import java.awt.Font;

public class Fonts {
	/**
	 * For text output such as port scan results and alarms.
	 */
	public static final Font OUTPUT = new Font(Font.MONOSPACED, Font.PLAIN, 12);
}
