/*
 * Tests the alarm lists over the recorder state file. The pane should show a view for each nonzero
 * status and drop it once the status clears. An AlarmList should tell its listener only on rises
 * and clears, and killing it should take its views out. The waits poll up to 500 times at 10 ms,
 * since updates come from timer threads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.EventQueue;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class AlarmListTest extends ClientTest {

	// the texts of the alarm views that the pane shows
	static Set<String> shown(ContentsPane pane) {
		Set<String> texts = new TreeSet<>();
		for (Component c : pane.getComponents()) {
			if (c instanceof AlarmView)
				texts.add(((AlarmView) c).getText());
		}
		return texts;
	}

	static void waitForAlarms(ContentsPane pane, Set<String> expected) throws Exception {
		for (int i = 0; i < 500 && !expected.equals(shown(pane)); i++)
			Thread.sleep(10);
		assertEquals(expected, shown(pane));
	}

	@Test
	public void activeAlarmsShowAndClearedOnesGo() throws Exception {
		// P1's second entry is nonzero, so "alarm 2" shows; alarm numbers are 1-based.
		ContentsPane pane = start("alarm.P1 = 0,1\nalarm.P2 = 0,0,0\n", "P1", "P2");
		waitForAlarms(pane, Set.of("P1: alarm 2 active"));
		Files.writeString(state.toPath(), "alarm.P1 = 0,0\nalarm.P2 = 2,0,3\n");
		waitForAlarms(pane, Set.of("P2: alarm 1 active", "P2: alarm 3 active"));
	}

	@Test
	public void risesAndClearsAreToldOnceAndKillReleases() throws Exception {
		ContentsPane pane = start("alarm.P3 = 0,0\n");
		int[] told = new int[1];
		AlarmPanelListener listener = new AlarmPanelListener() {
			public void alarmStateChanged() {
				told[0]++;
			}

			public void showAlarm(AlarmView view) {
				pane.showAlarm(view);
			}
		};
		AlarmList list = new AlarmList(page().configSource, pane, "P3", "P3", listener, Fonts.OUTPUT);
		for (int i = 0; i < 500 && list.currentStatus == null; i++)
			Thread.sleep(10);
		// Runs on the AWT event thread, as the real refreshes do.
		EventQueue.invokeAndWait(() -> {
			list.setAlarmStatus(1, 2);
			list.setAlarmStatus(1, 3);
			list.refreshAlarms();
			list.setAlarmStatus(1, 1);
			// Going from 0 to 2 to 3 to 1 counts as one rise: changes between nonzero statuses are
			// not told.
			assertEquals(1, told[0]);
			assertEquals(Set.of("P3: alarm 1 active"), shown(pane));
			list.setAlarmStatus(1, 4);
			list.setAlarmStatus(1, 0);
			assertEquals(2, told[0]);
			list.refreshAlarms();
			assertEquals(Set.of(), shown(pane));
			list.setAlarmStatus(2, 3);
			list.refreshAlarms();
			// The alarms array is 0-based, so alarm 2 is at index 1.
			AlarmView view = list.alarms[1];
			assertSame(pane, view.getParent());
			list.kill();
			assertNull(view.getParent());
		});
	}
}
