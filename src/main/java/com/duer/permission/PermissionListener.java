package com.duer.permission;

import java.util.List;

/**
 * Result of a permission request (AndPermission's listener).
 */
public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
