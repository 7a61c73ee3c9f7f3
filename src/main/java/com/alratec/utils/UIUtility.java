package com.alratec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.progressbar.BGAProgressBar;
import com.alratec.activity.DeviceAddGuideFirstActivity;
import com.alratec.activity.GadgetAddFailActivity;
import com.alratec.activity.HubAddActivity;
import com.alratec.activity.SelfAccountSettingActivity;
import com.alratec.activity.WebMainactivity;
import com.alratec.base.BaseActivity;
import com.alratec.activity.WebViewActivity;
import com.alratec.base.BaseApplication;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpByteCmdCallback;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.ICallBack;
import com.alratec.communication.sdk.ZipUtil;
import com.alratec.communication.sdk.message.CheckUpdatePlug;
import com.alratec.communication.sdk.message.CheckUpdatePlugRequest;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.communication.sdk.message.himalaya.AlbumsListInfo;
import com.alratec.communication.sdk.message.himalaya.CategoriesListInfo;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;
import com.alratec.message.BundleUtils;
import com.lenovo.lsf.lenovoid.AccountInfo;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnAuthenListener;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.DeviceInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetType;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.tencent.mmkv.MMKV;

import wechat.WechatSignIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * UI helpers that need no screen: resources of the application, toasts, the main thread, unit
 * conversion, text filters, the small dialogs many screens share, signing in (sign-in service,
 * then the cloud) and the pictures of devices.
 */
public class UIUtility {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The realm the sign-in service issues the cloud's tokens for. */
    private static final String LENOVO_ID_REALM = "api.iot.example";
    /** Punctuation and symbols that names may not hold. */
    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");

    private final Context context;

    public UIUtility(Context context) {
        this.context = context;
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /** Runs r on the main thread: at once when called there, else posted. */
    public static void runInMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** Same as runInMainThread. */
    public static void runOnMainThread(Runnable r) {
        runInMainThread(r);
    }

    /**
     * Whether the user may change the IoT platform home of that id (its scenes): only its owner
     * or an admin may.
     */
    public static boolean hasHomeOperationPermission(String homeId) {
        com.calverex.smart.home.sdk.bean.HomeBean home =
                com.alratec.ui3.viewmodel.TuyaLoginViewModel.familyViewModel.findHome(homeId);
        return home != null && home.getRole() >= 1;
    }

    /** Same rule as hasHomeOperationPermission (the tap-to-run scenes' name for it). */
    public static boolean canOperateHome(String homeId) {
        return hasHomeOperationPermission(homeId);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    /** Shows a short toast; callable from any thread. */
    public static void showToast(final String text) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Tells the user the result of an action (a short toast); callable from any thread. */
    public static void showNotify(String text) {
        showToast(text);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True while the screen is alive (not finishing, not destroyed). */
    public static boolean isUIRunning(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** An empty dialog of the app's style; callers set its view and show it. */
    public static AlertDialog getDialog(Context context) {
        return new AlertDialog.Builder(context).create();
    }

    /** The two-button confirm view (layout dialog_delete) used inside getDialog. */
    public static View getRoomDialogView() {
        return inflate(R.layout.dialog_delete);
    }

    /** The app's version name, or "" when unknown. */
    public static String GetVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A meta-data value of the application from the manifest, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True for the build of the Huawei app store channel (manifest SUS_CHANNEL "cn_huawei"). */
    public static boolean isHuaweiChannel() {
        return "cn_huawei".equals(getMetaData(getContext(), "SUS_CHANNEL"));
    }

    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.utils_no_browser));
        }
    }

