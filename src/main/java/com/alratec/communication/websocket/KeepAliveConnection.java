/*
 * Keeps one session-authenticated secure WebSocket alive on a background thread. start launches
 * run as a loop that wakes about every 3 seconds, waits while the network is offline, reconnects
 * through connect when no live connection exists, and sends a check_sid request after each
 * successful connect and a heartbeat after 30 s without an ack. Incoming frames arrive through the
 * WebSocketConnectionListener callbacks; handleProtocolMessage consumes session-check and
 * heartbeat acks and passes everything else to the KeepAliveConnectionListener. Network changes
 * reported by the registered connectivity receiver either restart the loop or schedule
 * disconnectTask, the delayed disconnect notice that a successful connect cancels.
 * setConnectParams must run before start, because start refuses to run while serverUri is null.
 */
package com.alratec.communication.websocket;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alratec.communication.connectivity.NetworkConnectivityManager;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.utils.Class2String;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.NetworkUtils;
import com.alratec.communication.utils.SSLUtils;
import com.tencent.mmkv.MMKV;

import java.net.URI;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public class KeepAliveConnection implements Runnable, WebSocketConnectionListener,
        NetworkConnectivityManager.NetworkConnectivityListener {

    /**
     * Milliseconds. The first retry after a failed connect waits this long, and later retry delays
     * are derived from it in run.
     */
    public final int RETRY_BASE_DELAY = 2000;
    /**
     * Milliseconds since the last open, connect or heartbeat ack after which isHeartBeatTimeout
     * reports a timeout: 90 s, three times the 30 s heartbeat interval used in run.
     */
    private static final int HEAT_BEAT_ACK_UPPER_LIMITED_TIME = 90 * 1000;
    public final int CONNECT_TIMEOUT = 20000;

    public void clearListener(KeepAliveConnectionListener keepAliveConnectionListener) {
        listener = null;
    }

    public enum KeepAliveConnectionErrorCode {
        WEB_SOCKET_CONNECTION_ERROR, HEAT_BEAT_ACK_TIMEOUT
    }

    public String errorMessagePrefix = "Error occurred in web socket connection.Error:";
    public String heartBeatTimeoutMessage = "Too long time to receive heart beat acK message.";

    /**
     * Static, so every instance in the process shares it. While any instance's loop is running,
     * start on another instance returns without starting a thread.
     */
    public static boolean running = false;
    /**
     * The worker thread executing run; start replaces it, and stop interrupts it, joins it and
     * clears it.
     */
    public Thread thread = null;
    public WebSocketConnection connection = null;
    /**
     * Set on open, on a successful connect and on each heartbeat ack; null after disconnect or
     * stop, in which case isHeartBeatTimeout restarts the clock instead of reporting a timeout.
     */
    public Date lastHeartBeat = null;
    /**
     * Epoch milliseconds of the last heartbeat sent. It starts at 0, so only lastHeartBeat gates
     * the first heartbeat.
     */
    private long lastHeartBeatSent = 0;
    public volatile URI serverUri = null;
    public String userId = "";
    /**
     * Sent both as the user-key handshake header in connect and inside the request of
     * sendCheckSid.
     */
    public volatile String sessionId = "";
    public KeepAliveConnectionListener listener = null;
    public Context context = null;
    /**
     * Constructed without a Looper argument, so the constructing thread must have one. It is also
     * the lock shared by start and stop.
     */
    public Handler handler = new Handler();
    /**
     * Holds the remote flag of the last onClose; run only logs it.
     */
    public boolean isRemote = true;

    /**
     * connect sets this to true on each success, and the first check_sid ack clears it; a
     * check_sid ack that arrives while it is false is not recognised and goes to the listener.
     */
    public boolean sidCheckPending = true;

    public NetworkConnectivityManager mConnectivityManager;

    /**
     * Registers the connectivity receiver on the given context; unregisterNetworkReceiver undoes
     * this.
     */
    public KeepAliveConnection(Context context) {
        this.context = context;
        mConnectivityManager = new NetworkConnectivityManager(context);
        mConnectivityManager.setListener(this);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(mConnectivityManager, filter);
        Logger.i2file("create,mConnectivityManager= " + mConnectivityManager);
    }

    public void setListener(KeepAliveConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen() {
        // Restarts the heartbeat-timeout clock for a freshly opened socket.
        lastHeartBeat = new Date();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.d2file("KeepAliveConnection THREAD --- onClose ---code: " + code + " reason: " + reason + " remote:" + remote);
        isRemote = remote;
        // disconnect schedules the delayed disconnect notice. start then restarts the loop only
        // if it is not already running.
        disconnect();
        start();
    }


    @Override
    public void onError(Exception ex) {
        Logger.d2file("KeepAliveConnection THREAD --- onError --- Exception: " + ex.getMessage());
        // Only reports the error. Reconnection is driven by onClose, or by run finding the
        // connection down.
        notifyError(KeepAliveConnectionErrorCode.WEB_SOCKET_CONNECTION_ERROR,
                errorMessagePrefix + ex.getMessage());
    }

    @Override
    public void onMessage(String message) {
        try {
            // Protocol acks are consumed here and never reach the listener.
            if (handleProtocolMessage(message)) {
                Logger.d2file("KeepAliveConnection THREAD --- MESSAGE_TYPE_HEAT_BEAT_ACK ");
            }
            else if (listener != null) {
                listener.onMessage(message);
            }
        } catch (Exception e) {
            Logger.e("Message is error");
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkChanged(ConstantDef.NETWORK_STATE networkState, ConstantDef.NETWORK_TYPE networkType) {

        // States other than AVAILABLE and UNAVAILABLE are ignored.
        if (networkState == ConstantDef.NETWORK_STATE.AVAILABLE) {
            // network available, then, kick start the connection.
            Logger.i("KeepAliveConnection: network is available.");
            start();
        } else if (networkState == ConstantDef.NETWORK_STATE.UNAVAILABLE) {

            // network unavailable, notify up layer.
            Logger.i("KeepAliveConnection: network is unavailable, notify up layer.");

            // delay to disconnect for a few seconds to avoid frequently socket disconnecting.
            handler.postDelayed(disconnectTask, 10 * 1000);
        }
    }

    /**
     * Posted by disconnect with a 90 s delay and by the network-unavailable path with a 10 s
     * delay. It reports a disconnect only if no live connection exists when it runs, so
     * reconnecting within the delay suppresses the notice. A successful connect removes every
     * pending callback, and run removes this one when the loop exits.
     */
    public Runnable disconnectTask = new Runnable() {
        @Override
        public void run() {
            Logger.i2file("mRunnablePostDisconnect run, disconnect, threadId:" + Thread.currentThread().getId());
            if ((connection == null) || (!connection.isConnected())) {
                // Moves the notice off the handler thread; notifyDisconnect then starts another
                // thread for the listener call itself.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDisconnect(0, "", false);
                    }
                }).start();
            }
        }
    };

    /**
     * Returns true when the text was a protocol ack and has been consumed. Recognition is a prefix
     * match on the raw text, so key order and spacing matter: {"mt":"k_ack","t":5} is consumed,
     * but {"t":5,"mt":"k_ack"} is passed to the listener.
     */
    public boolean handleProtocolMessage(String messageJson) {
        try {
            // {"msg_type":"message_ack","ack_msg_type":"check_sid","result":"ok","sequence_id":111}

            if (sidCheckPending && messageJson.indexOf("{\"msg_type\":\"message_ack\",\"ack_msg_type\":\"check_sid\"") == 0) {
                Logger.e2file("we get check sid result:" + messageJson);
                JSONObject responseJson = new JSONObject(messageJson);

                String result = responseJson.getString("result");
                // Any result other than "error", including "ok", only clears the pending flag. An
                // "error" result reports onDisconnect with the code from the error object and
                // reason "SID error".
                if (!"ok".equals(result)) {
                    if ("error".equals(result)) {
                        JSONObject errJson = responseJson.getJSONObject("error");
                        int errCode = 402;
                        if (errJson != null) {
                            errCode = errJson.getInt("code");
                        }
                        if (listener != null) {
                            listener.onDisconnect(errCode, "SID error", true);
                        }
                    }
                }
                sidCheckPending = false;
                return true;
            }
            else if (messageJson.indexOf("{\"mt\":\"k_ack\"") == 0) {
                // Updated before parsing, so even an ack whose JSON fails to parse resets the
                // timeout.
                lastHeartBeat = new Date();
                Logger.e2file("we get a k_ack:" + messageJson);
                JSONObject ackJson = new JSONObject(messageJson);
                String msgType = ackJson.getString("mt");
                if ("k_ack".equals(msgType)) {
                    long timeStamp = ackJson.getLong("t");
                    if (listener != null) {
                        listener.onHeartBeatAck(timeStamp);
                    }
                }
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for non-protocol text and also after a parse failure in either branch; in both
        // cases onMessage forwards the raw text to the listener.
        return false;
    }

    /**
     * Builds a check_sid request with a fresh sequence id and the current sessionId nested under
     * "request". If the connection is not live, the request is dropped without any error.
     */
    public final synchronized void sendCheckSid() {
        String json = "{" + Class2String.makeJsonString("msg_type", "check_sid", ",");
        json += Class2String.makeJsonString("version", "v1.0.1", ",");
        json += Class2String.makeJsonString("qos", 1, ",");
        json += Class2String.makeJsonString("sequence_id", Class2String.makeSequence(), ",");
        // {"sid":"xyz"}
        String sidJson = "{" + Class2String.makeJsonString("sid", sessionId, "");
        json += Class2String.object2JsonString("request", sidJson + "}", "");
        json += "}";

        if (connection != null && connection.isConnected()) {
            connection.sendText(json);
        }
    }

    /**
     * A null lastHeartBeat is set to now, so that call returns false. Example: last ack 95 s ago
     * gives delta 95000 > 90000, which returns true.
     */
    public final boolean isHeartBeatTimeout() {
        Date now = new Date();
        if (lastHeartBeat == null) {
            lastHeartBeat = now;
        }
        long delta = now.getTime() - lastHeartBeat.getTime();
        return (delta > HEAT_BEAT_ACK_UPPER_LIMITED_TIME);
    }

    /**
     * Blocks until the handshake finishes or fails. The lock on the class object serialises
     * connects across all instances. The URL is rebuilt with a fresh r timestamp on each call; if
     * building the URI throws, the previous serverUri is used.
     */
    public boolean connect() {
        boolean result = false;
        synchronized (KeepAliveConnection.class) {
            try {
                String url = "wss://" + host + ":" + port + path
                        + "?user_id=" + userId
                        + "&mac=" + mac
                        + "&locale=" + locale
                        + "&ver=" + "v2.0"
                        + "&r=" + String.valueOf(System.currentTimeMillis());

                serverUri = new URI(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Logger.e2file("connect,serverURI:" + serverUri);

                // The session id travels as the user-key handshake header.
                JWSWebSocketConnection connectionTmp = new JWSWebSocketConnection(serverUri, sessionId);
                connectionTmp.setSocket(SSLUtils.createSocketFromAssets(context));
                // Assigned before connectBlocking, so a failed attempt leaves connection set but
                // not connected, and the next pass of run calls connect again.
                connection = connectionTmp;
                result = connectionTmp.connectBlocking();

            } catch (IllegalArgumentException e) {
                Logger.d2file("IllegalArgumentException when connecting, URi:" + serverUri
                        + "   UserId:" + userId
                        + "  SessionId;" + (TextUtils.isEmpty(sessionId) ? "" : "***")
                        + e.toString());
                e.printStackTrace();
            } catch (Exception e) {
                Logger.d2file("Exception when connecting, URi:" + serverUri
                        + "   UserId:" + userId
                        + "  SessionId;" + (TextUtils.isEmpty(sessionId) ? "" : "***")
                        + e.toString());
                e.printStackTrace();
            }

            // The listener is added only after connectBlocking returns, so the heartbeat clock is
            // started here rather than relying on onOpen.
            if (result) {
                sidCheckPending = true;
                connection.addListener(this);
                lastHeartBeat = new Date();
                // Removes every pending callback on the handler, including queued disconnectTask
                // notices, so a disconnect that recovered within its delay is never reported.
                handler.removeCallbacksAndMessages(null);
            }

            Logger.e2file("connect,serverURI connectResult:" + result);
        }
        return result;
    }

    /**
     * Schedules the notice 90 s ahead, then detaches and closes the socket. Removing the listener
     * before close keeps that close's onClose from reaching this object, which would otherwise
     * call disconnect and start again.
     */
    public void disconnect() {
        Logger.i2file("disconnect");
        // delay to disconnect for a period of time, 90s
        handler.postDelayed(disconnectTask, 90 * 1000);

        try {
            if (connection != null) {
                connection.removeListener(this);
                connection.close();
            }
            connection = null;
            lastHeartBeat = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when the loop is not running or sendText throws. With no connection it
     * calls start and returns true, although nothing was sent.
     */
    public boolean sendMessage(String msg) {

        Logger.d("WebSocket", "KeepAliveConnection, send:"+running+"  "+connection);
        Logger.i("KeepAliveConnection, send:"+running+"  "+connection);

        boolean result = false;
        if (!running) {
            return result;
        }

        try {
            if (connection != null) {
                connection.sendText(msg);
            }
            else {
                start();
            }
            result = true;
        } catch (Exception e) {
        }

        return result;
    }

    public void fireConnect() {
        Logger.d2file("fireConnectEvent, listener=" + listener);
        if (listener != null) {
            listener.onConnect();
        }
    }

    /**
     * Calls the listener on a new thread, so callers such as the handler thread are not blocked.
     */
    public void notifyDisconnect(final int code, final String reason, final boolean remote) {
        if (listener == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                listener.onDisconnect(code, reason, remote);
            }
        }.start();

    }

    /**
     * Calls the listener synchronously on the caller's thread, which is either the loop thread or
     * the WebSocket callback thread.
     */
    public void notifyError(KeepAliveConnectionErrorCode error, String msg) {
        if (listener != null) {
            listener.onError(error, msg);
        }

    }

    public boolean isConnected() {
        if (connection == null) {
            return false;
        }
        return connection.isConnected();
    }

    public String host = "";
    public int port;
    public String path = "";
    public String mac = "";
    public String locale = "";

    /**
     * Stores the fields connect uses to build its URL, and sets serverUri now so that start's null
     * check passes. connect later rebuilds the URI with a new timestamp.
     */
    public void setConnectParams(String host, int port, String path, String mac,  String locale, String userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.host = host;
        this.port = port;
        this.path = path;
        this.mac = mac;
        this.locale = locale;
        try {
            String url = "wss://" + host + ":" + port + path
                    + "?user_id=" + this.userId
                    + "&mac=" + mac
                    + "&r=" + System.currentTimeMillis()
                    + "&locale=" + locale
                    + "&ver=" + "v2.0";
            serverUri = new URI(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        Logger.d("KeepAliveConnection THREAD RUN thread:" + Thread.currentThread().getName());
        int retryInterval = RETRY_BASE_DELAY;
        int countRemote = 1;
        // Seeded with the thread's CPU time, which varies the jitter between runs.
        Random random = new Random(SystemClock.currentThreadTimeMillis());
        Thread.currentThread().setName("KeepAliveConnection");
        while (running) {
            try {

                // While offline, the loop only polls in 3 s steps and makes no connect attempt.
                if (!NetworkUtils.isNetworkOnline(context)) {
                    Logger.e("当前连接不能访问外网,Thread:" + Thread.currentThread().getName());
                    Thread.sleep(3000);
                    continue;
                }
                if ((connection != null) && connection.isConnected()) {

                    countRemote = 0;
                    if (isHeartBeatTimeout()) {
                        Logger.i2file("KeepAliveConnection: Heart Beat ACK timeout.");
                        notifyError(KeepAliveConnectionErrorCode.HEAT_BEAT_ACK_TIMEOUT, heartBeatTimeoutMessage);
                        // Drops the connection so that the next pass finds it null and reconnects.
                        disconnect();
                        retryInterval = RETRY_BASE_DELAY;
                    } else {
                        // Requires 30 s since both the last ack and the last send, so at most one
                        // heartbeat goes out per 30 s. fireConnect runs with each heartbeat sent,
                        // not on connect.
                        if (lastHeartBeat != null &&
                                ((System.currentTimeMillis() - lastHeartBeat.getTime()) > 30 * 1000) &&
                                ((System.currentTimeMillis() - lastHeartBeatSent) > 30 * 1000)) {
                            lastHeartBeatSent = System.currentTimeMillis();
                            fireConnect();
                            Logger.d2file("KeepAliveConnection: SEND Heart Beat MSG.");
                            connection.sendText("{\"mt\":\"k\"}");
                        }
                    }
                } else {
                    Logger.i2file("##Thread:" + Thread.currentThread().getId() + "  trying to connect,this=" + this);

                    if (!connect()) {

                        Logger.d2file("KeepAliveConnection failed to connect, delay:" + retryInterval);
                        Thread.sleep(retryInterval);

                        if (countRemote != 0) {
                            retryInterval = RETRY_BASE_DELAY / 2;
                        } else {
                            retryInterval = RETRY_BASE_DELAY + random.nextInt(3000);
                            Logger.e("isRemote:"+isRemote);
                        }
                    } else {
                        Logger.d("##Thread:" + Thread.currentThread().getId() + "   Connect OK, check SessionId, this=" + this);
                        // need to check if the SID is still valid
                        sendCheckSid();
                    }
                }
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Logger.i2file("KeepAliveConnection:" + e.toString());
                break;
            } catch (Exception e) {
                Logger.i2file("KeepAliveConnection:" + e.toString());
            }
        }

        handler.removeCallbacks(disconnectTask);

        Logger.d("KeepAliveConnection THREAD stopped");
    }

    /**
     * Needs a non-empty user_id in the default MMKV store and a non-null serverUri. The
     * shared-preferences value is only logged. Returns true when the loop was already running or
     * has just been started.
     */
    public boolean start() {

        SharedPreferences preferences = context.getSharedPreferences("octopus", Context.MODE_MULTI_PROCESS);
        String mUserIdTemp1 = preferences.getString("user_id", null);
        Logger.d("WebSocket", "mUserIdTemp1:"+mUserIdTemp1);
        String mUserIdTemp = MMKV.defaultMMKV().decodeString("user_id");
        Logger.d("WebSocket", "mUserIdTemp:"+mUserIdTemp);
        if (TextUtils.isEmpty(mUserIdTemp))
            return false;

        if (serverUri == null) {
            return false;
        }

        synchronized (handler) {
            if (running) {
                return true;
            }
            // A previous thread that exited without stop is stopped first, which also schedules a
            // disconnect notice and closes any connection.
            if (thread != null) {
                stop();
            }
            running = true;
            thread = new Thread(this);
            thread.start();
            return true;
        }
    }

    /**
     * Clearing running makes the loop exit; the interrupt cuts short its sleeps, and join waits
     * for it to finish. start calls this while already holding the same lock, which Java locks
     * allow.
     */
    public void stop() {
        synchronized (handler) {
            running = false;
            lastHeartBeat = null;

            try {
                thread.interrupt();
                thread.join();
            } catch (Exception e) {
                Logger.i2file(e.getMessage());
            }
            SystemClock.sleep(100);
            thread = null;
            disconnect();
        }
    }

    /**
     * Exceptions, such as the one Android throws for a receiver that is not registered, are logged
     * and not rethrown.
     */
    public void unregisterNetworkReceiver() {
        try {
            if (mConnectivityManager != null)
                context.unregisterReceiver(mConnectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e2file("unRegister e:" + e);
        }
    }

}
