package unnamed;

/**
 * How the view shows an item of a ParameterSource.
 */
public enum ParameterType {
	TEXT, LIST, BUTTON, LABEL
}
