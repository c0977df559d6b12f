package unnamed;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The updater: lays out and repaints registered components on the AWT event thread.
 */
public class UiServices {
	public static final UiServices updater = new UiServices();

	private final Set<Component> updatables = Collections.synchronizedSet(new HashSet<>());

	/**
	 * The flag is not used by this updater.
	 */
	public void registerUpdatable(Component component, boolean flag) {
		updatables.add(component);
	}

	public void deregisterUpdatable(Component component) {
		updatables.remove(component);
	}

	/**
	 * Does nothing for a component that is not registered.
	 */
	public void requestUpdate(Component component) {
		if (updatables.contains(component)) {
			EventQueue.invokeLater(() -> {
				component.validate();
				component.repaint();
			});
		}
	}
}
