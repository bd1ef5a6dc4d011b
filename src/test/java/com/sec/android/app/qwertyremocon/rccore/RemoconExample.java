package com.sec.android.app.qwertyremocon.rccore;

import com.sec.android.app.qwertyremocon.stubs.TvStandIn;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the phone app's part against two stand-in TVs: run it with
 * mvn -B test -Dtest=RemoconExample
 */
@RunWith(RobolectricTestRunner.class)
public class RemoconExample {

	@Test
	public void driveTwoTvs() throws Exception {
		TvStandIn livingRoom = new TvStandIn("Living room", "TV-2014", "127.0.0.1", "0A:00:00:00:14:01", 4).start();
		TvStandIn bedroom = new TvStandIn("Bedroom", "TV-2012", "127.0.0.2", "0A:00:00:00:12:01", TVINFO.DEVICE_2012).start();
		// Released by the listener when the TV reports its keyboard open.
		CountDownLatch keyboardOpened = new CountDownLatch(1);

		// Context and listener go in before Create, so the discovery events reach the listener.
		TvRemoconApi.setDataContext(RuntimeEnvironment.getApplication());
		TvRemoconApi.getinstance().setcallbackHdr(new TvRemoconEventListener() {
			@Override
			public void onDeviceDiscoveryCallback(RCEventID msg, TVINFO tvinfo) {
				System.out.println("[app] event " + msg + ": " + tvinfo);
			}

			@Override
			public void onCommandResultCallback(RCEventID msg, int errorCode, int nResult, String userId, byte[] ip) {
				System.out.println("[app] event " + msg + " " + errorCode);
				if (msg == RCEventID.MSG_TV_STATUS_KEYBOARD) {
					keyboardOpened.countDown();
				}
			}
		});

		System.out.println("[app] Create: " + TvRemoconApi.Create("Phone", "data", TVINFO.AREA_EU));
		TVINFO tv = livingRoom.info();
		System.out.println("[app] ConnectDevice: " + TvRemoconApi.ConnectDevice(tv.m_szName, tv.m_szModelName, tv.m_szIP, tv.m_szMAC, tv.m_nPort));
		// Deliberately sends a PIN other than the shown one to print the failing path first. If
		// the TV shows "0000", "1111" is sent.
		System.out.println("[app] Pair(0000): " + TvRemoconApi.Pair("0000".equals(livingRoom.pin()) ? "1111" : "0000"));
		System.out.println("[app] Pair(" + livingRoom.pin() + "): " + TvRemoconApi.Pair(livingRoom.pin()));
		System.out.println("[app] SendRemocon: " + TvRemoconApi.SendRemocon(REMOCONCODE.REMOCON_VOLUP, REMOCON_TYPE.REMOCON_TYPE_AUTO));
		System.out.println("[app] SendData: " + TvRemoconApi.SendData("hello"));
		System.out.println("[app] SendKeyInputEnd: " + TvRemoconApi.SendKeyInputEnd());
		TvRemoconApi.SendTouchEventPress(100, 200, 0, 0, 1, 0);
		TvRemoconApi.SendTouchEventMove(110, 205, 10, 5, 1, 0);
		TvRemoconApi.SendTouchEventRelease(110, 205, 0, 0, 1, 0);
		// The phone's long poll of /ws/remote/messages/ picks this line up; each poll waits up to
		// 2 seconds.
		livingRoom.queueMessage("keyboardopen,1,4,0");
		// A timeout returns false, which is ignored, so the run goes on either way.
		keyboardOpened.await(10, TimeUnit.SECONDS);
		System.out.println("[app] GetServerInfo: " + TvRemoconApi.GetServerInfo());
		System.out.println("[app] GetSavedServerInfo: " + TvRemoconApi.GetSavedServerInfo());
		System.out.println("[app] CloseConnection: " + TvRemoconApi.CloseConnection());

		tv = bedroom.info();
		System.out.println("[app] ConnectDevice: " + TvRemoconApi.ConnectDevice(tv.m_szName, tv.m_szModelName, tv.m_szIP, tv.m_szMAC, tv.m_nPort));
		System.out.println("[app] SendRemocon: " + TvRemoconApi.SendRemocon(REMOCONCODE.REMOCON_CHUP, REMOCON_TYPE.REMOCON_TYPE_AUTO));
		TvRemoconApi.SendMultiControlCommand("action=volume_up");
		System.out.println("[app] CloseConnection: " + TvRemoconApi.CloseConnection());
	}
}
