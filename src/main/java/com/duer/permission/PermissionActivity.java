package com.duer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible screen that asks the user for permissions and hands the answer to the request's
 * listener (AndPermission's request screen).
 */
public class PermissionActivity extends Activity {
    private static final String KEY_CODE = "requestCode";
    private static final String KEY_PERMISSIONS = "permissions";
    private static PermissionListener pendingListener;

    static void request(Context context, int requestCode, String[] permissions, PermissionListener listener) {
        pendingListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(KEY_CODE, requestCode)
                .putExtra(KEY_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        requestPermissions(permissions == null ? new String[0] : permissions, getIntent().getIntExtra(KEY_CODE, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        PermissionListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            if (denied.isEmpty()) {
                listener.onSucceed(requestCode, granted);
            } else {
                listener.onFailed(requestCode, denied);
            }
        }
        finish();
    }
}
