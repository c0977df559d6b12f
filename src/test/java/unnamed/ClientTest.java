/*
 * The base for the UI tests. start writes the given state into a temporary file, runs the client's
 * main with --state pointing at it plus the test's arguments, and returns the window's contents
 * pane. The helpers read and act on rows through the AWT event thread. close runs after each test,
 * killing the page and the alarm lists and disposing the window, so the next start builds
 * everything again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import eurotherm.recorder.uip.EurothermUIClient;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;

/**
 * Starts the client as its main does, over a state file of the test's own, and acts on its window.
 */
public abstract class ClientTest {
	File state;

	ContentsPane start(String stateText, String... args) throws Exception {
		state = File.createTempFile("recorder", ".state");
		state.deleteOnExit();
		Files.writeString(state.toPath(), stateText);
		// --state and the path go first; for example, args {P1} become {--state, path, P1}.
		String[] all = new String[args.length + 2];
		all[0] = "--state";
		all[1] = state.getPath();
		System.arraycopy(args, 0, all, 2, args.length);
		EurothermUIClient.main(all);
		return EurothermUIClient.display.frame.contents;
	}

	static NetDiagnosticsPage page() {
		return (NetDiagnosticsPage) EurothermUIClient.display.frame.contents.source;
	}

	/**
	 * The texts of a component and of what it holds, joined by "|".
	 */
	static String text(Component c) {
		if (c instanceof Label)
			return ((Label) c).getText();
		if (c instanceof TextField)
			return ((TextField) c).getText();
		if (c instanceof Button)
			return ((Button) c).getLabel();
		// Starts null so the first text joins without a leading bar; a label and a field read as,
		// for example, "RST packets|4".
		String all = null;
		for (Component inner : ((Container) c).getComponents())
			all = all == null ? text(inner) : all + "|" + text(inner);
		return all;
	}

	static String row(int item) {
		return text(EurothermUIClient.display.frame.contents.rows[item]);
	}

	/**
	 * Presses the button of a row, or types text into its field and presses Enter.
	 */
	static void act(int item, String typed) throws Exception {
		EventQueue.invokeAndWait(() -> {
			Container row = (Container) EurothermUIClient.display.frame.contents.rows[item];
			// The last component of a row is its field or button, as ContentsPane builds rows.
			Component c = row.getComponent(row.getComponentCount() - 1);
			if (typed != null)
				((TextField) c).setText(typed);
			c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
		});
		// This empty task runs only after the events the action queued, such as the row refresh.
		EventQueue.invokeAndWait(() -> {});
	}

	static void waitForRow(int item, String expected) throws Exception {
		for (int i = 0; i < 500 && !expected.equals(row(item)); i++)
			Thread.sleep(10);
		// Lets any refresh that is already queued finish before the final check.
		EventQueue.invokeAndWait(() -> {});
		assertEquals(expected, row(item));
	}

	@After
	public void close() throws Exception {
		EventQueue.invokeAndWait(() -> {
			ContentsPane pane = EurothermUIClient.display.frame.contents;
			// Kills the page and the lists before the window goes, as the window's close handler
			// does.
			pane.source.kill();
			for (AlarmList list : pane.alarmLists)
				list.kill();
			EurothermUIClient.display.frame.dispose();
		});
	}
}
