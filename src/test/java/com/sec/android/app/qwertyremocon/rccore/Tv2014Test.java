package com.sec.android.app.qwertyremocon.rccore;

import static com.sec.android.app.qwertyremocon.rccore.TestTvs.TV;
import static com.sec.android.app.qwertyremocon.rccore.TestTvs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.meltebex.pairingclientapp.PairingLibEnums;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calls that drive a 2014 TV over HTTP, made as the app makes them. */
@RunWith(RobolectricTestRunner.class)
public class Tv2014Test {

	private TestTvs events;

	@Before
	public void listen() {
		events = TestTvs.listen();
	}

	@Test
	public void connectAsksForPinThenUsesSavedPairingUntilTvForgetsIt() throws Exception {
		String mac = TV.info().m_szMAC;
		// With no usable saved pairing, connect returns -2 and the TV's step 0 shows a fresh
		// four-digit PIN.
		assertEquals(-2, TestTvs.connect(TV));
		assertTrue(TV.pin().matches("\\d{4}"));
		assertEquals(0, TvRemoconApi.Pair(TV.pin()));

		// Now 0 without a PIN: the TV accepts the Session-Id header because it matches the session
		// it issued to this device.
		assertEquals(0, TestTvs.connect(TV));
		events.await(RCEventID.MSG_TV_CONNECT_SUCCESS);

		TvRemoconApi.PairingObj.RemovePairing("remote.app", mac, "127.0.0.1", "8080");
		// Once the pairing is removed, connect returns -1 rather than asking for a PIN again, and
		// the stored entry for the MAC reads not paired.
		assertEquals(-1, TestTvs.connect(TV));
		assertEquals(PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED, TvRemoconApi.getPairInfo(mac).return_code);
	}

