package unnamed;

import eurotherm.recorder.enum_.ENUM_PingStatus;
import eurotherm.recorder.uip.EurothermUIClient;

import java.awt.BorderLayout;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;

/**
 * Network diagnostics page: ping, port scan, network statistics and connected clients.
 */
public final class NetDiagnosticsPage extends ParameterSource
{
	public DiagnosticsListener listener;	// the value object listener
	public ValueSource configSource;	// the value object factory
	public ConfigDescriptor descriptor ;
	
	public DiagnosticsValue diagnosticsValue; // the value object
	/**
	 * Static, so the logging state and its toggle are shared by every page instance.
	 */
	public static boolean loggingEnabled = false;
	public int selectedIndex;
	public String[] modbusClients = new String[0];
	public String[] eipsClients = new String[0];
	public int[] netStats = new int[0];
	/**
	 * Static, so a new page instance starts with the host last pinged or scanned.
	 */
	public static String lastHost = "";
	public String host = "";
	public DialogHandle scanTask;

	/**
	 * Parallel to scanPorts: entry i names the port at scanPorts[i], so both arrays must keep the
	 * same length and order.
	 */
	public static final String[] portNames = {
		"Modbus",
		"Ftp",
		"Ftp",
		"Sntp",
		"Smtp",
		"Dhcp Client",
		"Dhcp Server",
		"Bootp Client",
		"Bootp Server",
		"EtherNet/IP CIP",
		"EtherNet/IP IO"
	};

	/**
	 * Label keys for items NET_STATS_START to NET_STATS_START+19, in the same order as the entries
	 * of netStats.
	 */
	public static final  String[] netStatKeys = {
		"paramNetStatSYNLAND",
		"paramNetStatSYN",
		"paramNetStatBROADCAST",
		"paramNetStatRST",
		"paramNetStatUDP",
		"paramNetStatICMP",
		"paramNetStatARP",
		"paramNetStatDNS",
		"paramNetStatFTP",
		"paramNetStatSMTP",
		"paramNetStatNTP",
		"paramNetStatHTTP",
		"paramNetStatSFTP",
		"paramNetStatMODBUS",
		"paramNetStatSNMP",
		"paramNetStatDHCP",
		"paramNetStatBRIDGE",
		"paramNetStatBRIDGEActive",
		"paramNetStatFTPActive",
		"paramNetStatSocketFailures"
	};

	/**
	 * Probed in this order. Ports 20 and 21 both appear as "Ftp" in portNames.
	 */
	public static final int [] scanPorts = {
		502, 
		20, 
		21,
		123,
		25, 
		546, 
		547,
		67,
		68,
		44818,
		2222
	};

	/**
	 * Milliseconds that the port scan waits for each connect.
	 */
	private static final int SCAN_TIMEOUT = 2000;

	// ordering of 'items' 
	private static final int PING_HOST 			= 0;
	private static final int PING_STATUS		= 1;
	private static final int PING_REQUEST		= 2;
	private static final int SCAN_REQUEST		= 3;
	private static final int HEADING_4 			= 4;
	private static final int HEADING_5 			= 5;
	/**
	 * Statistics occupy items 6 to 25, one per netStatKeys entry, so NET_STAT_RESET follows at 26.
	 */
	private static final int NET_STATS_START 	= 6;
	private static final int NET_STAT_RESET		= 26;
	private static final int NET_STAT_LOGGING	= 27;
	private static final int HEADING_6			= 28;
	/**
	 * Modbus client rows are items 29 to 34. LOCAL_MODBUS_END is only the second of them, and
	 * HEADING_7 follows at 35.
	 */
	private static final int LOCAL_MODBUS_START	= 29;
	private static final int LOCAL_MODBUS_END	= 30;
	private static final int HEADING_7			= 35;
	private static final int HEADING_8			= 36;
	/**
	 * The EtherNet/IP rows are items 37 to 42, and each shows eipsClients[item - 37], so slot 0 is
	 * UCMM and slot 5 is TCP4.
	 */
	private static final int EIPSUCMM_START		= 37;
	private static final int EIPSIO_START 		= 38;
	private static final int EIPSTCP1_START		= 39;
	private static final int EIPSTCP2_START		= 40;
	private static final int EIPSTCP3_START		= 41;
	private static final int EIPSTCP4_START		= 42;

	
	// constructor
	public NetDiagnosticsPage(ValueSource valueSource, boolean canLog, int nModbusSize, int nEipsSize)
	{
	    // Offline there is no value object, so the arrays stay empty, nothing is subscribed and
	    // the host is not restored.
	    if ( !Platform.offline ) {
            this.configSource = valueSource;
            this.listener = new DiagnosticsListener(this);
            
            modbusClients = new String[nModbusSize];
            for (int i = 0; i < modbusClients.length; i++)
                modbusClients[i] = "";
            
            eipsClients = new String[nEipsSize];
            for (int i = 0; i < eipsClients.length; i++)
                eipsClients[i] = "";
            
            netStats = new int[20];
            for (int i = 0; i < netStats.length; i++)
                netStats[i] = 0;
            
            // Must come after creating listener, because subscribe registers it with the value
            // object.
            subscribe();
            
            host = lastHost;
        }
		descriptor = EurothermUIClient.client.getConfigDb().getCurrentDescriptor();
	}


