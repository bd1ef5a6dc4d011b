/*
 * Checks the pure lookups: remote codes to TV key names, and key actions to press types.
 */
package com.sec.android.app.qwertyremocon.rccore;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoconKeyRulesTest {

	@Test
	public void remoconCodesMapToTvKeyNames() {
		assertEquals("KEY_VOLUP", TvRemoconApi.remotecodefind(REMOCONCODE.REMOCON_VOLUP));
		// Different codes may share one key name. The teletext page-down code gives KEY_CHDOWN,
		// and INVALID gives an empty string.
		assertEquals("KEY_VOLUP", TvRemoconApi.remotecodefind(REMOCONCODE.REMOCON_BD_VOLUP));
		assertEquals("KEY_CHDOWN", TvRemoconApi.remotecodefind(REMOCONCODE.REMOCON_TTX_PAGEDOWN));
		assertEquals("", TvRemoconApi.remotecodefind(REMOCONCODE.REMOCON_INVALID));
	}

	@Test
	public void keyActionsMapToPressTypes() {
		assertEquals("normal", TvRemoconApi.MakeRemoconSendMsg(REMOCON_TYPE.REMOCON_TYPE_NORMAL));
		assertEquals("press", TvRemoconApi.MakeRemoconSendMsg(REMOCON_TYPE.REMOCON_TYPE_AUTO));
		assertEquals("release", TvRemoconApi.MakeRemoconSendMsg(REMOCON_TYPE.REMOCON_TYPE_ONLYRELEASE));
		assertEquals("release", TvRemoconApi.MakeRemoconSendMsg(REMOCON_TYPE.REMOCON_TYPE_ONLYRELEASEWITHSLEEP));
		// 7, a value outside the named types, still falls to "release".
		assertEquals("release", TvRemoconApi.MakeRemoconSendMsg(7));
	}
}
