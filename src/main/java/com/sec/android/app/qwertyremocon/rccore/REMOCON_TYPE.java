/*
 * Integer codes for remote-control key types; no constant here uses the value 0x01.
 */
package com.sec.android.app.qwertyremocon.rccore;

public class REMOCON_TYPE
{
    public static final int REMOCON_TYPE_NORMAL = 0x00;

    public static final int REMOCON_TYPE_AUTO = 0x02;

    public static final int REMOCON_TYPE_ONLYRELEASE = 0x03;

    public static final int REMOCON_TYPE_ONLYRELEASEWITHSLEEP = 0x04;
}
