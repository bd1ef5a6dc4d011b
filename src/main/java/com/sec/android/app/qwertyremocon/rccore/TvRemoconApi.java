/*
 * Connects a phone remote-control UI to a TV over one of two transports, chosen by the static flag
 * m_NewTV: native methods, or HTTP requests plus a raw socket. ConnectDevice sets that flag from
 * the native discovery list, and most public methods then branch on it. Nearly all state is static
 * and shared across calls: target IP and port, the selected MAC, the pairing response, the current
 * TV record, the touch socket streams and two AES keys. The static On* methods serve as callbacks
 * for results, discovery and key exchange. Pairing lines and the last connected TV's record are
 * kept in two app-private files, so file-touching paths depend on setDataContext having been
 * called.
 */
package com.sec.android.app.qwertyremocon.rccore;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.meltebex.pairingclientapp.PairingLib;
import com.meltebex.pairingclientapp.PairingLibEnums;
import com.meltebex.pairingclientapp.PairingResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

/**
 * Extends Activity but is driven through static members; the only instance state is the listener,
 * reached through getinstance.
 */
public class TvRemoconApi extends Activity {

	/*
	 * TV status values
	 */
	public final static int TV_STATUS_DTV	= 0;
	public final static int TV_STATUS_APP	= 1;

	private static final String LOG_TAG = TvRemoconApi.class.getSimpleName();
	/**
	 * Goes up in the constructor and down in finalize, so it falls only after garbage collection,
	 * not when an instance is merely dropped.
	 */
	private static int countObjects = 0;

	/**
	 * Creates the shared instance on first use. Because the constructor also registers the first
	 * instance ever built, a listener set on that first object is the one every dispatch in this
	 * class reaches.
	 */
	public static TvRemoconApi getinstance() {
		if (m_gTvRemocon == null) {
			Log.d("Lib - Version", "2014_01_09");
			m_gTvRemocon = new TvRemoconApi();
		}

		return m_gTvRemocon;
	}

	/**
	 * Shared instance whose listener receives every event raised in this class; set either here in
	 * getinstance or by the first constructor call.
	 */
	private static TvRemoconApi m_gTvRemocon = null;
	private TvRemoconEventListener m_CBEvtListener = null;
    /**
     * 16-byte session key produced by OnRSACallback and used by OnEncryptCallback and
     * OnDecryptCallback; it stays null until the first RSA callback, and those two then return 0
     * because building the key spec throws.
     */
    private static byte [] AES128Key;
    /**
     * Separate key produced by OnHTTPRSACallback and used only by OnHTTPEncryptCallback, which
     * returns -1 while it is still null.
     */
    private static byte [] AES128HTTPKey;