	/**
	 * One past EIPSTCP4_START (42). Every index from 0 to 42 must be handled in both
	 * getViewDescriptor and setValue.
	 */
	public int itemCount (){ return 43; }

	public boolean edited(){ return false; }

	public void kill() { unsubscribe(); }


	/**
	 * Builds the row for item nDetailIndex (0 to 42). Any other index throws
	 * IllegalArgumentException.
	 */
	public ViewDescriptor getViewDescriptor(int nDetailIndex)
	{
        String desc  = "";
        String value = "";
        String unit  = "";
        style attributes = style.READ_ONLY;

		int nSize = 0;

        switch (nDetailIndex) {

		case PING_HOST:
			nSize = 40;	// 40 character text
			desc = Messages.get("paramPingHost");
			value = host;
			attributes = style.EDITABLE;
            return ViewDescriptor.create(ParameterType.TEXT, "", desc, value, unit, attributes, false, nSize, false, false);

		case PING_STATUS:
			EnumeratedList list = ENUM_PingStatus.getList();
			list.setSelectedIndex(selectedIndex);
			desc = Messages.get("paramPingStatus");
			unit = "";
			attributes = style.READ_ONLY;
            return ViewDescriptor.create(ParameterType.LIST, "", desc, list, unit, attributes, false, list.getSelectedIndex(), false, true);

		case PING_REQUEST:
			desc = Messages.get("paramPingRequest");
			unit = "";
			return ViewDescriptor.create(ParameterType.BUTTON, "", desc, Boolean.FALSE, unit, style.EDITABLE, false, -1, false, false);

		case SCAN_REQUEST:			
			desc = Messages.get("paramScanRequest");
			unit = "";
			attributes = style.SECONDARY;
			return ViewDescriptor.create(ParameterType.BUTTON, "", desc, Boolean.FALSE, unit, attributes, false, -1, false, false);

			// network statistics information
		case HEADING_4:
			desc = "";
			unit = "";
			return ViewDescriptor.create(ParameterType.LABEL, "", desc, unit, "", style.READ_ONLY, false, 10, false, true);

		case HEADING_5:
			desc = Messages.get("paramNetStatLabel");
			unit = "";
            return ViewDescriptor.create(ParameterType.LABEL, "", unit, desc, "", style.READ_ONLY, false, 30, false, true);
			
		case NET_STATS_START: case NET_STATS_START+1: case NET_STATS_START+2: case NET_STATS_START+3:
		case NET_STATS_START+4: case NET_STATS_START+5: case NET_STATS_START+6: case NET_STATS_START+7:
		case NET_STATS_START+8: case NET_STATS_START+9: case NET_STATS_START+10: case NET_STATS_START+11:
		case NET_STATS_START+12: case NET_STATS_START+13: case NET_STATS_START+14: case NET_STATS_START+15:
		case NET_STATS_START+16: case NET_STATS_START+17: case NET_STATS_START+18: case NET_STATS_START+19:
			// Example: item 9 reads netStats[3] with label key netStatKeys[3]. Items beyond the
			// end of netStats show 0 with an empty label instead of throwing.
			int index = nDetailIndex - NET_STATS_START;
			int currentValue = 0;
			String label = "";
			
			if (index < netStats.length) {
				currentValue = netStats[index];
				label = Messages.get(netStatKeys[index]);
			}
			
			return ViewDescriptor.create(ParameterType.TEXT, "", label, Integer.toString(currentValue), "", style.READ_ONLY, false, 20, false, true);	

		case NET_STAT_RESET:
			desc = Messages.get("paramNetStatReset");
			unit = "";
			return ViewDescriptor.create(ParameterType.BUTTON, "", desc, Boolean.FALSE, unit, style.EDITABLE, false, -1, false, false);

		case NET_STAT_LOGGING: 
			// show the current logging state

			Boolean currentLogging;
			String text;
			if (loggingEnabled) {
				currentLogging = Boolean.TRUE;
				text = Messages.get("paramNetStatLoggingDisable");
			}
			else {
				currentLogging = Boolean.FALSE;
				text = Messages.get("paramNetStatLoggingEnable");
			}
			unit = "";
			return ViewDescriptor.create(ParameterType.BUTTON, "", text, currentLogging, unit, style.SECONDARY, false, -1, false, false);

			// What clients have opened ports that we listen on			
		case HEADING_6:
			desc ="";
			unit = "";
			return ViewDescriptor.create(ParameterType.LABEL, "", desc, unit, "", style.READ_ONLY, false, 10, false, true);
			
		case HEADING_6+1: case HEADING_6+2:
			// Items 29 and 30 read modbusClients[0] and [1], empty when the array is shorter (offline),
			// and are labelled local host 1 and 2.
			index = nDetailIndex - LOCAL_MODBUS_START;
			desc = Messages.get("paramModbusClientLocalHost") + " " + Integer.toString(index+1);
			unit = index < modbusClients.length ? modbusClients[index] : "";
			return ViewDescriptor.create(ParameterType.TEXT, "", desc, unit, "", attributes, false, 20, false, true);
		
		case HEADING_6+3: case HEADING_6+4: case HEADING_6+5: case HEADING_6+6:
			// Items 31 to 34 map to slots 2 to 5 but are labelled 1 to 4 (index-1).
			index = nDetailIndex - LOCAL_MODBUS_START;
			if (index < modbusClients.length)
				unit = modbusClients[index];
			else {
				unit = "";
				attributes = style.SECONDARY;
			}
			
			desc = Messages.get("paramModbusClients") + " "  + Integer.toString(index-1);
			return ViewDescriptor.create(ParameterType.TEXT, "", desc, unit, "", attributes, false, 20, false, true);
		
		// What clients have opened ports that we listen on to for EIPS
		case HEADING_7:
			desc ="";
			unit = "";
			return ViewDescriptor.create(ParameterType.LABEL, "", desc, unit, "", style.READ_ONLY, false, 10, false, true);

		case HEADING_8:
			desc = Messages.get("paramEIPSClients");
			unit = "";
			return ViewDescriptor.create(ParameterType.LABEL, "", unit, desc, "", style.READ_ONLY, false, 30, false, true);

		case EIPSUCMM_START:
			index = nDetailIndex - EIPSUCMM_START;
			// A client array shorter than six gives an empty row in SECONDARY style instead of
			// throwing.
			if (index < eipsClients.length)
				unit = eipsClients[index];
			else {
				unit = "";
				attributes = style.SECONDARY;
			}
			
			if (Platform.largeScreen)
				desc = Messages.get("paramEIPSUCMM");
			else
				desc = Messages.get("paramSmallEIPSUCMM");
			return ViewDescriptor.create(ParameterType.TEXT, "", desc, unit, "", attributes, false, 20, false, true);

		case EIPSIO_START:
			index = nDetailIndex - EIPSUCMM_START;
			if (index < eipsClients.length)
				unit = eipsClients[index];
			else {
				unit = "";
				attributes = style.SECONDARY;
			}
			
			if (Platform.largeScreen)
				desc = Messages.get("paramEIPSIO");
			else
				desc = Messages.get("paramSmallEIPSIO");
			return ViewDescriptor.create(ParameterType.TEXT, "", desc, unit, "", attributes, false, 20, false, true);

		case EIPSTCP1_START:
			index = nDetailIndex - EIPSUCMM_START;
			if (index < eipsClients.length)
				unit = eipsClients[index];
			else {
				unit = "";
				attributes = style.SECONDARY;
			}
			
			if (Platform.largeScreen)
				desc = Messages.get("paramEIPSTCP1");
			else
				desc = Messages.get("paramSmallEIPSTCP1");
			return ViewDescriptor.create(ParameterType.TEXT, "", desc, unit, "", attributes, false, 20, false, true);

		case EIPSTCP2_START:
			index = nDetailIndex - EIPSUCMM_START;
			if (index < eipsClients.length)
				unit = eipsClients[index];
			else {
				unit = "";
				attributes = style.SECONDARY;
			}
			
			if (Platform.largeScreen)
				desc = Messages.get("paramEIPSTCP2");
			else
				desc = Messages.get("paramSmallEIPSTCP2");
			return ViewDescriptor.create(ParameterType.TEXT, "", desc, unit, "", attributes, false, 20, false, true);

		case EIPSTCP3_START:
			index = nDetailIndex - EIPSUCMM_START;
			if (index < eipsClients.length)
				unit = eipsClients[index];
			else {
				unit = "";
				attributes = style.SECONDARY;
			}
			
			if (Platform.largeScreen)
				desc = Messages.get("paramEIPSTCP3");
			else
				desc = Messages.get("paramSmallEIPSTCP3");
			return ViewDescriptor.create(ParameterType.TEXT, "", desc, unit, "", attributes, false, 20, false, true);
			
		case EIPSTCP4_START:
			index = nDetailIndex - EIPSUCMM_START;
			if (index < eipsClients.length)
				unit = eipsClients[index];
			else {
				unit = "";
				attributes = style.SECONDARY;
			}
			
			if (Platform.largeScreen)
				desc = Messages.get("paramEIPSTCP4");
			else
				desc = Messages.get("paramSmallEIPSTCP4");
			return ViewDescriptor.create(ParameterType.TEXT, "", desc, unit, "", attributes, false, 20, false, true);
	}
        throw new IllegalArgumentException("Invalid Index " + nDetailIndex + " passed to getViewDescriptor"); // Error for Invalid Index
    }
    

