/*
 * Tests the port scan dialog that row 3 opens for the host typed in row 0. Its output holds one
 * line per port in NetDiagnosticsPage.scanPorts, each open or failed, and its OK button appears
 * and closes the dialog once the scan is done. A port that never answers must time out while the
 * window keeps working. The last test checks how PopupDialog's close box and ModalDialog.isOpen
 * behave, including for a dialog that was closed without being shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eurotherm.recorder.uip.EurothermUIClient;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PortScanTest extends ClientTest {

	// the port scan dialog that is showing
	static NetDiagnosticsPage.PortScanDialog dialog() {
		for (Window w : EurothermUIClient.display.frame.getOwnedWindows()) {
			if (w instanceof NetDiagnosticsPage.PortScanDialog && w.isVisible())
				return (NetDiagnosticsPage.PortScanDialog) w;
		}
		return null;
	}

	// the dialog, once it shows a line for each port
	static NetDiagnosticsPage.PortScanDialog result() throws Exception {
		// Polls up to 1000 times at 10 ms, until there is a line for each port.
		for (int i = 0; i < 1000 && dialog().output.lines.length < NetDiagnosticsPage.scanPorts.length; i++)
			Thread.sleep(10);
		return dialog();
	}

	@Test
	public void scanShowsEachPortThenOkCloses() throws Exception {
		start("");
		// A listener on 2222 makes that port open; the other ports on localhost are expected to
		// fail.
		try (ServerSocket eipIo = new ServerSocket(2222)) {
			act(0, "localhost");
			act(3, null);
			result();
		}
		NetDiagnosticsPage.PortScanDialog dialog = dialog();
		// Eleven ports, in scanPorts order, with 2222 last.
		assertEquals(11, dialog.output.lines.length);
		assertEquals("Modbus (port 502): failed", dialog.output.lines[0]);
		assertEquals("EtherNet/IP CIP (port 44818): failed", dialog.output.lines[9]);
		assertEquals("EtherNet/IP IO (port 2222): open", dialog.output.lines[10]);
		assertTrue(dialog.okButton.isVisible());
		EventQueue.invokeAndWait(() -> dialog.okButton.dispatchEvent(
				new ActionEvent(dialog.okButton, ActionEvent.ACTION_PERFORMED, "")));
		assertFalse(dialog.isDisplayable());
		assertFalse(ModalDialog.isOpen());
	}

	@Test
	public void scanOfAnUnknownHostFailsEveryPort() throws Exception {
		start("");
		act(0, "no-such-host.invalid");
		act(3, null);
		String[] lines = result().output.lines;
		assertEquals(11, lines.length);
		for (String line : lines)
			assertTrue(line, line.endsWith(": failed"));
	}

	@Test
	public void aPortThatNeverAnswersTimesOutWhileTheWindowGoesOn() throws Exception {
		start("");
		List<Socket> queued = new ArrayList<>();
		// The backlog of 1 lets the queue fill after a few connects.
		try (ServerSocket eipIo = new ServerSocket(2222, 1)) {
			// nothing accepts, so once the queue is full further connects go unanswered
			try {
				// Connects at most ten sockets; the first connect that times out ends the loop.
				while (queued.size() < 10) {
					queued.add(new Socket());
					queued.get(queued.size() - 1).connect(new InetSocketAddress("localhost", 2222), 300);
				}
			} catch (SocketTimeoutException full) {
			}
			act(0, "localhost");
			act(3, null);
			// Checked at once: the scan is still waiting on 2222, so the first line is the
			// placeholder and OK is hidden.
			assertEquals("Scanning...", dialog().output.lines[0]);
			assertFalse(dialog().okButton.isVisible());
			// The unanswered connect to 2222 ends as failed rather than hanging the scan.
			assertEquals("EtherNet/IP IO (port 2222): failed", result().output.lines[10]);
		} finally {
			for (Socket s : queued)
				s.close();
		}
	}

	@Test
	public void closeBoxAndIsOpenFollowModalDialog() throws Exception {
		start("");
		MainFrame frame = EurothermUIClient.display.frame;
		PopupDialog[] d = new PopupDialog[2];
		EventQueue.invokeAndWait(() -> {
			d[0] = new PopupDialog(frame, "locked", false);
			d[0].showDialog();
			// Once close is disabled, the close box leaves d[0] showing.
			d[0].disableClose();
			d[0].dispatchEvent(new WindowEvent(d[0], WindowEvent.WINDOW_CLOSING));
		});
		assertTrue(d[0].isVisible());
		d[0].closeDialog();
		assertFalse(d[0].isVisible());
		assertFalse(ModalDialog.isOpen());
		EventQueue.invokeAndWait(() -> {
			d[1] = new PopupDialog(frame, "free", false);
			d[1].closeDialog();
		});
		assertTrue("a dialog never shown leaves open set", ModalDialog.isOpen());
		EventQueue.invokeAndWait(() -> {
			d[1].showDialog();
			// With close allowed, the close box hides the dialog and clears isOpen.
			d[1].dispatchEvent(new WindowEvent(d[1], WindowEvent.WINDOW_CLOSING));
		});
		assertFalse(d[1].isVisible());
		assertFalse(ModalDialog.isOpen());
	}
}
