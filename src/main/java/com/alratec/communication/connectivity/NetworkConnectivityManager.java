package com.alratec.communication.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alratec.communication.sdk.ConstantDef;

/**
 * Receives the system's connectivity broadcasts and tells its listener whether the phone is now
 * online, and over which kind of network.
 */
public class NetworkConnectivityManager extends BroadcastReceiver {

    /** Told of each connectivity change. */
    public interface NetworkConnectivityListener {
        void onNetworkChanged(ConstantDef.NETWORK_STATE networkState, ConstantDef.NETWORK_TYPE networkType);
    }

    private final Context context;
    private NetworkConnectivityListener listener;

    public NetworkConnectivityManager(Context context) {
        this.context = context;
    }

    public void setListener(NetworkConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (listener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            ConstantDef.NETWORK_TYPE type = info.getType() == ConnectivityManager.TYPE_WIFI
                    ? ConstantDef.NETWORK_TYPE.WIFI : ConstantDef.NETWORK_TYPE.MOBILE;
            listener.onNetworkChanged(ConstantDef.NETWORK_STATE.AVAILABLE, type);
        } else {
            listener.onNetworkChanged(ConstantDef.NETWORK_STATE.UNAVAILABLE, ConstantDef.NETWORK_TYPE.WIFI);
        }
    }
}
