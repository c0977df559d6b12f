package unnamed;

import java.awt.Font;

/**
 * The class AlarmList keeps track of the alarm states of a point and tells
 * the listener which AlarmView items to show.
 */
public class AlarmList extends PointConfigAdapter 
{
    public ContentsPane parent;
    public PointConfigValue pointConfig;
    public String pointName;
    public String description;
    public AlarmPanelListener listener;
    public AlarmView[] alarms;
    public int alarmCount;
    public ValueSource connection;
    public Font font;
    public int[] currentStatus;
    public int[] previousStatus;

    /**
     * Lifecycle: reports move a slot to ACTIVE or CLEARED, then refreshAlarms advances ACTIVE to
     * ACKED and CLEARED to NONE.
     */
    public static int STATUS_NONE=0,STATUS_CLEARED=1,STATUS_ACKED=2,STATUS_ACTIVE=3;
    
    /**
     * Constructor: Creates an instance of new alarm with given name and description
     * @param valueSource the source for the alarm information.
     * @param contentsPane the pane the alarm views are shown in.
     * @param str the description of the alarm.
     * @param name the point name 
     */
    public AlarmList(ValueSource valueSource, ContentsPane contentsPane, String str, String name, AlarmPanelListener l, Font font) {
        parent = contentsPane;
        description = str;
        listener = l;
        pointName = name;
        
        connection =valueSource;
        this.font = font;
        pointConfig = (PointConfigValue)valueSource.getValue
            ("PointConfig_", 1000, name);
           
        pointConfig.addListener(this, this); //Listening for point configuration changes
    } // End Constructor 
    
    /**
     * 'kill' Method unregisters this as a listener from the pointConfig
     */
    public void kill() {
        // Releases every created view and drops the arrays, so the list must not be refreshed or
        // updated afterwards.
        pointConfig.removeListener(this);
        for (int i=0; i < alarmCount; i++) {
        	if (alarms[i] != null) {
        		alarms[i].release();
        		alarms[i] = null;
        	}
        }
        alarms = null;
        currentStatus = null;
        previousStatus = null;
    }

    /**
     * Initializes the arrays used to hold the information about alarms for the point
     * @param count the number of alarms in the point.
     */
    public void setTotalAlarms(int count) {
        // Must run before setAlarmStatus or refreshAlarms, because they lock on currentStatus and
        // synchronizing on null throws NullPointerException.
        alarmCount = count;
        currentStatus = new int[alarmCount];
        previousStatus = new int[alarmCount];
        alarms = new AlarmView[alarmCount];
        for (int i=0; i < alarmCount; i++) {
        	currentStatus[i] = STATUS_NONE;
        	previousStatus[i] = STATUS_NONE;
        }
    }

    /**
     * Updates the alarm's state
     */
    public void setAlarmStatus(int index, int status) {
    	// index is 1-based: alarm 1 uses slot 0.
    	synchronized (currentStatus) {
	        switch (status) {
	        // Codes 1 to 3 all mean active. A slot that is already ACTIVE or ACKED stays as it is,
	        // so the listener hears of each rise only once.
	        case 1:
	        case 2:
	        case 3:
	            if (currentStatus[index -1] != STATUS_ACKED && currentStatus[index -1] != STATUS_ACTIVE) {
	            	currentStatus[index -1] = STATUS_ACTIVE;
                    listener.alarmStateChanged(); //The current point has an active alarm
	            }
	            break;
	        default:
	            // Any other code means cleared. Only a slot that was ACTIVE or ACKED changes and
	            // notifies the listener.
	            if (currentStatus[index -1] != STATUS_CLEARED && currentStatus[index -1] != STATUS_NONE) {
	            	currentStatus[index -1] = STATUS_CLEARED;
                    listener.alarmStateChanged(); //Tell the listener that the alarm is no longer active
	            }
	            break;
	        }
    	}
    }
    
    /**
     * Copies each slot into previousStatus and advances it under the lock, then shows or releases
     * views from that copy outside the lock. For example, an ACTIVE slot gets its view shown and
     * becomes ACKED. A later clear makes it CLEARED, and the next refresh releases the view and
     * leaves NONE.
     */
    public void refreshAlarms() {
    	synchronized (currentStatus) {
    		for (int i = 0; i < alarmCount; i++) {
    			previousStatus[i] = currentStatus[i];
    			if (currentStatus[i] == STATUS_ACTIVE) {
    				currentStatus[i] = STATUS_ACKED;
    			} else if (currentStatus[i] == STATUS_CLEARED) {
    				currentStatus[i] = STATUS_NONE;
    			}
    		}
    	}
    	
    	for (int i = 0; i < alarmCount; i++) {
    		if ((previousStatus[i] == STATUS_ACTIVE) || (previousStatus[i] == STATUS_ACKED)) {
				if (alarms[i] == null) {
    				// Views are created on first need and reused while the alarm stays ACTIVE or
    				// ACKED. The alarm number passed on is 1-based.
    				alarms[i] = new AlarmView(font, connection, pointName, i + 1, parent);
				}
				listener.showAlarm(alarms[i]);
    			
    		} else if (previousStatus[i] == STATUS_CLEARED) {
    			if (alarms[i] != null) {
    				alarms[i].release();
    				alarms[i] = null;
    			}
    		}
    	}
    }
} // End AlarmList
