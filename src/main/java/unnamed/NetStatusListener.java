package unnamed;

/**
 * Updates pushed to the diagnostics page. DiagnosticsListener stores each one and refreshes the
 * matching items.
 */
public interface NetStatusListener 
{
	
	public void onSelectedChanged(int status);

	public void onModbusClientsChanged(String[] clients);

	public void onEipsClientsChanged(String[] eips);

	public void onNetStatsChanged(int[] netStats);

}