	/**
	 * Applies a user action to an item. Display-only items are accepted and ignored, and unknown
	 * indices throw.
	 */
	public void setValue(int index, Object value) throws ParameterException
	{
		switch(index) {
		
		case PING_HOST:
			host = (String) value;	// remember the host to ping or scan
			break;

		case PING_REQUEST:	// send a ping request for the host
			// The host typed into PING_HOST is stored in the static lastHost so that it outlives
			// this page.
			lastHost = host;
			diagnosticsValue.ping(lastHost);
			break;
			
		case SCAN_REQUEST:
			lastHost = host;
			startPortScan(lastHost);
			break;

		case NET_STAT_RESET:
			diagnosticsValue.resetStatistics();
			break;
			
		// Flips the shared static flag, then sends the new state to the value object.
		case NET_STAT_LOGGING:
			if (loggingEnabled)
				loggingEnabled = false;
			else
				loggingEnabled = true;
			diagnosticsValue.setLogging(loggingEnabled);
			break;

			// do nothing for a tag or other unwritable
		case PING_STATUS: case HEADING_4: case HEADING_5: case HEADING_6:
		case LOCAL_MODBUS_START: case LOCAL_MODBUS_END: case LOCAL_MODBUS_START+2:
		case LOCAL_MODBUS_START+3: case LOCAL_MODBUS_START+4: case LOCAL_MODBUS_START+5:
		case HEADING_7: case HEADING_8:
		case EIPSUCMM_START: case EIPSIO_START: case EIPSTCP1_START: case EIPSTCP2_START:
		case EIPSTCP3_START: case EIPSTCP4_START:
		case NET_STATS_START: case NET_STATS_START+1: case NET_STATS_START+2: case NET_STATS_START+3:
		case NET_STATS_START+4: case NET_STATS_START+5: case NET_STATS_START+6: case NET_STATS_START+7:
		case NET_STATS_START+8: case NET_STATS_START+9: case NET_STATS_START+10: case NET_STATS_START+11:
		case NET_STATS_START+12: case NET_STATS_START+13: case NET_STATS_START+14: case NET_STATS_START+15:
		case NET_STATS_START+16: case NET_STATS_START+17: case NET_STATS_START+18: case NET_STATS_START+19:
			break;
		default:
			throw new IllegalArgumentException("Invalid Index " + index + " passed to setValue"); // Error for Invalid Index
		}
	}

