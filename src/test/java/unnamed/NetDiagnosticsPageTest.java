/*
 * Tests the network diagnostics page through its rows: their count and labels, the ping status
 * moving from in progress to its outcome, statistics following the state file and their reset, the
 * logging button caption, the client rows with their short labels on a small screen, offline mode,
 * and the page's item range checks. STATE gives twenty statistics and six slots each for Modbus
 * and EtherNet/IP clients, some of them empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.file.Files;

import org.junit.Test;

public class NetDiagnosticsPageTest extends ClientTest {
	static final String STATE = "statistics = 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20\n"
			+ "modbus = m0,m1,m2,,,\neips = e0,e1,,,,e5\n";

	@Test
	public void startShowsEveryRowLabelled() throws Exception {
		ContentsPane pane = start(STATE);
		// The 43 rows include the twentieth statistic at row 25, the buttons at rows 26 and 27,
		// and the client rows up to 42.
		assertEquals(43, pane.rows.length);
		assertEquals("Ping host|" + NetDiagnosticsPage.lastHost, row(0));
		assertEquals("Network statistics", row(5));
		waitForRow(25, "Socket failures|20");
		assertEquals("Reset statistics", row(26));
	}

	@Test
	public void pingShowsInProgressThenTheOutcome() throws Exception {
		start(STATE);
		act(0, "localhost");
		act(2, null);
		// Read straight after the press, since the in-progress status is shown before the ping
		// ends.
		assertEquals("Ping status|In progress", row(1));
		waitForRow(1, "Ping status|Host answered");
		act(0, "no-such-host.invalid");
		act(2, null);
		waitForRow(1, "Ping status|Host not found");
		// After a restart, row 0 still shows the host typed last, kept in the static lastHost.
		close();
		start(STATE);
		assertEquals("Ping host|no-such-host.invalid", row(0));
	}

	@Test
	public void statisticsFollowTheRecorderAndReset() throws Exception {
		start(STATE);
		waitForRow(9, "RST packets|4");
		// Replacing ",4," with ",40," changes only the fourth statistic, shown in row 9.
		Files.writeString(state.toPath(), STATE.replace(",4,", ",40,"));
		waitForRow(9, "RST packets|40");
		act(26, null);
		waitForRow(9, "RST packets|0");
		waitForRow(25, "Socket failures|0");
	}

	@Test
	public void loggingButtonSwitchesItsCaption() throws Exception {
		start(STATE);
		boolean wasEnabled = NetDiagnosticsPage.loggingEnabled;
		act(27, null);
		assertEquals(wasEnabled ? "Enable logging" : "Disable logging", row(27));
		act(27, null);
		assertEquals(wasEnabled ? "Disable logging" : "Enable logging", row(27));
	}

	@Test
	public void clientRowsShowTheRecordersClients() throws Exception {
		start(STATE);
		waitForRow(42, "EtherNet/IP TCP client 4|e5");
		assertEquals("Modbus local host 1|m0", row(29));
		assertEquals("Modbus client 1|m2", row(31));
		assertEquals("EtherNet/IP UCMM client|e0", row(37));
		// A small screen gives the client rows short labels, such as "TCP 4"; the finally restores
		// the flag for the other tests.
		Platform.largeScreen = false;
		try {
			Files.writeString(state.toPath(), STATE.replace("e5", "e6"));
			waitForRow(42, "TCP 4|e6");
			assertEquals("IO|e1", row(38));
		}
		finally {
			Platform.largeScreen = true;
		}
	}

	@Test
	public void offlineShowsEmptyValuesWithoutSubscribing() throws Exception {
		start(STATE, "--offline");
		Thread.sleep(300);
		assertNull(page().diagnosticsValue);
		// Offline, the page has nothing to read, so its rows show empty values.
		assertEquals("|0", row(6));
		assertEquals("Modbus local host 1|", row(29));
		assertEquals("EtherNet/IP TCP client 4|", row(42));
	}

	@Test
	public void pageRules() throws Exception {
		start(STATE);
		// a status above 8 shows as 7
		page().listener.onSelectedChanged(12);
		waitForRow(1, "Ping status|Failed");
		// Item 43 is one past the last row, and -1 is below the first.
		assertThrows(IllegalArgumentException.class, () -> page().getViewDescriptor(43));
		assertThrows(IllegalArgumentException.class, () -> page().setValue(-1, ""));
	}
}
