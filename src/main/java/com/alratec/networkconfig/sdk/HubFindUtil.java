package com.alratec.networkconfig.sdk;

import android.util.Log;

import com.lenovo.plugin.smarthome.aidl.HubFindResult;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Finds hubs by sending msg_type 225 to a multicast group and listening for replies on the same
 * socket; one search at a time.
 */
public class HubFindUtil {

    public static final int HUB_WORKING = 0, HUB_BINDABLE = 1;
    protected static final int HUB_LISTEN_PORT = 5569;
    protected static final int MSG_TYPE_HUB_ID_CHECK = 226;
    private static final byte[] hubQueryBytes = "{\"msg_type\":225}".getBytes();
    protected InetAddress mBroadcastAddr;
    protected MulticastSocket mSockMulticast = null;
    private Thread detectThread = null, listenThread = null;
    private HubFindCallback<HubFindResult> resultCallback;
    private HubFindCallback<Object> jsonCallback;
    private String senderIp;
    private List<String> seenMacs = new ArrayList<String>();
    private String preCode = "";
    private volatile boolean stopped = false;
    private volatile boolean jsonMode = false;

    /**
     * Closing the socket first unblocks receive() so the listener can exit before join; any
     * failure skips the remaining cleanup.
     */
    private void releaseSockets() {
        try {
            mSockMulticast.close();
            listenThread.interrupt();
            if (listenThread != Thread.currentThread()) {
                listenThread.join();
            }
            detectThread = null;
            listenThread = null;
            seenMacs.clear();
        } catch (Exception ignored) {
        }
        return;
    }

    /**
     * Returns true when the MAC was already recorded; otherwise records it, so each hub is
     * reported once per search.
     */
    private boolean markMacSeen(String mac) {
        boolean existed = false;
        for (String m : seenMacs) {
            if (m.equals(mac)) {
                existed = true;
                break;
            }
        }
        if (!existed) {
            seenMacs.add(mac);
        }
        return existed;
    }

    Runnable detectRunnable = new Runnable() {
        public void run() {
            try {
                InetAddress addr = InetAddress.getByName("224.7.4.254");

                JSONObject object = new JSONObject();
                object.put("msg_type", 225);

                if (preCode != null && !preCode.equals("")) {
                    object.put("pre_code", preCode);
                }

                object.put("ssid", "");
                object.put("pwd", "");


                String requestBody = object.toString();

                NetConfigLogger.e2file("scanHub     requestBody:" + requestBody);

                byte[] msgByte = requestBody.getBytes();

                DatagramPacket packet = new DatagramPacket(msgByte, msgByte.length, addr, HUB_LISTEN_PORT);

                // Clears again here because replies may arrive before this thread starts.
                seenMacs.clear();

                // 20 sends a second apart: about 20 seconds before the timeout is reported.
                for (int i = 0; i < 20; i++) {
                    Log.d("HubFind", "ScanHub, send:" + i);

                    mSockMulticast.send(packet);
                    Thread.sleep(1000);
                }

            } catch (Exception ignored) {
            }

            Log.d("HubFind", "hubFound stop, call UI with timeout");
            // Timeout 504 goes to the callback of the current search mode, then the search is
            // cleaned up.
            if (!stopped) {
                if (jsonMode) {
                    if (jsonCallback != null) jsonCallback.onResponse(null, 504);
                } else if (resultCallback != null) {
                    resultCallback.onResponse(null, 504);
                }
                releaseSockets();
            }

        }
    };

    Runnable listenRunnable = new Runnable() {
        public void run() {
            // Replies longer than 256 bytes are truncated and then fail JSON parsing.
            byte[] inBuf = new byte[256];

            try {
                // Ends only when receive throws, as it does after the socket is closed.
                while (true) {
                    DatagramPacket dpRecv = new DatagramPacket(inBuf, inBuf.length);
                    mSockMulticast.receive(dpRecv);

                    senderIp = dpRecv.getSocketAddress().toString();
                    String[] temp = senderIp.split(":");
                    // Socket address text is "/ip:port"; this strips the leading slash and the
                    // port.
                    senderIp = temp[0].substring(1, temp[0].length());

                    NetConfigLogger.e2file("subIp:" + senderIp);
                    String strRecv = new String(dpRecv.getData(), 0, dpRecv.getLength());
                    strRecv = strRecv.replace("\n", "");

                    NetConfigLogger.e2file("scanHub, received:" + strRecv);

                    dispatchReceivedMsg(strRecv, senderIp);
                }

            } catch (Exception ignored) {
            }

        }
    };

    Runnable jsonListenRunnable = new Runnable() {
        public void run() {
            byte[] inBuf = new byte[256];

            try {
                while (true) {
                    DatagramPacket dpRecv = new DatagramPacket(inBuf, inBuf.length);
                    mSockMulticast.receive(dpRecv);

                    senderIp = dpRecv.getSocketAddress().toString();
                    String[] temp = senderIp.split(":");
                    senderIp = temp[0].substring(1, temp[0].length());

                    NetConfigLogger.e2file("subIp:" + senderIp);
                    String strRecv = new String(dpRecv.getData(), 0, dpRecv.getLength());
                    strRecv = strRecv.replace("\n", "");

                    NetConfigLogger.e2file("scanHub, received:" + strRecv);

                    dispatchReceivedJson(strRecv, senderIp);
                }

            } catch (Exception ignored) {
            }

        }
    };

