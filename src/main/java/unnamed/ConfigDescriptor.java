package unnamed;

/**
 * The configuration that the client currently works with.
 */
public class ConfigDescriptor {
}
