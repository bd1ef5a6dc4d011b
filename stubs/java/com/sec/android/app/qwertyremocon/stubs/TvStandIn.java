/*
 * Stand-in for a TV on the home network (a device, which can't be had here). It is not the real
 * TV's software: it answers exactly what TvRemoconApi and PairingLib send, prints what a person
 * would see on the TV (the PIN it shows, each key, text, touch and command it gets) and keeps
 * those for a caller to read. Started TVs are "on the network": an in-process list that the
 * native-core stand-in discovers. A 2014 TV (model year 4) also listens on its IP, port 8080; an
 * older TV is reached through the native-core stand-in, which hands it keys and messages
 * encrypted by TvRemoconApi's callbacks, and the TV decrypts them with its own keys.
 */
package com.sec.android.app.qwertyremocon.stubs;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class TvStandIn {

	public static final int PORT = 8080;
	private static final List<TvStandIn> NETWORK = new CopyOnWriteArrayList<TvStandIn>();

	private final TVINFO info;
	private volatile String pin;
	private volatile String phoneName;
	private final Map<String, String[]> handshakes = new ConcurrentHashMap<String, String[]>();
	private final Map<String, Integer> sessions = new ConcurrentHashMap<String, Integer>();
	private final Set<String> connected = ConcurrentHashMap.newKeySet();
	private final List<String> received = new CopyOnWriteArrayList<String>();
	private final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
	private final KeyPair keyPair;
	private final byte[][] channelKeys = new byte[2][];

	public TvStandIn(String name, String modelName, String ip, String mac, int modelYear) {
		info = new TVINFO(name, modelName, ip, mac, modelYear == 4 ? PORT : 55000,
				TVINFO.DEVICE_TV, false, false, TVINFO.TV_SUPPORT_REMOCON, modelYear, TVINFO.DEVICE_TV, "");
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(new RSAKeyGenParameterSpec(1024, BigInteger.valueOf(3)));
			keyPair = generator.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The TVs that are on the network, in the order they came on. */
	public static List<TvStandIn> network() {
		return NETWORK;
	}

	public TVINFO info() {
		return info;
	}

	/** Switches the TV on: it joins the network and a 2014 TV listens on its IP, port 8080. */
	public TvStandIn start() throws IOException {
		if (info.m_nModelYear == 4) {
			// A TV keeps the phone's touch channel open for as long as the phone does.
			if (System.getProperty("sun.net.httpserver.idleInterval") == null) {
				System.setProperty("sun.net.httpserver.idleInterval", "86400");
			}
			HttpServer server = HttpServer.create(new InetSocketAddress(info.m_szIP, PORT), 0);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread thread = new Thread(r, "tv-" + info.m_szIP);
				thread.setDaemon(true);
				return thread;
			}));
			server.createContext("/", this::handle);
			server.start();
		}
		NETWORK.add(this);
		show("on the network at " + info.m_szIP);
		return this;
	}

	/** The PIN that the TV shows, or null while it shows none. */
	public String pin() {
		return pin;
	}

	/** What the TV got, oldest first: "keys press,KEY_VOLUP,false", "keyboard hello", ... */
	public List<String> received() {
		return new ArrayList<String>(received);
	}

	/** The DeviceName that the last phone to connect gave. */
	public String phoneName() {
		return phoneName;
	}

	/** Queues a line for the phone's long poll, for example "keyboardopen,1,4,0". */
	public void queueMessage(String line) {
		messages.add(line);
	}

	/** The TV's RSA public key as PKCS#1 DER: its 129-byte modulus at offset 6, exponent 3. */
	public byte[] publicKey() {
		byte[] modulus = ((RSAPublicKey) keyPair.getPublic()).getModulus().toByteArray();
		byte[] der = new byte[6 + modulus.length + 3];
		System.arraycopy(new byte[] { 0x30, (byte) 0x81, (byte) 0x89, 0x02, (byte) 0x81, (byte) 0x81 }, 0, der, 0, 6);
		System.arraycopy(modulus, 0, der, 6, modulus.length);
		System.arraycopy(new byte[] { 0x02, 0x01, 0x03 }, 0, der, 6 + modulus.length, 3);
		return der;
	}

	/** Takes the AES key of the remote-control or the interactive channel, sent under its public key. */
	public boolean takeKey(byte[] encrypted, boolean interactive) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
			channelKeys[interactive ? 1 : 0] = cipher.doFinal(encrypted);
			return true;
		} catch (GeneralSecurityException e) {
			show("could not read the key");
			return false;
		}
	}

	/**
	 * Takes a message sent under that channel's key: shows it, and answers "ack" under the same key
	 * (nothing when it can't read the message).
	 */
	public byte[] takeMessage(byte[] encrypted, boolean interactive) {
		byte[] key = channelKeys[interactive ? 1 : 0];
		try {
			String message = new String(PinHandshake.aes(Cipher.DECRYPT_MODE, key, encrypted, "AES/ECB/PKCS5Padding"),
					StandardCharsets.UTF_8);
			got(interactive ? "command " + message : message);
			return PinHandshake.aes(Cipher.ENCRYPT_MODE, key, "ack".getBytes(StandardCharsets.UTF_8), "AES/ECB/PKCS5Padding");
		} catch (Exception e) {
			show("could not read a message");
			return new byte[0];
		}
	}

	private void show(String what) {
		System.out.println("[TV " + info.m_szName + "] " + what);
	}

	private void got(String what) {
		received.add(what);
		show("got " + what);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String device = exchange.getRequestHeaders().getFirst("SLDeviceID");
		int status = 200;
		String reply = "";
		switch (path) {
		case "/ws/pairing":
			String step = query.get("step");
			if ("0".equals(step)) {
				pin = String.format("%04d", PinHandshake.RANDOM.nextInt(10000));
				show("shows PIN " + pin);
			} else if ("1".equals(step)) {
				reply = pairingStep1(query.get("device_id"), body);
			} else {
				reply = pairingStep2(query.get("device_id"), body);
				status = reply.isEmpty() ? 401 : 200;
			}
			break;
		case "/ws/pairing/remove":
			sessions.remove(query.get("device_id"));
			connected.remove(query.get("device_id"));
			show("forgot " + query.get("device_id"));
			break;
		case "/ws/remote/connect":
			Integer session = device == null ? null : sessions.get(device);
			if (session != null && session.toString().equals(exchange.getRequestHeaders().getFirst("Session-Id"))) {
				connected.add(device);
				phoneName = exchange.getRequestHeaders().getFirst("DeviceName");
				show(device + " connected");
			} else {
				status = 401;
			}
			break;
		case "/ws/remote/messages/":
			try {
				String line = messages.poll(2, TimeUnit.SECONDS);
				reply = line == null ? "" : line;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			break;
		case "/ws/remote/keys":
		case "/ws/remote/keyboard":
		case "/ws/remote/keyboardend":
		case "/ws/remote/touch":
			if (device != null && connected.contains(device)) {
				got((path.substring("/ws/remote/".length()) + " " + body).trim());
			} else {
				status = 401;
			}
			break;
		default:
			status = 404;
		}
		// The touch channel is one connection that the phone keeps writing to; the rest is closed.
		if (!path.equals("/ws/remote/touch")) {
			exchange.getResponseHeaders().set("Connection", "close");
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	/** Answers the phone's proof of the PIN with the TV's, or with nothing when it does not fit. */
	private String pairingStep1(String device, String body) {
		try {
			JSONObject request = new JSONObject(body);
			String clientNonce = request.getString("nonce");
			String shown = pin;
			if (shown == null || !PinHandshake.proof(shown, "1" + clientNonce).equals(request.getString("proof"))) {
				show("wrong PIN from " + device);
				return "";
			}
			String tvNonce = PinHandshake.hex(PinHandshake.random(16));
			handshakes.put(device, new String[] { shown, clientNonce, tvNonce });
			return new JSONObject().put("nonce", tvNonce)
					.put("proof", PinHandshake.proof(shown, "2" + clientNonce + tvNonce)).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/** Gives a phone that proved the PIN a new session and its key, or nothing. */
	private String pairingStep2(String device, String body) {
		String[] handshake = device == null ? null : handshakes.remove(device);
		try {
			if (handshake == null || !PinHandshake.proof(handshake[0], "3" + handshake[2])
					.equals(new JSONObject(body).getString("proof"))) {
				return "";
			}
			int session = 1 + PinHandshake.RANDOM.nextInt(Integer.MAX_VALUE - 1);
			byte[] key = PinHandshake.aes(Cipher.ENCRYPT_MODE, PinHandshake.wrapKey(handshake[0], handshake[1], handshake[2]),
					PinHandshake.random(16), "AES/ECB/NoPadding");
			sessions.put(device, session);
			show("paired with " + device);
			return new JSONObject().put("session_id", session).put("session_key", PinHandshake.hex(key)).toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> values = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}
}
