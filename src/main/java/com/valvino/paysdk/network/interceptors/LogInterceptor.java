/*
 * An OkHttp interceptor that stamps each outgoing request with User-Agent, AppKey, Cookie and
 * SdkVer headers, logs the exchange at the chosen level, and keeps the latest Set-Cookie value.
 * The stored cookie lives in the static session field, which is shared by every instance and
 * thread. prepareRequest sends it as the Cookie header on the next call, so each response that
 * carries Set-Cookie updates the session used by the following request. NONE sends without
 * logging, BODY logs request bodies and a summary, and FULL also lists request and response
 * headers.
 */
package com.valvino.paysdk.network.interceptors;

import com.valvino.paysdk.LVPaySDK;
import com.valvino.paysdk.log.PaySdkLogger;
import com.valvino.paysdk.network.NetWorkService;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义Log拦截器
 */

public class LogInterceptor implements Interceptor{
    /**
     * Tag passed to PaySdkLogger.t for every line this interceptor writes.
     */
    public static final String TAG = "NetLog";
    /**
     * Logging levels accepted by setLevel; intercept compares the level against these three
     * values.
     */
    public static final int NONE = 0;
    public static final int BODY = 1;
    public static final int FULL = 2;

    /**
     * Charset used when a body's content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Volatile so that a setLevel call from another thread is seen by the next intercept; it
     * starts at FULL.
     */
    private volatile int level = FULL;

    /**
     * Static, so one value is shared by all instances: the most recent Set-Cookie header value,
     * sent back as the Cookie header by prepareRequest.
     */
    public static String session = "";

    /**
     * Returns this so it can be chained on construction. A value other than the three constants
     * still logs the response body, because that part checks only whether the response has a body.
     */
    public LogInterceptor setLevel(int l){
        level = l;
        return this;
    }

    /**
     * Builder.header replaces any existing value of the same name, so a caller's own User-Agent,
     * AppKey, Cookie or SdkVer is overwritten. Cookie is set even before any session has been
     * captured.
     */
    public static Request prepareRequest(Chain chain) {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        builder.header("User-Agent", NetWorkService.userAgent);
        builder.header("AppKey",LVPaySDK.getAppKey());

        builder.header("Cookie", session);
        builder.header("SdkVer", LVPaySDK.getVer());
        Request modifiedRequest = builder.build();
        return modifiedRequest;
    }


