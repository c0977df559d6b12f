package unnamed;

/**
 * What the start found out about the machine the client runs on.
 */
public class Platform {
	/**
	 * Set when the client runs without a recorder.
	 */
	public static boolean offline = false;

	/**
	 * Set when the screen is at least 800 pixels wide.
	 */
	public static boolean largeScreen = true;
}
