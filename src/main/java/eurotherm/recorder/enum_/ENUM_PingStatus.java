package eurotherm.recorder.enum_;

import unnamed.EnumeratedList;
import unnamed.Messages;

/**
 * The recorder's ping statuses, 0 to 8; 7 stands for any failure without a status of its own.
 */
public class ENUM_PingStatus {

	public static EnumeratedList getList() {
		String[] entries = new String[9];
		for (int i = 0; i < entries.length; i++)
			entries[i] = Messages.get("pingStatus" + i);
		return new EnumeratedList(entries);
	}
}
