/*
 * Tests the calls that TvRemoconApi hands to its native core, here played by ShadowTvRemoconApi:
 * discovery, saved TV info, older TVs, the device UUID and the interactive channel. The tests
 * share the TVs started by TestTvs and the process-wide connection state of TvRemoconApi. For that
 * reason some tests pair first, and several read only the newest entries a TV received.
 */
package com.sec.android.app.qwertyremocon.rccore;

import static com.sec.android.app.qwertyremocon.rccore.TestTvs.OLDER;
import static com.sec.android.app.qwertyremocon.rccore.TestTvs.TV;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;
import com.sec.android.app.qwertyremocon.stubs.TvStandIn;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calls that go through the native core: discovery, TV info, older TVs, UUID and multi-control. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * Set anew before each test, so events from an earlier test can't satisfy a later await.
	 */
	private TestTvs events;

	@Before
	public void listen() {
		events = TestTvs.listen();
	}

	@Test
	public void discoveryReportsEveryTvOnTheNetwork() throws Exception {
		assertEquals(0, TvRemoconApi.Create("Phone", "data", TVINFO.AREA_US));
		TVINFO[] network = TvStandIn.network().stream().map(TvStandIn::info).toArray(TVINFO[]::new);
		for (TVINFO tv : network) {
			// Index 1 of a discovery event is the TVINFO itself, so assertSame checks that it is
			// the network's own object, in network order.
			assertSame(tv, events.await(RCEventID.MSG_UPNP_DEVICE_ADDED)[1]);
		}
		// The discovered array keeps the same order, so element-by-element comparison holds.
		assertArrayEquals(network, TvRemoconApi.GetServerInfoArray());
	}

	@Test
	public void tvInfoOfConnectedTvIsSaved() throws Exception {
		TvRemoconApi.Create("Phone", "data", TVINFO.AREA_US);
		// What an earlier connection to another TV saved.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(TvRemoconApi.m_dataSavePath, 0)) {
			// The Kitchen entry must not survive: after connecting, the saved info reads the 2014
			// TV's values instead.
			out.write("Kitchen\n0A:00:00:00:14:09\nTV-2014\nfalse\n1\nfalse\n4\n8080\n1\n1\n127.0.0.9\n".getBytes(StandardCharsets.US_ASCII));
		}
		TestTvs.pairAndConnect();
		assertSame(TV.info(), TvRemoconApi.GetServerInfo());
		TVINFO saved = TvRemoconApi.GetSavedServerInfo();
		// Port 8080 follows from the model year: TvStandIn gives year 4 port 8080 and any other
		// year 55000.
		assertEquals(Arrays.asList("Living room", "0A:00:00:00:14:01", "TV-2014", 4, 8080, "127.0.0.1"),
				Arrays.asList(saved.m_szName, saved.m_szMAC, saved.m_szModelName, saved.m_nModelYear, saved.m_nPort, saved.m_szIP));
	}

	@Test
	public void phoneNameGivenWhileAnOlderTvIsSelectedReachesA2014Tv() {
		TvRemoconApi.Create("Phone", "data", TVINFO.AREA_US);
		TestTvs.connect(OLDER);
		// A second Create with a new name while the older TV is selected; the name must still
		// arrive in the DeviceName header of the 2014 TV's connect request.
		TvRemoconApi.Create("Kitchen phone", "data", TVINFO.AREA_US);
		TestTvs.pairAndConnect();
		assertEquals("Kitchen phone", TV.phoneName());
	}

	@Test
	public void keySetupAlwaysGivesTheTvAKey() {
		byte[] publicKey = OLDER.publicKey();
		for (int i = 0; i < 1000; i++) {
			// A 1024-bit key (129-byte modulus with its sign byte) gives 128-byte RSA blocks.
			// Repeating 1000 times checks that every run returns a full block, never a shorter
			// one.
			assertEquals(128, TvRemoconApi.OnRSACallback(publicKey, publicKey.length, new byte[256]));
		}
	}

	@Test
	public void olderTvAfterA2014TvIsDrivenThroughCore() throws Exception {
		TvRemoconApi.Create("Phone", "data", TVINFO.AREA_US);
		TestTvs.pairAndConnect();
		// A fresh queue keeps the MSG_TV_CONNECT_SUCCESS from pairing out of the await below.
		events = TestTvs.listen();
		assertEquals(0, TestTvs.connect(OLDER));
		events.await(RCEventID.MSG_TV_CONNECT_SUCCESS);
		assertTrue(TvRemoconApi.IsConnect());
		assertSame(OLDER.info(), TvRemoconApi.GetServerInfo());
		assertEquals(0, TvRemoconApi.SendRemocon(REMOCONCODE.REMOCON_VOLUP, REMOCON_TYPE.REMOCON_TYPE_AUTO));
		assertEquals(0, TvRemoconApi.SendData("hi"));
		List<String> received = OLDER.received();
		// The older path carries the enum name and the numeric key action, 2 here for AUTO. Only
		// the last two entries are compared, since the shared TV keeps earlier messages.
		assertEquals(Arrays.asList("keys REMOCON_VOLUP,2", "keyboard hi"), received.subList(received.size() - 2, received.size()));
		assertEquals(0, TvRemoconApi.CloseConnection());
		assertFalse(TvRemoconApi.IsConnect());
	}

	@Test
	public void multiControlCommandCarriesTheDeviceUuid() {
		String uuid = TvRemoconApi.GetUUID();
		// Repeated calls must return the same UUID.
		assertEquals(uuid, TvRemoconApi.GetUUID());
		TvRemoconApi.Create("Phone", "data", TVINFO.AREA_US);
		assertEquals(0, TestTvs.connect(OLDER));
		TvRemoconApi.SendMultiControlCommand("action=volume_up");
		List<String> received = OLDER.received();
		assertEquals("command action=volume_up&user_identifier=" + uuid, received.get(received.size() - 1));
	}

	@Test
	public void interactiveEncryptionNeedsTheKeyFirst() throws Exception {
		Field key = TvRemoconApi.class.getDeclaredField("AES128HTTPKey");
		key.setAccessible(true);
		// Clears the static key, shared by the whole process, so the callback runs with no key.
		key.set(null, null);
		assertEquals(-1, TvRemoconApi.OnHTTPEncryptCallback(new byte[] { 1 }, 1, new byte[32]));
	}
}
