package unnamed;

import java.awt.Panel;

/**
 * A panel holding the contents of a dialog.
 */
public class ContentPanel extends Panel {
}