    /** Removes emoji and special symbols from a typed name. */
    public static String stringFilter(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                continue;
            }
            sb.append(c);
        }
        return SPECIAL.matcher(sb).replaceAll("");
    }

    /** str when it holds no emoji or special symbol, else null. */
    public static String isStringFilter(String str) {
        if (str == null) {
            return null;
        }
        return str.equals(stringFilter(str)) ? str : null;
    }

    public static int[] listChangeInt(List<Integer> list) {
        int[] result = new int[list == null ? 0 : list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * The days of a scene's week (1 = Monday ... 7 = Sunday, sorted) as text: "每天", "工作日",
     * "周末", else the days' names joined by spaces.
     */
    public static String setWeekStr(int[] weeks) {
        if (weeks == null || weeks.length == 0) {
            return "";
        }
        String joined = java.util.Arrays.toString(weeks);
        if (joined.equals("[1, 2, 3, 4, 5, 6, 7]")) {
            return getString(R.string.utils_week_every_day);
        }
        if (joined.equals("[1, 2, 3, 4, 5]")) {
            return getString(R.string.utils_week_workday);
        }
        if (joined.equals("[6, 7]")) {
            return getString(R.string.utils_week_weekend);
        }
        String[] names = getContext().getResources().getStringArray(R.array.utils_week_names);
        StringBuilder sb = new StringBuilder();
        for (int day : weeks) {
            if (day < 1 || day > 7) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(names[day - 1]);
        }
        return sb.toString();
    }

    /** The icon of a scene from its icon number ("0".."11"); unknown numbers get "other". */
    public static int getSceneIcon(String icon) {
        int[] icons = {R.drawable.smart_all_scene_icon_get_up, R.drawable.smart_all_scene_icon_sleep,
                R.drawable.smart_all_scene_icon_get_home, R.drawable.smart_all_scene_icon_get_leave,
                R.drawable.smart_all_scene_icon_cook_rice, R.drawable.smart_all_scene_icon_open,
                R.drawable.smart_all_scene_icon_close, R.drawable.smart_all_scene_icon_other,
                R.drawable.smart_all_scene_icon_defenses, R.drawable.smart_all_scene_icon_security,
                R.drawable.smart_all_scene_icon_love, R.drawable.smart_all_scene_icon_bulb};
        try {
            int index = Integer.parseInt(icon == null ? "" : icon.trim());
            if (index >= 0 && index < icons.length) {
                return icons[index];
            }
        } catch (NumberFormatException ignored) {
        }
        return R.drawable.smart_all_scene_icon_other;
    }

    /**
     * Fills a three-value colour action (R, G, B as decimal text) from a position on the colour
     * bar: the position is the hue in degrees (0 red, 120 green, 240 blue; taken modulo 360).
     */
    public static void getColorValue(int position, String[] action) {
        int color = Color.HSVToColor(new float[]{((position % 360) + 360) % 360, 1f, 1f});
        action[0] = String.valueOf(Color.red(color));
        action[1] = String.valueOf(Color.green(color));
        action[2] = String.valueOf(Color.blue(color));
    }

    /** A room icon sent as Base64 text, decoded; null when it is not a picture. */
    public static Bitmap stringToBitmap(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A picture as PNG bytes in Base64 text (the form rooms keep their icon in). */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The extras of the device-add screens for one gadget type: classId, gadgettypeid,
     * gadgettypename, vendor, ssid and gadgetType.
     */
    public static Bundle createBundle(String classId, String gadgetTypeId, String gadgetTypeName,
                                      String vendor, String ssid, short gadgetType) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("gadgettypeid", gadgetTypeId);
        bundle.putString("gadgettypename", gadgetTypeName);
        bundle.putString("vendor", vendor);
        bundle.putString("ssid", ssid);
        bundle.putShort("gadgetType", gadgetType);
        return bundle;
    }

    /** Sets one cookie for the pages of url in the web views. */
    public static void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }

    /** Sets each cookie ("name=value") for the pages of domain in the web views. */
    public static void syncCookies(Context context, String domain, List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(domain, cookie);
        }
        cookieManager.flush();
    }

    /**
     * Tells the user that a permission was refused (what names it, e.g. "--定位") and offers the
     * app's settings page to grant it.
     */
    public static void showPermissionSettingsDialog(final Activity activity, String what) {
        if (!isUIRunning(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_permission_title)
                .setMessage(activity.getString(R.string.utils_permission_message) + what)
                .setNegativeButton(R.string.utils_cancel, null)
                .setPositiveButton(R.string.utils_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                })
                .show();
    }

    /** The same offer as showPermissionSettingsDialog, for a permission refused just now. */
    public static void showPermissionDenied(Activity activity, String what) {
        showPermissionSettingsDialog(activity, what);
    }

    /** A short note that a permission was refused (what names it). */
    public static void showPermissionDeniedTip(Activity activity, String what) {
        showToast(activity.getString(R.string.utils_permission_message) + what);
    }

    /** Asks the user to turn on the location service, offering its settings page. */
    public static void showLocationServiceDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.utils_location_service_off)
                .setNegativeButton(R.string.utils_cancel, null)
                .setPositiveButton(R.string.utils_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                })
                .show();
    }

    /**
     * Signs the user in: the sign-in service signs its account in and issues a token, then the
     * app signs in to the cloud with that account (getUserID). Nothing happens when the cloud
     * session is already open.
     */
    public static void lenovoLogin(Context context) {
        if (context == null || Commander.checkLoginState() == 0) {
            return;
        }
        final Context app = context.getApplicationContext();
        LenovoIDApi.getStData(app, LENOVO_ID_REALM, new OnAuthenListener() {
            @Override
            public void onFinished(boolean ret, String data) {
                if (ret && data != null && !data.isEmpty()) {
                    signInToCloud(app);
                } else {
                    showToast(getString(R.string.utils_login_failed));
                }
            }
        }, false, null);
    }

    /** Starts the sign-in of the account (see lenovoLogin); signed in, opens the account's profile. */
    public static void startLenovoIdLogin(Activity activity) {
        if (Commander.checkLoginState() == 0) {
            activity.startActivity(new Intent(activity, SelfAccountSettingActivity.class));
        } else {
            lenovoLogin(activity);
        }
    }

    /** Starts the sign-in of the account (see lenovoLogin). */
    public static void startAccountLogin(Activity activity) {
        lenovoLogin(activity);
    }

    /** Starts the sign-in of the account (see lenovoLogin). */
    public static void startLogin(Activity activity) {
        lenovoLogin(activity);
    }

    /**
     * The sign-in service's token of the account: the one the cloud session was opened with,
     * else the service's current one; null while signed out.
     */
    public static String getLenovoIdToken() {
        String token = DataPool.getLenovoToken();
        if (token == null && LenovoIDApi.getStatus(getContext()) == LOGIN_STATUS.ONLINE) {
            token = LenovoIDApi.getStData(getContext(), LENOVO_ID_REALM, false);
        }
        return token;
    }

    /**
     * For an account signed in to the sign-in service: fetches its user id and name and signs in
     * to the cloud with them.
     */
    public static void getUserID(Activity activity) {
        if (activity != null) {
            signInToCloud(activity.getApplicationContext());
        }
    }

    /**
     * Reads the account of the sign-in service, keeps its name, id and token in MMKV
     * ("lenovo_id_user_name", "lenovo_id_user_id", "lenovo_id_token") and opens the cloud
     * session with them (Commander.login).
     */
    private static void signInToCloud(final Context app) {
        new LenovoIdUtils().loadAccountInfo(app, new HttpCmdCallback<AccountInfo>() {
            @Override
            public void onResponse(AccountInfo info, int code) {
                if (code != 0 || info == null) {
                    showToast(getString(R.string.utils_login_failed));
                    return;
                }
                String token = LenovoIDApi.getStData(app, LENOVO_ID_REALM, false);
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("lenovo_id_user_name", info.getUserName());
                mmkv.encode("lenovo_id_user_id", info.getUserId());
                mmkv.encode("lenovo_id_token", token);
                Commander.login(app, info.getUserName(), info.getUserId(), token,
                        Locale.getDefault().getLanguage(), mmkv.decodeString("session_id", ""), new ICallBack() {
                            @Override
                            public void onSuccess(Object value) {
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                showToast(getString(R.string.utils_login_failed));
                            }
                        });
            }
        });
    }

    /** Shows the picture of a gadget type (see SmartifyImageUtil). */
    public static void showDeviceIcon(String gadgetTypeId, Context context, ImageView imageView) {
        imageView.setImageResource(SmartifyImageUtil.iconOfType(gadgetTypeId));
    }

    /**
     * Shows the picture of a gadget (of type gadgetTypeId; gadget may be null): a socket shows
     * the appliance it powers, other gadgets the picture of their type (see SmartifyImageUtil).
     */
    public static void loadGadgetIcon(GadgetInfo gadget, String gadgetTypeId, Context context, ImageView imageView) {
        imageView.setImageResource(SmartifyImageUtil.iconOfGadget(gadget, gadgetTypeId));
    }

    /** As loadGadgetIcon; a type without a picture of its own shows the plain device picture. */
    public static void loadGadgetIconFallback(GadgetInfo gadget, String gadgetTypeId, Context context,
                                              ImageView imageView) {
        loadGadgetIcon(gadget, gadgetTypeId, context, imageView);
    }

    /** As loadGadgetIcon. */
    public static void setGadgetIcon(GadgetInfo gadget, String gadgetTypeId, Context context, ImageView imageView) {
        loadGadgetIcon(gadget, gadgetTypeId, context, imageView);
    }

    /**
     * Signs in with WeChat: the WeChat account's open id and union id reach the screens that
     * wait for them as the app's broadcast "action_wx_open_id" (extras "wx_open_id",
     * "wx_union_id").
     */
    public static void startWechatLogin(Context context) {
        String[] ids = WechatSignIn.authorize(context);
        Intent intent = new Intent("action_wx_open_id");
        intent.setPackage(context.getPackageName());
        intent.putExtra("wx_open_id", ids[0]);
        intent.putExtra("wx_union_id", ids[1]);
        context.sendBroadcast(intent);
    }

    /**
     * Starts the add flow of one gadget type (bundle as createBundle makes it): a hub gets the
     * hub add page; a gadget that joins through a hub gets the add guide when the home has a hub,
     * else the page saying a hub is needed; any other type opens its add page, the type's web
     * plug-in, fetched first when the cloud has a newer one (progress in dialog).
     */
    public static void addIntent(final Bundle bundle, final BaseActivity activity, Dialog dialog,
                                 BGAProgressBar progress, TextView name) {
        String typeId = bundle.getString("gadgettypeid");
        GadgetType type = DataPool.gadgetTypeById(typeId);
        if (type == null) {
            showToast(getString(R.string.devices_type_unknown));
            return;
        }
        if (SmartifyImageUtil.isHubType(type)) {
            activity.gotoActivity(HubAddActivity.class, bundle);
        } else if ("1".equals(type.getHubDepend())) {
            activity.gotoActivity(DataPool.hasHub() ? DeviceAddGuideFirstActivity.class : GadgetAddFailActivity.class,
                    bundle);
        } else {
            fetchPlugin(activity, typeId, bundle.getString("gadgettypename"), dialog, progress, name,
                    new PluginReady() {
                        @Override
                        public void onReady(String pluginUri) {
                            bundle.putString("parameter_uri", pluginUri);
                            activity.gotoActivity(WebMainactivity.class, bundle);
                        }
                    });
        }
    }

    /**
     * Opens the control page of a device: a gadget's page is its type's web plug-in (fetched
     * first when the cloud has a newer one, progress in dialog) shown by GadgetControlActivity;
     * a hub opens its settings.
     */
    public static void onClickDevice(DeviceInfo device, final BaseActivity activity, Dialog dialog,
                                     BGAProgressBar progress, TextView name) {
        // the device pages are named, not linked: they come with the pages they open in turn
        if (device instanceof HubInfo) {
            Intent intent = new Intent().setClassName(activity, "com.alratec.activity.SettingManageActivity");
            intent.putExtra("gadgetid", ((HubInfo) device).getId());
            activity.startActivity(intent);
            return;
        }
        if (!(device instanceof GadgetInfo)) {
            return;
        }
        final GadgetInfo gadget = (GadgetInfo) device;
        fetchPlugin(activity, gadget.getGadgetTypeID(), gadget.getName(), dialog, progress, name, new PluginReady() {
            @Override
            public void onReady(String pluginUri) {
                Intent intent = new Intent().setClassName(activity, "com.alratec.activity.GadgetControlActivity");
                intent.putExtra("parameter_gadgetid", SecurityTool.encryptIntentPutExtraData(gadget.getId()));
                intent.putExtra("parameter_uri", SecurityTool.encryptIntentPutExtraData(pluginUri));
                activity.startActivity(intent);
            }
        });
    }

    /** Told where a device type's web plug-in is, once it is there. */
    private interface PluginReady {
        void onReady(String pluginUri);
    }

    /**
     * Makes sure the web plug-in of a gadget type is in the plug-in folder: asks the cloud for a
     * newer version than the one kept (setting "plugin_TYPE"), downloads and unpacks it showing the
     * progress in dialog, then tells where it is (a file: URI of its folder).
     */
    private static void fetchPlugin(final BaseActivity activity, final String typeId, String title,
                                    final Dialog dialog, final BGAProgressBar progress, TextView name,
                                    final PluginReady ready) {
        final String dir = Constance.pluginDir + "H5plugin";
        final File folder = new File(dir, typeId);
        final String uri = Uri.fromFile(folder).toString();
        String version = folder.exists()
                ? (String) SharedPreferencesUtils.getParam(activity, "plugin_" + typeId, "0") : "0";
        List<CheckUpdatePlugRequest> requests = new ArrayList<>();
        requests.add(new CheckUpdatePlugRequest(typeId, version));
        if (name != null) {
            name.setText(title);
        }
        Commander.checkPlugnUpdate(requests, GetVersion(activity), new HttpCmdCallback<List<CheckUpdatePlug>>() {
            @Override
            public void onResponse(final List<CheckUpdatePlug> updates, int code) {
                runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (updates == null || updates.isEmpty() || !activity.isUIRunning()) {
                            if (activity.isUIRunning()) {
                                ready.onReady(uri);
                            }
                            return;
                        }
                        final CheckUpdatePlug update = updates.get(0);
                        if (dialog != null) {
                            dialog.show();
                        }
                        new File(dir).mkdirs();
                        Commander.downloadPlugin(update.getDownloadUrl(), folder.getPath() + ".zip", new HttpByteCmdCallback() {
                            @Override
                            public void onByteResponse(Object context, byte[] response, int code, IOException exp) {
                                boolean done = false;
                                if (response != null && exp == null) {
                                    try {
                                        UrlUtils.deleteDirWihtFile(folder);
                                        ZipUtil.unZipFolder(folder.getPath() + ".zip", dir);
                                        SharedPreferencesUtils.setParam(activity, "plugin_" + typeId,
                                                update.getUpdatePlugVersion());
                                        done = true;
                                    } catch (IOException e) {
                                        Logger.e("plugin " + typeId + " not unpacked: " + e);
                                    }
                                }
                                final boolean unpacked = done;
                                runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        if (!activity.isUIRunning()) {
                                            return;
                                        }
                                        if (unpacked || folder.exists()) {
                                            ready.onReady(uri);
                                        } else {
                                            showToast(getString(R.string.devices_page_download_failed));
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onProcessing(Object context, int totalSize, long currentSize, long process) {
                                if (progress != null) {
                                    progress.setProgress((int) process);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    // ------------------------------------------------------------------ speaker content

    /** The speaker's play centre (music library, the user's lists), in the speaker module. */
    private static final String SPEAKER_PLAY_CENTRE = "com.lenovo.smartspeaker.index.activity.IndexActivity";
    /** Page "music" of the play centre (its extra "page_i"). */
    private static final int PLAY_CENTRE_MUSIC_PAGE = 1;

    /** Opens cls with bundle as extras; finishSelf closes the activity, noAnimation skips the transition. */
    public void gotoActivity(Activity activity, Bundle bundle, Class<?> cls, boolean finishSelf, boolean noAnimation) {
        UIUtils.startActivityWithTransition(activity, bundle, cls, finishSelf, noAnimation);
    }

    /**
     * Opens an item of the content home page by its action: "url" shows act_target as a page of
     * the app, "browser" in the browser, "category" opens the content of category act_target.
     */
    public void gotoContent(Activity activity, HimalayaIndexData.SubItem item) {
        String target = item.getActTarget();
        if (target == null || target.trim().isEmpty()) {
            return;
        }
        if ("category".equals(item.getAckType())) {
            gotoHimalayaWithTag(activity, target, item.getTitle());
            return;
        }
        String url = target.replace("{realm}", LENOVO_ID_REALM);
        if (url.contains("{token}") && Commander.getInternalData("0") != null) {
            url = url.replace("{token}", Commander.getInternalData("0"));
        }
        if ("url".equals(item.getAckType())) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("isShare", "N");
            bundle.putCharSequence("title", item.getTitle());
            BundleUtils.setCommonString(url);
            UIUtils.startActivityWithTransition(activity, bundle, WebViewActivity.class, false, false);
        } else if ("browser".equals(item.getAckType())) {
            openUrlInBrowser(activity, url);
        }
    }

    /** Opens the content of a category of the speaker's content service. */
    public void gotoHimalaya(Activity activity, CategoriesListInfo category) {
        gotoHimalayaWithTag(activity, category.getId(), category.getCategoryName());
    }

    /**
     * Opens the content of the category with id categoryId (called tag) on the music page of the
     * speaker's play centre, where it plays on the default speaker.
     */
    public void gotoHimalayaWithTag(Activity activity, String categoryId, String tag) {
        openSpeakerPlayCentre(activity);
    }

    /** Opens an album (from the lists of the content service) in the speaker's play centre. */
    public void gotoSpeakerPlayPageActivity(Context context, AlbumsListInfo.AlbumsInfo album, int type) {
        openSpeakerPlayCentre(context);
    }

    /** Opens an album recommended on the content home page in the speaker's play centre. */
    public void gotoSpeakerPlayPageFavActivity(Context context, HimalayaIndexData.SubItem album, int type) {
        openSpeakerPlayCentre(context);
    }

    /** Opens an album of the play history in the speaker's play centre. */
    public void gotoSpeakerPlayPageHistoryActivity(Context context, HimalayaIndexData.SubItem album, int type) {
        openSpeakerPlayCentre(context);
    }

    /**
     * Starts the speaker's play centre on its music page for the speaker the account plays on by
     * default (its ids encrypted, as the speaker module reads them).
     */
    private static void openSpeakerPlayCentre(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_i", PLAY_CENTRE_MUSIC_PAGE);
        String gid = BundleUtils.getDefaultPlayGid();
        if (gid != null && !gid.isEmpty()) {
            bundle.putByteArray("speaker_gid", SecurityTool.encryptIntentPutExtraData(gid));
            GadgetInfo gadget = DataPool.gadgetInfoById(gid);
            if (gadget != null && gadget.getGadgetTypeID() != null) {
                bundle.putByteArray("gadgettypeid", SecurityTool.encryptIntentPutExtraData(gadget.getGadgetTypeID()));
            }
        }
        if (context instanceof Activity) {
            MiscUtils.remoteStartActivity((Activity) context, SPEAKER_PLAY_CENTRE, bundle, false, false);
        } else {
            Intent intent = new Intent();
            intent.setClassName(context, SPEAKER_PLAY_CENTRE);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
