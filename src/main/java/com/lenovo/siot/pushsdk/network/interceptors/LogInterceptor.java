/*
 * Logs each OkHttp request and response through PushSdkLogger under one tag, with a level that
 * sets how much is printed. intercept logs the request headers and body, times the call down the
 * rest of the chain, then logs the status line, headers and body of the response. The response
 * body is read from a buffered copy, so the response is returned unconsumed to the caller.
 */
package com.lenovo.siot.pushsdk.network.interceptors;

import com.lenovo.siot.pushsdk.log.PushSdkLogger;

import java.io.IOException;
import java.net.URLDecoder;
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

public class LogInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = "pushSDK";

    /**
     * The NONE, BODY and FULL constants below are the values meant for this marker annotation.
     */
    public @interface Level {
    }

    //No logs.
    public static final int NONE = 0;
    //Logs request and response lines and bodies.
    public static final int BODY = 1;
    //Logs request and response lines and their respective headers and bodies (if present).
    public static final int FULL = 2;

    /**
     * Volatile so a level changed through setLevel on one thread is seen by calls running on
     * others.
     */
    @Level
    private volatile int level = FULL;

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any encoding other than identity, such as gzip, counts as encoded, and then the body is
        // not printed; a missing header counts as plain.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().build();
        // At NONE nothing is logged and the request goes straight on.
        if (level == NONE) return chain.proceed(request);
        // BODY and FULL both print bodies; only FULL adds the header blocks.
        boolean logBody = level == BODY || level == FULL;
        boolean logHeaders = level == FULL;
        RequestBody requestBody = request.body();
        boolean encodeParams = requestBody != null;

        if (logHeaders) {
            Headers headers = request.headers();
            PushSdkLogger.t(TAG).d("----REQUEST HEADERS START");
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                String header = "      " + name;
                // Content-Type and Content-Length are skipped here because the body's own content
                // type is printed just below.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name))
                    PushSdkLogger.t(TAG).d(header + ": " + headers.value(i));
            }
            if (requestBody != null && requestBody.contentType() != null)
                PushSdkLogger.t(TAG).d("     body content-type " + requestBody.contentType().toString());
            PushSdkLogger.t(TAG).d("----REQUEST HEADERS END");
        }
        //打印body内容
        if (logBody && encodeParams) {
            if (bodyEncoded(request.headers())) {
                PushSdkLogger.t(TAG).d("REQUEST END " + request.method() + " (encoded body omitted)");
            } else {
                if (requestBody instanceof MultipartBody) {
                    PushSdkLogger.t(TAG).d("MultipartBody can not print params");
                } else {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // Uses the charset parameter of the content type, falling back to UTF-8
                        // when it has none.
                        charset = contentType.charset(UTF8);
                    }
                    try {
                        String encodeStr = buffer.readString(charset);
                        // URL-decoding makes form data readable, e.g. "a%20b+c" becomes "a b c"; a
                        // malformed escape such as "%zz" throws and lands in the catch.
                        String decodeStr = URLDecoder.decode(encodeStr, "UTF-8");
                        PushSdkLogger.t(TAG).d("encodeParams : " + encodeStr);
                        PushSdkLogger.t(TAG).d("decodeParmas : " + decodeStr);
                    } catch (Exception e) {
                        PushSdkLogger.t(TAG).d("decodeParmas : 参数解析错误");
                    }
                }
                PushSdkLogger.t(TAG).d("REQUEST END " + request.method()
                        + " (" + requestBody.contentLength() + "-byte body)");
            }
        } else {
            // NONE has already returned, so logBody is always true here and this branch is reached
            // only for a request without a body.
            PushSdkLogger.t(TAG).d("REQUEST END " + request.method());
        }

        // The timer spans only the rest of the chain, so the time logged excludes the request
        // logging above.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // OkHttp reports -1 when the length is not known in advance.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        PushSdkLogger.t(TAG).d("RESPONSE START " + response.code()
                + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logHeaders) {
            PushSdkLogger.t(TAG).d("----RESPONSE HEADERS START");
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                PushSdkLogger.t(TAG).d("      " + headers.name(i) + ": " + headers.value(i));
            }
            PushSdkLogger.t(TAG).d("----RESPONSE HEADERS END");
        }
        // Responses that cannot carry a body, such as HEAD replies or 204 and 304 statuses, are
        // logged without one.
        if (!HttpHeaders.hasBody(response)) {
            PushSdkLogger.t(TAG).d("RESPONSE END HTTP");
        } else if (bodyEncoded(response.headers())) {
            PushSdkLogger.t(TAG).d("RESPONSE END HTTP (encoded body omitted)");
        } else {
            BufferedSource source = responseBody.source();
            // Asks the source to load the whole body into its buffer without consuming it, so the
            // caller can still read the body afterwards.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    PushSdkLogger.t(TAG).d("Couldn't decode the response body; charset is likely malformed.");
                    PushSdkLogger.t(TAG).d("RESPONSE END HTTP");
                    // Returns at once with the body still unread when the declared charset is
                    // unsupported.
                    return response;
                }
            }
            // A declared length of 0 skips printing; an unknown length (-1) is still printed.
            if (contentLength != 0) {
                if (contentType != null) {
                    // Reading a clone leaves the shared buffer intact for the caller.
                    String result = buffer.clone().readString(charset);
                    if (contentType.toString().contains("xml")) {
                        PushSdkLogger.t(TAG).xml(result);
                    } else if (contentType.toString().contains("json")) {
                        PushSdkLogger.t(TAG).json(result);
                    } else {
                        // Any content type that is not XML goes through the JSON formatter as
                        // well.
                        PushSdkLogger.t(TAG).json(result);
                    }
                } else {
                    PushSdkLogger.t(TAG).wtf(buffer.clone().readString(charset));
                }
            }
            // Reports the bytes actually buffered, which can differ from the declared length, e.g.
            // when that was -1.
            PushSdkLogger.t(TAG).d("RESPONSE END HTTP (" + buffer.size() + "-byte body)");
        }
        return response;
    }

    /**
     * Returns this so the call can be chained when the interceptor is built.
     */
    public LogInterceptor setLevel(@Level int level) {
        this.level = level;
        return this;
    }
}
