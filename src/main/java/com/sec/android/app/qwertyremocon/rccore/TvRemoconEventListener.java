package com.sec.android.app.qwertyremocon.rccore;

/**
 * Callback contract through which the remote-control core reports discovery, connection,
 * authentication and TV status events to the UI.
 */
public interface TvRemoconEventListener {

	/**
	 * Event ID(Message ID) from TVRemoconManager
	 */
	enum RCEventID {
		/**
		 * Each constant carries its own wire value through getInt. Values are grouped by tens per
		 * area: 1x discovery, 2x connection, 3x authentication, 4x control and data.
		 */
		MSG_INVALID {  public int getInt() { return -1; } }, 
		// Discovery
		MSG_UPNP_DEVICE_ADDED { public int getInt() { return 11; } }, // Device
																		// discovered
		MSG_UPNP_DEVICE_DELETED { public int getInt() { return 12; } }, // Device
																		// destroyed
		// Connection (low priority)
		MSG_TV_CONNECT_SUCCESS { public int getInt() { return 21; } }, // TCP
																		// connection
																		// success
		MSG_TV_CONNECT_FAIL { public int getInt() { return 22; } }, // TCP
																	// connection
																	// fail
		MSG_TV_DISCONNECT { public int getInt() { return 23; } }, // TCP
																	// Disconnect
		// Authentication
		MSG_AUTHENTICATE { public int getInt() { return 31; } },
		MSG_AUTH_FULL { public int getInt() { return 32; } }, // Authentication
																// full
		MSG_AUTH_DENY { public int getInt() { return 33; } }, // Authentication
																// ACK fail
		MSG_AUTH_FAIL { public int getInt() { return 34; } }, // Authentication
																// fail
		// Remote control (high priority)
		MSG_REMOCON { public int getInt() { return 41; } }, // nKeyCode is key
															// / nValue is
															// pressed or not
		MSG_TV_STATUS_REMOCON { public int getInt() { return 42; } }, // NotifyMouseSwitch(String
																		// szVal)
		// Soft keyboard
		MSG_TV_STATUS_KEYBOARD { public int getInt() { return 43; } }, // NotifySoftKeyboardShow(boolean
																		// isShow)
		MSG_KEYBOARD_SYNC { public int getInt() { return 44; } }, // TV_ED_GettingTV
		// Window event (low priority)
		MSG_APP_EXIT { public int getInt() { return 45; } }, // Exit from TV
																// app
		// MetaIF
		MSG_METADATA_RECEIVE { public int getInt() { return 46; } }, // On
																		// receive
																		// meta
																		// data
		MSG_BT_ADDRESS { public int getInt() { return 47; } }, // On receive
																// bluetooth
																// address
		MSG_IMAGE_RECEIVE { public int getInt() { return 48; } }, // On receive
																	// image
																	// stream
		MSG_REMOTE_TYPE { public int getInt() { return 49; } }, // On receive
																// remote type
		;

		/**
		 * Must stay in step with getMSG. Adding a constant without a matching case there makes
		 * incoming values map to MSG_INVALID.
		 */
		public abstract int getInt();

		/**
		 * Convert int to ENUM
		 * 
		 * @param value
		 *            int value
		 * @return RCEventID, if value is undefined, return MSG_INVALID
		 */
		public static RCEventID getMSG(int value) {
			// Reverse of getInt. Unknown values, including -1 and any gap such as 13, fall to
			// MSG_INVALID and never throw.
			switch (value) {
			case 11:
				return MSG_UPNP_DEVICE_ADDED;
			case 12:
				return MSG_UPNP_DEVICE_DELETED;
			case 21:
				return MSG_TV_CONNECT_SUCCESS;
			case 22:
				return MSG_TV_CONNECT_FAIL;
			case 23:
				return MSG_TV_DISCONNECT;
			case 31:
				return MSG_AUTHENTICATE;
			case 32:
				return MSG_AUTH_FULL;
			case 33:
				return MSG_AUTH_DENY;
			case 34:
				return MSG_AUTH_FAIL;
			case 41:
				return MSG_REMOCON;
			case 42:
				return MSG_TV_STATUS_REMOCON;
			case 43:
				return MSG_TV_STATUS_KEYBOARD;
			case 44:
				return MSG_KEYBOARD_SYNC;
			case 45:
				return MSG_APP_EXIT;
			case 46:
				return MSG_METADATA_RECEIVE;
			case 47:
				return MSG_BT_ADDRESS;
			case 48:
				return MSG_IMAGE_RECEIVE;
			case 49:
				return MSG_REMOTE_TYPE;
			default:
				return MSG_INVALID;
			}
		}
	}

	/**
	 * UI features used by callback functions
	 */
	// Keyboard UI type
	public static final int TV_STATUS_KEYBOARD_TEXTINPUT = 0x01;
	/**
	 * Single-bit flags, so several can be combined with | and tested with &. For example,
	 * TEXTINPUT|PASSWORD = 0x05.
	 */
	public static final int TV_STATUS_KEYBOARD_TEXTAREA = 0x02;
	public static final int TV_STATUS_KEYBOARD_PASSWORD = 0x04;
	public static final int TV_STATUS_KEYBOARD_CHAR = 0x08;
	public static final int TV_STATUS_KEYBOARD_FULLSTRING = 0x10;
	public static final int TV_STATUS_KEYBOARD_JOYSTICK = 0x20;
	public static final int TV_STATUS_KEYBOARD_NUMBER = 0x40;
	public static final int TV_STATUS_KEYBOARD_SPECIAL1 = 0x80;
	public static final int TV_STATUS_KEYBOARD_IR_NUMBER = 0x100;
	public static final int TV_STATUS_KEYBOARD_URL = 0x200;
	public static final int TV_STATUS_KEYBOARD_SEARCH = 0x400;
	public static final int TV_STATUS_KEYBOARD_EDITCHANNELNAME = 0x800;
	/**
	 * Highest bit in use is 0x1000. A new flag must take an unused power of two.
	 */
	public static final int TV_STATUS_KEYBOARD_DONEKEY = 0x1000;

	/**
	 * Inform the discovered device to Main UI
	 * 
	 * @param msg
	 *            - RCEventID
	 * @param tvinfo
	 *            TVINFO class (must need to see UPnPDISCOVERYINFO class) Can be
	 *            null, but do not use the tvinfo when it is null
	 * @see TVINFO
	 */
	public void onDeviceDiscoveryCallback(RCEventID msg, TVINFO tvinfo);

	/**
	 * Inform the received event from TV
	 * 
	 * @param msg
	 *            - RCEventID
	 * @param errorCode
	 *            - 0 : success, 1 : fail
	 * @param nResult
	 *            0 is success, other is failed (- are error code)
	 */
	public void onCommandResultCallback(RCEventID msg, int errorCode,
			int nResult, String userId, byte[] ip);
}
