package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A value object: reads the recorder every period ms while it has listeners and tells them what
 * changed. Listeners are kept by owner.
 */
public abstract class UpdateSource<L> {

	/**
	 * One change: the field that changed, the 1-based number of the entry where it has several,
	 * and the new value.
	 */
	public static class Change {
		public final String field;
		public final int index;
		public final int value;

		public Change(String field, int index, int value) {
			this.field = field;
			this.index = index;
			this.value = value;
		}
	}

	private final Map<Object, L> listeners = new LinkedHashMap<>();
	private final int period;
	private Timer timer;

	protected UpdateSource(int period) {
		this.period = period;
	}

	/**
	 * The first listener starts the reads.
	 */
	public synchronized void addListener(L listener, Object owner) {
		listeners.put(owner, listener);
		if (timer == null) {
			timer = new Timer(true);
			timer.schedule(new TimerTask() {
				public void run() {
					read();
				}
			}, 0, period);
		}
	}

	/**
	 * Removing the last listener stops the reads.
	 */
	public synchronized void removeListener(Object owner) {
		listeners.remove(owner);
		if (listeners.isEmpty() && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected synchronized List<L> listeners() {
		return new ArrayList<>(listeners.values());
	}

	/**
	 * Reads the recorder and tells the listeners what changed, everything on the first read.
	 */
	protected abstract void read();
}
