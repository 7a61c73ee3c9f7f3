package com.calverex.smart.permission.ui.callback;

import java.util.List;

/** Stand-in for the IoT platform's permission prompt listener. */
public interface PermissionUIListener {
    void onGranted(List<String> explains, boolean alwaysDenied);

    void onDenied(List<String> permission);

    void onPermissionOriginResult(String[] permissions, int[] grantResults);
}
