package com.baidu.duer.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.duer.net.config.NetConstant.ErrorCode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Network state, and the error type (NetConstant.ErrorCode) of a failed request.
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getErrorCode(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return ErrorCode.TYPE_OUTOFTIME;
        }
        if (e instanceof UnknownHostException || e instanceof SocketException) {
            return ErrorCode.TYPE_SOCKET;
        }
        if (e instanceof FileNotFoundException) {
            return ErrorCode.TYPE_FILENOTFOUND;
        }
        if (e instanceof IOException) {
            String msg = e.getMessage();
            return msg != null && msg.contains("reponse's code") ? ErrorCode.TYPE_HTTP_CODE : ErrorCode.TYPE_IO;
        }
        if (e instanceof RuntimeException) {
            return ErrorCode.TYPE_RUN;
        }
        return ErrorCode.TYPE_OTHER_EXCEPTION;
    }
}
