package com.duer.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions (AndPermission's API): check, request through PermissionActivity, and the
 * dialog that leads to the app's settings page.
 */
public class AndPermission {

    public static boolean hasPermission(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    /** Dialog offering the app's settings page (positive) or nothing (negative). */
    public static SettingDialog defaultSettingDialog(Context context, int theme, int positive, int negative) {
        return new SettingDialog(context, theme, positive, negative);
    }

    /**
     * One permission request: code, permissions, listener.
     */
    public static class Request {
        private final Context context;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionListener listener;

        Request(Context context) {
            this.context = context;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /** Held permissions succeed at once; otherwise PermissionActivity asks the user. */
        public void start() {
            if (hasPermission(context, permissions)) {
                if (listener != null) {
                    listener.onSucceed(requestCode, Arrays.asList(permissions));
                }
                return;
            }
            PermissionActivity.request(context, requestCode, permissions, listener);
        }
    }

    /**
     * The settings dialog.
     */
    public static class SettingDialog {
        private final AlertDialog.Builder builder;

        SettingDialog(final Context context, int theme, int positive, int negative) {
            builder = new AlertDialog.Builder(context, theme)
                    .setPositiveButton(positive, (d, w) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    })
                    .setNegativeButton(negative, null);
        }

        public SettingDialog setTitle(int resId) {
            builder.setTitle(resId);
            return this;
        }

        public SettingDialog setMessage(int resId) {
            builder.setMessage(resId);
            return this;
        }

        public void show() {
            builder.show();
        }
    }
}