	@Test
	public void unreadableSavedPairingDoesNotConnectWithTheLastSession() throws Exception {
		TestTvs.pairAndConnect();
		// Overwrites the saved pairing file with just the MAC, so it can't be read back. Connect
		// must then ask for a PIN and report a failed response, not reuse the last session.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("securedata_tvdev", 0)) {
			out.write(TV.info().m_szMAC.getBytes(StandardCharsets.US_ASCII));
		}
		assertEquals(-2, TestTvs.connect(TV));
		assertEquals(PairingLibEnums.PAIRING_LIB_FAIL, TvRemoconApi.getPairingResponse().return_code);
	}

	@Test
	public void pairSucceedsOnlyWithTheShownPin() throws Exception {
		assertEquals(-2, TestTvs.connect(TV));
		// One above the shown PIN, wrapped and zero-padded: shown "9999" gives "0000", so it never
		// equals the real PIN.
		String wrong = String.format("%04d", (Integer.parseInt(TV.pin()) + 1) % 10000);
		assertEquals(-1, TvRemoconApi.Pair(wrong));
		events.await(RCEventID.MSG_TV_CONNECT_FAIL);
		// An empty PIN fails the same way, and neither failure leaves a connection.
		assertEquals(-1, TvRemoconApi.Pair(""));
		events.await(RCEventID.MSG_TV_CONNECT_FAIL);
		assertFalse(TvRemoconApi.IsConnect());

		assertEquals(0, TvRemoconApi.Pair(TV.pin()));
		events.await(RCEventID.MSG_TV_CONNECT_SUCCESS);
		assertTrue(TvRemoconApi.IsConnect());
		// The session id returned by pairing is the one stored under the TV's MAC.
		assertEquals(TvRemoconApi.getPairingResponse().session_id,
				TvRemoconApi.getPairInfo(TV.info().m_szMAC).session_id);
	}

	@Test
	public void remoteKeyReachesTv() {
		TestTvs.pairAndConnect();
		assertEquals(0, TvRemoconApi.SendRemocon(REMOCONCODE.REMOCON_VOLUP, REMOCON_TYPE.REMOCON_TYPE_AUTO));
		// The HTTP path sends press type, key name and refresh flag. The TV records the path
		// suffix plus the body.
		assertEquals("keys press,KEY_VOLUP,false", last(TV.received(), 1).get(0));
	}

	@Test
	public void textReachesTv() {
		TestTvs.pairAndConnect();
		assertEquals(0, TvRemoconApi.SendData("hello"));
		// The int overload reaches the TV as its decimal text.
		assertEquals(0, TvRemoconApi.SendData(42));
		assertEquals(0, TvRemoconApi.SendKeyInputEnd());
		assertEquals(Arrays.asList("keyboard hello", "keyboard 42", "keyboardend"), last(TV.received(), 3));
	}

	@Test
	public void touchPadReachesTvInOrder() throws Exception {
		TestTvs.pairAndConnect();
		TvRemoconApi.SendTouchEventPress(10, 20, 0, 0, 1, 0);
		TvRemoconApi.SendTouchEventMove(15, 25, 5, 5, 1, 0);
		TvRemoconApi.SendTouchEventRelease(15, 25, 0, 0, 1, 0);
		// Waits until the release has reached the TV before the key events, so the five entries
		// can be checked in the order below.
		waitUntil(() -> TV.received().contains("touch release,15,25,0,0,1,0"));
		TvRemoconApi.SendTouchEventKeyPress(15, 25, 0, 0, 1, 0);
		TvRemoconApi.SendTouchEventKeyRelease(15, 25, 0, 0, 1, 0);
		assertEquals(Arrays.asList("touch press,10,20,0,0,1,0", "touch move,15,25,5,5,1,0",
				"touch release,15,25,0,0,1,0", "touch keypress,15,25,0,0,1,0", "touch keyrelease,15,25,0,0,1,0"),
				last(TV.received(), 5));
	}

	@Test
	public void tvKeyboardStateReachesApp() throws Exception {
		TestTvs.pairAndConnect();
		// The malformed line comes first. The await takes the first keyboard-status event, so that
		// line must not raise one carrying another value.
		TV.queueMessage("keyboardopen,one,4,0");
		TV.queueMessage("keyboardopen,1,4,0");
		assertEquals(TvRemoconEventListener.TV_STATUS_KEYBOARD_TEXTINPUT | TvRemoconEventListener.TV_STATUS_KEYBOARD_PASSWORD,
				events.await(RCEventID.MSG_TV_STATUS_KEYBOARD)[1]);
		TV.queueMessage("keyboardsync,abc");
		// For command results, index 2 of an event carries the synced text.
		assertEquals("abc", events.await(RCEventID.MSG_KEYBOARD_SYNC)[2]);
		TV.queueMessage("keyboardclose");
		events.await(RCEventID.MSG_TV_STATUS_REMOCON);
	}

	@Test
	public void lostTvDisconnects() throws Exception {
		TestTvs.pairAndConnect();
		PollingMsgForConnection polling = new PollingMsgForConnection();
		// No TV listens at this address, so polling fails and reports MSG_TV_DISCONNECT. TV_IP is
		// static, so the finally block restores it for later tests.
		TvRemoconApi.TV_IP = "127.0.0.3";
		try {
			polling.start();
			events.await(RCEventID.MSG_TV_DISCONNECT);
			// The polling thread must end by itself within 5 seconds once it has reported the
			// loss.
			polling.join(5000);
			assertFalse(polling.isAlive());
			assertFalse(TvRemoconApi.IsConnect());
		} finally {
			TvRemoconApi.TV_IP = "127.0.0.1";
		}
	}

	@Test
	public void closeConnectionEndsPolling() throws Exception {
		TestTvs.pairAndConnect();
		assertEquals(0, TvRemoconApi.CloseConnection());
		// Scans every live thread; any PollingMsgForConnection must end within 5 seconds of the
		// close.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof PollingMsgForConnection) {
				thread.join(5000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void bodyEncryptedWithSessionKeyDecryptsBack() {
		TestTvs.pairAndConnect();
		byte[] key = TvRemoconApi.getPairingResponse().session_key.getBytes(StandardCharsets.US_ASCII);
		byte[] text = "{\"volume\":12}".getBytes(StandardCharsets.UTF_8);
		byte[] sealed = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(key, text, text.length);
		assertNotEquals("{\"volume\":12}", new String(sealed, StandardCharsets.UTF_8));
		// The last argument 0 is the chunked flag, off here.
		assertEquals("{\"volume\":12}", TvRemoconApi.PairingObj.DecryptHttpBodyMsg(key, sealed, sealed.length, 0));
	}

	/**
	 * Returns the newest count entries; older ones from earlier tests stay in the shared TV's
	 * list.
	 */
	private static List<String> last(List<String> list, int count) {
		return list.subList(list.size() - count, list.size());
	}
}
