/*
 * Holds one device's details in public, mutable fields (name, model name, IP, MAC, Bluetooth MAC,
 * port and several numeric and flag attributes), next to a large table of area strings and integer
 * code constants. There are two separate comparisons. equals and hashCode look only at MAC, IP and
 * model name, case-sensitively, so instances can serve as keys in hash-based collections.
 * totallyEqual checks every field and ignores case in the strings. toString gives a one-line
 * summary of the string fields for printing.
 */
package com.sec.android.app.qwertyremocon.rccore;

import java.util.Objects;

public class TVINFO {

	/**
	 * Leaves every string null and every number 0 or false. Such an instance always fails
	 * totallyEqual because of its null-string guard. Two of them are still equal under equals,
	 * since Objects.equals treats a null pair as a match.
	 */
	public TVINFO() {
	}

	/**
	 * Every argument is assigned as given, with no null or format checks.
	 */
	public TVINFO(String m_szName, String m_szModelName, String m_szIP,
			String m_szMAC, int m_nPort, int m_nType, boolean m_bTTX,
			boolean m_bMHP, int m_nSupportFunction, int m_nModelYear,
			int m_nDeviceType, String m_szBluetoothMAC) {
		super();
		this.m_szName = m_szName;
		this.m_szModelName = m_szModelName;
		this.m_szIP = m_szIP;
		this.m_szMAC = m_szMAC;
		this.m_nPort = m_nPort;
		this.m_nType = m_nType;
		this.m_bTTX = m_bTTX;
		this.m_bMHP = m_bMHP;
		this.m_nSupportFunction = m_nSupportFunction;
		this.m_nModelYear = m_nModelYear;
		this.m_nDeviceType = m_nDeviceType;
		this.m_szBluetoothMAC = m_szBluetoothMAC;
	}