    @Override
    public Response intercept(Chain chain) throws IOException{

        // The extra headers are added before the level check, so they are sent at every level,
        // NONE included.
        Request request = prepareRequest(chain);

        // Even without logging, Set-Cookie is still captured so the session keeps being carried to
        // later requests.
        if (level == NONE) {
            Response response = chain.proceed(request);
            if (response.header("Set-Cookie") != null) {
                session = response.header("Set-Cookie");
            }
            return response;
        }

        boolean logBody = level == BODY || level == FULL;
        boolean logHeaders = level == FULL;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        if (logHeaders) {
            Headers headers = request.headers();
            PaySdkLogger.t(TAG).d("----REQUEST HEADERS START");
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers that describe the request body.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    // The session cookie is not written to the log.
                    String value = "Cookie".equalsIgnoreCase(name) ? "***" : headers.value(i);
                    PaySdkLogger.t(TAG).d("      " + name + ": " + value);
                }
            }
            // The body's content type is printed here because the Content-Type header lines are
            // skipped in the loop above.
            if(requestBody != null && requestBody.contentType() != null){
                PaySdkLogger.t(TAG).d("     body content-type " + requestBody.contentType().toString());
            }
            PaySdkLogger.t(TAG).d("----REQUEST HEADERS END");
        }

        // Only the method is printed when body logging is off or the request has no body, for
        // example a GET.
        if (!logBody || !hasRequestBody) {
            PaySdkLogger.t(TAG).d("REQUEST END " + request.method());
        } else if (bodyEncoded(request.headers())) {
            PaySdkLogger.t(TAG).d("REQUEST END " + request.method() + " (encoded body omitted)");
        } else {
            if(requestBody instanceof MultipartBody){
                PaySdkLogger.t(TAG).d("MultipartBody can not print params");
            }else {
                // The body is copied into a local buffer by writeTo so it can be read as text for
                // the log.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                // A decoding failure is caught and logged, so a body that cannot be read as text
                // does not fail the request.
                try {
                    String encodedParams = buffer.readString(charset);
                    PaySdkLogger.t(TAG).d("encodeParams : " + encodedParams);
                }catch (Exception e){
                    PaySdkLogger.t(TAG).d("decodeParmas : 参数解析错误");
                }
            }

            // contentLength can be -1 when the length is not known in advance.
            PaySdkLogger.t(TAG).d("REQUEST END "  + request.method()
                    + " (" + requestBody.contentLength() + "-byte body)");


        }

        // The timing covers only chain.proceed, which means the rest of the chain and the network
        // round trip.
        long startNs = System.nanoTime();
        Response response;
        response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // For example, 512 gives "512-byte", and -1 (length unknown) gives "unknown-length".
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        PaySdkLogger.t(TAG).d("RESPONSE START "  + response.code() + ' '
                + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logHeaders) {
            PaySdkLogger.t(TAG).d("----RESPONSE HEADERS START");
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                // The session cookie is not written to the log.
                String value = "Set-Cookie".equalsIgnoreCase(headers.name(i)) ? "***" : headers.value(i);
                PaySdkLogger.t(TAG).d("      " + headers.name(i) + ": " + value);
            }
            PaySdkLogger.t(TAG).d("----RESPONSE HEADERS END");
        }

        // hasBody is false for responses that cannot carry a body, such as a reply to HEAD or a
        // 204.
        if (!HttpHeaders.hasBody(response)) {
            PaySdkLogger.t(TAG).d("RESPONSE END HTTP");
        } else if (bodyEncoded(response.headers())) {
            PaySdkLogger.t(TAG).d("RESPONSE END HTTP (encoded body omitted)");
        } else {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            // This is the same buffer the caller reads from later, so it must not be consumed
            // here.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    PaySdkLogger.t(TAG).d("Couldn't decode the response body; charset is likely malformed.");
                    PaySdkLogger.t(TAG).d("RESPONSE END HTTP");

                    // Returning here skips the logging below, so the Set-Cookie value is captured
                    // first.
                    if (response.header("Set-Cookie") != null) {
                        session = response.header("Set-Cookie");
                    }
                    return response;
                }
            }

            // A length of 0 prints nothing. A length of -1 (unknown) is still printed from the
            // buffered bytes.
            if (contentLength != 0) {

                if (contentType != null) {

                    // Reading from a clone leaves the original buffer intact, so the response body
                    // is still complete for the caller.
                    String logStr = buffer.clone().readString(charset);

                    // Content types containing "xml" go to the xml formatter. All others, json or
                    // not, go to the json formatter.
                    if (contentType.toString().contains("xml")){
                        PaySdkLogger.t(TAG).xml(logStr);
                    }else if (contentType.toString().contains("json")){
                        PaySdkLogger.t(TAG).json(logStr);
                    }else {
                        PaySdkLogger.t(TAG).json(logStr);
                    }
                } else {
                    // With no content type, the body is decoded as UTF-8 and written with wtf.
                    PaySdkLogger.t(TAG).wtf(buffer.clone().readString(charset));
                }
            }
            // The buffer's size is the number of bytes actually received, which may differ from
            // the header's contentLength.
            PaySdkLogger.t(TAG).d("RESPONSE END HTTP (" + buffer.size() + "-byte body)");
        }

        // Runs after every logged response, so a later Set-Cookie replaces the earlier session
        // value.
        if (response.header("Set-Cookie") != null) {
            session = response.header("Set-Cookie");
        }

        return response;
    }

    /**
     * Returns true for any Content-Encoding other than identity. For example, "gzip" gives true,
     * while a missing header or "IDENTITY" gives false.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
