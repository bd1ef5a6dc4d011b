/*
 * Stand-in for the native pairing library (pairinglib-jni), which can't be had here: a
 * Robolectric shadow of PairingLib's natives. clientstep1..3 do the phone's side of the PIN
 * handshake with the TV stand-in (see PinHandshake); encryptbody1/decryptbody1 do AES with the
 * session key bytes as given.
 */
package com.sec.android.app.qwertyremocon.stubs;

import com.meltebex.pairingclientapp.PairingLib;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PairingLib.class)
public class ShadowPairingLib {

	private static final String BODY_CIPHER = "AES/ECB/PKCS5Padding";

	private String pin;
	private String clientNonce;
	private String tvNonce;

	/** The phone's nonce and its proof that it knows the PIN. */
	@Implementation
	protected String clientstep1(String challengeData) {
		pin = challengeData;
		clientNonce = PinHandshake.hex(PinHandshake.random(16));
		try {
			return new JSONObject().put("nonce", clientNonce).put("proof", PinHandshake.proof(pin, "1" + clientNonce))
					.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/** Checks the TV's proof of the PIN and answers with the phone's second proof, or "". */
	@Implementation
	protected String clientstep2(String serverResponse, String challengeData) {
		try {
			JSONObject reply = new JSONObject(serverResponse);
			String nonce = reply.getString("nonce");
			if (!PinHandshake.proof(challengeData, "2" + clientNonce + nonce).equals(reply.getString("proof"))) {
				return "";
			}
			tvNonce = nonce;
			return new JSONObject().put("proof", PinHandshake.proof(challengeData, "3" + nonce)).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/** Unwraps the session key that the TV sent: {"session_id": id, "session_key": hex key}, or "". */
	@Implementation
	protected String clientstep3(String serverResponse) {
		try {
			JSONObject reply = new JSONObject(serverResponse);
			byte[] key = PinHandshake.aes(Cipher.DECRYPT_MODE, PinHandshake.wrapKey(pin, clientNonce, tvNonce),
					PinHandshake.unhex(reply.getString("session_key")), "AES/ECB/NoPadding");
			return new JSONObject().put("session_id", reply.getInt("session_id"))
					.put("session_key", PinHandshake.hex(key)).toString();
		} catch (Exception e) {
			return "";
		}
	}

	@Implementation
	protected String decryptbody1(byte[] sessionKey, byte[] encryptedBody, int encryptedBodyLength, int chunked) {
		try {
			return new String(PinHandshake.aes(Cipher.DECRYPT_MODE, sessionKey,
					Arrays.copyOf(encryptedBody, encryptedBodyLength), BODY_CIPHER), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	@Implementation
	protected byte[] encryptbody1(byte[] sessionKey, byte[] body, int bodyLength) {
		try {
			return PinHandshake.aes(Cipher.ENCRYPT_MODE, sessionKey, Arrays.copyOf(body, bodyLength), BODY_CIPHER);
		} catch (Exception e) {
			return null;
		}
	}
}
