package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Properties;

/**
 * Stand-in for the recorder, an embedded instrument that is not rebuilt here. Its state comes
 * from a text file of key = value lines, read again whenever the file changes:
 * statistics (20 counters), modbus and eips (6 client slots each, an empty slot left empty) and
 * alarm.POINT (the point's alarm statuses, 0 none, 1 to 3 active), all separated by commas.
 * Pings are really sent from this machine.
 */
public class Recorder {
	/**
	 * Ping status codes, as ENUM_PingStatus lists them.
	 */
	public static final int PING_IN_PROGRESS = 1, PING_ANSWERED = 2, PING_NO_ANSWER = 3,
			PING_UNKNOWN_HOST = 4, PING_FAILED = 7;

	private final File stateFile;
	private long loadedVersion = -1;
	private Properties state = new Properties();
	private int[] statistics = new int[20];
	private int pingStatus = 0;
	private boolean logging = false;

	public Recorder(File stateFile) {
		this.stateFile = stateFile;
	}

	// reads the state file again if it changed since the last read
	private void load() {
		long version = stateFile.lastModified();
		if (version == loadedVersion)
			return;
		loadedVersion = version;
		state = new Properties();
		try (Reader in = new FileReader(stateFile)) {
			state.load(in);
		}
		catch (IOException e) {
			System.err.println("recorder: cannot read " + stateFile + ": " + e.getMessage());
		}
		String[] counters = values("statistics", statistics.length);
		for (int i = 0; i < statistics.length; i++)
			statistics[i] = counters[i].isEmpty() ? 0 : Integer.parseInt(counters[i]);
	}

	// the comma separated entries of key, padded with "" to at least count entries
	private String[] values(String key, int count) {
		String[] entries = state.getProperty(key, "").split(",", -1);
		String[] padded = Arrays.copyOf(entries, Math.max(count, entries.length));
		for (int i = 0; i < padded.length; i++)
			padded[i] = padded[i] == null ? "" : padded[i].trim();
		return padded;
	}

	public synchronized int[] statistics() {
		load();
		return statistics.clone();
	}

	public synchronized String[] modbusClients() {
		load();
		return Arrays.copyOf(values("modbus", 6), 6);
	}

	public synchronized String[] eipsClients() {
		load();
		return Arrays.copyOf(values("eips", 6), 6);
	}

	/**
	 * The alarm statuses of a point, none for a point that the state does not name.
	 */
	public synchronized int[] alarms(String point) {
		load();
		String text = state.getProperty("alarm." + point, "").trim();
		if (text.isEmpty())
			return new int[0];
		return Arrays.stream(text.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
	}

	public synchronized void resetStatistics() {
		load();
		Arrays.fill(statistics, 0);
	}

	public synchronized void setLogging(boolean on) {
		logging = on;
		System.out.println("recorder: logging " + (logging ? "enabled" : "disabled"));
	}

	public synchronized int pingStatus() {
		return pingStatus;
	}

	/**
	 * Starts a ping of host and returns the status it is now in, in progress. Its outcome follows
	 * in pingStatus().
	 */
	public synchronized int ping(String host) {
		pingStatus = PING_IN_PROGRESS;
		new Thread(() -> {
			int outcome;
			try {
				outcome = InetAddress.getByName(host).isReachable(2000) ? PING_ANSWERED : PING_NO_ANSWER;
			}
			catch (UnknownHostException e) {
				outcome = PING_UNKNOWN_HOST;
			}
			catch (IOException e) {
				outcome = PING_FAILED;
			}
			synchronized (this) {
				pingStatus = outcome;
			}
		}).start();
		return pingStatus;
	}
}
