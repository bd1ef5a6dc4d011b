/*
 * Long-polls the TV's remote message endpoint on its own thread and turns each reply into a
 * callback on the TvRemoconApi listener. Each request identifies the phone through the SLDeviceID
 * header. A comma-separated body whose first field is keyboardopen, keyboardsync or keyboardclose
 * becomes a keyboard status or text-sync event. A timeout, I/O error or missing response marks the
 * TV disconnected, reports MSG_TV_DISCONNECT and makes runTest return false, which ends the run
 * loop. Other threads call stopThread to end polling.
 */
package com.sec.android.app.qwertyremocon.rccore;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PollingMsgForConnection extends Thread
{
    /**
     * Volatile so that stopThread called from another thread is seen by the polling loop.
     */
    private volatile boolean stopped = false;
    private boolean running = false;
    private Handler mHandler;

    public void KeepConnection() {}

    public class MessageItem
    {
        public String message;
        public long time;

        public MessageItem(String message, long time)
        {
            this.message = message;
            this.time = time;
        }
    }

    /**
     * Returns false only when the request itself fails, which tells run to stop. Unknown messages,
     * non-200 codes and unreadable bodies all return true so polling continues.
     */
    public boolean runTest(String uuid)
    {
        String requestUrl = "http://" + TvRemoconApi.TV_IP + ":";
        requestUrl += Integer.toString(TvRemoconApi.TV_PORT);
        requestUrl += "/ws/remote/messages/";

        HttpParams httpParameters = new BasicHttpParams();
        // The read timeout of 30 s bounds how long the TV may hold a request open. Reaching it
        // counts as a disconnect, not as an empty poll.
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 29000);

        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(requestUrl);
        HttpResponse response = null;
        httpGet.setParams(httpParameters);

        httpGet.addHeader("SLDeviceID", uuid);
        httpGet.addHeader("User-Agent", "Android-Phone");

        try {
            response = httpClient.execute(httpGet);
        }catch (SocketTimeoutException ea){
            // SocketTimeoutException is a subclass of IOException, so it must be caught before the
            // general IOException handler.
            TvRemoconEventListener callbackHdr = TvRemoconApi.getinstance().getcallbackHdr();
            if (callbackHdr != null) {
                callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0, 0, "", " ".getBytes());
            }           
            TvRemoconApi.setConnection_TV(false);
            ea.printStackTrace();
            return false;
        }catch (IOException e)
        {
            TvRemoconEventListener callbackHdr = TvRemoconApi.getinstance().getcallbackHdr();
            TvRemoconApi.setConnection_TV(false);
            if (callbackHdr != null) {
                callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0, 0, "", " ".getBytes());
            }
            e.printStackTrace();
            return false;
        }       
        TvRemoconEventListener callbackHdr = TvRemoconApi.getinstance().getcallbackHdr();

        if (response == null)
        {
            TvRemoconApi.setConnection_TV(false);
            if (callbackHdr != null) {
                try {
                    callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0, 0, "", " ".getBytes());
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }
            return false;
        }

        int status_code = response.getStatusLine().getStatusCode();
        String body = null;
        try
        {
            // If reading fails, body stays null and the method falls through to return true.
            body = EntityUtils.toString(response.getEntity(), "UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Shut down only after the entity has been read, since shutdown closes the underlying
        // connection.
        httpClient.getConnectionManager().shutdown();

        if (status_code == 200 && body != null)
        {
            // For example, "keyboardopen,1,2,4" splits into four fields. Fewer than four fields
            // means the keyboardopen branch is skipped, and fields past the fourth are ignored.
            String fields[] = body.split(",");
            int combination[] = new int[3];

            if (fields[0].equals("keyboardopen") && fields.length > 3)
            {
                try {
                    combination[0] = Integer.parseInt(fields[1].trim());
                    combination[1] = Integer.parseInt(fields[2].trim());
                    combination[2] = Integer.parseInt(fields[3].trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A non-numeric field skips the callback but keeps polling.
                    return true;
                }

                // The three values are OR-ed into one flag set, e.g. 1 | 2 | 4 = 7 and 3 | 1 = 3.
                int sendmsg = combination[0] | combination[1] | combination[2];

                if (callbackHdr != null) {
                    try {
                        callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_STATUS_KEYBOARD, sendmsg, 0, "", " ".getBytes());
                        combination[0] = -1;
                        combination[1] = -1;
                        combination[2] = -1;
                    } catch (Exception ea) {
                        ea.printStackTrace();
                    }
                }

                return true;
            }
            else if (fields[0].equals("keyboardsync")  )
            {
                if (callbackHdr != null) {
                    try {
                        // "keyboardsync" without text splits into a single element
                        if (fields.length > 1 && fields[1] != null) {
                            callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_KEYBOARD_SYNC, 0, 0, fields[1], " ".getBytes());
                        } else {
                            callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_KEYBOARD_SYNC, 0, 0, "", " ".getBytes());
                        }
                        combination[0] = -1;
                        combination[1] = -1;
                        combination[2] = -1;
                    } catch (Exception ea) {
                        ea.printStackTrace();
                    }
                }
                return true;
            }
            else if (fields[0].equals("keyboardclose") )
            {
                if (callbackHdr != null) {
                    try {
                        // Closing the TV keyboard is reported as a return to the remote-control
                        // status.
                        callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_STATUS_REMOCON, 0, 0, "", " ".getBytes());
                        combination[0] = -1;
                        combination[1] = -1;
                        combination[2] = -1;
                    } catch (Exception ea) {
                        ea.printStackTrace();
                    }
                }
                return true;
            }       
        }
        return true;
    }

    /**
     * Returns whether Double.parseDouble accepts the string. A null argument makes parseDouble
     * throw NullPointerException, which this does not catch.
     */
    public static boolean isStringDouble(String s)
    {
        try
        {
            Double.parseDouble(s);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }


    @Override
    public void run()
    {
        running = true;
        boolean value = false;
        while (!stopped)
        {
            // The MAC address is sent as the device id header, and each call blocks for up to the
            // socket timeouts.
            value = runTest(TvRemoconApi.m_TVMacaddress);
            if( value)
                continue;
            else
            {
                Log.d("polling Thread","thread stopped called in");
                // Only sets the flag, so the loop exits at its next check instead of polling
                // again.
                stopThread();
            }
        }
        running = false;
    }

    /**
     * A request already in flight is not interrupted; the loop ends after that request returns.
     */
    public void stopThread()
    {
        stopped = true;
    }

    public boolean isRunning()
    {
        return running;
    }
}
