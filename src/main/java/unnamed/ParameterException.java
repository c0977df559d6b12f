package unnamed;

/**
 * Thrown when a value cannot be applied to an item.
 */
public class ParameterException extends Exception {
}
