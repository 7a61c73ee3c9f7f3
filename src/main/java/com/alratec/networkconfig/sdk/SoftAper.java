/*
 * Sends a router's Wi-Fi credentials, with optional provisioning fields, as a JSON POST to a
 * device reached over its soft access point, and reports the reply through a SoftApCallback. Each
 * startAutoLink overload starts a new thread. That thread builds the body with formatJsonField,
 * picks the URL with initSoftApUrl, and hands off to postJson, whose reply becomes an
 * AutoLinkDevice, or to postForResponse, whose reply is wrapped in a SoftApResponse. The static
 * httpsEnabled flag, set through setHttpsFlag, chooses the URL scheme for every request built
 * after it changes. HTTPS connections accept any certificate chain and any hostname.
 */
package com.alratec.networkconfig.sdk;

import android.util.Log;

import com.lenovo.plugin.smarthome.aidl.AutoFindDeviceParam;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class of pairing hub.
 */
public class SoftAper {

    private static final String TAG = SoftAper.class.getSimpleName();

    private static boolean verboseEnabled = true;

    /**
     * Read each time a URL is built, in initSoftApUrl and notifyGadgetChangeNetwork, so a change
     * only affects requests built afterwards; it defaults to HTTPS.
     */
    private static boolean httpsEnabled = true;