    /**
     * Sets stopped first so a detect thread woken by the interrupt skips its timeout callback.
     */
    public int findingBreak() {
        this.stopped = true;
        if (detectThread != null) {
            try {
                mSockMulticast.close();
                detectThread.interrupt();
                detectThread.join();
            } catch (Exception ignored) {
            }
            releaseSockets();
        }

        return 0;
    }

    public int startHubFindingHasPreFunction(String preCode, HubFindCallback<Object> cb) {

        this.preCode = preCode;
        // Stops any running search first, so the "already running" check below normally passes.
        this.findingBreak();
        this.stopped = false;
        this.jsonCallback = cb;
        this.jsonMode = true;

        seenMacs.clear();
        if (detectThread != null) {
            Log.d("HubFind", "startHubFinding, detecting thread is running, return");
            return 0;
        }

        int result = 0;
        try {
            mSockMulticast = new MulticastSocket();
            mBroadcastAddr = InetAddress.getByName("224.7.4.254");
        } catch (Exception ignored) {
            result = -2;
        }


        if (result != 0) {
            return result;
        }

        detectThread = new Thread(detectRunnable);
        listenThread = new Thread(jsonListenRunnable);
        detectThread.start();
        listenThread.start();

        return result;
    }

    /**
     * Unlike the other starts, this does not stop an earlier search; it returns 0 without starting
     * if one is running.
     */
    public int startHubFinding(HubFindCallback<HubFindResult> cb) {
        this.stopped = false;
        this.resultCallback = cb;

        seenMacs.clear();
        if (detectThread != null) {
            Log.d("HubFind", "startHubFinding, detecting thread is running, return");
            return 0;
        }

        int result = 0;
        try {
            mSockMulticast = new MulticastSocket();
            mBroadcastAddr = InetAddress.getByName("224.7.4.254");
        } catch (Exception ignored) {
            // -2 means the multicast socket or group address could not be created; no threads are
            // started.
            result = -2;
        }


        if (result != 0) {
            return result;
        }

        jsonMode = false;
        detectThread = new Thread(detectRunnable);
        listenThread = new Thread(listenRunnable);
        detectThread.start();
        listenThread.start();

        return result;
    }

    public int startHubFindResponseJson(HubFindCallback<Object> cb) {
        NetConfigLogger.i("startHubFindingHasPreFunction----------------");
        this.findingBreak();
        this.stopped = false;
        this.jsonCallback = cb;
        this.jsonMode = true;

        seenMacs.clear();
        if (detectThread != null) {
            Log.d("HubFind", "startHubFinding, detecting thread is running, return");
            return 0;
        }

        int result = 0;
        try {
            mSockMulticast = new MulticastSocket();
            mBroadcastAddr = InetAddress.getByName("224.7.4.254");
        } catch (Exception ignored) {
            result = -2;
        }


        if (result != 0) {
            return result;
        }

        detectThread = new Thread(detectRunnable);
        listenThread = new Thread(jsonListenRunnable);
        detectThread.start();
        listenThread.start();

        return result;
    }

    protected int dispatchReceivedMsg(String recv, String senderIp) {

        NetConfigLogger.e("dispatchReceivedMsg:"+recv);

        try {
            JSONObject object = new JSONObject(recv);
            int type = object.getInt("msg_type");
            if (type == 225) {

                String mac = "";
                if(object.has("mac")){
                    mac = object.optString("mac");
                }

                // The "macaddr" key, when present, takes precedence over "mac".
                if(object.has("macaddr")){
                    mac = object.optString("macaddr");
                }

                String hubType = "";
                if (object.has("hubtype")) {
                    hubType = object.optString("hubtype");
                }


                String codeChallenge = object.optString("code_challenge");

                int state = object.optInt("hubstatus");

                boolean macExsited = markMacSeen(mac);
                if (!macExsited) {
                    // The MAC is normalised only after the duplicate check, so differently
                    // formatted MACs count as distinct.
                    mac = mac.replace(":", "").toUpperCase();
                    HubFindResult ret = new HubFindResult();

                    ret.setmMacAddr(mac);
                    ret.setmIpAddr(senderIp);
                    ret.setmCodeChallenge(codeChallenge);
                    ret.setmHubType(hubType);

                    // Reports the first new hub and ends the whole search; -1 means ignored or
                    // unparseable.
                    resultCallback.onResponse(ret, state);
                    this.findingBreak();

                    return state;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }

    protected int dispatchReceivedJson(String recv, String senderIp) {

        NetConfigLogger.e("dispatchReceivedMsg:"+recv);
        try {
            JSONObject object = new JSONObject(recv);
            int type = object.getInt("msg_type");
            if (type == 225) {

                String mac = "";
                if(object.has("mac")){
                    mac = object.optString("mac");
                }

                if(object.has("macaddr")){
                    mac = object.optString("macaddr");
                }

                int state = object.optInt("hubstatus");

                boolean macExsited = markMacSeen(mac);
                if (!macExsited) {
                    // The raw reply object is passed through unchanged.
                    jsonCallback.onResponse(object, state);
                    this.findingBreak();

                    return state;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }
}
