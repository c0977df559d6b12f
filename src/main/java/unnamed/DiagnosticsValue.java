/*
 * Polls the recorder on the UpdateSource timer and tells NetStatusListener listeners about each
 * part that differs from the last read: ping status, statistics, Modbus clients and EtherNet/IP
 * clients. The starting values of -1 and null make the first read report each part the recorder
 * returns. Because read and ping are both synchronized, a ping's status cannot interleave with a
 * poll.
 */
package unnamed;

import java.util.Arrays;

/**
 * The recorder's network diagnostics: ping status, statistics, Modbus and EtherNet/IP clients.
 */
public class DiagnosticsValue extends UpdateSource<NetStatusListener> {
	private final Recorder recorder;
	private int pingStatus = -1;
	private int[] netStats;
	private String[] modbusClients;
	private String[] eipsClients;

	public DiagnosticsValue(Recorder recorder, int period) {
		super(period);
		this.recorder = recorder;
	}

	protected synchronized void read() {
		int status = recorder.pingStatus();
		if (status != pingStatus)
			pingChanged(status);
		int[] stats = recorder.statistics();
		// Arrays.equals compares contents, so a new array holding the same numbers sends nothing.
		if (!Arrays.equals(stats, netStats)) {
			netStats = stats;
			listeners().forEach(l -> l.onNetStatsChanged(stats));
		}
		String[] modbus = recorder.modbusClients();
		if (!Arrays.equals(modbus, modbusClients)) {
			modbusClients = modbus;
			listeners().forEach(l -> l.onModbusClientsChanged(modbus));
		}
		String[] eips = recorder.eipsClients();
		if (!Arrays.equals(eips, eipsClients)) {
			eipsClients = eips;
			listeners().forEach(l -> l.onEipsClientsChanged(eips));
		}
	}

	private void pingChanged(int status) {
		pingStatus = status;
		listeners().forEach(l -> l.onSelectedChanged(status));
	}

	/**
	 * The recorder's status on taking the request, in progress, is told at once.
	 */
	public synchronized void ping(String host) {
		// The status returned on taking the request is sent at once, and later polls then report
		// the outcome.
		pingChanged(recorder.ping(host));
	}

	public void resetStatistics() {
		recorder.resetStatistics();
	}

	public void setLogging(boolean on) {
		recorder.setLogging(on);
	}
}
