package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eurotherm.recorder.uip.EurothermUIClient;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;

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

	@Test
	public void scanShowsEachPortThenOkCloses() throws Exception {
		start("");
		try (ServerSocket eipIo = new ServerSocket(2222)) {
			act(0, "localhost");
			act(3, null);
		}
		NetDiagnosticsPage.PortScanDialog dialog = dialog();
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
		String[] lines = dialog().output.lines;
		assertEquals(11, lines.length);
		for (String line : lines)
			assertTrue(line, line.endsWith(": failed"));
	}

	@Test
	public void closeBoxAndIsOpenFollowModalDialog() throws Exception {
		start("");
		MainFrame frame = EurothermUIClient.display.frame;
		PopupDialog[] d = new PopupDialog[2];
		EventQueue.invokeAndWait(() -> {
			d[0] = new PopupDialog(frame, "locked", false);
			d[0].showDialog();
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
			d[1].dispatchEvent(new WindowEvent(d[1], WindowEvent.WINDOW_CLOSING));
		});
		assertFalse(d[1].isVisible());
		assertFalse(ModalDialog.isOpen());
	}
}