    // create port scan dialog, try each known port and show the results
	private void startPortScan(String scanHost)
	{
		PortScanDialog dialog = new PortScanDialog(EurothermUIClient.display.frame, this);
		scanTask = DialogHandle.create(dialog);
		scanTask.setMode(6);
		scanTask.open();

		// Runs on its own thread, so the window stays responsive while the dialog shows its
		// placeholder. Each connect gives up after SCAN_TIMEOUT, and the dialog receives the
		// results after the last port.
		new Thread("port scan") {
			public void run() {
				StringBuffer text = new StringBuffer();
		        String message;
		        // args is reused for every port: {0} is the port name and {1} its number.
		        Object[] args = new Object[2];
		        for (int i = 0; i < scanPorts.length; i++) {
        	
		        	args[0] = portNames[i];
		        	args[1] = Integer.valueOf(scanPorts[i]);
        	
					// A completed connect counts as open, and the socket is closed at once, as it is
					// when the connect fails. Any IOException, including an unresolvable host or a
					// timeout, reports that port as failed.
					try (Socket s = new Socket()) {
						s.connect(new InetSocketAddress(scanHost, scanPorts[i]), SCAN_TIMEOUT);
						message = Messages.get("paramPortScanOk");
						message = MessageFormat.format(message, args);
						text.append(message);
					}
					catch (IOException e) {
				        message = Messages.get("paramPortScanFailed");
						message = MessageFormat.format(message, args);
						text.append(message);
					}
				}
		
				dialog.showResult(text);
			}
		}.start();
        
	}

