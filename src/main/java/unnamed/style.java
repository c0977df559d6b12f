package unnamed;

/**
 * Attributes of an item: SECONDARY items are shown greyed.
 */
public enum style {
	READ_ONLY, EDITABLE, SECONDARY
}
