/*
 * Holds the pairing library's result code, session id and session key.
 */
package com.meltebex.pairingclientapp;

public class PairingResponse {
	public PairingLibEnums return_code;
	public int session_id;
	public String session_key;
}
