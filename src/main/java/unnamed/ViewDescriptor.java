package unnamed;

/**
 * What the view shows for one item of a ParameterSource.
 */
public class ViewDescriptor {
	public ParameterType type;
	public String description;
	/**
	 * The text of a TEXT or LABEL item, the EnumeratedList of a LIST item, the state of a BUTTON.
	 */
	public Object value;
	public style attributes;
	/**
	 * The width in characters of a TEXT item.
	 */
	public int size;

	/**
	 * The name, the unit and the three flags are not used by this view.
	 */
	public static ViewDescriptor create(ParameterType type, String name, String description, Object value,
			String unit, style attributes, boolean flag1, int size, boolean flag2, boolean flag3) {
		ViewDescriptor d = new ViewDescriptor();
		d.type = type;
		d.description = description;
		d.value = value;
		d.attributes = attributes;
		d.size = size;
		return d;
	}
}
