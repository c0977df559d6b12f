package unnamed;

/**
 * A component that shows text line by line.
 */
public interface TextView {

	void setContents(String text);

	void setIndent(int indent);
}
