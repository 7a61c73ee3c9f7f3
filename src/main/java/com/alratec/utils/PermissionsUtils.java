package com.alratec.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alratec.utils.jsInterface.PermissionCallback;
import com.alratec.utils.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks of the phone services that device setup needs.
 */
public class PermissionsUtils {

    /** True when the location service (GPS or network) is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static final int REQUEST_BLUETOOTH = 7101;
    public static final int REQUEST_LOCATION = 7102;
    private static final SparseArray<Object[]> pending = new SparseArray<>();

    /** Bluetooth scan/connect (Android 12 on) or fine location (before), asked when missing. */
    public static void requestBluetoothPermissions(Context context, PermissionCallback callback) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        request(context, permissions, REQUEST_BLUETOOTH, callback);
    }

    public static void requestLocationPermission(Context context, PermissionCallback callback) {
        request(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION, callback);
    }

    private static void request(Context context, String[] permissions, int requestCode, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
        } else if (context instanceof Activity) {
            String[] ask = missing.toArray(new String[0]);
            pending.put(requestCode, new Object[]{ask, callback});
            ActivityCompat.requestPermissions((Activity) context, ask, requestCode);
        } else {
            callback.onPermissionDenied(missing);
        }
    }

    /** The host screen's answer to a request made here; other request codes are ignored. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Object[] p = pending.get(requestCode);
        if (p == null) {
            return;
        }
        pending.remove(requestCode);
        String[] asked = (String[]) p[0];
        if (p[1] instanceof EachListener) {
            for (int i = 0; i < asked.length; i++) {
                boolean granted = grantResults != null && i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                ((EachListener) p[1]).onPermission(new Permission(asked[i], granted));
            }
            return;
        }
        PermissionCallback callback = (PermissionCallback) p[1];
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (grantResults == null || i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied(denied);
        }
    }

    public static final int REQUEST_EACH = 7103;

    /** Answer for each permission of a request, one at a time in the order asked. */
    public interface EachListener {
        void onPermission(Permission permission);
    }

    /**
     * Asks for the permissions not yet granted; each permission's answer goes to the listener
     * (at once for those already granted).
     */
    public static void requestEach(Activity activity, String[] permissions, EachListener listener) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                listener.onPermission(new Permission(p, true));
            } else {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            String[] ask = missing.toArray(new String[0]);
            pending.put(REQUEST_EACH, new Object[]{ask, listener});
            ActivityCompat.requestPermissions(activity, ask, REQUEST_EACH);
        }
    }
}
