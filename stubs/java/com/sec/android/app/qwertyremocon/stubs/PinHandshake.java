/*
 * Stand-in part: the PIN handshake of our own design that the TV stand-in (TvStandIn) and the
 * pairing-library stand-in (ShadowPairingLib) speak to each other. HMAC-SHA256 keyed by the PIN
 * proves that both sides know it; AES moves the session key.
 */
package com.sec.android.app.qwertyremocon.stubs;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class PinHandshake {

	static final SecureRandom RANDOM = new SecureRandom();

	private PinHandshake() {
	}

	/** Hex HMAC-SHA256 of text, keyed by the PIN. */
	static String proof(String pin, String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(pin.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The key that carries the session key: the first 16 bytes of HMAC(pin, "4" + nc + nt). */
	static byte[] wrapKey(String pin, String clientNonce, String tvNonce) {
		return Arrays.copyOf(unhex(proof(pin, "4" + clientNonce + tvNonce)), 16);
	}

	static byte[] aes(int mode, byte[] key, byte[] data, String transformation) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	static byte[] random(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	static String hex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			text.append(String.format("%02x", b));
		}
		return text.toString();
	}

	static byte[] unhex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
