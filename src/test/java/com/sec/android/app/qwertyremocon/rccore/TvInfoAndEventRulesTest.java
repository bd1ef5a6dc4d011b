/*
 * Checks, without Robolectric, that event ids round-trip through their wire values and that
 * TVINFO's two comparisons differ. equals and hashCode depend on case but ignore name and port,
 * while totallyEqual compares everything without case.
 */
package com.sec.android.app.qwertyremocon.rccore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

import org.junit.Test;

public class TvInfoAndEventRulesTest {

	/**
	 * Builds TVs that differ only in name, MAC and port.
	 */
	private static TVINFO tv(String name, String mac, int port) {
		return new TVINFO(name, "TV-2014", "127.0.0.1", mac, port, 0, false, false, 1, 4, 0, "");
	}

	@Test
	public void wireValuesMapBackToEvents() {
		for (RCEventID id : RCEventID.values()) {
			assertEquals(id, RCEventID.getMSG(id.getInt()));
		}
		// Unknown wire values, such as 13 or -1, map to MSG_INVALID rather than failing.
		assertEquals(RCEventID.MSG_INVALID, RCEventID.getMSG(13));
		assertEquals(RCEventID.MSG_INVALID, RCEventID.getMSG(-1));
	}

	@Test
	public void equalsComparesIdentityFieldsWithCaseWhileTotallyEqualComparesAllWithout() {
		TVINFO tv = tv("Living room", "0A:00:00:00:14:01", 8080);
		// Same MAC but different name and port: equals and hashCode still match, while
		// totallyEqual notices the difference.
		TVINFO renamed = tv("Kitchen", "0A:00:00:00:14:01", 55000);
		assertTrue(tv.equals(renamed));
		assertEquals(tv.hashCode(), renamed.hashCode());
		assertFalse(tv.totallyEqual(renamed));

		// Only case differs: equals sees the lower-case MAC as different, and totallyEqual ignores
		// case.
		TVINFO lowerCase = tv("living ROOM", "0a:00:00:00:14:01", 8080);
		assertFalse(tv.equals(lowerCase));
		assertTrue(tv.totallyEqual(lowerCase));
	}

	@Test
	public void nullsGiveFalseOrZero() {
		TVINFO tv = tv("Living room", "0A:00:00:00:14:01", 8080);
		TVINFO blank = new TVINFO();
		assertFalse(tv.equals(null));
		assertFalse(tv.equals(blank));
		assertFalse(tv.totallyEqual(null));
		assertFalse(blank.totallyEqual(tv));
		assertFalse(blank.equals(tv));
		// A null last argument instead of "" makes totallyEqual false.
		TVINFO noBluetooth = new TVINFO("Living room", "TV-2014", "127.0.0.1", "0A:00:00:00:14:01", 8080, 0, false, false, 1, 4, 0, null);
		assertFalse(noBluetooth.totallyEqual(tv));
		// A TVINFO with no fields set hashes to 0.
		assertEquals(0, blank.hashCode());
	}
}
