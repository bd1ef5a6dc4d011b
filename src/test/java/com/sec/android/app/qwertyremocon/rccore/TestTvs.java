package com.sec.android.app.qwertyremocon.rccore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sec.android.app.qwertyremocon.stubs.TvStandIn;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The TVs that all tests share for the whole run (TvRemoconApi keeps its connection state for the
 * life of the process), and a listener that keeps the events it is given.
 */
final class TestTvs implements TvRemoconEventListener {

	/** An older TV, on the network before the 2014 TV, as the network lists it first. */
	static final TvStandIn OLDER = start(new TvStandIn("Bedroom", "TV-2012", "127.0.0.2", "0A:00:00:00:12:01", TVINFO.DEVICE_2012));
	static final TvStandIn TV = start(new TvStandIn("Living room", "TV-2014", "127.0.0.1", "0A:00:00:00:14:01", 4));

	/**
	 * Each event is kept as an array. A blocking queue lets await wait for events that other
	 * threads add.
	 */
	private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();

	private static TvStandIn start(TvStandIn tv) {
		try {
			return tv.start();
		} catch (IOException e) {
			// A static field's initializer can't throw IOException, so the error is wrapped.
			throw new IllegalStateException(e);
		}
	}

	/** Gives TvRemoconApi this test's context and a new listener, as the app does when it starts. */
	static TestTvs listen() {
		TestTvs listener = new TestTvs();
		TvRemoconApi.setDataContext(RuntimeEnvironment.getApplication());
		TvRemoconApi.getinstance().setcallbackHdr(listener);
		return listener;
	}

	static int connect(TvStandIn tv) {
		TVINFO info = tv.info();
		return TvRemoconApi.ConnectDevice(info.m_szName, info.m_szModelName, info.m_szIP, info.m_szMAC, info.m_nPort);
	}

	/** Connects to the 2014 TV, pairing with the PIN that it shows. */
	static void pairAndConnect() {
		// -2 means the TV wants a PIN. The TV picks one only during this call, so pin() is read
		// after it.
		assertEquals(-2, connect(TV));
		assertEquals(0, TvRemoconApi.Pair(TV.pin()));
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Checks up to 100 times, 50 ms apart, for about 5 s. The final check lets a condition
		// that came true during the last sleep pass.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!condition.getAsBoolean()) {
			fail("timed out");
		}
	}

	/** Waits for the next event with this id, passing over others: {id, errorCode or TVINFO, userId}. */
	Object[] await(RCEventID id) throws InterruptedException {
		// One deadline covers every poll, so skipping other events never stretches the wait past
		// 10 s. Once time is up, poll returns null.
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (true) {
			Object[] event = events.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (event == null) {
				// fail throws, so the loop never handles a null event.
				fail("no " + id);
			}
			if (event[0] == id) {
				return event;
			}
		}
	}

	@Override
	public void onDeviceDiscoveryCallback(RCEventID msg, TVINFO tvinfo) {
		events.add(new Object[] { msg, tvinfo });
	}

	@Override
	public void onCommandResultCallback(RCEventID msg, int errorCode, int nResult, String userId, byte[] ip) {
		// nResult and ip are dropped. Index 1 holds the error code and index 2 holds the user id.
		events.add(new Object[] { msg, errorCode, userId });
	}
}
