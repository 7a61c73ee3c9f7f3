/*
 * Wraps runtime permission checks and requests for location, camera plus external-storage read,
 * phone state, or any caller-supplied set, using the AndPermission API. Each request method builds
 * a PermissionListener that ignores results whose request code differs from the one it started
 * with. On the library's success callback it re-checks the permissions itself. It then reports to
 * the caller's Listener. On denial, or when the re-check fails, it calls Listener.onFailed and
 * then opens a settings dialog whose message comes from a string resource.
 */
package com.baidu.duer.libcore.module.permission;

import android.Manifest;
import android.content.Context;

import com.baidu.duer.libcore.R;
import com.duer.permission.AndPermission;
import com.duer.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查和申请帮助类
 */
public class PermissionHelper {
    /**
     * Request codes passed to AndPermission and compared again inside each callback, so a listener
     * acts only on results for its own request.
     */
    private static final int REQUEST_CODE_LOCATION = 100;
    private static final int REQUEST_CAMERA_AND_SD = 101;
    private static final int REQUEST_READ_PHONE_STATE = 102;

    /**
     * Builds the two location permissions into a list and asks AndPermission whether they are
     * held.
     */
    public static boolean hasLocationPermission(Context context) {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return AndPermission.hasPermission(context, list);
    }

    public static void requestLocationPermission(final Context context, final Listener listener) {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (requestCode == REQUEST_CODE_LOCATION) {
                    // Re-checks both permissions instead of trusting grantedPermissions, so the
                    // caller's onSucceed runs only when this check passes.
                    boolean hasLocation = hasLocationPermission(context);
                    if (hasLocation) {
                        listener.onSucceed();
                    } else {
                        // The caller hears onFailed before the dialog appears; the dialog uses the
                        // custom alert theme with the setting and cancel string resources.
                        listener.onFailed();
                        AndPermission.defaultSettingDialog(context, R.style.Theme_Custom_Dialog_Alert,
                                R.string.permission_setting, R.string.permission_cancel)
                                .setTitle(R.string.permission_title_permission_failed)
                                .setMessage(R.string.request_location_permission).show();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == REQUEST_CODE_LOCATION) {
                    // The denial path sets only a message, while the success-but-still-missing
                    // branch above also sets a title.
                    listener.onFailed();
                    AndPermission.defaultSettingDialog(context, R.style.Theme_Custom_Dialog_Alert,
                            R.string.permission_setting, R.string.permission_cancel)
                            .setMessage(R.string.request_location_permission).show();
                }
            }
        };
        // Starts the request right away; its result reaches the caller only through
        // permissionListener's code-filtered callbacks.
        AndPermission.with(context).requestCode(REQUEST_CODE_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(permissionListener).start();
    }

    /**
     * Covers camera and read-external-storage only; write access is not part of this check.
     */
    public static boolean hasCameraAndSdPermission(Context context) {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return AndPermission.hasPermission(context, list);
    }

    public static void requestCameraAndSdPermission(final Context context, final Listener listener) {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (requestCode == REQUEST_CAMERA_AND_SD) {
                    // Same re-check as for location: the library's success callback alone does not
                    // lead to listener.onSucceed.
                    boolean hasCameraPermission = hasCameraAndSdPermission(context);
                    if (hasCameraPermission) {
                        listener.onSucceed();
                    } else {
                        listener.onFailed();
                        // No title is set here, unlike the matching location branch.
                        AndPermission.defaultSettingDialog(context, R.style.Theme_Custom_Dialog_Alert,
                                R.string.permission_setting, R.string.permission_cancel)
                                .setMessage(R.string.request_camera_permission).show();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == REQUEST_CAMERA_AND_SD) {
                    listener.onFailed();
                    AndPermission.defaultSettingDialog(context, R.style.Theme_Custom_Dialog_Alert,
                            R.string.permission_setting, R.string.permission_cancel)
                            .setMessage(R.string.request_camera_permission).show();
                }
            }
        };
        AndPermission.with(context).requestCode(REQUEST_CAMERA_AND_SD)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(permissionListener).start();
    }

    /**
     * Delegates to the varargs hasPermission with a single permission.
     */
    public static boolean hasReadPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestReadPhoneStatePermission(final Context context, final Listener listener) {
        // Routes through the generic requestPermission with code 102 and the phone-state message
        // resource.
        requestPermission(context, REQUEST_READ_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE},
                R.string.request_mobile_state_permission, listener);
    }

    /**
     * resId is the string resource used as the settings-dialog message whenever the request ends
     * without every permission in the array held.
     */
    public static void requestPermission(final Context context, final int reqCode, final String[] permissions,
                                         final int resId, final Listener listener) {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (requestCode == reqCode) {
                    // Re-checks the same array that was requested, so a partial grant takes the
                    // failure branch.
                    boolean hasPermission = hasPermission(context, permissions);
                    if (hasPermission) {
                        listener.onSucceed();
                    } else {
                        listener.onFailed();
                        AndPermission.defaultSettingDialog(context, R.style.Theme_Custom_Dialog_Alert,
                                R.string.permission_setting, R.string.permission_cancel).setMessage(resId).show();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == reqCode) {
                    listener.onFailed();
                    AndPermission.defaultSettingDialog(context, R.style.Theme_Custom_Dialog_Alert,
                            R.string.permission_setting, R.string.permission_cancel).setMessage(resId).show();
                }
            }
        };
        // The permissions array goes to the library unchanged, and reqCode links the result back
        // to this listener.
        AndPermission.with(context).requestCode(reqCode)
                .permission(permissions)
                .callback(permissionListener).start();
    }

    /**
     * Passes the varargs straight to AndPermission.hasPermission.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        return AndPermission.hasPermission(context, permissions);
    }

    /**
     * Caller-side result: each matching library callback leads to exactly one of these two calls.
     */
    public interface Listener {
        void onSucceed();

        void onFailed();
    }
}