    /**
     * Both check methods return without throwing, so every certificate chain passes;
     * getAcceptedIssuers returns null. Only createSslSocketFactory uses it.
     */
    static class EasyX509TrustManagerNull implements X509TrustManager {
        public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * verify logs the hostname and returns true for any name; postJson and postForResponse install
     * it on each HTTPS connection.
     */
    public static class NullHostNameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            NetConfigLogger.i("Approving certificate for " + hostname);
            return true;
        }
    }

    /**
     * Changes only the scheme, http or https. The path is still chosen by the per-call https
     * argument in initSoftApUrl.
     */
    public static void setHttpsFlag(boolean https) {
        httpsEnabled = https;
    }

    /**
     * Config devices over soft AP.
     *
     * @param ssid Ssid of router.
     * @param pwd Pwd of router.
     * @param ip Ip of the device.
     * @param https Whether to use the gadget provisioning endpoint.
     * @param callback Callback.
     */
    public static void startAutoLink(final String ssid, final String pwd,
        final String ip,
        final boolean https, final SoftApCallback<AutoLinkDevice> callback) {
        // Each call starts its own thread, so the callback runs on that worker thread and not on
        // the caller's thread.
        new Thread(new Runnable() {
            public void run() {
                sendSoftApConfig(ssid, pwd, ip, https, callback);
            }
        }).start();
    }

    /***
     * Config devices over soft AP.
     *
     * @param ssid Ssid of router.
     * @param pwd Pwd of router.
     * @param ip Ip of the device.
     * @param https Whether to use the gadget provisioning endpoint.
     * @param localServer Belong to which area.
     * @param serverLevel Server level.
     * @param preCode Pre_code of the device.
     * @param utc Utc of current system time.
     * @param timeZone Time zone of current system time.
     * @param callback Callback.
     */
    public static void startAutoLink(final String ssid, final String pwd,
        final String ip,
        final boolean https, final String localServer, final String serverLevel,
        final String preCode, final String utc, final String timeZone,
        final SoftApCallback<AutoLinkDevice> callback) {
        // Same threading as the short overload. Null optional fields are simply left out of the
        // JSON body in sendSoftApConfigFull.
        new Thread(new Runnable() {
            public void run() {
                sendSoftApConfigFull(ssid, pwd, ip, https, localServer,
                    serverLevel,
                    preCode, utc, timeZone, callback);
            }
        }).start();
    }

    /**
     * Config devices over soft AP.
     *
     * @param param SoftAp param.
     * @param callback Callback.
     */
    public static void startAutoLink(final AutoFindDeviceParam param,
        final SoftApCallback<SoftApResponse> callback) {
        // If param is null, sendAutoFindRequest returns at once and the callback is never called.
        new Thread(new Runnable() {
            public void run() {
                sendAutoFindRequest(param, callback);
            }
        }).start();
    }

    /**
     * Runs the POST on the calling thread and passes a null callback, so the outcome is seen only
     * through the logged response code and body.
     */
    public static void notifyGadgetChangeNetwork(final String ip,
        final boolean isOk) {
        // With empty split no trailing comma is added; isOk true gives the body {"isok":"1"}.
        String param = "{";
        param += formatJsonField("isok", isOk ? "1" : "0", "");
        param += "}";
        // The scheme follows httpsEnabled, but the path is always the port 8443 changeNetwork
        // endpoint.
        String url = httpsEnabled ? "https://" : "http://";
        url += ip + ":8443/provision/changeNetwork";
        NetConfigLogger.e2file("notify gadget change network url:" + url);
        postJson(url, param, null);
    }

    /**
     * Returns null for null input or text that is not a JSON object, and postJson treats that as
     * an error. Keys that are absent stay null in the device, and the "hubvendor" key fills the
     * vendor field.
     */
    private static AutoLinkDevice parseAutoLinkDevice(String result) {
        AutoLinkDevice json = null;
        try {
            String response = result;
            if (null == response) {
                return null;
            }
            // Removes a literal two-character slash-n suffix, not a newline. For example "{...}/n"
            // becomes "{...}" before parsing.
            if (response.endsWith("/n")) {
                response = response.substring(0, response.length() - 2);
            }
            JSONObject responseJson = new JSONObject(response);
            Log.e(TAG, "responseJson:" + responseJson);
            String hubtype = null;
            String macaddr = null;
            String localserver = null;
            String serverlevel = null;
            String version = null;
            String code_challenge = null;
            String vendor = null;
            String hubname = null;

            if (responseJson.has("hubtype")) {
                hubtype = responseJson.getString("hubtype");
            }

            if (responseJson.has("macaddr")) {
                macaddr = responseJson.getString("macaddr");
            }

            if (responseJson.has("localserver")) {
                localserver = responseJson.getString("localserver");
            }

            if (responseJson.has("serverlevel")) {
                serverlevel = responseJson.getString("serverlevel");
            }

            if (responseJson.has("version")) {
                version = responseJson.getString("version");
            }

            if (responseJson.has("code_challenge")) {
                code_challenge = responseJson.getString("code_challenge");
            }

            if (responseJson.has("hubname")) {
                hubname = responseJson.getString("hubname");
            }

            if (responseJson.has("hubvendor")) {
                vendor = responseJson.getString("hubvendor");
                Log.e(TAG, "vendor：" + vendor);
            }

            // The argument order must match the AutoLinkDevice constructor: type, mac, local
            // server, server level, version, code challenge, vendor, name.
            json = new AutoLinkDevice(hubtype, macaddr, localserver, serverlevel,
                version, code_challenge, vendor, hubname);
            Log.e(TAG, "vendor：" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Joins lines with no separator, so a body of "a", newline, "b" becomes "ab". An IOException
     * partway through is printed and the text read so far is returned. The stream is closed in the
     * finally block, and the reader uses the platform default charset.
     */
    private static String readStream(InputStream is) {
        InputStreamReader in = new InputStreamReader(is);
        BufferedReader buffer = new BufferedReader(in);
        String line;
        StringBuilder sb = new StringBuilder();
        String result;
        try {
            while ((line = buffer.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        result = sb.toString();
        return result;
    }

    /**
     * Returns an empty string for a null value, so that field is dropped. For example ("ssid",
     * "home", ",") gives "ssid":"home", and JSONObject.quote escapes any quotes in the value.
     */
    private static String formatJsonField(String name, String value,
        String split) {
        String result = "";
        if (value != null) {
            result += "\"" + name + "\"" + ":" + JSONObject.quote(value) + split;

        }
        return result;
    }

    private static String initSoftApUrl(boolean https, String ip) {
        String urlString = httpsEnabled ? "https://" : "http://";
        if (https) {
            urlString = urlString + ip + ":8443/provision/setWifi";
        } else {
            urlString = urlString + ip + "/api/v1/sys/softap";
        }
        return urlString;
    }

    /**
     * Null key managers mean no client certificate is offered, and a null SecureRandom selects the
     * default source.
     */
    private static SSLSocketFactory createSslSocketFactory() throws Exception {
        TrustManager[] tm = new TrustManager[]{new EasyX509TrustManagerNull()};
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tm, null);
        return sslContext.getSocketFactory();
    }

    /**
     * Flow: open the connection, write the JSON body, read the status, and parse a 200 body into
     * an AutoLinkDevice. The callback gets onSuccess, or onError(null) in every failure path; a
     * null callback is allowed and skipped.
     */
    @SuppressWarnings("unused")
    private static void postJson(String url, String param,
        SoftApCallback<AutoLinkDevice> callback) {
        DataOutputStream printWriter = null;
        HttpURLConnection conn = null;
        HttpsURLConnection conns = null;
        try {
            URL realUrl = new URL(url);
            String protocol = realUrl.getProtocol();
            // The protocol is uppercased first, so "https" matches in any case.
            if (protocol.toUpperCase().equals("HTTPS")) {
                HostnameVerifier hv = new NullHostNameVerifier();
                Log.e(TAG, "http connection  start---------------");
                conns = (HttpsURLConnection) realUrl.openConnection();
                conns.setHostnameVerifier(hv);
                conns.setSSLSocketFactory(createSslSocketFactory());
                conn = conns;
            } else {
                conn = (HttpURLConnection) realUrl.openConnection();
            }
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // getOutputStream opens the connection, so TLS handshake failures surface here and
            // fall into the catch block.
            printWriter = new DataOutputStream(conn.getOutputStream());
            Log.e(TAG, "start write data" + param.getBytes());
            printWriter.write(param.getBytes());
            printWriter.flush();
            // The body is closed before getResponseCode is requested; the second close in finally
            // then does nothing harmful.
            printWriter.close();
            Log.e(TAG, "end write");
            String result;
            InputStream inputStream;
            int code = conn.getResponseCode();
            NetConfigLogger.e2file("responseCode:" + code);
            // Only status 200 counts as success; any other code, including other 2xx codes, leads
            // to onError.
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                result = readStream(inputStream);
                NetConfigLogger.e2file(result);
                AutoLinkDevice device = parseAutoLinkDevice(result);
                // device is null when the body is empty or not a JSON object.
                if (inputStream == null || device == null) {
                    if (callback != null) {
                        callback.onError(null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(device);
                }
            } else {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL, TLS setup failure or IO error, is printed
            // and reported as onError(null).
            e.printStackTrace();
            if (callback != null) {
                callback.onError(null);
            }
        } finally {
            try {
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (Exception ex) {
            }
            // Disconnect runs on every path, success or failure, once a connection object exists.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sends the wifi config to the device.
     */
    private static void sendAutoFindRequest(AutoFindDeviceParam param, SoftApCallback<SoftApResponse> callback) {
        // Returns without calling the callback. A null ssid, pwd or callback below also returns
        // without calling it, and only logs.
        if (null == param) {
            return;
        }
        String ssid = param.getDoorName();
        String pwd = param.getOpenDoorString();
        // Uppercases the device MAC before sending it as bssid.
        String devicebssid = param.getDoorMac().toUpperCase();
        String ip = param.getIp();
        String timezone = param.getTimeZone();
        String utc = param.getUtc();
        String pre_code = param.getPreCode();
        String serverlevel = param.getServerLevel();
        String localserver = param.getLocalServer();
        // Picks the port 8443 setWifi path when true and the /api/v1/sys/softap path when false.
        boolean isGadgetSetWifi = param.getCommonGadget();
        if (ssid != null && pwd != null && callback != null) {
            String content = "{";
            content += formatJsonField("ssid", ssid, ",");
            content += formatJsonField("pwd", pwd, ",");
            content += formatJsonField("bssid", devicebssid, ",");
            content += formatJsonField("localserver", localserver, ",");
            content += formatJsonField("serverlevel", serverlevel, ",");
            content += formatJsonField("pre_code", pre_code, ",");
            content += formatJsonField("utc", utc, ",");
            content += formatJsonField("time_zone", timezone, "");
            // Removes the comma left when time_zone is null and an earlier field ends the body.
            // For example, with only ssid and pwd set the text is {"ssid":"x","pwd":"y", which
            // becomes {"ssid":"x","pwd":"y"}.
            if (content.endsWith(",")) {
                content = content.substring(0, content.length() - 1);
            }
            content += "}";
            String urlString = initSoftApUrl(isGadgetSetWifi, ip);
            NetConfigLogger.e2file("softAp url:" + urlString);

            postForResponse(urlString, content, callback);
        } else {
            NetConfigLogger.e2file("softAp failed");
        }

    }

    /**
     * post data.
     */
    @SuppressWarnings("unused")
    private synchronized static void postForResponse(String url, String param,
        SoftApCallback<SoftApResponse> callback) {
        // As a static synchronized method it takes the class lock, so concurrent auto-find posts
        // run one at a time; postJson takes no such lock.
        DataOutputStream printWriter = null;
        HttpURLConnection conn = null;
        HttpsURLConnection conns = null;
        try {
            URL realUrl = new URL(url);
            String protocol = realUrl.getProtocol();
            if (protocol.toUpperCase().equals("HTTPS")) {
                HostnameVerifier hv = new NullHostNameVerifier();
                Log.e(TAG, "connection  start---------------");
                conns = (HttpsURLConnection) realUrl.openConnection();
                conns.setHostnameVerifier(hv);
                conns.setSSLSocketFactory(createSslSocketFactory());
                conn = conns;
            } else {
                conn = (HttpURLConnection) realUrl.openConnection();
            }
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            printWriter = new DataOutputStream(conn.getOutputStream());
            Log.e(TAG, "start write data" + param.getBytes());
            printWriter.write(param.getBytes());
            printWriter.flush();
            printWriter.close();
            Log.e(TAG, "end write");
            String result;
            InputStream inputStream;
            int code = conn.getResponseCode();
            NetConfigLogger.e2file("responseCode:" + code);
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                result = readStream(inputStream);
                NetConfigLogger.e2file("postNew  responseString:" + result);
                // Removes the same literal "/n" suffix as parseAutoLinkDevice before parsing. A
                // body that is not a JSON object throws and is reported through the catch block.
                if (result.endsWith("/n")) {
                    result = result.substring(0, result.length() - 2);
                }
                JSONObject responseJson = new JSONObject(result);
                if (responseJson == null) {
                    callback.onError(null);
                    return;
                } else {
                    SoftApResponse obj = new SoftApResponse();
                    // The whole parsed reply is passed to SoftApResponse.formString under the name
                    // "SoftApResponse"; how fields are mapped is left to that class.
                    obj.formString("SoftApResponse", responseJson);
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                }

            } else {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(null);
            }
        } finally {
            try {
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (Exception ex) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sends the wifi config to the device.
     */
    private static void sendSoftApConfig(String ssid, String pwd,
        String ip,
        boolean https, SoftApCallback<AutoLinkDevice> callback) {
        // Sends only ssid and pwd; pwd has an empty separator, so the body is
        // {"ssid":"x","pwd":"y"}.
        if (ssid != null && pwd != null && callback != null) {
            String content = "{";
            content += formatJsonField("ssid", ssid, ",");
            content += formatJsonField("pwd", pwd, "");
            content += "}";
            String urlString = initSoftApUrl(https, ip);
            NetConfigLogger.e2file("softAp url:" + urlString);
            postJson(urlString, content, callback);
        } else {
            NetConfigLogger.e2file("softAp failed");
        }
    }

    /**
     * Sends the wifi config to the device.
     */
    private static void sendSoftApConfigFull(String ssid, String pwd,
        String ip,
        boolean https,
        String localServer, String serverLevel,
        String preCode, String utc, String timeZone,
        SoftApCallback<AutoLinkDevice> callback) {
        // Null optional fields are left out by formatJsonField. The trailing-comma trim below
        // keeps the JSON valid when timeZone is null.
        if (ssid != null && pwd != null && callback != null) {
            String content = "{";
            content += formatJsonField("ssid", ssid, ",");
            content += formatJsonField("pwd", pwd, ",");
            content += formatJsonField("localserver", localServer, ",");
            content += formatJsonField("serverlevel", serverLevel, ",");
            content += formatJsonField("pre_code", preCode, ",");
            content += formatJsonField("utc", utc, ",");
            content += formatJsonField("time_zone", timeZone, "");
            if (content.endsWith(",")) {
                content = content.substring(0, content.length() - 1);
            }
            content += "}";
            String urlString = initSoftApUrl(https, ip);
            NetConfigLogger.e2file("softAp url:" + urlString);
            postJson(urlString, content, callback);
        } else {
            NetConfigLogger.e2file("softAp failed");
        }
    }
}
