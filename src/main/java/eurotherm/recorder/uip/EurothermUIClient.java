/*
 * Starts the client: reads the arguments, then on the AWT event thread builds the main window,
 * shows the network diagnostics page in its contents pane and adds one alarm list per named point.
 * The static client and display fields hold the instance and its window, which the tests reach
 * through display.frame. When offline, no value source is made, so the page gets null and no alarm
 * lists are added. Closing the window kills the page and every alarm list before the process
 * exits.
 */
package eurotherm.recorder.uip;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmList;
import unnamed.ConfigDescriptor;
import unnamed.ContentsPane;
import unnamed.Fonts;
import unnamed.MainFrame;
import unnamed.Messages;
import unnamed.NetDiagnosticsPage;
import unnamed.Platform;
import unnamed.Recorder;
import unnamed.ValueSource;

/**
 * The client: opens the main window with the network diagnostics page and the alarms of the
 * points named at the start.
 * Arguments: [--offline] [--state FILE] [POINT...]
 */
public class EurothermUIClient {
	public static EurothermUIClient client;
	public static Display display;

	private final ConfigDb configDb = new ConfigDb();

	public ConfigDb getConfigDb() {
		return configDb;
	}

	/**
	 * The configuration database of the recorder.
	 */
	public static class ConfigDb {
		private final ConfigDescriptor current = new ConfigDescriptor();

		public ConfigDescriptor getCurrentDescriptor() {
			return current;
		}
	}

	public static class Display {
		public MainFrame frame;
	}

	public static void main(String[] args) throws Exception {
		// The default, replaced by the argument after --state; for example "--state s.txt P1"
		// gives stateFile s.txt and points [P1].
		String stateFile = "stubs/recorder.state";
		List<String> points = new ArrayList<>();
		// Set false before the loop, so an earlier --offline run in the same JVM does not carry
		// over.
		Platform.offline = false;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--offline"))
				Platform.offline = true;
			else if (args[i].equals("--state"))
				stateFile = args[++i];
			else
				points.add(args[i]);
		}
		Platform.largeScreen = Toolkit.getDefaultToolkit().getScreenSize().width >= 800;

		client = new EurothermUIClient();
		display = new Display();
		ValueSource source = Platform.offline ? null : new ValueSource(new Recorder(new File(stateFile)));
		// on the AWT event thread, like the updates of the page and the alarms
		EventQueue.invokeAndWait(() -> {
			display.frame = new MainFrame(Messages.get("mainTitle"));
			ContentsPane pane = display.frame.contents;
			NetDiagnosticsPage page = new NetDiagnosticsPage(source, true, 6, 6);
			pane.show(page);
			// Alarm lists need a source to read from, so none are made when offline.
			if (source != null) {
				for (String point : points)
					pane.alarmLists.add(new AlarmList(source, pane, point, point, pane, Fonts.OUTPUT));
			}
			display.frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					page.kill();
					for (AlarmList list : pane.alarmLists)
						list.kill();
					System.exit(0);
				}
			});
			display.frame.setVisible(true);
		});
	}
}