	/**
	 * Every construction is counted, but only the first one becomes the shared instance; later
	 * instances keep their own listener, and dispatch never reads it.
	 */
	public TvRemoconApi() {

		countObjects++;

		if (m_gTvRemocon == null) {
			m_gTvRemocon = this;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		countObjects--;
		super.finalize();
	}

	/**
	 * Passing null turns off all listener events, because every dispatch site checks for null
	 * before calling the listener.
	 */
	public void setcallbackHdr(
			TvRemoconEventListener cbhdr) {

		m_CBEvtListener = cbhdr;
	}

	public TvRemoconEventListener getcallbackHdr() {

		return m_CBEvtListener;
	}

	/**
	 * Turns the numeric message id into an RCEventID through getMSG and hands the result to the
	 * shared instance's listener; when no listener is set, the event is dropped without error.
	 */
	public static void OnCommandResultCallback(
			int nMsgID, int result, int reason, String szDesc, byte[] outData) {

		TvRemoconEventListener.RCEventID evtid = TvRemoconEventListener.RCEventID.getMSG(nMsgID);
		TvRemoconEventListener callbackHandler = getinstance().getcallbackHdr();

		if (callbackHandler != null)
			callbackHandler.onCommandResultCallback( evtid, result, reason, szDesc, outData);
	}

	/**
	 * Same dispatch pattern as the command callback, passing the TVINFO through unchanged.
	 */
	public static void OnDeviceDiscoveryCallback(
			int nMsgID, TVINFO tvinfo) {

		TvRemoconEventListener.RCEventID evtid = TvRemoconEventListener.RCEventID.getMSG(nMsgID);
		TvRemoconEventListener callbackHandler = getinstance().getcallbackHdr();

		if (callbackHandler != null)
			callbackHandler.onDeviceDiscoveryCallback( evtid, tvinfo);

	}
	
	/**
	 * Native entry points; the Old* variants serve TVs for which m_NewTV is false, and the public
	 * wrappers further down choose between them and the HTTP path.
	 */
	public static native int	OldCreate(String szPhoneName, String szDataSavePath, String szAreaInfo);
	public static native int	Destroy();	
	public static native int	OldConnectDevice(String szTargetDeviceName, String szTargetDeviceModelName, String szIpAddress, String szMacAddress,int nPort);
	public static native int	OldCloseConnection();
	
	public static native boolean	OldIsConnect();
	
	public static native int		RequestDeviceStatus();
	
	public static native TVINFO	OldGetServerInfo();
	public static native TVINFO	OldGetSavedServerInfo();
	public static native TVINFO[]	GetServerInfoArray();
	
	public static native int	OldSendRemocon(REMOCONCODE rcCode, int nKeyAction, boolean IsRefresh);
	/**
	 * Convenience overload that always passes false for IsRefresh.
	 */
	public static int OldSendRemocon(REMOCONCODE rcCode, int nKeyAction)
	{
		return OldSendRemocon(rcCode, nKeyAction, false);
	}
	
	public static native int	OldSendData(int value);
	public static native int	OldSendData(String value);
	public static native int    OldSendKeyInputEnd();
	
	public static native int	RefreshDiscovery();
	public static native int	OnPowerSuspendModeChange(boolean bSuspend);
	
	public static native int	GetDeviceStatus();	
	
	public static native int	ConnectInteractiveDevice();
	public static native int	CloseInteractiveConnection();
	public static native int	SendInteractiveAction(String szAction);
	public static native int	SendSpeakerAction(String EnterMurmur,String GetMurmur,String StartRemote,String EndRemote);
	public static native boolean IsInteractiveConnect();
	public static native void  SendTouchPress(short siX, short siY);
	public static native void  SendTouchRelease(short siX, short siY);
	public static native void  SendTouchMove(short siX, short siY, short siDistanceX, short siDistanceY);
	public static native void  SendTouchFlick(short siStartX, short siStartY, short siEndX, short siEndY, short siFlickX, short siFlickY);
	public static native void  SendPinch(short siX, short siY, short siDistanceX, short siDistanceY);
	public static native void  SendStretch(short siX, short siY, short siDistanceX, short siDistanceY);
	
	public static native void  RequestBluetoothMAC(String szAppID);
	
	public static native void  SendAccelerometer(float x, float y, float z);

	
	public static native float GetCoreLibVersion();	
	
	public static native void  RequestInteractiveImage(String szAppUUID);
	
	public static native void	SetAreaInfo(String szAreaInfo);
	
	public static native void OldSendTouchEventPress(int x, int y, int dx, int dy, int tid, int gtype);
	public static native void OldSendTouchEventRelease(int x, int y, int dx, int dy, int tid, int gtype);
	public static native void OldSendTouchEventMove(int x, int y, int dx, int dy, int tid, int gtype);
	
	public static native void OldSendTouchEventKeyPress(int x, int y, int dx, int dy, int tid, int gtype);
	public static native void OldSendTouchEventKeyRelease(int x, int y, int dx, int dy, int tid, int gtype);

	
	public static native void  SendMultiTouchBegin(int x, int y, int dx, int dy);
	public static native void  SendMultiTouchMove(int x, int y, int dx, int dy);
	public static native void  SendMultiTouchEnd(int x, int y, int dx, int dy);	

	protected static native String getUUID();
	protected static native boolean setUUID(String txt);
	public static native void SendRemoconString(String szData);
	
	public static native void SendHTTPAES128Key(byte[] aes128key, int nLength);

	/**
	 * Appends the persistent device id as a user_identifier parameter, then sends the result over
	 * the native interactive channel. Example: "cmd=x" becomes "cmd=x&user_identifier=" followed
	 * by the UUID. The "&" is added whatever the input is, so the command must already carry a
	 * query part.
	 */
	public static void SendMultiControlCommand(String command)
	{		
		String uuid = GetUUID();		
		command = command + "&user_identifier="+uuid;
		SendInteractiveAction(command);
	}	

	/**
	 * Reads the id from native storage. When that storage returns null or an empty string, it
	 * makes a random UUID and stores it, so later calls return the same value. If the native
	 * library is missing, both link errors are caught and a new random UUID comes back on each
	 * call.
	 */
	public static String GetUUID()
	{
		String uuid = null;
		try {
			uuid= getUUID();
		} catch (UnsatisfiedLinkError  e) {
			e.printStackTrace();
		}
		// A null or zero-length id from native storage is the only trigger for making a new one.
		if(uuid==null || uuid== "" || uuid.length()==0 )
		{
			UUID strUid = UUID.randomUUID();		
			uuid = strUid.toString();
			try {
				setUUID(uuid);
			} catch (UnsatisfiedLinkError  e) {
				e.printStackTrace();
			}
		}
		return uuid;	
	}
	
	/**
	 * Builds an RSA public key with exponent 3 from 129 bytes of RSAbyteData starting at offset 6.
	 * It makes a new 16-byte AES key from a random UUID, encrypts that key with PKCS#1 padding
	 * into RSAKeyReturnData, and returns the ciphertext length. Any exception returns 0. nLength
	 * is never read, and RSAKeyReturnData must hold at least the modulus length in bytes.
	 */
	public static int OnRSACallback(byte [] RSAbyteData, int nLength, byte [] RSAKeyReturnData)
	{
	    try {
	            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

	            byte [] byteMod = new byte[129];
	            // RSAbyteData must be at least 135 bytes (6 + 129); a shorter array throws here,
	            // and the method returns 0.
	            System.arraycopy(RSAbyteData, 6, byteMod, 0, 129);
	            // The byte[] constructor reads the bytes as a signed big-endian number, so the
	            // first copied byte carries the sign of the modulus.
	            BigInteger modulus = new BigInteger(byteMod);
	            BigInteger publicExponent = new BigInteger("3",10);
	            KeyFactory factory = KeyFactory.getInstance("RSA");
	            PublicKey pub = factory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
	            cipher.init(Cipher.ENCRYPT_MODE, pub);

	            // The AES key is the UUID's 128 bits: the 8 most significant bytes, then the 8
	            // least significant, each written big-endian by ByteBuffer's default order.
	            UUID uid = UUID.randomUUID();
	            long l1 = uid.getMostSignificantBits();
	            long l2 = uid.getLeastSignificantBits();
	            
	            byte [] m = ByteBuffer.allocate(8).putLong(l1).array();
	            byte [] k = ByteBuffer.allocate(8).putLong(l2).array();
	            
	            AES128Key = new byte[16];
	            System.arraycopy(m, 0, AES128Key, 0, 8);
	            System.arraycopy(k, 0, AES128Key, 8, 8);           

	            // PKCS#1 output is as long as the modulus in bytes; for a 1024-bit modulus this
	            // gives 128 bytes, which is the value returned.
	            byte encryptedKey[] = cipher.doFinal (AES128Key);

	            System.arraycopy(encryptedKey, 0, RSAKeyReturnData, 0, encryptedKey.length);
	            return encryptedKey.length;

	    } catch(Exception e) {
	            return 0;
	    }
	}

	/**
	 * AES in ECB mode with PKCS7 padding under AES128Key. Output length is the input length
	 * rounded up to the next multiple of 16, with a whole extra block when already aligned (20
	 * bytes gives 32, 16 gives 32). The whole plainData array is encrypted, not just nLength
	 * bytes. cipherData too small, or no key yet, makes it return 0.
	 */
	public static int OnEncryptCallback(byte [] plainData, int nLength, byte [] cipherData)
	{
	    try {
	            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
	            SecretKeySpec skeySpec = new SecretKeySpec(AES128Key, "AES/ECB/PKCS7Padding");
	            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

	            byte [] encrypted = cipher.doFinal (plainData);

	            System.arraycopy(encrypted, 0, cipherData, 0, encrypted.length);
	            return encrypted.length;

	    } catch(Exception e) {
	            Log.d("AES", "AES error"+ e.getLocalizedMessage());
	            return 0;
	    }
	}

	/**
	 * Reverse of OnEncryptCallback under the same key: padding is stripped, so the return is the
	 * original plaintext length. A wrong key, a length that is not a multiple of 16, or a bad pad
	 * gives 0. As with encryption, the whole cipherData array is used.
	 */
	public static int OnDecryptCallback(byte [] cipherData, int nLength, byte [] plainData)
	{
	    try {
	             Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
	             SecretKeySpec skeySpec = new SecretKeySpec(AES128Key, "AES/ECB/PKCS7Padding");
	             cipher.init(Cipher.DECRYPT_MODE, skeySpec);

	             byte [] decrypted = cipher.doFinal(cipherData);

	             System.arraycopy(decrypted, 0, plainData, 0, decrypted.length);
	             return decrypted.length;
	    } catch(Exception e) {
	            return 0;
	    }
	}

	/**
	 * Same key-building steps as OnRSACallback, but the new key goes into AES128HTTPKey. The
	 * encrypted key is passed to native SendHTTPAES128Key instead of being copied out, and the
	 * length is returned, or 0 on failure. Each call replaces the previous HTTP key.
	 */
	public static int OnHTTPRSACallback(final byte [] RSAbyteData, final int nLength)
	{
	    try {
	            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	            byte [] byteMod = new byte[129];
	            System.arraycopy(RSAbyteData, 6, byteMod, 0, 129);
	            BigInteger modulus = new BigInteger(byteMod);
	            BigInteger publicExponent = new BigInteger("3",10);
	            KeyFactory factory = KeyFactory.getInstance("RSA");
	            PublicKey pub = factory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
	            cipher.init(Cipher.ENCRYPT_MODE, pub);
	            
	            UUID uid = UUID.randomUUID();
	            long l1 = uid.getMostSignificantBits();
	            long l2 = uid.getLeastSignificantBits();
	            
	            byte [] m = ByteBuffer.allocate(8).putLong(l1).array();
	            byte [] k = ByteBuffer.allocate(8).putLong(l2).array();
	            
	            AES128HTTPKey = new byte[16];
	            System.arraycopy(m, 0, AES128HTTPKey, 0, 8);
	            System.arraycopy(k, 0, AES128HTTPKey, 8, 8);           
	            
	            final byte encryptedKey[] = cipher.doFinal (AES128HTTPKey);
                SendHTTPAES128Key(encryptedKey, encryptedKey.length);	            
	            return encryptedKey.length;

	    } catch(Exception e) {
	            return 0;
	    }
	}
	
	/**
	 * Three outcomes: -1 when no HTTP key exists yet, 0 when encryption or the copy into
	 * cipherData throws, otherwise the padded ciphertext length, worked out as in
	 * OnEncryptCallback.
	 */
	public static int OnHTTPEncryptCallback(byte [] plainData, int nLength, byte [] cipherData)
	{
	    if (AES128HTTPKey == null)
	            return -1;
	    try {
	            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
	            SecretKeySpec skeySpec = new SecretKeySpec(AES128HTTPKey, "AES/CBC/PKCS7Padding");
	            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	            byte [] encrypted = cipher.doFinal (plainData);
	            System.arraycopy(encrypted, 0, cipherData, 0, encrypted.length);
	            return encrypted.length;

	    } catch(Exception e) {

	            return 0;
	    }
	}
	// 여기서부터 Remocon JAVA interface

	private static Context myctx = null;
	/**
	 * Target of all HTTP and socket traffic. TV_PORT is rewritten by ConnectDevice (nPort, or
	 * 55000 on the native path) and by Pair (8080), so its value depends on which of these ran
	 * last.
	 */
	public static String TV_IP = "";
	public static int TV_PORT = 8080;
	/**
	 * Set false at the start of each ConnectDevice and true only after a 200 reply from
	 * /ws/remote/connect; IsConnect reports it on the HTTP path.
	 */
	private static boolean connection_TV = false;
	/**
	 * Name of the app-private file that saveConnectionfile overwrites and GetSavedServerInfo reads
	 * back line by line.
	 */
	public static String m_dataSavePath = "smartview_tvinfo";
	/**
	 * Set by Create and sent as the DeviceName header on every HTTP request, so it is null until
	 * Create has run.
	 */
	public static String m_phoneName = null;
	/**
	 * MAC of the selected TV. It also serves as the device identifier for pairing, the SLDeviceID
	 * header and the key into the pairing file.
	 */
	public static String m_TVMacaddress;
	
	public static boolean getConnection_TV() {
		return connection_TV;
	}
	public static void setConnection_TV(boolean value) {
		TvRemoconApi.connection_TV = value;
	}

	//Pairing infos
	private static PairingResponse m_pairResponse;
	/**
	 * Every pairing step records its result here, and ConnectDevice, Pair and SendKeyInputEnd read
	 * it back for the return code and session id.
	 */
	private static void setPairingResponse(PairingResponse value) {
		TvRemoconApi.m_pairResponse = value;
	}
	public static PairingResponse getPairingResponse() {
		return m_pairResponse;
	}

	//TV info
	private static TVINFO m_currentTVInfo = new TVINFO();

	//for process control
	public static PairingLib PairingObj = new PairingLib();
	/**
	 * Chooses the transport for every dispatching method. Only SetSelectedTV_Year changes it,
	 * during ConnectDevice, so before the first connect every call goes to the native Old*
	 * functions.
	 */
	private static boolean m_NewTV = false;
	/**
	 * A running instance is stopped and a new one created before each start after a successful
	 * connect; the old object is never restarted.
	 */
	private static PollingMsgForConnection m_PollingMsgForConnection = new PollingMsgForConnection();

	//for socket
	private static Socket socket = null;
	/**
	 * Persistent connection for touch events, opened by SocketSetting. The writer doubles as the
	 * lock that keeps concurrent touch requests from interleaving. Until SocketSetting succeeds,
	 * wr is null and the touch senders end in their catch blocks without sending.
	 */
	private static BufferedWriter wr=null;        // 소켓에 쓸 writer
	public static BufferedReader in=null;   

	/**
	 * Headers shared by every HTTP request; each caller passes the TV's MAC as uuid, which becomes
	 * SLDeviceID.
	 */
	public static void SetHeaderHttp(final HttpPost httpPost, String uuid){
		httpPost.addHeader("SLDeviceID", uuid);
		httpPost.addHeader("Content-type", "JSON");
		httpPost.addHeader("ProductID", "SMARTDev");
		httpPost.addHeader("VendorID", "samsunge");
		httpPost.addHeader("DeviceName", m_phoneName);
		httpPost.addHeader("User-Agent", "Android-Phone");
	}


	/**
	 * Returns 0 on connect, -1 on failure, -2 when no session exists (pairing needed) or when
	 * clearing stale pairing data fails. On the HTTP path it first looks for a saved pairing for
	 * the MAC, and without one starts pairing with an empty PIN. With a session it POSTs
	 * /ws/remote/connect. On 200 it marks the connection, notifies the listener, restarts polling
	 * and opens the touch socket. Otherwise it delegates to native OldConnectDevice.
	 */
	public static int ConnectDevice(String szTargetDeviceName, String szTargetDeviceModelName, String szIpAddress, String szMacAddress,int nPort)
	{
		Log.d("Debug ::::::::::::::::::::::::","connect device start in connectdevice");
		setConnection_TV(false);
		Log.d("Debug ::::::::::::::::::::::::","MacAddress is " +szMacAddress+" in connectdevice");
		
		// Must run before the branch below, because it decides m_NewTV from the discovery list for
		// this MAC.
		SetSelectedTV_Year(szMacAddress);

		if(m_NewTV)
		{
			// Overwritten a few lines below by nPort, so the caller's port is what the HTTP path
			// uses.
			TV_PORT = 8080;
			String uuid = szMacAddress;
			
			m_TVMacaddress = szMacAddress;
			TV_IP = szIpAddress;
			TV_PORT = nPort;
                // A FAIL response is stored first, so an exception or a missing context still
                // leaves a non-null response whose code is not NEW_SESSION_CREATED, which ends in
                // return -2.
                PairingResponse value = new PairingResponse();
                value.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
                setPairingResponse(value);
                try{
				if(myctx != null){
					Log.d("Debug ::::::::::::::::::::::::","Context is success in connectdevice");
					// Looks up a saved "mac,session_id,session_key" line. NOT_PAIRED starts
					// pairing with an empty PIN. Any result other than NEW_SESSION_CREATED makes
					// this method return -2, and the caller can then send the PIN through Pair.
					value = getPairInfo(uuid);
					if(value.return_code == PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED)
					{
						// The switch below only logs the result; whatever code comes back is
						// stored, and the check after the try block decides what happens next.
						value = PairingObj.Pairing("", "com.samsung.remote", uuid, TV_IP,Integer.toString(TV_PORT) );
						switch(value.return_code){
							case PAIRING_LIB_NEW_PAIRING_REQUESTED:
								Log.d("Debug ::::::::::::::::::::::::","PAIRING_LIB_NEW_PAIRING_REQUESTED in connectdevice");
								break;
							case PAIRING_LIB_NEW_SESSION_CREATED:
								Log.d("Debug ::::::::::::::::::::::::","PAIRING_LIB_NEW_SESSION_CREATED in connectdevice");
								break;
							case PAIRING_LIB_DEVICE_NOT_PAIRED:
								Log.d("Debug ::::::::::::::::::::::::","PAIRING_LIB_DEVICE_NOT_PAIRED in connectdevice");
								break;
							case PAIRING_LIB_FAIL:
								Log.d("Debug ::::::::::::::::::::::::","PAIRING_LIB_FAIL in connectdevice");
								break;
						}
						setPairingResponse(value);
					}
					else if(value.return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED){
						Log.d("Debug ::::::::::::::::::::::::","mobile already has pairinfo in connectdevice");
						setPairingResponse(value);
					}
				
				}
				else{
                    value.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
                    setPairingResponse(value);
					Log.d("tvdev","no Context setting in here in ConnectDevice");
				}
				Log.d("Debug ::::::::::::::::::::::::","Show PIN CODE _02 _tvdev");
                } catch (Exception e) {
                        e.printStackTrace();
                }

			// Only a session, either restored from the file or just created, allows the connect
			// request; the session id goes in the Session-Id header.
			if(getPairingResponse().return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED)
			{
				Log.d("Debug ::::::::::::::::::::::::","After pair created _tvdev");
				// Create a new HttpClient and Post Header
				HttpClient httpClient = new DefaultHttpClient();
				HttpParams httpParams = httpClient.getParams();
				httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, new ProtocolVersion("HTTP", 1, 1));

				final String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/connect";
				final HttpPost httpPost = new HttpPost(requestUrl);


				httpPost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id));
				SetHeaderHttp(httpPost, uuid);

				// Execute HTTP Post Request
				Log.e("tvdev", "handle_post -");
				HttpResponse response=null;
				try {
					response = httpClient.execute(httpPost);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Only the status line is read from the response, so the connection manager is
				// closed straight after execute.
				httpClient.getConnectionManager().shutdown();
				TvRemoconEventListener callbackHandler = getinstance().getcallbackHdr();
				// A null response means execute threw an IOException: the listener gets
				// MSG_TV_CONNECT_FAIL and the method returns -1 without touching the pairing file.
				if(response == null)
				{
					if (callbackHandler != null)
						callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, "", " ".getBytes());
					Log.e("tvdev", "response fail-");
					return -1;
				}
			    else
			    {
			    	final int status_code = response.getStatusLine().getStatusCode();
			    	if(status_code == 200)
			    	{
						// On 200 the current TV record is resolved and saved only when a listener
						// is set, because those two calls sit inside that check. Polling and the
						// socket setup run either way.
						setConnection_TV(true);
						if (callbackHandler != null)
						{
							Log.e("tvdev", "connect device response success-");
							SetCurrentTV(szMacAddress);
							saveConnectionfile(m_currentTVInfo); 
							try {
								callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_SUCCESS, 0, 0, "", " ".getBytes());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// A running poller is stopped first; in both branches a new poller object
						// is created so start is never called twice on the same one.
						if(m_PollingMsgForConnection.isRunning())
						{
							m_PollingMsgForConnection.stopThread();
							m_PollingMsgForConnection= new PollingMsgForConnection();
						}
						else
							m_PollingMsgForConnection= new PollingMsgForConnection();
						// The touch socket is opened before the poller starts.
						SocketSetting();
						m_PollingMsgForConnection.start();
						return 0;
			    	}
			    	else
			    	{
						// 연결 실패 시 페어링 정보 삭제
						if(removepairingdata(uuid) == false){
							Log.e("tvdev", "savedata remove fail");
							return -2;
						}
			    		Log.d("Debug ::::::::::::::::::::::::","return -1 in connectdevice");
						return -1;
			    	}
			    }
			}
			else
			{
				Log.d("Debug ::::::::::::::::::::::::","return -2 in connectdevice");
				return -2;
			}
		}
		else
		{
			Log.d("Debug ::::::::::::::::::::::::","old connectdevice start in connectdevice");
			// The native path always uses port 55000; the nPort argument is ignored here.
			TV_PORT = 55000;
			Log.d("Debug ::::::::::::::::::::::::","this is port = "+TV_PORT + " = "+szTargetDeviceName+ " = "+szIpAddress+ " = "+szMacAddress);
			return OldConnectDevice(szTargetDeviceName, szTargetDeviceModelName, szIpAddress, szMacAddress, TV_PORT);
		}
	}

	/**
	 * Supplies the Context used for every file in this class; without it, pairing lookups, saves
	 * and the saved-TV read are skipped or fail.
	 */
	public static void setDataContext(Context value)
	{
		Log.d("Debug ::::::::::::::::::::::::","set datacontext start");                 
		myctx = value;
		Log.d("Debug ::::::::::::::::::::::::","set datacontext end");  
	}

	/**
	 * Completes pairing with the PIN shown on the TV, using the IP and MAC stored by an earlier
	 * ConnectDevice on port 8080. On NEW_SESSION_CREATED it saves the session line, POSTs
	 * /ws/remote/connect and returns 0 on 200. It returns -1 otherwise and sends
	 * MSG_TV_CONNECT_FAIL when pairing fails or no reply arrives.
	 */
	public static int Pair(String PINcode)
	{
		TV_PORT = 8080;
		Log.d("Debug ::::::::::::::::::::::::","Pair start");
		String uuid = m_TVMacaddress;
		PairingResponse value;
        try {
                Log.d("Debug ::::::::::::::::::::::::","In PAIR Api b4 call pairing");
                value = PairingObj.Pairing(PINcode, "com.samsung.remote", uuid, TV_IP,Integer.toString(TV_PORT) );
                Log.d("Debug ::::::::::::::::::::::::","In PAIR Api after call pairing");
                // If Pairing throws, the stored response stays as the earlier ConnectDevice left
                // it, and the code check below decides the outcome.
                setPairingResponse(value);
        } catch (Exception e) {
                e.printStackTrace();
        }
		TvRemoconEventListener callbackHandler = getinstance().getcallbackHdr();

		if(getPairingResponse().return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED)
		{
			Log.d("Debug ::::::::::::::::::::::::","In PAIR Api ,Success pair and connection"); 
			if(myctx != null)
			{
				// Saved before the connect request, so unlike ConnectDevice a non-200 reply here
				// keeps the pairing. Lines are appended, so pairing twice leaves two lines for one
				// MAC; getPairfile keeps the later one because HashMap.put overwrites.
				savepairfile( uuid + "," + Integer.toString(getPairingResponse().session_id) +"," + getPairingResponse().session_key);
			}
			else
			{
				Log.d("Debug ::::::::::::::::::::::::","It's not set the context in Pair function");
			}
			// Create a new HttpClient and Post Header
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, new ProtocolVersion("HTTP", 1, 1));

			final String requestUrl = "http://" + TV_IP + ":" + TV_PORT + "/ws/remote/connect";
			final HttpPost httpPost = new HttpPost(requestUrl);


			httpPost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id));
			SetHeaderHttp(httpPost, uuid);

			// Execute HTTP Post Request
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown();

			if(response == null)
			{
				if (callbackHandler != null)
					callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, "", " ".getBytes());
				return -1;
			}
			else
			{
		    	final int status_code = response.getStatusLine().getStatusCode();
		    	if(status_code == 200)
		    	{
					// Unlike ConnectDevice, the TV record is resolved and saved whether or not a
					// listener is set. Polling and the socket are set up only when one is.
					setConnection_TV(true);
					SetCurrentTV(m_TVMacaddress);
					saveConnectionfile(m_currentTVInfo);
					if (callbackHandler != null)
					{
						Log.e("tvdev", "pair response success-");
						if(m_PollingMsgForConnection.isRunning())
						{
							m_PollingMsgForConnection.stopThread();
							m_PollingMsgForConnection= new PollingMsgForConnection();
						}
						else
							m_PollingMsgForConnection= new PollingMsgForConnection();
						
						SocketSetting();
						m_PollingMsgForConnection.start();
						try {
							callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_SUCCESS, 0, 0, "", " ".getBytes());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Log.d("Debug ::::::::::::::::::::::::","Pair done with return 0");
					return 0;
		    	}
		    	else
		    	{
		    		Log.d("Debug ::::::::::::::::::::::::","Pair done with -1 in if branch");
		    		return -1;
		    	}
			}
		}
		else
		{
			Log.d("Debug ::::::::::::::::::::::::","In PAIR Api ,fail pair");
			if (callbackHandler != null)
				callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, "", " ".getBytes());
			Log.d("Debug ::::::::::::::::::::::::","Pair done with -1 in else branch");
			return -1;
		}
	}

	/**
	 * On the HTTP path this stops the poller only; the socket, the connected flag and the pairing
	 * file are left as they are, and 0 is always returned.
	 */
	public static int CloseConnection()
	{
		Log.d("Debug ::::::::::::::::::::::::","close connection start ");                 
		if(m_NewTV)
		{
			m_PollingMsgForConnection.stopThread();
			Log.d("Debug ::::::::::::::::::::::::","close connection done with 0");
			return 0;
		}
		else
		{
			Log.d("Debug ::::::::::::::::::::::::","close connection with oldone");
			return OldCloseConnection();
		}
	}

	
	/**
	 * The HTTP path reports the flag set by ConnectDevice or Pair; the native path asks the native
	 * layer.
	 */
	public static boolean IsConnect()
	{
		Log.d("Debug ::::::::::::::::::::::::","is connect start");

		if(m_NewTV)
		{
			Log.d("Debug ::::::::::::::::::::::::","is connect done with newtv");
			return getConnection_TV();
		}
		else
		{
			Log.d("Debug ::::::::::::::::::::::::","is connect done with old");
			return OldIsConnect();
		}
	}

	/**
	 * HTTP path POSTs a text body "action,KEY,false" to /ws/remote/keys. Example:
	 * REMOCON_TYPE_NORMAL with REMOCON_VOLUP sends "normal,KEY_VOLUP,false". It returns 0 on 200
	 * and -1 on any other status or no reply. A code with no mapping sends an empty key, as in
	 * "normal,,false".
	 */
	public static int SendRemocon(REMOCONCODE rcCode, int nKeyAction)
	{
		Log.d("Debug ::::::::::::::::::::::::","send remocon start");                 
		if(m_NewTV)
		{
			String uuid = m_TVMacaddress;
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, new ProtocolVersion("HTTP", 1, 1));
			String mMessage = MakeRemoconSendMsg(nKeyAction) +","+remotecodefind(rcCode) +","+ "false";
			final String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/keys";
			Log.d("Debug ::::::::::::::::::::::::","send remocon is "+mMessage);                   
			final HttpPost httpPost = new HttpPost(requestUrl);
			SetHeaderHttp(httpPost, uuid);
			AbstractHttpEntity entity = new ByteArrayEntity(mMessage.getBytes());
			entity.setContentType("text/plain");
			httpPost.setEntity(entity);
			// Execute HTTP Post Request
			HttpResponse response=null;
			try {
				response = httpClient.execute(httpPost);
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown();
			if(response==null)
			{
				Log.d("Debug ::::::::::::::::::::::::","return -1 with response null in send remocon");
				return -1;
			}
			else
			{
				final int status_code = response.getStatusLine().getStatusCode();
		    	if(status_code == 200)
		    	{
					Log.d("Debug ::::::::::::::::::::::::","success in send remocon");
					return 0;
		    	}
		    	else
		    	{
			    	Log.d("Debug ::::::::::::::::::::::::","return -1 in send remocon");
		    		return -1;
		    	}
			}
		}
		else
		{
			Log.d("Debug ::::::::::::::::::::::::","old send remocon");
			return OldSendRemocon(rcCode, nKeyAction, false);
		}
	}

	/**
	 * On the HTTP path the string is sent as-is as a text body to /ws/remote/keyboard, encoded
	 * with the platform default charset by getBytes. The result codes are the same as
	 * SendRemocon's.
	 */
	public static int SendData(String value)
	{
		if(m_NewTV)
		{
			String uuid = m_TVMacaddress;
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, new ProtocolVersion("HTTP", 1, 1));
			final String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/keyboard";
			final HttpPost httpPost = new HttpPost(requestUrl);
			SetHeaderHttp(httpPost, uuid);
			AbstractHttpEntity entity = new ByteArrayEntity(value.getBytes());

			entity.setContentType("text/plain");
			httpPost.setEntity(entity);
			// Execute HTTP Post Request
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown();

			if(response==null)
			{
				Log.d("Debug ::::::::::::::::::::::::","return -1 with response null in send remocon");
				return -1;
			}
			else
			{
				final int status_code = response.getStatusLine().getStatusCode();
		    	if(status_code == 200)
		    	{
					Log.d("Debug ::::::::::::::::::::::::","success in send remocon");
					return 0;
		    	}
		    	else
		    	{
			    	Log.d("Debug ::::::::::::::::::::::::","return -1 in send remocon");
		    		return -1;
		    	}
			}
		}
		else
		{
			Log.d("Debug ::::::::::::::::::::::::","old send remocon");
			return OldSendData(value);
		}
	}
	
	/**
	 * The HTTP path sends the decimal text of the value, so 42 becomes "42" through the String
	 * overload; the native path takes the int directly.
	 */
	public static int SendData(int value)
	{
		if(m_NewTV)
		{
			return SendData(Integer.toString(value));
		}
		else
			return OldSendData(value);
	}

	/**
	 * Maps the key action to the first field of the key request: NORMAL gives "normal", AUTO gives
	 * "press", and both release types give "release". Any other value also gives "release".
	 */
	public static String MakeRemoconSendMsg(int nKeyAction)
	{
		Log.d("Debug ::::::::::::::::::::::::","makeremoconsendmsg start");                    
		String typevalue = "";
		
			switch(nKeyAction)
			{
			case REMOCON_TYPE.REMOCON_TYPE_NORMAL:
				typevalue = "normal";
				break;
			case REMOCON_TYPE.REMOCON_TYPE_AUTO:
				typevalue = "press";
				break;
			case REMOCON_TYPE.REMOCON_TYPE_ONLYRELEASE:
			case REMOCON_TYPE.REMOCON_TYPE_ONLYRELEASEWITHSLEEP:
				typevalue = "release";
				break;
			default:
				typevalue = "release";
				break;
			}
		Log.d("Debug ::::::::::::::::::::::::","makeremoconsendmsg end");                    
		return typevalue;
	}
	
	/**
	 * Opens the touch socket to TV_IP:TV_PORT when none exists or the existing one reports not
	 * connected, and creates the writer and reader only when they are still null. It then writes a
	 * PUT /ws/remote/touch header block with no body; the Host header always names port 8080.
	 * Every exception, including an unresolvable IP, is printed and swallowed.
	 */
	private static void SocketSetting()
	{
		try
		{	
            InetAddress addr = InetAddress.getByName(TV_IP);
			if(socket==null)
			{
				Log.d("Debug ::::::::::::::::::::::::","touch press socket null");
				socket = new Socket(addr, TV_PORT);       // 소켓 생성 및 서버 접속
				if(wr == null)
				{
					Log.d("Debug ::::::::::::::::::::::::","touch press wr null");
					wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
				}
				if(in == null)
				{  
					in = new BufferedReader(new InputStreamReader(socket.getInputStream()));   // 소켓에서 읽을 reader
				}
				Log.d("Debug ::::::::::::::::::::::::","set socket done at first time");                   
			}
			else if(socket.isConnected() == false)
			{
				Log.d("Debug ::::::::::::::::::::::::","touch press socket not connected");
				socket = new Socket(addr, TV_PORT);       // 소켓 생성 및 서버 접속
				if(wr == null)
				{
					Log.d("Debug ::::::::::::::::::::::::","touch press wr null");
					wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
				}
				if(in == null)
				{  
					in = new BufferedReader(new InputStreamReader(socket.getInputStream()));   // 소켓에서 읽을 reader
				}
					Log.d("Debug ::::::::::::::::::::::::","set socket done");
			}
			String requestMessage = "";
			String path = "/ws/remote/touch";
			
			requestMessage = requestMessage + "PUT "; 
			requestMessage = requestMessage + path;
			requestMessage = requestMessage + " HTTP/1.1" + "\r\n";
			requestMessage = requestMessage + "User-Agent: iApp" + "\r\n";
			requestMessage = requestMessage + "Host: ";
			requestMessage = requestMessage + TV_IP;
			requestMessage = requestMessage + ":";
			requestMessage = requestMessage + "8080";
			requestMessage = requestMessage + "\r\n";
			requestMessage = requestMessage + "Accept: */*" + "\r\n";
			requestMessage = requestMessage + "\r\n";
			
			wr.write(requestMessage);
			wr.flush();
		}
		catch (Exception e){
            e.printStackTrace();
		}
	}

	/**
	 * On the HTTP path, writes a complete HTTP/1.1 POST to the shared socket without reading a
	 * reply. Example: (10,20,0,0,1,2) gives the body "press,10,20,0,0,1,2" with Content-Length 19.
	 * Length is counted in chars, which matches bytes because the body is ASCII digits, signs and
	 * commas.
	 */
	public static void SendTouchEventPress(int x, int y, int dx, int dy, int tid, int gtype)
	{
		Log.d("Debug ::::::::::::::::::::::::","touch press start");                    
		if(m_NewTV)
		{
			try{
				String path = "/ws/remote/touch";
				String mMessage = "press," + Integer.toString(x) + ',' + Integer.toString(y) + ','
						+ Integer.toString(dx)+ ',' + Integer.toString(dy) + ','
						+Integer.toString(tid) + ',' + Integer.toString(gtype);                                  

				String requestMessage = "";
				requestMessage = requestMessage + "POST "; 
				requestMessage = requestMessage + path;
				requestMessage = requestMessage + " HTTP/1.1" + "\r\n";
				requestMessage = requestMessage + "User-Agent: iApp" + "\r\n";
				requestMessage = requestMessage + "Host: ";
				requestMessage = requestMessage + TV_IP;
				requestMessage = requestMessage + ":";
				requestMessage = requestMessage + "8080";
				requestMessage = requestMessage + "\r\n";
				requestMessage = requestMessage + "Accept: */*" + "\r\n";
				requestMessage = requestMessage + "Content-Length: ";
				requestMessage = requestMessage + Integer.toString(mMessage.length());
				requestMessage = requestMessage + "\r\n";
				requestMessage = requestMessage + "SLDeviceID: " + m_TVMacaddress + "\r\n";
				requestMessage = requestMessage + "Connection: Keep-Alive\r\n";
				requestMessage = requestMessage + "Content-Type: application/x-www-form-urlencoded\r\n";
				requestMessage = requestMessage + "\r\n";
				requestMessage = requestMessage + mMessage;
				// The lock on the writer keeps a whole request contiguous in the stream. When the
				// socket is not connected, SocketSetting first writes its own PUT header, and this
				// request follows it.
				synchronized (wr) {
					if(socket.isConnected() == true)
					{
						wr.write(requestMessage);
						Log.d("Debug ::::::::::::::::::::::::","touch press connected");                    
						wr.flush();   
					}
					else
					{
						SocketSetting();
						wr.write(requestMessage);
						Log.d("Debug ::::::::::::::::::::::::","touch press not connected");                    
						wr.flush();
					}
					Log.d("Debug ::::::::::::::::::::::::","touch press sending");                   
				}
				}
				catch (Exception e){
                e.printStackTrace();
				}
			
			return;
		}
		else
			OldSendTouchEventPress(x, y, dx, dy, tid, gtype);
		Log.d("Debug ::::::::::::::::::::::::","send touch old end");                 
	}

	/**
	 * Same request format as SendTouchEventPress with "release" as the first body field, sent over
	 * the same socket under the same lock.
	 */
	public static void SendTouchEventRelease(int x, int y, int dx, int dy, int tid, int gtype)
	{
		Log.d("Debug ::::::::::::::::::::::::","touch release start");                    
		if(m_NewTV)
		{
			try {
				String path = "/ws/remote/touch";
				String mMessage = "release," + Integer.toString(x) + ',' + Integer.toString(y) + ','
							+ Integer.toString(dx)+ ',' + Integer.toString(dy) + ','
							+ Integer.toString(tid) + ',' + Integer.toString(gtype);
				
				String requestMessage = "";
				requestMessage = requestMessage + "POST "; 
				requestMessage = requestMessage + path;
				requestMessage = requestMessage + " HTTP/1.1" + "\r\n";
				requestMessage = requestMessage + "User-Agent: iApp" + "\r\n";
				requestMessage = requestMessage + "Host: ";
				requestMessage = requestMessage + TV_IP;
				requestMessage = requestMessage + ":";
				requestMessage = requestMessage + "8080";
				requestMessage = requestMessage + "\r\n";
				requestMessage = requestMessage + "Accept: */*" + "\r\n";
				requestMessage = requestMessage + "Content-Length: ";
				requestMessage = requestMessage + Integer.toString(mMessage.length());
				requestMessage = requestMessage + "\r\n";
				requestMessage = requestMessage + "SLDeviceID: " + m_TVMacaddress + "\r\n";
				requestMessage = requestMessage + "Connection: Keep-Alive\r\n";
				requestMessage = requestMessage + "Content-Type: application/x-www-form-urlencoded\r\n";
				requestMessage = requestMessage + "\r\n";
				requestMessage = requestMessage + mMessage;

				synchronized (wr) {
					wr.write(requestMessage);
					Log.d("Debug ::::::::::::::::::::::::","touch release sending");                    
					if(socket.isConnected() == true)
					{
						Log.d("Debug ::::::::::::::::::::::::","touch release not connected");   
						wr.flush();
					}
					else
					{
						SocketSetting();
						wr.write(requestMessage);
						Log.d("Debug ::::::::::::::::::::::::","touch release connected");   
						wr.flush();
					}
					Log.d("Debug ::::::::::::::::::::::::","touch release sending");                   
				}
			}
			catch (Exception e) {
                e.printStackTrace();
			}
			return;
		}
		else
			OldSendTouchEventRelease(x, y, dx, dy, tid, gtype);
	}

	/**
	 * Same request format as SendTouchEventPress with "move" as the first body field; on the HTTP
	 * path nothing runs after the try block.
	 */
	public static void SendTouchEventMove(int x, int y, int dx, int dy, int tid, int gtype)
	{
		Log.d("Debug ::::::::::::::::::::::::","This is move event!!!");   
		if(m_NewTV)
		{
			try {
					String path = "/ws/remote/touch";
					String mMessage = "move," + Integer.toString(x) + ',' + Integer.toString(y) + ','
							+ Integer.toString(dx)+ ',' + Integer.toString(dy) + ','
							+ Integer.toString(tid) + ',' + Integer.toString(gtype);

					String requestMessage = "";
					requestMessage = requestMessage + "POST "; 
					requestMessage = requestMessage + path;
					requestMessage = requestMessage + " HTTP/1.1" + "\r\n";
					requestMessage = requestMessage + "User-Agent: iApp" + "\r\n";
					requestMessage = requestMessage + "Host: ";
					requestMessage = requestMessage + TV_IP;
					requestMessage = requestMessage + ":";
					requestMessage = requestMessage + "8080";
					requestMessage = requestMessage + "\r\n";
					requestMessage = requestMessage + "Accept: */*" + "\r\n";
					requestMessage = requestMessage + "Content-Length: ";
					requestMessage = requestMessage + Integer.toString(mMessage.length());
					requestMessage = requestMessage + "\r\n";
					requestMessage = requestMessage + "SLDeviceID: " + m_TVMacaddress + "\r\n";
					requestMessage = requestMessage + "Connection: Keep-Alive\r\n";
					requestMessage = requestMessage + "Content-Type: application/x-www-form-urlencoded\r\n";
					requestMessage = requestMessage + "\r\n";
					requestMessage = requestMessage + mMessage;
					
					synchronized (wr) {
						wr.write(requestMessage);
						Log.d("Debug ::::::::::::::::::::::::","touch move sending");   
						if(socket.isConnected() == true)
						{
							Log.d("Debug ::::::::::::::::::::::::","touch move connected");
							wr.flush();
						}
						else
						{
							SocketSetting();
							wr.write(requestMessage);
							Log.d("Debug ::::::::::::::::::::::::","touch move not connected");
							wr.flush();
						}
						Log.d("Debug ::::::::::::::::::::::::","touch move sending");                    
					}
				}
				catch (Exception e){
                e.printStackTrace();
				}
		}
		else
			OldSendTouchEventMove(x, y, dx, dy, tid, gtype);
	}

	/**
	 * Unlike the press, release and move events, this uses a separate HTTP client rather than the
	 * shared socket. It posts "keypress,x,y,dx,dy,tid,gtype" as text to /ws/remote/touch. The
	 * reply status is only logged, and nothing is returned to the caller.
	 */
	public static void SendTouchEventKeyPress(int x, int y, int dx, int dy, int tid, int gtype)
	{
		if(m_NewTV)
		{
			String uuid = m_TVMacaddress;

			// Create a new HttpClient and Post Header
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, new ProtocolVersion("HTTP", 1, 1));
			String mMessage = "keypress" + ("," + Integer.toString(x)) + ("," + Integer.toString(y))
					+ ("," + Integer.toString(dx)) + ("," + Integer.toString(dy))
					+("," + Integer.toString(tid)) + ("," + Integer.toString(gtype));

			final String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch";
			final HttpPost httpPost = new HttpPost(requestUrl);
			SetHeaderHttp(httpPost, uuid);
			AbstractHttpEntity entity = new ByteArrayEntity(mMessage.getBytes());
			entity.setContentType("text/plain"); 
			httpPost.setEntity(entity);

			// Execute HTTP Post Request
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown();
			if(response == null)
				return;
			final int status_code = response.getStatusLine().getStatusCode();
	    	if(status_code == 200)
	    	{
	    		Log.d("Debug ::::::::::::::::::::::::","SendTouchEventkeypress works fine with " + mMessage);
	    		return;
	    	}
	    	else
	    	{
	    		Log.d("Debug ::::::::::::::::::::::::","firmware problem I guess in SendTouchEventkeypress");
	    		return;
	    	}
		}
		else
		{
			OldSendTouchEventKeyPress(x, y, dx, dy, tid, gtype);
		}
	}

	/**
	 * Mirror of SendTouchEventKeyPress with "keyrelease" as the first field; failures are only
	 * visible in the log.
	 */
	public static void SendTouchEventKeyRelease(int x, int y, int dx, int dy, int tid, int gtype)
	{
		if(m_NewTV)
		{
			String uuid = m_TVMacaddress;

			// Create a new HttpClient and Post Header
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, new ProtocolVersion("HTTP", 1, 1));
			String mMessage = "keyrelease" + ("," + Integer.toString(x)) + ("," + Integer.toString(y))
					+ ("," + Integer.toString(dx)) + ("," + Integer.toString(dy))
					+ ("," + Integer.toString(tid)) + ("," + Integer.toString(gtype));

			final String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch";
			final HttpPost httpPost = new HttpPost(requestUrl);
			SetHeaderHttp(httpPost, uuid);
			AbstractHttpEntity entity = new ByteArrayEntity(mMessage.getBytes());
			entity.setContentType("text/plain"); 
			httpPost.setEntity(entity);
			// Execute HTTP Post Request
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown();
			if(response == null)
				return;
			final int status_code = response.getStatusLine().getStatusCode();
	    	if(status_code == 200)
	    	{
	    		Log.d("Debug ::::::::::::::::::::::::","SendTouchEventKeyRelease works fine with " + mMessage);
	    		return;
	    	}
	    	else
	    	{
	    		Log.d("Debug ::::::::::::::::::::::::","firmware problem I guess in SendTouchEventKeyRelease");
	    		return;
	    	}
		}
		else
			OldSendTouchEventKeyRelease(x, y, dx, dy, tid, gtype);
	}


	/**
	 * The HTTP path returns the shared record set by SetCurrentTV itself, not a copy, so changes
	 * made by the caller show up in later calls. Before any connect, it is the default-constructed
	 * TVINFO.
	 */
	public static TVINFO GetServerInfo()
	{
		Log.d("Debug ::::::::::::::::::::::::","getserver info start");                 
		if(m_NewTV)
		{
			if(m_currentTVInfo != null)
			{
				Log.d("Debug ::::::::::::::::::::::::","GetServerInfo TVinfo success");
				return m_currentTVInfo;
			}
			else
			{
				Log.d("Debug ::::::::::::::::::::::::","GetServerInfo TVinfo fails");
				return new TVINFO();
			}
		}
		else
		{
			Log.d("Debug ::::::::::::::::::::::::","getserver info old end");                 
			return OldGetServerInfo();
		}
	}

	/**
	 * POSTs /ws/remote/keyboardend with the current session id and returns 0 on 200, -1 otherwise.
	 * The session id comes from the stored pairing response, so a ConnectDevice or Pair must have
	 * run first.
	 */
	public static int SendKeyInputEnd(){

		if(m_NewTV)
		{
			// Create a new HttpClient and Post Header
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, new ProtocolVersion("HTTP", 1, 1));

			final String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/keyboardend";
			final HttpPost httpPost = new HttpPost(requestUrl);

			httpPost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id));
			SetHeaderHttp(httpPost, m_TVMacaddress);

			// Execute HTTP Post Request
			Log.e("tvdev", "handle_post -");
			HttpResponse response=null;
			try {
				response = httpClient.execute(httpPost);
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown();

			if(response == null)
		    {
				return -1;
		    }
			else
			{
				final int status_code = response.getStatusLine().getStatusCode();
		    	if(status_code == 200)
		    	{
		    		return 0;
		    	}
		    	return -1;
			}
		}
			return OldSendKeyInputEnd();
	}

	/**
	 * Overwrites the file (MODE_PRIVATE) with eleven fields, one per line, in a fixed order.
	 * GetSavedServerInfo reads them back by position, so the two orders must match. Booleans are
	 * written as "true"/"false", and a field that itself holds a line separator would shift every
	 * later field.
	 */
	private static void saveConnectionfile(TVINFO tvdata)
	{
		Log.d("Debug ::::::::::::::::::::::::","saveconnectionfile start");
		try
		{
			Log.d("Debug ::::::::::::::::::::::::"," start saving in in saveConnectionfile _ tvdev");
			if(myctx == null)
			{
				Log.d("Debug ::::::::::::::::::::::::"," no context in saveConnectionfile_ tvdev");
				return;
			}
			FileOutputStream fos = myctx.openFileOutput(m_dataSavePath, Context.MODE_PRIVATE);
			if(fos == null)
			{
				Log.d("Debug ::::::::::::::::::::::::"," open fails in saveConnectionfile_ tvdev");
				return;
			}
			String saveString = tvdata.m_szName +System.getProperty("line.separator")
					+tvdata.m_szMAC +System.getProperty("line.separator")
					+tvdata.m_szModelName +System.getProperty("line.separator")
					+tvdata.m_bMHP +System.getProperty("line.separator")
					+tvdata.m_nDeviceType +System.getProperty("line.separator")
					+tvdata.m_bTTX +System.getProperty("line.separator")
					+tvdata.m_nModelYear +System.getProperty("line.separator")
					+tvdata.m_nPort +System.getProperty("line.separator")
					+tvdata.m_nSupportFunction+System.getProperty("line.separator")
					+tvdata.m_nType +System.getProperty("line.separator")
					+tvdata.m_szIP +System.getProperty("line.separator");
			Log.d("Debug ::::::::::::::::::::::::","savestring = "+saveString+ " in saveConnectionfile _ tvdev");  
			fos.write(saveString.getBytes());
			fos.close();
		}
		catch (Exception e){
            e.printStackTrace();
		}
	}
	/**
	 * Picks the first discovered entry whose MAC equals tv_mac as the current TV; null entries are
	 * skipped. A null or empty list gives a blank record. With no match, the existing record is
	 * kept only if its MAC already equals tv_mac, and otherwise replaced by a blank one.
	 */
	private static void SetCurrentTV(String tv_mac)
	{
		Log.d("Debug ::::::::::::::::::::::::","set cuurentTV start");
		TVINFO discoveredTVs[] = GetServerInfoArray();
		if(discoveredTVs == null)
		{
			m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "");
			Log.d("Debug ::::::::::::::::::::::::","TVinfo[] is null in SetCurrentTV");
			return;
		}
		else
		{
			Log.d("Debug ::::::::::::::::::::::::","TVinfo[] is not null in SetCurrentTV");
			int info_count=0;
			int info_length = discoveredTVs.length;
			Log.d("Debug ::::::::::::::::::::::::","discoveredTVs length "+info_length);
			if(info_length == 0)
			{
				m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "");
				return;
			}
			for(info_count=0; info_count<info_length; info_count++)
			{
				if(discoveredTVs[info_count] == null)
				{
					Log.d("Debug ::::::::::::::::::::::::","TVinfo[] finding errors in SetCurrentTV");
				}
				else if(discoveredTVs[info_count].m_szMAC.equals(tv_mac))
				{
					Log.d("Debug ::::::::::::::::::::::::","TVinfo found in SetCurrentTV"); 
					m_currentTVInfo = discoveredTVs[info_count];
					return;	
				}
			}
			
            if(m_currentTVInfo == null){
				Log.d("Debug ::::::::::::::::::::::::","m_current is null @__@");
				return;
			}
			if(!m_currentTVInfo.m_szMAC.equals(tv_mac))
			{
				m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "");
				Log.d("Debug ::::::::::::::::::::::::","TVinfo fails in SetCurrentTV");
			}
		}
	}
	
	/**
	 * Sets m_NewTV from the discovery list. A null list gives true and an empty list gives false.
	 * The entry matching tv_mac gives true only when its m_nModelYear is 4, and no match gives
	 * false. Example: entries A(4) and B(2) give true for A, false for B and false for an unknown
	 * MAC. A list holding only null entries leaves the flag as it was.
	 */
	private static void SetSelectedTV_Year(String tv_mac)
	{
		Log.d("Debug ::::::::::::::::::::::::","selectedtv_year start");      
		TVINFO discoveredTVs[] = GetServerInfoArray();
		if(discoveredTVs == null)
		{
			m_NewTV = true;
			Log.d("Debug ::::::::::::::::::::::::","TVinfo[] is null in setSelectedTVInfo");
			return;		
		}
		else
		{
		Log.d("Debug ::::::::::::::::::::::::","TVinfo[] is not null in setSelectedTVInfo");
		int info_count=0;
		int info_length = discoveredTVs.length;
		Log.d("Debug ::::::::::::::::::::::::"," in setSelectedTVInfo discoveredTVs length "+info_length);
		if(info_length == 0)
		{
			m_NewTV = false;
			return;
		}
		for(info_count=0; info_count<info_length; info_count++)
		{
			if(discoveredTVs[info_count] == null)
			{
				Log.d("Debug ::::::::::::::::::::::::","in setSelectedTVInfo TVinfo[] finding errors ");
			}
			else
			{
				Log.d("Debug ::::::::::::::::::::::::","in setSelectedTVInfo TVinfo mac is"+discoveredTVs[info_count].m_szMAC);
				Log.d("Debug ::::::::::::::::::::::::","in setSelectedTVInfo tv_mac is"+tv_mac);
				if(discoveredTVs[info_count].m_szMAC.equals(tv_mac))
				{

					Log.d("Debug ::::::::::::::::::::::::","in setSelectedTVInfo TVinfo found ");
					if(discoveredTVs[info_count].m_nModelYear == 4)
					{
						m_NewTV = true;
					}
					else
						m_NewTV = false;
					return;
				}
				else
				{
					Log.d("Debug ::::::::::::::::::::::::","in setSelectedTVInfo TVinfo not found ");
				    m_NewTV = false;
				}
				

			}
		}
		}
	}
	public static TVINFO GetSavedServerInfo()
	{
		Log.d("Debug ::::::::::::::::::::::::","getsavedserverinfo start");                 
		if(m_NewTV)
		{
				TVINFO savedTVinfo = new TVINFO();
				try
				{
					if(myctx == null)
					{
						Log.d("Debug ::::::::::::::::::::::::","no myctx exist in getsavedserverinfo");
						return new TVINFO();
					}
					File file = myctx.getFileStreamPath(m_dataSavePath);
					if(file.exists() == false)
					{
						Log.d("Debug ::::::::::::::::::::::::","Nononononon File exist0");
						return new TVINFO();
					}
					Log.d("Debug ::::::::::::::::::::::::","File exist");

					FileInputStream in = myctx.openFileInput(m_dataSavePath);
					InputStreamReader inputStreamReader = new InputStreamReader(in); 
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
					int valuecount=0; 
					String line;                         
					while((line = bufferedReader.readLine()) != null) { 
						switch(valuecount)
						{
						case 0:
							savedTVinfo.m_szName = line;
							Log.d("Debug ::::::::::::::::::::::::","File exist0"+ savedTVinfo.m_szName);
					        break;
						case 1:
							savedTVinfo.m_szMAC = line;
							Log.d("Debug ::::::::::::::::::::::::","File exist1"+ savedTVinfo.m_szMAC);
					        break;
						case 2:
							savedTVinfo.m_szModelName = line;
							Log.d("Debug ::::::::::::::::::::::::","File exist2"+ savedTVinfo.m_szModelName);
					        break;
						case 3:
							savedTVinfo.m_bMHP = Boolean.valueOf(line);
							Log.d("Debug ::::::::::::::::::::::::","File exist3"+ savedTVinfo.m_bMHP);
					        break;
						case 4:
							savedTVinfo.m_nDeviceType = Integer.parseInt(line);
							Log.d("Debug ::::::::::::::::::::::::","File exist4"+ savedTVinfo.m_nDeviceType);
					        break;
						case 5:
							savedTVinfo.m_bTTX =  Boolean.valueOf(line);
							Log.d("Debug ::::::::::::::::::::::::","File exist5"+ savedTVinfo.m_bTTX);
					        break;
						case 6:
							savedTVinfo.m_nModelYear = Integer.parseInt(line);								
							Log.d("Debug ::::::::::::::::::::::::","File exist6"+ savedTVinfo.m_nModelYear);
					        break;
						case 7:
							savedTVinfo.m_nPort = Integer.parseInt(line);
							Log.d("Debug ::::::::::::::::::::::::","File exist7"+ savedTVinfo.m_nPort);
					        break;
						case 8:
							savedTVinfo.m_nSupportFunction = Integer.parseInt(line);
							Log.d("Debug ::::::::::::::::::::::::","File exist8"+ savedTVinfo.m_nSupportFunction);
					        break;
						case 9:
							savedTVinfo.m_nType = Integer.parseInt(line);
							Log.d("Debug ::::::::::::::::::::::::","File exist9"+ savedTVinfo.m_nType);
					        break;
						case 10:
							savedTVinfo.m_szIP = line;
							Log.d("Debug ::::::::::::::::::::::::","File exist10"+ savedTVinfo.m_szIP);
					        break;															
						}
						valuecount++;
					}  
					in.close();
				}
				catch (Exception e){
	                e.printStackTrace();
				}
				Log.d("Debug ::::::::::::::::::::::::","return savedTVinfo in GetSavedServerInfo");
				return savedTVinfo;
		}
		else
		{
			
			return OldGetSavedServerInfo();
		}
	}

	/**
	 * Stores the phone name for HTTP headers and then calls native OldCreate on either branch.
	 * m_NewTV is still false here unless an earlier ConnectDevice changed it.
	 */
	public static int Create(String szPhoneName, String szDataSavePath, String szAreaInfo)
	{
		Log.d("Debug ::::::::::::::::::::::::","create start");                 
		TvRemoconApi.m_phoneName = szPhoneName;
		if(m_NewTV)
		{
			return TvRemoconApi.OldCreate(szPhoneName, szDataSavePath, szAreaInfo);
		}
		else
		{
			return TvRemoconApi.OldCreate(szPhoneName, szDataSavePath, szAreaInfo);
		}
	}
	
	/**
	 * Maps a key code to the key name used in HTTP key requests. Several codes share one name, for
	 * example REMOCON_0, REMOCON_BD_0 and REMOCON_10 all give "KEY_0". Codes not listed return an
	 * empty string, and a null code throws from the switch.
	 */
	public static String remotecodefind(REMOCONCODE rccode)
	{
		Log.d("Debug ::::::::::::::::::::::::","remotecodefind start");   
		String buffer = ""; 
		switch(rccode) 
		{ 
	        case REMOCON_1:
	        case REMOCON_BD_1:
	        	buffer = "KEY_1";
	        	break;
	        	
	        case REMOCON_2:
	        case REMOCON_BD_2:
	        	buffer = "KEY_2";
	        	break;
	        	
	        case REMOCON_3:
	        case REMOCON_BD_3:
	        	buffer = "KEY_3";
	        	break;
	        	
	        case REMOCON_4:
	        case REMOCON_BD_4:
	        	buffer = "KEY_4";
	        	break;
	        	
	        case REMOCON_5:
	        case REMOCON_BD_5:
	        	buffer = "KEY_5";
	        	break;
	        	
	        case REMOCON_6:
	        case REMOCON_BD_6:
	        	buffer = "KEY_6";
	        	break;
	        	
	        case REMOCON_7:
	        case REMOCON_BD_7:
	        	buffer = "KEY_7";
	        	break;
	        	
	        case REMOCON_8:
	        case REMOCON_BD_8:
	        	buffer = "KEY_8";
	        	break;
	        	
	        case REMOCON_9:
	        case REMOCON_BD_9:
	        	buffer = "KEY_9";
	        	break;
	        	
	        case REMOCON_0:
	        case REMOCON_BD_0:
	        case REMOCON_10:
	        	buffer = "KEY_0";
	        	break;
	        	
	        case REMOCON_DASH:
	        case REMOCON_3DIGIT:
	        	buffer = "KEY_PLUS100";
	        	break;
	        	
	        case REMOCON_QUICK_REPLAY:
	        	buffer = "KEY_QUICK_REPLAY";
	        	break;
	        	
	        case REMOCON_CHUP:
	        case REMOCON_BD_CHUP:
	        	buffer = "KEY_CHUP";
	        	break;
	        	
	        case REMOCON_CHDOWN:
	        case REMOCON_BD_CHDOWN:
	        	buffer = "KEY_CHDOWN";
	        	break;
	        	
	        case REMOCON_VOLUP:
	        case REMOCON_BD_VOLUP:
	        	buffer = "KEY_VOLUP";
	        	break;	        	
	        case REMOCON_VOLDOWN:
	        case REMOCON_BD_VOLDOWN:
	        	buffer = "KEY_VOLDOWN";
	        	break;
	        	
	        case REMOCON_PRECH:
	        	buffer = "KEY_PRECH";
	        	break;
	        	
	        case REMOCON_ENTER:
	        case REMOCON_BD_ENTER:
	        	buffer = "KEY_ENTER";
	        	break;
	        	
	        case REMOCON_RETURN:
	        case REMOCON_BD_RETURN:
	        	buffer = "KEY_RETURN";
	        	break;	        	
	        case REMOCON_MUTE:
	        case REMOCON_BD_MUTE:
	        	buffer = "KEY_MUTE";
	        	break;
	        case REMOCON_TOOLS:
	        case REMOCON_BD_TOOLS:
	        	buffer = "KEY_TOOLS";
	        	break;
	        case REMOCON_MENU:
	        	buffer = "KEY_MENU";
	        	break;	        	
	        case REMOCON_UP:
	        case REMOCON_BD_UP:
	        	buffer = "KEY_UP";
	        	break;
	        case REMOCON_DOWN:
	        case REMOCON_BD_DOWN:
	        	buffer = "KEY_DOWN";
	        	break;
	        case REMOCON_RIGHT:
	        case REMOCON_BD_RIGHT:
	        	buffer = "KEY_RIGHT";
	        	break;
	        case REMOCON_LEFT:
	        case REMOCON_BD_LEFT:
	        	buffer = "KEY_LEFT";
	        	break;	
	        case REMOCON_APP:
	        case REMOCON_BD_INTERNET_TV:	        
	        	buffer = "KEY_RSS";
	        	break;
	        case REMOCON_EXIT:
	        case REMOCON_BD_EXIT:
	        	buffer = "KEY_EXIT";
	        	break;
	        case REMOCON_RED:
	        case REMOCON_BD_A:
	        	buffer = "KEY_RED";
	        	break;	
	        case REMOCON_GREEN:
	        case REMOCON_BD_B:
	        	buffer = "KEY_GREEN";
	        	break;
	        case REMOCON_BLUE:
	        case REMOCON_BD_D:
	        	buffer = "KEY_CYAN";
	        	break;
	        case REMOCON_YELLOW:
	        case REMOCON_BD_C:
	        	buffer = "KEY_YELLOW";
	        	break;
	        case REMOCON_SOURCE:
	        	buffer = "KEY_SOURCE";
	        	break;
	        case REMOCON_CHLIST:
	        case REMOCON_BD_CHLIST:
	        	buffer = "KEY_CH_LIST";
	        	break;	        	
	        case REMOCON_FAVCH:
	        	buffer = "KEY_FAVCH";
	        	break;
	        case REMOCON_REW:
	        case REMOCON_BD_REW:
	        	buffer = "KEY_REWIND";
	        	break;
	        case REMOCON_FF:
	        case REMOCON_BD_FF:
	        	buffer = "KEY_FF";
	        	break;
	        case REMOCON_PLAY:
	        case REMOCON_BD_PLAY:
	        	buffer = "KEY_PLAY";
	        	break;
	        case REMOCON_PAUSE:
	        case REMOCON_BD_PAUSE:
	        	buffer = "KEY_PAUSE";
	        	break;
	        case REMOCON_REC:
	        case REMOCON_BD_REC:
	        	buffer = "KEY_REC";
	        	break;
	        case REMOCON_POWER:
	        	buffer = "KEY_POWEROFF";
	        	break;
	        case REMOCON_STOP:
	        case REMOCON_BD_STOP:
	        	buffer = "KEY_STOP";
	        	break;
	        case REMOCON_INFO:
	        case REMOCON_BD_INFO:
	        	buffer = "KEY_INFO";
	        	break;
	        case REMOCON_CONTENTS:
	        	buffer = "KEY_CONTENTS";
	        	break;	        	
	        case REMOCON_GUIDE:
	        case REMOCON_BD_GUIDE:
	            buffer = "KEY_GUIDE";
	            break;
	        case REMOCON_TV:
	        	buffer = "KEY_TV";
	        	break;
	        case REMOCON_SOUND_MODE:
	        	buffer = "KEY_VAL_43";
	        	break;
	        case REMOCON_PICTURE_MODE:
	        	buffer = "KEY_PMODE";
	        	break;
	        case REMOCON_PSIZE:
	        	buffer = "KEY_PICTURE_SIZE";
	        	break;
	        case REMOCON_MTS:
	        	buffer = "KEY_MTS";
	        	break;	
	        case REMOCON_CAPTION:
	        	buffer = "KEY_CAPTION";
	        	break;
	        case REMOCON_YAHOO:
	        	buffer = "KEY_ZOOM1";
	        	break;	  
	        case REMOCON_BD_MENU:
	        case REMOCON_BD_TTX_INDEX:  	
	        	buffer = "KEY_W_LINK";
	        	break;	  
	        case REMOCON_MEDIA:            	
	            buffer = "KEY_W_LINK";
	            break;
	        case REMOCON_SRS:
	            buffer = "KEY_SRS";
	            break;
	        case REMOCON_3D:
	        	buffer = "KEY_PANNEL_CHDOWN";
	        	break;
	        case REMOCON_TTX:
	        case REMOCON_BD_TTX:	        	
	        	buffer = "KEY_TTX_MIX";
	        	break;
	        case REMOCON_MHP:
	        	buffer = "KEY_TTX_MIX";
	        	break;   
	        case REMOCON_TTX_MIX:
	        case REMOCON_BD_TTX_MIX:	        	
	        	buffer = "KEY_TTX_MIX";
	        	break;
	        case REMOCON_TTX_INDEX:
	        	buffer = "KEY_MENU";
	        	break;	        	
	        case REMOCON_TTX_PAGEDOWN:
	        case REMOCON_BD_TTX_PAGEDOWN:
	        	buffer = "KEY_CHDOWN";
	        	break;
	        case REMOCON_TTX_SUBPAGE:
	        	buffer = "KEY_PRECH";
	        	break;
	        case REMOCON_BD_TTX_SUBPAGE:
	        	buffer = "KEY_RSS";
	        	break;
	        case REMOCON_TTX_PAGEUP:
	        case REMOCON_BD_TTX_PAGEUP:
	        	buffer = "KEY_CHUP";
	        	break;
	        case REMOCON_TTX_HOLD:
	        case REMOCON_BD_TTX_HOLD:
	        	buffer = "KEY_RETURN";
	        	break;
	        case REMOCON_TTX_DOUBLESIZE:
	        case REMOCON_BD_TTX_DOUBLESIZE:
	        	buffer = "KEY_TOOLS";
	        	break;
	        case REMOCON_TTX_STORE:
	        case REMOCON_BD_TTX_STORE:
	        	buffer = "KEY_CH_LIST";
	        	break;
	        case REMOCON_TTX_REVEAL:
	        case REMOCON_BD_TTX_REVEAL:
	        	buffer = "KEY_INFO";
	        	break;
	        case REMOCON_TTX_FLOFLIST:
	        	buffer = "KEY_SOURCE";
	        	break;
	        case REMOCON_BD_TTX_FLOFLIST:
	        	buffer = "KEY_GUIDE";
	        	break;
	        case REMOCON_TTX_CANCEL:
	        case REMOCON_BD_TTX_CANCEL:
	        	buffer = "KEY_EXIT";
	        	break;
	        case REMOCON_D:
	        	buffer = "KEY_APP_LIST";
	        	break;
	        case REMOCON_AD:
	        	buffer = "KEY_AD";
	        	break;
	        case REMOCON_HDMI:
	        	buffer = "KEY_HDMI";
	        	break;	  
	        case REMOCON_DUAL: 
	        	buffer = "KEY_MTS";
	        	break;
	        case REMOCON_SLEEP:
	        case REMOCON_BD_SLEEP:
	        	buffer = "KEY_SLEEP";
	        	break;
	        case REMOCON_ESAVING:
	        	buffer = "KEY_ESAVING";
	        	break;
	        case REMOCON_SUBTITLE:
	        	buffer = "KEY_CAPTION";
	        	break;
	        case REMOCON_ANTENA:
	        	buffer = "KEY_ANTENA";
	        	break;
	        case REMOCON_HOTAPPS:
	        	buffer = "KEY_ZOOM1";
	        	break;
	        case REMOCON_SNS:
	        	buffer = "KEY_TURBO";
	        	break;
	        case REMOCON_SETUP:
	        	buffer = "KEY_AUTO_ARC_JACK_IDENT";
	        	break;
	        case REMOCON_DEVICE:
	        	buffer = "KEY_HDMI2";
	        	break;
	        case REMOCON_HISTORY_BAR:
	        	buffer = "KEY_AUTO_ARC_CAPTION_ENG";
	        	break;	  
	        case REMOCON_WATCH_TV:
	        	buffer = "KEY_NINE_SEPERATE";
	        	break;
	        case REMOCON_FAMILY_HAB:
	        	buffer = "KEY_AUTO_ARC_C_FORCE_AGING";
	        	break;
	        case REMOCON_BD_BONUSVIEW:
	        	buffer = "BD_KEY_BONUSVIEW";
	        	break;
	        case REMOCON_BD_AUDIO:
	        	buffer = "KEY_MTS";
	        	break;
	        case REMOCON_BS:
	        	buffer = "KEY_CUSTOM";
	        	break;	
	        case REMOCON_CS:
	        	buffer = "KEY_AUTO_ARC_RESET";
	        	break;
	        case REMOCON_BD_TITLEMENU:
	        	buffer = "BD_KEY_TITLEMENU";
	        	break;
	        case REMOCON_BD_FULLSCREEN:
	        	buffer = "BD_KEY_FULLSCREEN";
	        	break;
	        case REMOCON_BD_POWER:
	        	buffer = "BD_KEY_POWER";
	        	break;
	        case REMOCON_BD_DISCMENU:
	        	buffer = "KEY_DISC_MENU";
	        	break;
	        case REMOCON_BD_EJECT:
	        	buffer = "KEY_OPEN";
	        	break;
	        case REMOCON_BD_REPEAT:
	        	buffer = "KEY_REPEAT";
	        	break;
	        case REMOCON_BD_POPUPMENU:
	        case REMOCON_12:
	        	buffer = "KEY_12";
	        	break;
	        case REMOCON_BD_3D:
	        	buffer = "KEY_PANNEL_CHDOWN";
	        	break;
	        case REMOCON_BD_PREV:
	        	buffer = "KEY_REWIND_";
	        	break;
	        case REMOCON_BD_NEXT:
	        	buffer = "KEY_FF_";
	        	break;
	        case REMOCON_BD_SUBTITLE:
	        	buffer = "KEY_SUB_TITLE";
	        	break;
	        case REMOCON_BD_3DAUDIO:
	        	buffer = "KEY_DOOR";
	        	break;
	        case REMOCON_BD_SFE:
	        	buffer = "D_KEY_SCROLL_LEFT";
	        	break;
	        case REMOCON_BD_FUNCTION:
	        case REMOCON_11:
	        case REMOCON_BD_HMDIIN:
	        	buffer = "KEY_11";
	        	break;
	        case REMOCON_BD_PLII:
	        	buffer = "KEY_LIVE";
	        	break;
	        case REMOCON_BD_DSP:
	        	buffer = "KEY_LINK";
	        	break;
	        case REMOCON_BD_TUNERMEMORY:
	        	buffer = "KEY_SEFFECT";
	        	break;
	        case REMOCON_BD_MO_ST:
	        	buffer = "KEY_FM_RADIO";
	        	break;
	        case REMOCON_SEARCH:
	        case REMOCON_BD_SEARCH:
	        	buffer = "KEY_DTV_SIGNAL";
	        	break;
	        case REMOCON_BD_NETFLIX:
	        	buffer = "KEY_DEVICE_CONNECT";
	        	break;
	        case REMOCON_BD_CINEMANOW:
	        	buffer = "KEY_DVR_MENU";
	        	break;
	        case REMOCON_INTERACTIVE:
	        	buffer = "KEY_RSS";
	        	break;
	        case REMOCON_REWIND_RE:
	        	buffer = "KEY_REWIND_";
	        	break;
	        case REMOCON_FORWARD_RE:
	        	buffer = "KEY_FF_";
	        	break;
	        case REMOCON_E_MANUAL:
	        	buffer = "KEY_TOPMENU";
	        	break;
	        case REMOCON_BD_PANDORA:
	        	buffer = "KEY_DSS_MODE";
	        	break;
	        case REMOCON_BD_DISC2DIGITAL:
	        	buffer = "KEY_MAGIC_BRIGHT";
	        	break;
	        case REMOCON_BD_PIP:
	        	buffer = "BD_KEY_BONUSVIEW";
	        	break;
	        case REMOCON_BD_WWW:
	        	buffer = "KEY_DVR";
	        	break;
	        case REMOCON_BD_SOCIALTV:
	        	buffer = "KEY_TURBO";
	        	break;
	        case REMOCON_BD_VUDU:
	        	buffer = "KEY_ID_INPUT";
	        	break;
	        case REMOCON_BD_SW_LEVEL:
	        	buffer = "KEY_VCHIP";
	        	break;
	        case REMOCON_BD_REPEAT_AB:
	        	buffer = "KEY_RSURF";
	        	break;
	        case REMOCON_BD_KARAOKE:
	        	buffer = "KEY_STILL_PICTURE";
	        	break;
	        case REMOCON_BD_DIMMER:
	        	buffer = "KEY_VAL_24";
	        	break;
	        case REMOCON_BD_VSOUND:
	        	buffer = "D_KEY_SCROLL_DOWN";
	        	break;
	        case REMOCON_BD_TONE:
	        	buffer = "BDRX_TONE";
	        	break;
	        case REMOCON_BD_SDIRECT:
	        	buffer = "KEY_CONVERT_AUDIO_MAINSUB";
	        	break;
	        case REMOCON_BD_AUDIOASSIGN:
	        	buffer = "BDRX_AUDIO_ASSIGN";
	        	break;
	        case REMOCON_BD_VTUNER:
	        	buffer = "KEY_PIP_SCAN";
	        	break;
	        case REMOCON_BD_NEO6:
	        	buffer = "BDRX_NEO6";
	        	break;
	        case REMOCON_BD_IPODSYNC:
	        	buffer = "KEY_VAL_30";
	        	break;
	        case REMOCON_BD_RECPAUSE:
	        	buffer = "KEY_VAL_23";
	        	break;
	        case REMOCON_BD_MICVOL_UP:
	        	buffer = "MICVOL_UP_KEY";
	        	break;
	        case REMOCON_BD_MICVOL_DOWN:
	        	buffer = "MICVOL_DN_KEY";
	        	break;
	        case REMOCON_BD_RDS_DISPLAY:
	        	buffer = "RDS_DSIPLAY";
	        	break;
	        case REMOCON_BD_RDS_TA:
	        	buffer = "RDS_TA";
	        	break;
	        case REMOCON_BD_RDS_PTYPLUS:
	        	buffer = "RDS_PTYPLUS";
	        	break;
	        case REMOCON_BD_RDS_PTYMINUS:
	        	buffer = "RDS_PTYMINUS";
	        	break;
	        case REMOCON_BD_RDS_PTYSEARCH:
	        	buffer = "RDS_PTYSEARCH";
	        	break;
	        case REMOCON_SMART_NUMBER:
	        	buffer = "KEY_HDMI4";
	        	break;
	        case REMOCON_USB_HUB:
	        	buffer = "KEY_PANNEL_SOURCE";
	        	break;
	        case REMOCON_CAMERA:
	        	buffer = "KEY_AUTO_ARC_USBJACK_INSPECT";
	        	break;
	        case REMOCON_SMART_DUALVIEW:
	        	buffer = "KEY_AUTO_ARC_LNA_OFF";
	        	break;
	        case REMOCON_STATUS:
	        	buffer = "KEY_AUTO_ARC_ANTENNA_SATELLITE";
	        	break;
	        case REMOCON_RECOMMEND:
	        	buffer = "KEY_AUTO_ARC_ANTENNA_AIR";
	        	break;
	        case REMOCON_BD_VOD:
	        	buffer = "KEY_DTV";
	        	break;
	        case REMOCON_BD_DASH:
	        	buffer = "KEY_GAME";
	        	break;
	        default:
	        	break;
		}   
		 return buffer; 
	}

	/**
	 * Appends one line to the pairing file, so lines build up across pairings. It relies on myctx
	 * being set; Pair checks this before calling, and any exception is printed, not thrown.
	 */
	private static void savepairfile(String value)
	{
		Log.d("Debug ::::::::::::::::::::::::","savepairfile start");
		try
		{
			Log.d("tvdev","tvdev code: b4 openfile in savepairfile");  			
			FileOutputStream fos = myctx.openFileOutput("securedata_tvdev", Context.MODE_APPEND);
			if(fos == null)
			{
				Log.d("tvdev","tvdev code: openfile fails in savepairfile");  	
			}
			// the session key is not logged
			Log.d("tvdev","tvdev code: save pair data in savepairfile" );  	
			String line = value +System.getProperty("line.separator");
			
			fos.write(line.getBytes());
			fos.close();
			
		}
		catch (Exception e){
            e.printStackTrace();
		}
	}
	
	/**
	 * Removes the MAC's entry from the parsed pairing map, deletes the file and writes the
	 * remaining lines back in HashMap iteration order, not file order. It returns false when the
	 * file is missing or cannot be opened for writing. A write exception is printed, and the
	 * method still returns true.
	 */
	private static boolean removepairingdata(String uuid)
	{
		Log.d("Debug ::::::::::::::::::::::::","removepairingdata start");
		HashMap<String, String> pairinfo = getPairfile();
		if(pairinfo == null)
		{
			Log.d("tvdev","tvdev code: fail to get getpairfile in removepairingdata");
			return false;
		}
		pairinfo.remove(uuid);
		Collection<String> pairLines = pairinfo.values();

		Iterator<String> pair_iterator = pairLines.iterator();

		File file = myctx.getFileStreamPath("securedata_tvdev");
		if(file.exists() == true)
		{
			myctx.deleteFile("securedata_tvdev");

			try
			{
				if(myctx == null)
				{
					Log.d("tvdev","tvdev code: Context is not set in removepairingdata");
					return false;
				}
				FileOutputStream fos = myctx.openFileOutput("securedata_tvdev", Context.MODE_APPEND);	
				if(fos == null)
				{
					Log.d("tvdev","tvdev code: fileoutput fails");
					return false;
				}
				fos.flush();
				String line = null;
				while(pair_iterator.hasNext())
				{
					line = pair_iterator.next()+System.getProperty("line.separator");
					Log.d("tvdev","tvdev code: save data in removepairingdata");
					fos.write(line.getBytes());
				}
				
				fos.close();
			}
			catch (Exception e){
                e.printStackTrace();
			}
		}
		else
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Answers NOT_PAIRED when the file or this MAC's line is missing. Otherwise it parses the id
	 * and key from the line and reports NEW_SESSION_CREATED, so ConnectDevice can skip pairing.
	 * Example: "AA:BB,123,abc" gives session_id 123 and key "abc". A malformed line throws to the
	 * caller, and ConnectDevice catches that.
	 */
	public static PairingResponse getPairInfo(String uuid)
	{
		Log.d("Debug ::::::::::::::::::::::::","getpairinfo start");
		HashMap<String, String> pairinfo = getPairfile();
		PairingResponse returnvalue = new PairingResponse();
		if(pairinfo== null)
		{
			Log.d("tvdev","tvdev code: no info in getPairinfo");
			returnvalue.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
			return returnvalue;
		}
		else
		{
			if(pairinfo.get(uuid) == null)
			{
				Log.d("tvdev","tvdev code: info doesn't include this uuid in getPairinfo");
				returnvalue.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
				return returnvalue;
			}
			Log.d("tvdev","tvdev code: success Get pairfile in getPairinfo");
			// line format: uuid,session_id,session_key
			String[] fields = pairinfo.get(uuid).split(",");
			returnvalue.session_id = Integer.parseInt(fields[1]);
			returnvalue.session_key = fields[2];
			returnvalue.return_code = PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED;
		}
		return returnvalue;
	}
	
	/**
	 * Returns each line keyed by its first comma field, the MAC, so a later line for the same MAC
	 * replaces an earlier one. It returns null only when the file does not exist. A read error, or
	 * a missing context, is caught and returns whatever was collected, possibly an empty map.
	 */
	private static HashMap<String, String> getPairfile()
	{
		Log.d("Debug ::::::::::::::::::::::::","get pair file start");
		HashMap<String, String> pairdataMap = new HashMap<String, String>();
		try
		{
			File file = myctx.getFileStreamPath("securedata_tvdev");
			if(file.exists() == true)
			{	
				Log.d("tvdev","tvdev code: file exist in getPairfile");
			    FileInputStream in = myctx.openFileInput("securedata_tvdev");
		        InputStreamReader inputStreamReader = new InputStreamReader(in); 
			    BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
			    String line; 
			    
			    while((line = bufferedReader.readLine()) != null)
			    {
			    	String [] fields = line.split(",");
			    	pairdataMap.put(fields[0], line);
					Log.d("tvdev","tvdev code: " + fields[0]);
			    }
			    in.close();
			}
			else
			{
				Log.d("tvdev","tvdev code: no file in getPairfile");
				return null;
			}
		}
		catch (Exception e){
            e.printStackTrace();
		}
		return pairdataMap;
	}
}
