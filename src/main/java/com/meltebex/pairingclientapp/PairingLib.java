/*
 * Runs a pairing handshake with a TV over plain HTTP and wraps native code that builds the
 * handshake messages and encrypts or decrypts message bodies. Pairing picks one of two paths. With
 * no challenge data it sends a step 0 GET, and its status code becomes a "DEVICE PAIRED" or
 * "DEVICE NOT PAIRED" string. With challenge data it runs steps 1 and 2, where each native
 * clientstep call turns the previous server reply into the next request body, and clientstep3
 * yields JSON that Pairing reads for the session key and id. The static block must load the native
 * libraries before any native method is called.
 */
package com.meltebex.pairingclientapp;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PairingLib {

	
	static {
        // Each library is loaded in its own try, so an Exception from the first load does not skip
        // the second.
        try {
            System.loadLibrary("pairinglib-jni");    
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            System.loadLibrary("crypto");
        } catch (Exception e) {
        	e.printStackTrace();
        }
       
    }   

	
    //we need the following information
    //---------------------------------
    //App ID
    //Device ID
    //TV IP address
    //TV port number
    //Encrypted Body Message  
    static public int mykye= 0;
    static public String myvalue="";
    public PairingLib()
    {
    	//empty sub routine
    }
    
    /**
     * Result codes: DEVICE_NOT_PAIRED for that sentinel string, NEW_SESSION_CREATED with session
     * fields once the JSON parses, and PAIRING_LIB_FAIL otherwise. IOExceptions from the step 1
     * and step 2 requests propagate to the caller.
     */
    public PairingResponse Pairing(String ChallengeData,String appId, String deviceId,String tvIP,String tvPort) throws IOException
    {
		PairingResponse response = new PairingResponse ();
		String pairingResult = "";
		// Starts at FAIL, so a JSON parse error below leaves FAIL as the result.
		response.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
	
		// contentEquals on a null ChallengeData throws NullPointerException, so callers pass "" to
		// request step 0.
		if(ChallengeData.contentEquals("")) 
		{		
			Log.d("Debug ::::::::::::::::::::::::", "qorrnjsrl _ with no Pincode");
			pairingResult = PairingRequestNewPairing(appId,deviceId,tvIP,tvPort);
		}
		else 
		{
			Log.d("Debug ::::::::::::::::::::::::", "Before Step2222222222222");
			pairingResult = PairingRequestNewSession(ChallengeData,appId,deviceId,tvIP,tvPort);
		}
		if(pairingResult.contentEquals("DEVICE NOT PAIRED")) 
		{
			response.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
			return response;
		}
	
		else if (pairingResult.contentEquals("DEVICE PAIRED"))
		{
			//device paired
			return response;
		}
	
		else
		{
			try
			{
				// Any other string is taken to be the clientstep3 JSON. getString and getInt throw
				// JSONException if "session_key" or "session_id" is missing or the wrong type.
				JSONObject jObj = new JSONObject(pairingResult);
				String session_key = jObj.getString("session_key");
				int session_id = jObj.getInt("session_id");
				response.return_code = PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED;
				response.session_id = session_id;
				response.session_key = session_key;
			}
			catch (JSONException e) 
			{
				Log.e("JSON Parser", "Error parsing data " + e.toString());
			}
		}
	
		return response;
    }
    
    
    public byte[] EncryptHttpBodyMsg(byte[] sessionKey,byte[] HttpBodyMsg, int HttpBodyMsgLength)
    {
		// The key and length are passed unchanged to the native encryptor.
		return encryptbody1(sessionKey, HttpBodyMsg, HttpBodyMsgLength);
    }

    public String DecryptHttpBodyMsg(byte[] sessionKey,byte[] EncryptedHttpBodyMsg, int EncryptedHttpBodyMsgLength,int Chunked)
    {
		// Chunked is passed through unchanged to the native decryptor as an int flag.
		String decrypted_result= decryptbody1(sessionKey, EncryptedHttpBodyMsg, EncryptedHttpBodyMsgLength,Chunked);
		Log.d("Key Debug", "decryptedBody Str:"); 	
		Log.d("Key Debug",decrypted_result);
		return decrypted_result;
    }    
    
    /**
     * The ids are concatenated into the query without URL encoding. The response is ignored, and a
     * bad URL only logs and returns. Integer.parseInt throws NumberFormatException if tvPort is
     * not numeric.
     */
    public void RemovePairing(String appId, String deviceId,String tvIP,String tvPort)
    {
    		HttpClient httpclient = new DefaultHttpClient();
		  
		URL address = null;
		String queryString ="/ws/pairing/remove?app_id="+appId+"&device_id="+deviceId;  
		
		try 
		{
			address = new URL("http", tvIP, Integer.parseInt(tvPort), queryString);
		} 
		catch (MalformedURLException e) 
		{			
			e.printStackTrace();
			return;
		}
		
		URI addressURI = null;
		try 
		{
			addressURI = address.toURI();
		} 
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
			return;
		}           
       
		HttpGet get = new HttpGet(addressURI);
		Log.d("Key Debug","Pairing remove URL:");
		Log.d("Key Debug",addressURI.toString());
		
		try
		{
			httpclient.execute(get);						
		}
		
		catch (ClientProtocolException e)
		{				
			e.printStackTrace();
		}
		
		catch (IOException e) 
		{				
			e.printStackTrace();
		} 	    	
		// Reached after a successful request and after either caught exception, so the client's
		// connections are always released here.
		httpclient.getConnectionManager().shutdown();
    }
      
    /**
     * Step 0: any status other than 200, or no response because of a caught exception, is reported
     * as not paired.
     */
    private String PairingRequestNewPairing(String appId, String deviceId,String tvIP,String tvPort) 
    {
    	
		//response from server
		HttpClient httpclient = new DefaultHttpClient();
		  
		URL address = null;
		String queryString = "/ws/pairing?step=0&app_id="+appId+"&device_id="+deviceId;  
		
		try 
		{
			address = new URL("http", tvIP, Integer.parseInt(tvPort), queryString);
		} 
		catch (MalformedURLException e) 
		{			
			e.printStackTrace();
		}
		
		URI addressURI = null;
		try 
		{
			addressURI = address.toURI();
		} 
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
		}           
       
		HttpGet get = new HttpGet(addressURI);
		Log.d("Key Debug","STEP 0 URL string:");
		Log.d("Key Debug",addressURI.toString());
		HttpResponse response = null;
		
		try
		{
			response = httpclient.execute(get);						
		}
		
		catch (ClientProtocolException e)
		{				
			e.printStackTrace();
		}
		
		catch (IOException e) 
		{				
			e.printStackTrace();
		} 
		// The status line is already in memory, so shutting down before reading it is fine; the
		// body is never read.
		httpclient.getConnectionManager().shutdown();
		if(response == null || response.getStatusLine().getStatusCode() != 200)
		{
			return "DEVICE NOT PAIRED";
		}
		Log.d("Key Debug","Step 1111111111111111 Complete"); 
		return "DEVICE PAIRED";		
		
    }
    
    /**
     * Steps 1 and 2 share one client. Each server reply has its backslashes stripped before the
     * next native step sees it.
     */
    @SuppressLint("NewApi")
	private String PairingRequestNewSession(String challenge_data,String appId, String deviceId,String tvIP,String tvPort) throws IOException 
    {
       	
		//request to server
		String clientStep1response="";

    	try
	    {
    		// An exception from the native call leaves the empty string, which the check below
    		// turns into "DEVICE NOT PAIRED".
    		clientStep1response = clientstep1(challenge_data);							
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
    	
    	Log.d("Key Debug","Size of returned string:");    	
    	Log.d("Key Debug",Integer.toString(clientStep1response.length()));	    	
    	if(clientStep1response.contentEquals(""))
    	{
    		return "DEVICE NOT PAIRED";
    	}
   
		//response from server
		HttpClient httpclient = new DefaultHttpClient();
		  
		String queryString ="/ws/pairing?step=1&app_id="+appId+"&device_id="+deviceId;  			
		
		// Unlike step 0, a MalformedURLException here is not caught and propagates as an
		// IOException.
		URL address = new URL("http", tvIP, Integer.parseInt(tvPort), queryString);
		
		URI addressURI = null;
		try 
		{
			addressURI = address.toURI();
		} 
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
		}           
       
		HttpPost post = new HttpPost(addressURI);
		post.setHeader("Content-Type", "application/json");	        
		StringEntity ent1 = new StringEntity(clientStep1response);
		post.setEntity(ent1);
		Log.d("Key Debug","STEP 1 URL string:");
		Log.d("Key Debug",addressURI.toString());
		HttpResponse response = httpclient.execute(post);
		// The step 1 status is only logged; whether to go on depends on the body being non-empty.
		int statusCode = response.getStatusLine().getStatusCode();
		Log.d("Key Debug","STEP 1 - HTTP Return code:");
		Log.d("Key Debug",Integer.toString(statusCode));

		String serverStep1Response = EntityUtils.toString(response.getEntity());
		Log.d("Key Debug","Server Response:"); 
		Log.d("Key Debug",serverStep1Response);
		
		if(serverStep1Response.length()==0)
		{
			Log.d("Key Debug","Server response is null");
			httpclient.getConnectionManager().shutdown();
			return "DEVICE NOT PAIRED";				
		} 
	
		// Every backslash is removed. For example, {\"k\":\"v\"} becomes {"k":"v"}, which the
		// native step can parse as JSON.
		String parsedResponse=serverStep1Response.replace("\\", "");
		Log.d("Key Debug","Parsed Server Response:");
		Log.d("Key Debug",parsedResponse); 			
	
		// The same challenge data used in step 1 is given again to build the step 2 body.
		String clientStep2Response = clientstep2(parsedResponse,challenge_data);

		queryString =  "/ws/pairing?step=2&app_id="+appId+"&device_id="+deviceId+"&request_id=0";   			

		URL step2Url = new URL("http", tvIP, Integer.parseInt(tvPort), queryString);
		
		URI step2URI = null;
		try 
		{
			step2URI = step2Url.toURI();
		} 
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
		}           
       
		HttpPost step2post = new HttpPost(step2URI);
		step2post.setHeader("Content-Type", "application/json");	        
		StringEntity ent2 = new StringEntity(clientStep2Response);
		step2post.setEntity(ent2);
		Log.d("Key Debug","Step 2 URL string:");
		Log.d("Key Debug",step2URI.toString());		
		
		HttpResponse step2response = httpclient.execute(step2post);
		statusCode = step2response.getStatusLine().getStatusCode();

		// Unlike step 1, step 2 checks the status code, and any non-200 ends pairing.
		if (statusCode != 200)
		{
			httpclient.getConnectionManager().shutdown();
			return "DEVICE NOT PAIRED";
		}

		String serverStep2Response = EntityUtils.toString(step2response.getEntity());
		// The body is read before shutdown because shutting down the connection manager closes the
		// stream the entity reads from.
		httpclient.getConnectionManager().shutdown();
		if (serverStep2Response.length() == 0)
		{
			return "DEVICE NOT PAIRED";
		}
		Log.d("Key Debug","Step 2 Server Response:");
		Log.d("Key Debug",serverStep2Response);
		
		parsedResponse=serverStep2Response.replace("\\", "");
		Log.d("Key Debug","Parsed Server Response:"); 
		Log.d("Key Debug",parsedResponse);    		
    	
    	String clientStep3Response = clientstep3(parsedResponse);

		// An empty result from clientstep3 is a failure; otherwise its JSON goes back to Pairing
		// for parsing.
		if(clientStep3Response.contentEquals("")) 
		{
			return "DEVICE NOT PAIRED";
		}
		return clientStep3Response;

    }

    /**
     * Implemented in the loaded native library. The three client steps run in order 1, 2, 3 within
     * one PairingRequestNewSession call.
     */
    public native String clientstep1(String challengeData);
    public native String clientstep2(String serverResponse,String challengeData);
    public native String clientstep3(String serverResponse);
    public native String decryptbody1(byte[] sessionKey,byte[] encryptedBody, int encryptedBodyLength, int chunked);
    public native  byte[] encryptbody1(byte[] sessionKey,byte[] body,int bodyLength);

     
}
