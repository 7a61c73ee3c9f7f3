package com.alratec.communication.utils;

import android.content.Context;

import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS towards the cloud: the cloud's certificate ships in the app's assets (cloud_cert.pem) and is
 * the only one trusted for the websocket and the HTTP commands.
 */
public class SSLUtils {
    public static final String CERT_ASSET = "cloud_cert.pem";

    private static SSLContext sslContext;
    private static X509TrustManager trustManager;

    /** An unconnected TLS socket that trusts the cloud's certificate. */
    public static Socket createSocketFromAssets(Context context) throws Exception {
        return getSslContext(context).getSocketFactory().createSocket();
    }

    public static synchronized SSLContext getSslContext(Context context) throws Exception {
        if (sslContext == null) {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{getTrustManager(context)}, null);
            sslContext = ctx;
        }
        return sslContext;
    }

    public static synchronized X509TrustManager getTrustManager(Context context) throws Exception {
        if (trustManager == null) {
            Certificate cert;
            try (InputStream in = context.getAssets().open(CERT_ASSET)) {
                cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("cloud", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        }
        return trustManager;
    }
}
