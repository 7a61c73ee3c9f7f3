package com.calverex.smart.permission.ui;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the IoT platform's permission prompt: permissions already held are reported
 * granted at once; otherwise the system is asked for them and the listener hears they are
 * missing (the system's answer goes to the page).
 */
public final class ThingPermissionUI {
    private final Builder builder;

    private ThingPermissionUI(Builder builder) {
        this.builder = builder;
    }

    public void showPermissionUI() {
        List<String> permissions = builder.permissions;
        String[] asked = permissions.toArray(new String[0]);
        if (ThingPermission.hasPermissions(builder.activity, asked)) {
            builder.listener.onGranted(permissions, true);
        } else {
            ActivityCompat.requestPermissions(builder.activity, asked, 1);
            builder.listener.onDenied(permissions);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private PermissionUIListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String... names) {
            permissions.addAll(Arrays.asList(names));
            return this;
        }

        public Builder setListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        public ThingPermissionUI create() {
            return new ThingPermissionUI(this);
        }
    }
}
