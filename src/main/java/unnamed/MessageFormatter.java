package unnamed;

import java.text.MessageFormat;

public class MessageFormatter {
	/**
	 * Fills the {0}, {1}... of pattern with args.
	 */
	public static String format(String pattern, Object[] args) {
		return MessageFormat.format(pattern, args);
	}
}
