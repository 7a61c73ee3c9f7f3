/*
 * Serves as the SDK's entry point for sign-in state, user identity, service tokens and the account
 * screens. Each call goes either to the external account app, when ApkConnector.isUsingApk reports
 * it is in use, or to the embedded LocalUserAuth path. A lazily created singleton holds the
 * per-process state: the logout listener, the initialized flag and the two LogoutReceiver
 * references. init registers the global receiver and release unregisters it and drops the
 * singleton, so status broadcasts reach the logout listener only between those two calls. The
 * start… launchers other than startRealNameAuth return an error-code string, or null on success,
 * instead of throwing.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.AccountInfo;
import com.lenovo.lsf.lenovoid.ListenerRegistry;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.NameInfo;
import com.lenovo.lsf.lenovoid.OnAuthenListener;
import com.lenovo.lsf.lenovoid.OnInitFinishListener;
import com.lenovo.lsf.lenovoid.OnLogoutFinishListener;
import com.lenovo.lsf.lenovoid.OnPhotoCallBackListener;
import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.OnThirdLoginListener;
import com.lenovo.lsf.lenovoid.OnUkiInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.AccountApi;
import com.lenovo.lsf.lenovoid.api.AccountResult;
import com.lenovo.lsf.lenovoid.api.BindInfo;
import com.lenovo.lsf.lenovoid.data.AccountDataStore;
import com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity;
import com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity;
import com.lenovo.lsf.lenovoid.ui.RealnameAuthActivity;
import com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity;
import com.lenovo.lsf.lenovoid.utility.ApkConnector;
import com.lenovo.lsf.lenovoid.utility.ApkUtil;
import com.lenovo.lsf.lenovoid.utility.ConfigStore;
import com.lenovo.lsf.lenovoid.utility.DeviceInfoUtil;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.LenovoSetLoader;
import com.lenovo.lsf.lenovoid.utility.LogUtil;

public class UserAuthManager {
	/**
	 * Cleared by release, so the next getInstance builds a fresh manager whose initialized flag is
	 * false and which has no logout listener.
	 */
	private static UserAuthManager instance = null;

	/**
	 * Single slot: setLogoutListener replaces any earlier listener, and notifyLogoutFinish does
	 * nothing while it is null.
	 */
	private OnLogoutFinishListener logoutFinishListener;
	/**
	 * Set by the first init and reset by release; while it is true, further init calls only invoke
	 * their listener.
	 */
	private volatile boolean initialized = false;

	/**
	 * Registered on the application context by init, for all three status actions.
	 */
	private LogoutReceiver logoutReceiver = null;
	/**
	 * Registered with LocalBroadcastManager by registerLocalReceiver, for the SDK status action
	 * only.
	 */
	private LogoutReceiver localLogoutReceiver = null;

	/**
	 * Synchronized on the class, the same monitor release uses to clear the slot, so creation and
	 * clearing cannot interleave.
	 */
	public static synchronized UserAuthManager getInstance() {
		if (instance != null)
			return instance;

		instance = new UserAuthManager();
		return instance;
	}

	/**
	 * Works in two locked phases: first the class lock clears the singleton, then the instance
	 * lock (shared with init and registerLocalReceiver) unregisters the receivers. Each reference
	 * is nulled after unregistering, so a second release skips them instead of unregistering
	 * twice, which the platform rejects with IllegalArgumentException. A caller still holding this
	 * object can call init on it again, but getInstance will return a new manager.
	 */
	public final void release(Context context) {
		synchronized (UserAuthManager.class) {
			instance = null;
		}

		synchronized (this) {
			this.initialized = false;
			if (this.logoutReceiver != null) {
				// Unregisters through the application context, matching the context init
				// registered on.
				context.getApplicationContext().unregisterReceiver(
						this.logoutReceiver);
				this.logoutReceiver = null;
			}
			if (this.localLogoutReceiver != null) {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(
						this.localLogoutReceiver);
				this.localLogoutReceiver = null;
			}
		}

		ApkConnector.getInstance();
		ApkConnector.release();
	}

	/**
	 * Idempotent: the first call does the setup, and later calls skip straight to the callback.
	 * The listener is invoked synchronously on the calling thread in both branches.
	 */
	public final synchronized void init(Context context, OnInitFinishListener listener) {
		if (this.initialized) {
			if (listener != null)
				listener.onInitFinish();
		} else {
			this.initialized = true;
			ApkConnector.getInstance().init(context);
			this.logoutReceiver = new LogoutReceiver();
			// Subscribes to all three status actions; LogoutReceiver then honours only the one
			// that matches the current configuration.
			IntentFilter filter = new IntentFilter(
					"com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
			filter.addAction("android.intent.action.LENOVOUSER_STATUS");
			filter.addAction("com.lenovo.lsf.user.LENOVOUSER_STATUS");
			context.getApplicationContext().registerReceiver(this.logoutReceiver,
					filter);
			if (listener != null)
				listener.onInitFinish();
		}
	}

	public static LOGIN_STATUS getLoginStatus(Context context) {
		// Either the installed Lenovo ID app or the embedded SDK answers
		if (ApkConnector.isUsingApk(context)) {
			// Only state 2 maps to ONLINE; every other value, including unexpected ones, maps to
			// OFFLINE. The local branch below applies the same rule.
			switch (ApkUserAuth.getLoginState(context)) {
			case 2:
				return LOGIN_STATUS.ONLINE;
			default:
				return LOGIN_STATUS.OFFLINE;
			}
		}

		switch (LocalUserAuth.getLoginState(context)) {
		case 2:
			return LOGIN_STATUS.ONLINE;
		default:
			return LOGIN_STATUS.OFFLINE;
		}
	}

	public static String getAccount(Context context) {
		return ApkConnector.isUsingApk(context) ? ApkUserAuth.getAccount(context) : LocalUserAuth
				.getAccount(context);
	}

	/**
	 * The external app answers directly. Locally, the cached id is used first; only when it is
	 * empty is a network request made. The result is an id or an error code in the same string, so
	 * callers must tell them apart by content.
	 */
	public static String getUserId(Context context, String p_busiid,
			String deviceid) {
		if (ApkConnector.isUsingApk(context))
			return ApkUserAuth.getUserId(context, p_busiid, deviceid);

		String userid = LocalUserAuth.getCachedUserId(context);
		if (TextUtils.isEmpty(userid)) {
			LogUtil.debug("UserAuthManager", "getUserId  case 3");
			AccountResult result = UserIdRequest.request(context, p_busiid,
					deviceid);
			LogUtil.debug("UserAuthManager", "info == " + result);
			if (result != null) {
				userid = result.getUserId();
				// A non-empty id is stored under the key Userid together with the current account,
				// so the next call is served from the cache.
				if (!TextUtils.isEmpty(userid)) {
					LogUtil.debug("UserAuthManager", "getUserId  case 4");
					String account = getAccount(context);
					AccountDataStore.getInstance();
					AccountDataStore.save(context, "Userid", account, userid, null);
				} else
					userid = result.getErrorCode();
			} else {
				// A null request result yields this fixed code instead.
				userid = "USS-C0206";
			}

		}

		return userid;
	}


	public static String getUserInfo(Context context, String st, String p_uniqueid) {
		// Always goes through LocalUserAuth, even when the external app is in use.
		return LocalUserAuth.getUserInfo(context, st, p_uniqueid);
	}


	public static String getPrimaryConfig() {
		return ConfigStore.getInstance().getPrimaryConfig();
	}

	public static String getSecondaryConfig() {
		return ConfigStore.getInstance().getSecondaryConfig();
	}

	/**
	 * Checks run in order: in the external-app path, support is checked first (USS-C0306), then
	 * the account is checked for emptiness (USS-C0202). Only after both pass is the activity
	 * started.
	 */
	public static String startSafemailOrBindPhoneSettings(Context context) {
		String errorCode = null;
		try {
			Intent intent = new Intent();
			String account;
			if (ApkConnector.isUsingApk(context)) {
				if (!ApkUtil.supportsSafemailSettings(context))
					return "USS-C0306";

				
				// The same activity class lives in one of two packages, and useUserPackage picks
				// which one to target.
				if (ApkUtil.useUserPackage(context))
					intent.setClassName(
							"com.lenovo.lsf.user",
							"com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity");
				else
					intent.setClassName("com.lenovo.lsf",
							"com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity");
				account = getAccount(context);
			} else {
				intent.setClass(context,
						SetSafemailOrBindPhoneNumActivity.class);

				account = LocalUserAuth.getAccount(context);
			}

			if (TextUtils.isEmpty(account))
				return "USS-C0202";

			intent.putExtra("current_account", account);
			// NEW_TASK is required because the context may not be an Activity, and startActivity
			// from a non-Activity context throws without it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			errorCode = null;
		} catch (Exception e) {
			LogUtil.debug("UserAuthManager", e.toString());
			errorCode = "USS-C1000";
		}

		return errorCode;
	}

	/**
	 * An account containing @ is sent to mail activation, and every other account, for example a
	 * digits-only one, to phone activation. The external app is used when it is active, and the
	 * embedded activities otherwise.
	 */
	public static String startActivationActivity(Context context) {
		String errorCode = null;
		try {
			Intent intent = new Intent();

			if (ApkConnector.isUsingApk(context)) {
				if (!ApkUtil.supportsActivation(context))
					return "USS-C0306";

				String account = getAccount(context);

				if (TextUtils.isEmpty(account))
					return "USS-C0202";
				else {
					intent.putExtra("current_account", account);

					// The dangling else just below pairs with the inner useUserPackage test, not
					// with the @ test; the braced else after it is the phone branch.
					if (account.contains("@"))
						if (ApkUtil.useUserPackage(context))
							intent.setClassName(
									"com.lenovo.lsf.user",
									"com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity");
						else
							intent.setClassName(
									"com.lenovo.lsf",
									"com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity");
					else {
						if (ApkUtil.useUserPackage(context))
							intent.setClassName(
									"com.lenovo.lsf.user",
									"com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity");
						else
							intent.setClassName(
									"com.lenovo.lsf",
									"com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity");
					}
				}
			} else {
				String account = LocalUserAuth.getAccount(context);

				if (TextUtils.isEmpty(account))
					return "USS-C0202";
				else {
					intent.putExtra("current_account", account);

					if (account.contains("@"))
						intent.setClass(
								context,
								ActivationbyMailActivity.class);
					else {
						intent.setClass(
								context,
								ActivationbyPhoneActivity.class);
					}
				}
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			errorCode = null;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = "USS-C1000";
		}
		return errorCode;
	}

	/**
	 * Only the external app provides this screen, so the embedded path returns USS-C0305 without
	 * starting anything.
	 */
	public static String startMyselfInformationActivity(Context context) {
		String errorCode = null;
		try {
			if (ApkConnector.isUsingApk(context)) {
				if (!ApkUtil.supportsMyselfInformation(context))
					return "USS-C0306";

				String account = getAccount(context);

				if (TextUtils.isEmpty(account))
					return "USS-C0202";

				Intent intent = new Intent();
				intent.putExtra("current_account", account);

				if (ApkUtil.useUserPackage(context)) {
					intent.setClassName("com.lenovo.lsf.user",
							"com.lenovo.lsf.lenovoid.ui.MyselfInformationActivity");
				} else {
					intent.setClassName("com.lenovo.lsf",
							"com.lenovo.lsf.lenovoid.ui.MyselfInformationActivity");
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				errorCode = null;
			} else {
				return "USS-C0305";
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = "USS-C1000";
		}
		return errorCode;
	}

	public static String getAccountField(Context context, String appbusiid,
			String appbusikey, String appname, String accountname) {
		// accountname is passed before appname, the reverse of this method's own parameter order.
		return AccountApi.getAccountField(context, appbusiid, appbusikey, accountname, appname);
	}

	/**
	 * Always returns a non-null AccountInfo, and callers detect failure through its error message.
	 * The phone number and bound flag are set only when a phone can be derived from the account or
	 * from its bound secondary account.
	 */
	public static AccountInfo getAccountInfo(Context context, String p_busiid,
			String p_busikey) {
		AccountInfo info = new AccountInfo();
		AccountResult result = AccountApi.queryAccountInfo(context, p_busiid, p_busikey);
		String error = result.getErrorCode();
		if (!TextUtils.isEmpty(error)) {
			info.setErrorMessage(error);
		} else {
			String account = result.getAccountName();
			// A response with neither an error nor an account name is reported as USS-C0203.
			if (account == null) {
				info.setErrorMessage("USS-C0203");
			} else if (!account.contains("@") && result.isVerified()) {
				// The account itself is a phone number
				info.setBinded(true);
				info.setPhoneNumber(account);
			} else {
				// Example: an account containing @ whose bind info holds a digits-only account
				// with status "1" yields bound=true with that number. Status "0", or a bound
				// account containing @, leaves the info unbound.
				BindInfo bindInfo = result.getBindInfo();
				if (bindInfo != null) {
					String bound = bindInfo.getAccount();
					if (bound != null && !bound.contains("@") && "1".equals(bindInfo.getStatus())) {
						info.setBinded(true);
						info.setPhoneNumber(bound);
					}
				}
			}
		}
		return info;
	}













	/**
	 * Replaces any earlier listener; passing null silences logout notifications.
	 */
	public final void setLogoutListener(OnLogoutFinishListener listener) {
		this.logoutFinishListener = listener;
	}

	public static String getDeviceInfo(Context context) {
		return DeviceInfoUtil.getDeviceInfo(context);
	}

	/**
	 * Reached from LogoutReceiver when status 1 arrives.
	 */
	public final void notifyLogoutFinish() {
		if (this.logoutFinishListener != null)
			this.logoutFinishListener.onLogoutFinish();
	}

	static void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
	}




	/**
	 * Unlike init, this method is not guarded by the flag; each call creates a new local receiver
	 * and stores it in the field. release unregisters only the one currently referenced.
	 */
	public final synchronized void registerLocalReceiver(Context context) {
		ApkConnector.getInstance().init(context);
		this.localLogoutReceiver = new LogoutReceiver();
		IntentFilter filter = new IntentFilter(
				"com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
		LocalBroadcastManager.getInstance(context).registerReceiver(this.localLogoutReceiver,
				filter);
	}

	/**
	 * Private so that getInstance is the only way to obtain a manager.
	 */
	private UserAuthManager() {
	}

	/**
	 * With a listener, the request is asynchronous and the method returns null, so the result
	 * arrives through the adapter. Without one, it returns the token on success or the error code
	 * otherwise. Both paths use LocalUserAuth regardless of the external app.
	 */
	public final String getSt(Context context, String p_uniqueid,
			boolean isrelogin, OnAuthenListener listener, Bundle pam) {
		if (pam == null)
			pam = new Bundle();

		AuthenListenerAdapter temp = new AuthenListenerAdapter(this, listener);

		if (listener != null) {
			LocalUserAuth.requestStInfo(context, p_uniqueid, temp, isrelogin, pam);
			return null;
		}

		STInfo info = LocalUserAuth.getStInfo(context, p_uniqueid, isrelogin);
		if (info.isStinfo()) {
			return info.getSt();
		}
		return info.getErrorCode();
	}

	/**
	 * Unlike startSafemailOrBindPhoneSettings, this skips the isUsingApk test and always targets
	 * the external app, so it only suits callers that already know that app is present.
	 */
	public static String startApkSafemailOrBindPhoneSettings(Context context) {
		String errorCode = null;
		try {
			Intent intent = new Intent();
			if (!ApkUtil.supportsSafemailSettings(context))
				return "USS-C0306";

			if (ApkUtil.useUserPackage(context))
				intent.setClassName(
						"com.lenovo.lsf.user",
						"com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity");
			else
				intent.setClassName("com.lenovo.lsf",
						"com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity");

			String account = getAccount(context);
			if (TextUtils.isEmpty(account))
				return "USS-C0202";

			intent.putExtra("current_account", account);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			errorCode = null;
		} catch (Exception e) {
			LogUtil.debug("UserAuthManager", e.toString());
			errorCode = "USS-C1000";
		}
		return errorCode;
	}

	/**
	 * External-app-only counterpart of startActivationActivity, with the same @ rule for choosing
	 * mail or phone activation.
	 */
	public static String startApkActivationActivity(Context context) {
		String errorCode = null;
		try {
			Intent intent = new Intent();
			if (!ApkUtil.supportsActivation(context))
				return "USS-C0306";

			String account = getAccount(context);
			if (TextUtils.isEmpty(account))
				return "USS-C0202";

			intent.putExtra("current_account", account);

			if (account.contains("@"))
				if (ApkUtil.useUserPackage(context))
					intent.setClassName(
							"com.lenovo.lsf.user",
							"com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity");
				else
					intent.setClassName(
							"com.lenovo.lsf",
							"com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity");
			else {
				if (ApkUtil.useUserPackage(context))
					intent.setClassName(
							"com.lenovo.lsf.user",
							"com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity");
				else
					intent.setClassName(
							"com.lenovo.lsf",
							"com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity");
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			errorCode = null;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = "USS-C1000";
		}
		return errorCode;
	}

	/**
	 * External-app-only counterpart of startMyselfInformationActivity, without the USS-C0305
	 * fallback.
	 */
	public static String startApkMyselfInformationActivity(Context context) {
		String errorCode = null;
		try {
			if (!ApkUtil.supportsMyselfInformation(context))
				return "USS-C0306";

			String account = getAccount(context);
			if (TextUtils.isEmpty(account))
				return "USS-C0202";

			Intent intent = new Intent();
			intent.putExtra("current_account", account);

			if (ApkUtil.useUserPackage(context)) {
				intent.setClassName("com.lenovo.lsf.user",
						"com.lenovo.lsf.lenovoid.ui.MyselfInformationActivity");
			} else {
				intent.setClassName("com.lenovo.lsf",
						"com.lenovo.lsf.lenovoid.ui.MyselfInformationActivity");
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			errorCode = null;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = "USS-C1000";
		}
		return errorCode;
	}

	public static void setDebugMode(boolean mode) {
		LogUtil.setDebug(mode);
	}

	public static void setThirdLoginListener(OnThirdLoginListener listener) {
		ListenerRegistry.getInstance().thirdLoginListener = listener;
	}

	public static void setPhotoCallBackListener(OnPhotoCallBackListener listener) {
		ListenerRegistry.getInstance().photoCallBackListener = listener;
	}

	/**
	 * There are three paths. The external app's result is returned directly. Locally, without a
	 * listener, the call blocks and returns the info. Locally with a listener, the request is
	 * handed off and null is returned, with the result going to p_listener.
	 */
	public static STInfo getStInfo(Context context, String p_uniqueid,
			boolean isrelogin, OnSTInfoListener p_listener) {
		STInfo stInfo = null;
		Bundle pam = new Bundle();

		if (ApkConnector.isUsingApk(context)) {
			stInfo = ApkUserAuth.getStInfo(context, p_uniqueid, isrelogin,
					p_listener, pam);
			return stInfo;
		}

		if (p_listener == null) {
			stInfo = LocalUserAuth.getStInfo(context, p_uniqueid, isrelogin);

			return stInfo;
		}

		LocalUserAuth.requestStInfo(context, p_uniqueid, p_listener,
				isrelogin, pam);
		LogUtil.debug("UserAuthManager", "getStData == null");
		return stInfo;
	}

	public static void getStInfoByQuickLogin(Context context,
			String p_uniqueid, boolean isrelogin,
			OnSTInfoListener listener, Bundle pam) {
		LogUtil.info("UserAuthManager", "getStDataByQuickLogin");
		if (pam == null) {
			pam = new Bundle();
		}

		if (ApkConnector.isUsingApk(context)) {
			// When the external app is in use, automatic one-key login is switched off in the
			// bundle; the request itself still goes through LocalUserAuth.
			pam.putBoolean("auto_onekey_login", false);
		}

		LocalUserAuth.requestStInfo(context, p_uniqueid,
				listener, isrelogin, pam);
	}

	/**
	 * Returns immediately; the work runs on a new UkiInfoThread, which receives the listener.
	 */
	public final void fetchUkiInfo(Context context, OnUkiInfoListener listener,
			String p_uniqueid) {
		new UkiInfoThread(this, context, p_uniqueid, listener).start();
	}

	public final void refreshUkiInfo(Context context,
			OnUkiInfoListener listener, String p_uniqueid) {
		// Same pattern as fetchUkiInfo, using the refresh thread.
		new UkiInfoRefreshThread(this, context, p_uniqueid, listener).start();
	}



	public static String[] getRealNameStatus(Context context, String p_busiid,
			String p_busikey) {
		LogUtil.verbose("UserAuthManager", "getifRealNameStat");
		String tempst = AccountApi.queryRealNameStatus(context, p_busiid, p_busikey);
		// The raw status string is split on underscores; for example, "a_b" becomes ["a", "b"].
		String[] arr = tempst.split("_");

		return arr;
	}

    public static String getDisplayName(Context context, String busiid, String busikey) {
        NameInfo result = AccountApi.queryNameInfo(context, busiid, busikey);
        // Falls back to the username only when the nickname is null; an empty nickname is still
        // returned as the display name.
        if(result.getNickname()==null){
            return result.getUsername();
        }else{
            return result.getNickname();
        }
    }

	/**
	 * Errors on both steps are printed and swallowed, and nothing is reported to the caller. If
	 * the label lookup fails, appName stays null. The external path passes no extras; only the
	 * embedded activity receives appName and rid.
	 */
	public static void startRealNameAuth(Context context, String rid){
		String appName =null;
		try {
			appName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		try {
			if(ApkConnector.isUsingApk(context)){
				Intent intent = new Intent();
				intent.setClassName("com.lenovo.lsf", "com.lenovo.lsf.lenovoid.ui.RealNameActivity");
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context,RealnameAuthActivity.class);
				intent.putExtra("appName",appName);
				intent.putExtra("rid", rid);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false without acting when p_uniqueid is null or the external app is in use.
	 * Otherwise it performs a local logout and returns true, since the helper's outcome is not
	 * checked.
	 */
	public static boolean setSdkLogout(Context context, String p_uniqueid) {
		LogUtil.verbose("UserAuthManager", "setSDKLogout");
		if (p_uniqueid == null || ApkConnector.isUsingApk(context)) {
			return false;
		}
		LogoutHelper.logout(context, p_uniqueid, true);

		return true;
	}


	public static LenovoSetBean getLenovoSetBean(Context context) {
		return LenovoSetLoader.load(context);
	}

	/**
	 * Chooses the one status action it trusts for the current configuration and ignores the
	 * others. This way the three actions registered in init cannot each trigger a separate
	 * notification.
	 */
	public static class LogoutReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String action = null;
			LenovoSetBean lenovoSetBean = LenovoSetLoader.load(context);
			// With settings loaded, is_contect_apk false selects the SDK action, the user package
			// selects its action, and anything else selects the android.intent action. Without
			// settings, the same choice is made from the installed packages, and both remaining
			// branches pick the android.intent action.
			if (lenovoSetBean != null) {
				if (!lenovoSetBean.is_contect_apk){
					action = "com.lenovo.lsf.sdk.LENOVOUSER_STATUS";
				} else if (ApkUtil.useUserPackage(context)) {
					action = "com.lenovo.lsf.user.LENOVOUSER_STATUS";
				} else {
					if(ApkUtil.useLsfPackage(context)){

					}
					action="android.intent.action.LENOVOUSER_STATUS";
				}
			} else if (ApkUtil.useUserPackage(context)) {
				action = "com.lenovo.lsf.user.LENOVOUSER_STATUS";
			} else if (ApkUtil.useLsfPackage(context)) {
				action = "android.intent.action.LENOVOUSER_STATUS";
			} else {
				action = "android.intent.action.LENOVOUSER_STATUS";
			}

			// Drops any intent whose action is not the chosen one.
			if (!action.equals(intent.getAction()))
				return;

			int state;
			try {
				// The status arrives as a string extra. A missing or non-numeric value makes
				// parseInt throw NumberFormatException, and the broadcast is then ignored.
				state = Integer.parseInt(intent.getStringExtra("status"));
			} catch (NumberFormatException e) {
				return;
			}
			LogUtil.info(UserAuthManager.class.getSimpleName(),state+"--state");
			// Only status 1 notifies. The call goes through getInstance, so after release a fresh
			// manager with no listener receives it and nothing happens.
			if(state==1){
				UserAuthManager.getInstance().notifyLogoutFinish();
			}
		}
	}
}