	// Subscribe to the diagnostics value object.
	private void subscribe()
	{
		// Dropping any earlier subscription first keeps the listener registered only once.
		unsubscribe();
		diagnosticsValue = (DiagnosticsValue)this.configSource.getValue
		    ("NDiagnosticsValue", 1000, "");
		diagnosticsValue.addListener(listener, this);
	}

		// Unsubscribe from the value object.
	private void unsubscribe()
	{
	    // Offline pages never subscribed. diagnosticsValue also stays null until subscribe has
	    // run.
	    if ( !Platform.offline ) {
            if (diagnosticsValue != null)
                diagnosticsValue.removeListener(this);
        }
	}

    /**
     * Closes the scan dialog, and does nothing if no scan was ever started.
     */
    private void cancelScan()
    {
    	if (scanTask != null)
    		scanTask.close();
    }
    
	/**
	 * Popup that shows the port scan results. OK closes it through the owner's scanTask.
	 */
	class PortScanDialog extends PopupDialog implements ActionListener
	{
        public TextOutput output;
		public ContentPanel panel;
		public NetDiagnosticsPage owner;
		public ActionButton okButton;
		public final int orientation = Scrollbar.VERTICAL;
		
		public void actionPerformed(ActionEvent evt) 
		{
			// Only action id 1, set on okButton in the constructor, is handled. Other ids are
			// ignored.
			switch(((ActionButton) evt.getSource()).getActionId()) {
			case 1: // OK button
				owner.cancelScan();  // close the scan dialog
				break;
			}
		}

		public PortScanDialog(MainFrame parentFrame, NetDiagnosticsPage ndp)
		{
			super(parentFrame, Messages.get("portScannerDialgTitle"), false);

			owner = ndp;
			

			output = new TextOutput(true, -1);
			output.setFont(Fonts.OUTPUT);
			output.setContents(Messages.get("portScannerDefault"));
			output.setIndent(10);
			panel = new ContentPanel() ;
	       	panel.setLayout(new BorderLayout());
	       	// create scrollable output
	       	ScrollView scroll = new ScrollView(output);
	       	// add vertical scrollbar
	       	ScrollBar vertScrollBar  = new ScrollBar(orientation, scroll);
	       	scroll.setScrollBar(vertScrollBar);
	       	panel.add(scroll, BorderLayout.CENTER);
	       	panel.add(vertScrollBar, BorderLayout.EAST);
	       	
	       	// add OK button, shown when the scan has finished
	       	okButton = new ActionButton(Messages.get("buttonOk"));
	       	okButton.setActionId(1);
	       	okButton.setVisible(false);
	        okButton.setListener(this);
	        panel.add(okButton,BorderLayout.SOUTH);
			
			super.content.setLayout(new BorderLayout());
			super.content.add(panel, BorderLayout.CENTER);
	        
			// This registration is undone in onClose.
			UiServices.updater.registerUpdatable(panel, false);
        }
		
