package unnamed;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface UpdateListener {

    /**
     * Notify the receiver of a change.
     * @param data contains the details of the change.
     */
    void onChanged(UpdateSource.Change data);
    
}
