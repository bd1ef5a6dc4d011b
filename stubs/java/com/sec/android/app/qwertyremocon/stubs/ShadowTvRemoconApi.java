/*
 * Stand-in for the native remote-control core, which can't be had here: a Robolectric shadow of
 * the natives of TvRemoconApi that its Java code calls. It discovers the TVs on the stand-in
 * network (TvStandIn), keeps the device UUID, drives TVs older than 2014 and the interactive
 * channel, and calls back into TvRemoconApi's own static callbacks as the real core does: events
 * with their wire values (getInt()), the key exchange and the encryption of every message.
 */
package com.sec.android.app.qwertyremocon.stubs;

import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(TvRemoconApi.class)
public class ShadowTvRemoconApi extends ShadowActivity {

	private static TVINFO[] discovered;
	private static String uuid;
	private static TvStandIn connected;
	private static TvStandIn lastConnected;
	private static boolean interactiveKeyHanded;

	@Implementation
	protected static int OldCreate(String szPhoneName, String szDataSavePath, String szAreaInfo) {
		List<TvStandIn> network = TvStandIn.network();
		discovered = new TVINFO[network.size()];
		for (int i = 0; i < discovered.length; i++) {
			discovered[i] = network.get(i).info();
		}
		for (TVINFO tv : discovered) {
			TvRemoconApi.OnDeviceDiscoveryCallback(RCEventID.MSG_UPNP_DEVICE_ADDED.getInt(), tv);
		}
		return 0;
	}

	@Implementation
	protected static TVINFO[] GetServerInfoArray() {
		return discovered;
	}

	@Implementation
	protected static String getUUID() {
		return uuid;
	}

	@Implementation
	protected static boolean setUUID(String txt) {
		uuid = txt;
		return true;
	}

	/** Finds the TV and hands it the AES key that OnRSACallback makes under the TV's public key. */
	@Implementation
	protected static int OldConnectDevice(String szTargetDeviceName, String szTargetDeviceModelName,
			String szIpAddress, String szMacAddress, int nPort) {
		connected = null;
		interactiveKeyHanded = false;
		for (TvStandIn tv : TvStandIn.network()) {
			if (tv.info().m_szMAC.equals(szMacAddress)) {
				byte[] publicKey = tv.publicKey();
				byte[] encryptedKey = new byte[256];
				int length = TvRemoconApi.OnRSACallback(publicKey, publicKey.length, encryptedKey);
				if (length > 0 && tv.takeKey(Arrays.copyOf(encryptedKey, length), false)) {
					connected = tv;
					lastConnected = tv;
				}
			}
		}
		RCEventID result = connected != null ? RCEventID.MSG_TV_CONNECT_SUCCESS : RCEventID.MSG_TV_CONNECT_FAIL;
		TvRemoconApi.OnCommandResultCallback(result.getInt(), 0, 0, "", " ".getBytes());
		return connected != null ? 0 : -1;
	}

	/** Sends a message under the channel's key; 0 when the TV's encrypted ack reads back. */
	private static int send(String message) {
		if (connected == null) {
			return -1;
		}
		byte[] plain = message.getBytes(StandardCharsets.UTF_8);
		byte[] encrypted = new byte[plain.length + 16];
		int length = TvRemoconApi.OnEncryptCallback(plain, plain.length, encrypted);
		byte[] ack = connected.takeMessage(Arrays.copyOf(encrypted, length), false);
		return TvRemoconApi.OnDecryptCallback(ack, ack.length, new byte[ack.length]) > 0 ? 0 : -1;
	}

	private static String touch(String kind, int x, int y, int dx, int dy, int tid, int gtype) {
		return "touch " + kind + "," + x + "," + y + "," + dx + "," + dy + "," + tid + "," + gtype;
	}

	@Implementation
	protected static int OldSendRemocon(REMOCONCODE rcCode, int nKeyAction, boolean IsRefresh) {
		return send("keys " + rcCode + "," + nKeyAction);
	}

	@Implementation
	protected static int OldSendData(int value) {
		return send("keyboard " + value);
	}

	@Implementation
	protected static int OldSendData(String value) {
		return send("keyboard " + value);
	}

	@Implementation
	protected static int OldSendKeyInputEnd() {
		return send("keyboardend");
	}

	@Implementation
	protected static void OldSendTouchEventPress(int x, int y, int dx, int dy, int tid, int gtype) {
		send(touch("press", x, y, dx, dy, tid, gtype));
	}

	@Implementation
	protected static void OldSendTouchEventRelease(int x, int y, int dx, int dy, int tid, int gtype) {
		send(touch("release", x, y, dx, dy, tid, gtype));
	}

	@Implementation
	protected static void OldSendTouchEventMove(int x, int y, int dx, int dy, int tid, int gtype) {
		send(touch("move", x, y, dx, dy, tid, gtype));
	}

	@Implementation
	protected static void OldSendTouchEventKeyPress(int x, int y, int dx, int dy, int tid, int gtype) {
		send(touch("keypress", x, y, dx, dy, tid, gtype));
	}

	@Implementation
	protected static void OldSendTouchEventKeyRelease(int x, int y, int dx, int dy, int tid, int gtype) {
		send(touch("keyrelease", x, y, dx, dy, tid, gtype));
	}

	@Implementation
	protected static boolean OldIsConnect() {
		return connected != null;
	}

	@Implementation
	protected static int OldCloseConnection() {
		connected = null;
		return 0;
	}

	@Implementation
	protected static TVINFO OldGetServerInfo() {
		return connected == null ? null : connected.info();
	}

	@Implementation
	protected static TVINFO OldGetSavedServerInfo() {
		return lastConnected == null ? null : lastConnected.info();
	}

	/** On first use, OnHTTPRSACallback makes the channel's key and calls SendHTTPAES128Key with it. */
	@Implementation
	protected static int SendInteractiveAction(String szAction) {
		if (connected == null) {
			return -1;
		}
		if (!interactiveKeyHanded) {
			byte[] publicKey = connected.publicKey();
			TvRemoconApi.OnHTTPRSACallback(publicKey, publicKey.length);
		}
		byte[] plain = szAction.getBytes(StandardCharsets.UTF_8);
		byte[] encrypted = new byte[plain.length + 16];
		int length = TvRemoconApi.OnHTTPEncryptCallback(plain, plain.length, encrypted);
		if (length <= 0) {
			return -1;
		}
		connected.takeMessage(Arrays.copyOf(encrypted, length), true);
		return 0;
	}

	@Implementation
	protected static void SendHTTPAES128Key(byte[] aes128key, int nLength) {
		interactiveKeyHanded = connected != null && connected.takeKey(Arrays.copyOf(aes128key, nLength), true);
	}
}
