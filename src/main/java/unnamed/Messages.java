package unnamed;

import java.util.ResourceBundle;

/**
 * The texts that the client shows, from messages.properties.
 */
public class Messages {
	private static final ResourceBundle texts = ResourceBundle.getBundle("unnamed.messages");

	public static String get(String key) {
		return texts.getString(key);
	}
}