	/**
	 * Identity is MAC, IP and model name only. Name, port, type, year and the Bluetooth MAC are
	 * ignored, so two entries that differ only in those count as equal. The match is
	 * case-sensitive, unlike totallyEqual. A null field equals only a null field.
	 */
	public boolean equals(Object obj) {

		// instanceof is false for null, so equals(null) returns false without reaching the field
		// reads below. Subclass instances pass this check and are compared on the same three
		// fields.
		if (!(obj instanceof TVINFO)) {
			return false;
		}

		// Objects.equals matches two nulls and never throws. A record whose MAC is still null
		// therefore equals another with a null MAC, as long as the IP and model name also match.
		if (Objects.equals(this.m_szMAC, ((TVINFO) obj).m_szMAC)
				&& Objects.equals(this.m_szIP, ((TVINFO) obj).m_szIP)
				&& Objects.equals(this.m_szModelName, ((TVINFO) obj).m_szModelName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hashes the same three fields that equals compares, so equal objects always get equal hashes.
	 * The fields are folded in the order model name, IP, MAC, with 0 for null. For example, model
	 * "A" (hash 65) with null IP and MAC gives 65, then 31*65 = 2015, then 31*2015 = 62465. The
	 * int arithmetic wraps silently on overflow.
	 */
	public int hashCode() {
		int result = (m_szModelName != null ? m_szModelName.hashCode() : 0);
		result = 31 * result + (m_szIP != null ? m_szIP.hashCode() : 0);
		result = 31 * result + (m_szMAC != null ? m_szMAC.hashCode() : 0);
		return result;
	}

	// deepequals()
	public boolean totallyEqual(TVINFO destTVINFO) {
		// Returns false rather than throwing when the argument or any of this object's strings is
		// null. Null strings on the other side make equalsIgnoreCase return false.
		if (destTVINFO == null || m_szName == null || m_szMAC == null
				|| m_szModelName == null || m_szBluetoothMAC == null || m_szIP == null) {
			return false;
		}
		// The && chain stops at the first mismatch, and the cheap primitive checks come first. The
		// string checks ignore case, so MACs "aa:bb" and "AA:BB" pass here. The same pair is
		// unequal under equals, so a true result here does not imply equals.
		return ((m_bMHP == destTVINFO.m_bMHP)
				&& (m_nDeviceType == destTVINFO.m_nDeviceType)
				&& (m_bTTX == destTVINFO.m_bTTX)
				&& (m_nModelYear == destTVINFO.m_nModelYear)
				&& (m_nPort == destTVINFO.m_nPort)
				&& (m_nSupportFunction == destTVINFO.m_nSupportFunction)
				&& (m_nType == destTVINFO.m_nType)
				&& (m_szBluetoothMAC.equalsIgnoreCase(destTVINFO.m_szBluetoothMAC))
				&& (m_szIP.equalsIgnoreCase(destTVINFO.m_szIP))
				&& (m_szName.equalsIgnoreCase(destTVINFO.m_szName))
				&& (m_szMAC.equalsIgnoreCase(destTVINFO.m_szMAC)) && (m_szModelName
					.equalsIgnoreCase(destTVINFO.m_szModelName)));
	}

	@Override
	// use when print device info
	public String toString() {
		// String concatenation prints a null field as "null" instead of throwing. Port, type,
		// flags, year and device type are left out, so two records that differ only in those print
		// the same.
		return "Name: " + m_szName + "; ModelName: " + m_szModelName
				+ "; sz_MAC: " + m_szMAC 
				+ "; Blu..MAC: " + m_szBluetoothMAC
				+ "; IP: " + m_szIP;
	}

	/**
	 * Static const
	 */
	// Type definition
	public static final String AREA_US = "AREA_US";
	public static final String AREA_KO = "AREA_KO";
	public static final String AREA_EU = "AREA_EU";
	public static final String AREA_ITALY = "AREA_ITALY";
	public static final String AREA_BRAZIL = "AREA_BRAZIL";
	public static final String AREA_READY_TTX = "AREA_READY_TTX";
	public static final String AREA_READY = "AREA_READY";
	public static final String AREA_CHINA = "AREA_CHINA";
	public static final String AREA_TAIWAN = "AREA_TAIWAN";
	public static final String AREA_HONGKONG = "AREA_HONGKONG";

	/**
	 * Each area string's value is spelled exactly like its constant name, so comparisons are on
	 * the text itself. These entries form a second group after the plain area codes above.
	 */
	public static final String AREA_BD_US = "AREA_BD_US";
	public static final String AREA_BD_AME = "AREA_BD_AME";
	public static final String AREA_BD_ASIA = "AREA_BD_ASIA";
	public static final String AREA_BD_AUS = "AREA_BD_AUS";
	public static final String AREA_BD_CAN = "AREA_BD_CAN";
	public static final String AREA_BD_CHI = "AREA_BD_CHI";
	public static final String AREA_BD_EU = "AREA_BD_EU";
	public static final String AREA_BD_IRAN = "AREA_BD_IRAN";
	public static final String AREA_BD_KO = "AREA_BD_KO";
	public static final String AREA_BD_RUS = "AREA_BD_RUS";
	
	// Media type
	public static final int TV_SUPPORT_NONE = 0x00;
	/**
	 * The values are consecutive, not separate bits: 0x03 equals 0x01 | 0x02. A bitwise test
	 * therefore cannot tell TV_SUPPORT_2NDTV apart from the other two set together, so compare
	 * these with ==.
	 */
	public static final int TV_SUPPORT_REMOCON = 0x01;
	public static final int TV_SUPPORT_INTERACTIVE = 0x02;
	public static final int TV_SUPPORT_2NDTV = 0x03;
	
	/**
	 * At -100 this sits outside every non-negative model range below and away from
	 * TV_MODEL_NOT_SUPPORT (-1), so a range check on model codes never mistakes it for a real
	 * model.
	 */
	public static final int TV_DEMO_PLAY = -100;

	// MODEL 2011
	public static final int TV_MODEL_NOT_SUPPORT = -1;
	/**
	 * Model codes run without gaps from 0 here through 118 at MFM_2012_BR_AA59_00623A. Inserting a
	 * code anywhere in the middle means renumbering every later constant and TV_MODEL_MAX.
	 */
	public static final int TV_MODEL_US = 0;
	public static final int TV_MODEL_US_EXCLUSIVE = 1;
	public static final int TV_MODEL_US_3D = 2;
	public static final int TV_MODEL_KO_3D = 3;
	public static final int TV_MODEL_KO = 4;
	public static final int TV_MODEL_EU_3D = 5;
	public static final int TV_MODEL_EU_SRS = 6;
	public static final int TV_MODEL_EU = 7;
	public static final int TV_MODEL_ITALY_3D = 8;
	public static final int TV_MODEL_ITALY = 9;
	public static final int TV_MODEL_BRAZIL_3D = 10;
	public static final int TV_MODEL_BRAZIL = 11;
	public static final int TV_MODEL_READY_3D = 12;
	public static final int TV_MODEL_READY = 13;
	public static final int TV_MODEL_READY_NOTTX_3D = 14;
	public static final int TV_MODEL_READY_NOTTX = 15;
	public static final int TV_MODEL_CHINA_3D = 16;
	public static final int TV_MODEL_CHINA = 17;
	public static final int TV_MODEL_TAIWAN_3D = 18;
	public static final int TV_MODEL_TAIWAN = 19;

	/**
	 * Continues directly after TV_MODEL_TAIWAN (19), so this list and the one above form a single
	 * range with no gap.
	 */
	public static final int MODEL_US_1180 = 20;
	public static final int MODEL_US_1060_BBY = 21;
	public static final int MODEL_US_1060_3D = 22;
	public static final int MODEL_US_1060 = 23;
	public static final int MODEL_US_1060_5550 = 24;
	public static final int MODEL_US_1060_5500 = 25;

	public static final int MODEL_KO_1180 = 26;
	public static final int MODEL_KO_1060_3D = 27;
	public static final int MODEL_KO_1060 = 28;
	public static final int MODEL_KO_1060_5550 = 29;
	public static final int MODEL_KO_1060_5500 = 30;

	public static final int MODEL_EU_1180 = 31;
	public static final int MODEL_EU_1060 = 32;
	public static final int MODEL_EU_1050_3D = 33;
	public static final int MODEL_EU_1050 = 34;
	public static final int MODEL_EU_1050_5000 = 35;

	public static final int MODEL_ITALY_1180 = 36;
	public static final int MODEL_ITALY_1060 = 37;
	public static final int MODEL_ITALY_1050_3D = 38;
	public static final int MODEL_ITALY_1050 = 39;

	public static final int MODEL_BRAZIL_1180 = 40;
	public static final int MODEL_BRAZIL_1060 = 41;
	public static final int MODEL_BRAZIL_1050_5500 = 42;
	public static final int MODEL_BRAZIL_1050_5000 = 43;

	public static final int MODEL_READY_1180 = 44;
	public static final int MODEL_READY_1060 = 45;
	public static final int MODEL_READY_1050_3D = 46;
	public static final int MODEL_READY_1050 = 47;
	public static final int MODEL_READY_1050_5010 = 48;
	
	public static final int MODEL_READY_NOTTX_1180 = 49;
	public static final int MODEL_READY_NOTTX_1060 = 50;
	public static final int MODEL_READY_NOTTX_1050_3D = 51;
	public static final int MODEL_READY_NOTTX_1050 = 52;
	public static final int MODEL_READY_NOTTX_1050_4000 = 53;

	public static final int MODEL_CHINA_1180 = 54;
	public static final int MODEL_CHINA_1060 = 55;
	public static final int MODEL_CHINA_1050_3D = 56;
	public static final int MODEL_CHINA_1050 = 57;

	public static final int MODEL_TAIWAN_1060 = 58;
	public static final int MODEL_TAIWAN_1050_3D = 59;
	public static final int MODEL_TAIWAN_1050 = 60;
	public static final int MODEL_TAIWAN_1050_4000 = 61;
    
    /****************************************** MODEL NAME 2012 ******************************************/
    //US
    public static final int TV_2012_US_1240_MEDIA_3D_PC = 62;
    public static final int TV_2012_US_1250_SEARCH_MSEPC = 63;
    public static final int TV_2012_US_1260_SEARCH_MSSPC = 64;
    public static final int TV_2012_US_1260_SEARCH_M3EPC = 65;
    public static final int TV_2012_US_1250B_SEARCH_M3SPC = 66;
    public static final int TV_2012_US_1260_HISTORYBAR_S3EPC = 67;
    public static final int TV_2012_US_1250_SEARCH_M3EPC = 68;
    public static final int TV_2012_US_1250B_HISTORY_SCSP3_SMARTCONTROL = 69;
    
    //KOREA
    public static final int TV_2012_KR_1260_HISTROYBAR_SGEP3 = 70;
    public static final int TV_2012_KR_1260_SEARCH_G3EPF = 71;
    public static final int TV_2012_KR_1250_SEARCH_G3EPF = 72;
    public static final int TV_2012_KR_1250_SEARCH_GPEPF = 73;
    public static final int TV_2012_KR_1240_GUIDE_3P = 74;
    public static final int TV_2012_KR_1250B_HISTORY_SCSP3_SMARTCONTROL = 75;
    public static final int TV_2012_KR_1260_HISTORY_SCSP3_SMARTCONTROL = 76;
    
    //EU
    public static final int TV_2012_EU_1240_GUIDE_3A = 77;
    public static final int TV_2012_EU_1250_GUIDE_S3EPA = 78;
    public static final int TV_2012_EU_1250_GUIDE_SDEPA = 79;
    public static final int TV_2012_EU_1270_GUIDE_S3SPA = 80;
    public static final int TV_2012_EU_1270_GUIDE_SHEA3 = 81;
    public static final int TV_2012_EU_1250B_GUIDE_FCSA3_SMARTCONTROL = 82;
    
    //ITALY
    public static final int TV_2012_ITALY_1250_GUIDE_SPEDA = 83;
    public static final int TV_2012_ITALY_1250_GUIDE_S3EDA = 84;
    public static final int TV_2012_ITALY_1270_GUIDE_HISTORYBAR = 85;
    public static final int TV_2012_ITALY_1250B_GUIDE_CASD3_SMARTCONTROL = 86;
    
    //BRAZIL
    public static final int TV_2012_BRAZIL_1240_GUIDE_3C = 87;
    public static final int TV_2012_BRAZIL_1250_GUIDE_SMEPC = 88;
    public static final int TV_2012_BRAZIL_1250_GUIDE_S3EPC = 89;
    public static final int TV_2012_BRAZIL_1270_HISTORYBAR_S3EGC = 90;
    public static final int TV_2012_BRAZIL_1250B_HISTORY_SCSG3_SMARTCONTROL = 91;
    
    //READY_TXT
    public static final int TV_2012_READY_TTX_1240_MEDIA_HDMI_P3 = 92;
    public static final int TV_2012_READY_TTX_1250_SEARCH_HPEPS = 93;
    public static final int TV_2012_READY_TTX_1250_SEARCH_H3EPS = 94;
    public static final int TV_2012_READY_TTX_1270_HISTORYBAR_S3EPH = 95;
    public static final int TV_2012_READY_TTX_1250B_HISTORY_SCSP3_SMARTCONTROL = 96;
    
    //READY
    public static final int TV_2012_READY_1240_HDMI_3P = 97;
    public static final int TV_2012_READY_1250_SEARCH_H3EPS = 98;
    public static final int TV_2012_READY_1250_SEARCH_HPEPS = 99;
    public static final int TV_2012_READY_1250B_HISTORY_SCSP3_SMARTCONTROL = 100;
    
    //CHINA
    public static final int TV_2012_CHINA_1240_MEDIA_GUIDE_3P = 101;
    public static final int TV_2012_CHINA_1250_SEARCH_GDEPS = 102;
    public static final int TV_2012_CHINA_1250_SEARCH_G3EPA = 103;
    public static final int TV_2012_CHINA_1270_HISTORYBAR_S3EGA = 104;
    public static final int TV_2012_CHINA_1250B_HISORY_SCSG3_SMARTCONTROL = 105;
    
    //TAIWAN
    public static final int TV_2012_TAIWAN_1250_SEARCH_GSEPA = 106;
    public static final int TV_2012_TAIWAN_1250_SEARCH_G3EPA = 107;
    public static final int TV_2012_TAIWAN_1270_HISTORYBAR_S3EGA = 108;
    public static final int TV_2012_TAIWAN_1250B_HISTORY_SCSG3_SMARTCONTROL = 109;
    
    //HONGKONG
    public static final int TV_2012_HONGKONG_1240_GUIDE_3A = 110;
    public static final int TV_2012_HONGKONG_1250_GUIDE_SDEPA = 111;
    public static final int TV_2012_HONGKONG_1250_GUIDE_S3EPA = 112;
    public static final int TV_2012_HONGKONG_1270_GUIDE_S3EPA = 113;
    public static final int TV_2012_HONGKONG_1250B_GUIDE_FCSA3_SMARTCONTROL = 114;
    
    /******************************************* MFM TV 2012 *******************************************/
    public static final int MFM_2012_KO_AA59_00618A = 115;
    public static final int MFM_2012_US_AA59_00620A = 116;
    public static final int MFM_2012_EU_AA59_00621A = 117;
    public static final int MFM_2012_BR_AA59_00623A = 118;
    
    /**
     * One past the highest model code, 118. It equals the count of codes 0..118, so 0 <= v <
     * TV_MODEL_MAX covers exactly the constants above and can size an array indexed by them.
     */
    public static final int TV_MODEL_MAX = 119;
	
	// Audio
    public static final int BD_MODEL_P_3D = 120;           
    public static final int BD_MODEL_P = 121;                 
    public static final int BD_MODEL_P_5300 = 122;           
    public static final int BD_MODEL_HTS_3D_7_1 = 123;      
    public static final int BD_MODEL_HTS_3D_5_1 = 124;     
    public static final int BD_MODEL_HTS_3D_2_1 = 125;     
    public static final int BD_MODEL_HTS_5_1 = 126;          
    public static final int BD_MODEL_HTS_2_1 = 127;          
    public static final int BD_MODEL_PVR = 128;               
    public static final int BD_MODEL_XR = 129;
    public static final int BD_MODEL_PVR_T7800 = 130; 
    
    public static final int BD_US_6500_1242 = 131; 
    public static final int BD_US_5700_6000_1241 = 132; 
    public static final int BD_US_5300_1241 = 133; 
    public static final int HT_US_4500_6500_1251 = 134; 
    public static final int HT_US_5300_1241 = 135; 
    
    public static final int BD_AME_6500_1242 = 136; 
    public static final int BD_AME_5500_6000_1241 = 137; 
    public static final int BD_AME_5300_1241 = 138;
    public static final int HT_AME_4500_5500_1251 = 139; 
    public static final int HT_AME_6500_1251 = 140; 
    public static final int HT_AME_5300_1241 = 141;
    
    public static final int BD_ASIA_6500_1242 = 142; 
    public static final int BD_ASIA_5500_6000_1241 = 143;
    public static final int BD_ASIA_5300_1241 = 144;
    public static final int HT_ASIA_6200_6500_1251 = 145;
    public static final int HT_ASIA_4500_5500_1251 = 146;
    public static final int HT_ASIA_5300_1241 = 147;
    
    public static final int BD_AUS_8900_1251 = 148;
    public static final int BD_AUS_6500_1242 = 149;
    public static final int BD_AUS_5500_6000_1241 = 150;
    public static final int BD_AUS_5300_1241 = 151;
    public static final int HT_AUS_4500_6500_1251 = 152;
    public static final int HT_AUS_3500_1241 = 153;
    
    public static final int BD_CAN_6500_1242 = 154;
    public static final int BD_CAN_5500_6000_1241 = 155;
    public static final int BD_CAN_5300_1241 = 156;
    public static final int BD_CAN_5700_CINEMA_1241 = 157;
    public static final int HT_CAN_4500_6500_1251 = 158;
    public static final int HT_CAN_3500_1241 = 159;
    
    public static final int BD_CHI_5500_5900_1241 = 160;
    public static final int BD_CHI_5300_1241 = 161;
    public static final int BD_CHI_6500_1241 = 162;
    public static final int HT_CHI_6750_1251 = 163;
    
    public static final int BD_EU_8900_1251 = 164;
    public static final int BD_EU_7900_1251 = 165;
    public static final int BD_EU_6500_1242 = 166;
    public static final int BD_EU_5500_6000_1241 = 167;
    public static final int BD_EU_5300_1241 = 168;
    public static final int HT_EU_4500_8200_1251 = 169;
    public static final int HT_EU_3500_1241 = 170;
    
    public static final int BD_IRAN_6500_1242 = 171;
    public static final int BD_IRAN_5500_6000_1241 = 172;
    public static final int BD_IRAN_5300_1241 = 173;
    public static final int HT_IRAN_6200_6500_1251 = 174;
    public static final int HT_IRAN_4500_5500_1251 = 175;
    public static final int HT_IRAN_5300_1241 = 176;
    
    public static final int BD_KO_5500_6000_1241 = 177;
    public static final int HT_KO_4500_6500_1251 = 178;
    public static final int HT_KO_3500_1241 = 179;
    
    public static final int BD_RUS_6500_1242 = 180;
    public static final int BD_RUS_5500K_1242 = 181;
    public static final int BD_RUS_5500_6000_1241 = 182;
    public static final int BD_RUS_5300_1241 = 183;
    public static final int HT_RUS_6200_8200_1251 = 184;
    public static final int HT_RUS_4500_5500_1251 = 185;
    public static final int HT_RUS_5300_1241 = 186;
    
    /**
     * Placed at 187, right after the last code in the group above, so it lies outside the 0..118
     * range as well.
     */
    public static final int TV_MODEL_SDK = 187;

    /**
     * One past TV_MODEL_SDK (187). A check v < DEVICE_MODEL_MAX therefore accepts 0 through 187,
     * including TV_MODEL_MAX (119) itself.
     */
    public static final int DEVICE_MODEL_MAX = 188;
    
    /**************************** 2014 Models ****************************/
    public static final int TV_MODEL_2014 =  400;
    public static final int BD_MODEL_BDP_2014 = 401;
    public static final int BD_MODEL_HTS_2014 = 402;
    public static final int BD_MODEL_PVR_2014 = 403;


    /**************************** Audio Model Type ****************************/
    public static final int DEVICE_TV      = 0;
    public static final int DEVICE_BD      = 1;

    /**
     * DEVICE_2011 has the same value as DEVICE_BD, and DEVICE_TV shares 0 with
     * DEVICE_PRODUCT_TYPE_TV. A raw int alone does not reveal which group of constants it came
     * from.
     */
    public static final int DEVICE_2011 = 1;
    public static final int DEVICE_2012 = 2;

    /**
     * Product types are consecutive values from 0x00 to 0x07. Like the support values above, they
     * are codes to compare with ==, not bit flags to combine.
     */
    public static final int DEVICE_PRODUCT_TYPE_TV              = 0x00;
    public static final int DEVICE_PRODUCT_TYPE_BD_ST_PVR       = 0x01;
    public static final int DEVICE_PRODUCT_TYPE_BD_PVR          = 0x02;
    public static final int DEVICE_PRODUCT_TYPE_BD_PALYER       = 0x03;
    public static final int DEVICE_PRODUCT_TYPE_BD_HTS          = 0x04;
    public static final int DEVICE_PRODUCT_TYPE_BD_RECIEVER     = 0x05;
    public static final int DEVICE_PRODUCT_TYPE_ETC_MFM         = 0x06;
    public static final int DEVICE_PRODUCT_TYPE_ETC_LFD         = 0x07;

	/**
	 * All fields are public and mutable. Changing m_szMAC, m_szIP or m_szModelName while the
	 * object sits in a HashSet or HashMap changes its hashCode, and the entry may then not be
	 * found again.
	 */
	public String m_szName;
	public String m_szModelName;
	public String m_szIP;
	public String m_szMAC;
	/**
	 * Only totallyEqual compares this field. equals and hashCode ignore it, so updating it never
	 * moves the object between hash buckets.
	 */
	public String m_szBluetoothMAC;
	/**
	 * The int fields below start at 0 and the booleans at false when the no-argument constructor
	 * is used.
	 */
	public int m_nPort;
	public int m_nType;
	public boolean m_bTTX;
	public boolean m_bMHP;
	public int m_nSupportFunction;
	public int m_nModelYear;
	/**
	 * Compared with == in totallyEqual only.
	 */
	public int m_nDeviceType;
}