		// stop updating the panel when the dialog closes
		public void onClose()
		{
	        UiServices.updater.deregisterUpdatable(panel);
	        super.onClose();
		}

		/**
		 * Reveals OK, replaces the placeholder text and asks the updater to redraw the panel.
		 */
		private void showResult(StringBuffer text)
		{
			okButton.setVisible(true);
			output.setContents(text.toString());
			UiServices.updater.requestUpdate(panel);
		}
	}

	// Receives diagnostics updates and refreshes the affected items
	public static final class DiagnosticsListener implements NetStatusListener
	{
		public final NetDiagnosticsPage owner;   
		                                          
		/**
		 * Only the page creates its listener, passing itself as owner.
		 */
		private DiagnosticsListener(NetDiagnosticsPage o)
		{
			owner = o;
		}


		// modbus client information
		public void onModbusClientsChanged(String[] clients) 
		{
			// The new array is stored by reference, then items 29 to 34 are marked changed so
			// getViewDescriptor reads it.
			owner.modbusClients = clients;
			owner.itemChanged(LOCAL_MODBUS_START);
			owner.itemChanged(LOCAL_MODBUS_START + 1);
			owner.itemChanged(LOCAL_MODBUS_START + 2);
			owner.itemChanged(LOCAL_MODBUS_START + 3);
			owner.itemChanged(LOCAL_MODBUS_START + 4);
			owner.itemChanged(LOCAL_MODBUS_START + 5);
		}

		// ping status info
		public void onSelectedChanged(int status) 
		{
			// status values above 8 are shown as status 7
			if (status > 8)
				owner.selectedIndex = 7;
			else
				owner.selectedIndex = status;
			
			owner.itemChanged(PING_STATUS);
		}

		// ethernet ip client info

		public void onEipsClientsChanged(String[] eips) 
		{
			owner.eipsClients = eips;
			// HEADING_8 is refreshed along with the six EtherNet/IP rows, items 37 to 42.
			owner.itemChanged(HEADING_8);
			owner.itemChanged(EIPSUCMM_START);
			owner.itemChanged(EIPSIO_START);
			owner.itemChanged(EIPSTCP1_START);
			owner.itemChanged(EIPSTCP2_START);
			owner.itemChanged(EIPSTCP3_START);
			owner.itemChanged(EIPSTCP4_START);
		}

		// Network statistics info
		public void onNetStatsChanged(int netStats[]) 
		{
			owner.netStats = netStats;
			// Refreshes all 20 statistic items, 6 to 25, whatever the length of the new array.
			owner.itemChanged(NET_STATS_START);
			owner.itemChanged(NET_STATS_START+1);
			owner.itemChanged(NET_STATS_START+2);
			owner.itemChanged(NET_STATS_START+3);
			owner.itemChanged(NET_STATS_START+4);
			owner.itemChanged(NET_STATS_START+5);
			owner.itemChanged(NET_STATS_START+6);
			owner.itemChanged(NET_STATS_START+7);
			owner.itemChanged(NET_STATS_START+8);
			owner.itemChanged(NET_STATS_START+9);
			owner.itemChanged(NET_STATS_START+10);
			owner.itemChanged(NET_STATS_START+11);
			owner.itemChanged(NET_STATS_START+12);
			owner.itemChanged(NET_STATS_START+13);
			owner.itemChanged(NET_STATS_START+14);
			owner.itemChanged(NET_STATS_START+15);
			owner.itemChanged(NET_STATS_START+16);
			owner.itemChanged(NET_STATS_START+17);
			owner.itemChanged(NET_STATS_START+18);
			owner.itemChanged(NET_STATS_START+19);
		}
	}
}
