/*
 * Entry point for the host app. initialize must run first: it sets isInit, starts AppSession and
 * registers the home and music modules with the bridge. The intentTo methods then parse the
 * caller's JSON into a Param and check it field by field. Only on success is the Param stored in
 * AppSession and the target screen launched. Each rejection shows a toast and yields a null Param
 * rather than an exception.
 */
package com.baidu.duer.smartmate.out;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.duer.libcore.bridge.ModuleBridgeManager;
import com.baidu.duer.libcore.bridge.ModuleConfiguration;
import com.baidu.duer.libcore.bridge.intent.IntentType;
import com.baidu.duer.libcore.bridge.model.ModuleBundler;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.sdk.R;
import com.baidu.duer.smartmate.AppSession;
import com.baidu.duer.smartmate.home.HomeModuleBridge;
import com.baidu.duer.smartmate.music.FavoriteMusicLauncher;
import com.baidu.duer.smartmate.music.MusicModuleBridge;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class DuerSDK {

	/**
	 * Set by initialize and never cleared; of the methods here only intentToDuerHome checks it.
	 */
	static boolean isInit = false;

	public static void initialize(Application application) {
		isInit = true;
		AppSession.getInstance().init(application);
		ModuleBridgeManager.getInstance().init(new ModuleConfiguration.Builder()
				.addModule(HomeModuleBridge.class).addModule(MusicModuleBridge.class).build());
	}

	/**
	 * @param callback 用户必须实现的回调
	 */
	public static void intentToDuerHome(Activity context, String paramJson, Callback callback) {

		if (!isInit) {
			ToastUtil.toastWarnning(context, "you must initialize this DuerSDK first");
			return;
		}

		if (callback == null) {
			ToastUtil.toastWarnning(context, R.string.please_implement_oauthcallback);
			return;
		}

		// The callback is stored before the JSON is checked, so it stays in AppSession even when
		// the param is rejected and nothing launches.
		AppSession.getInstance().setCallback(callback);

		Param param = setDuerParam(context, paramJson);

		if (param != null) {
			ModuleBundler moduleBundler = new ModuleBundler();
			moduleBundler.setName("home");
			moduleBundler.setTargetKey("homepage");

			Bundle bundle = new Bundle();
			// Only the access token and title travel in the bundle; the rest of the accepted param
			// is kept in AppSession.
			bundle.putString("intent-accessToken", param.getAccessToken());
			bundle.putString("intent-title", param.getTitle());

			moduleBundler.setBundle(bundle);
			moduleBundler.setSourceContext(context);
			moduleBundler.setType(IntentType.activity);

			ModuleBridgeManager.getInstance().intentTo(moduleBundler);
		}

	}

	public static void intentToMusicFavFragment(Activity context, String deviceId, String  paramJson) {

		// The parsed Param only gates the launch; just deviceId is passed on.
		Param param = DuerSDK.setDuerParam(context, paramJson);

		if (param != null) {
			FavoriteMusicLauncher.launch(context, deviceId);
		}
	}

	/**
	 * 解析出来的param有可能为null,如果为null，不用继续了
	 */
	public static Param setDuerParam(Activity context,  String  paramJson) {
		Param param = null;

		if(TextUtils.isEmpty(paramJson)){
			ToastUtil.toastWarnning(context, "you must initialize json param");
		}else{
			Gson gson = new Gson();
			try {
				// Malformed JSON leaves param null, and the overload below then shows the
				// parse-error toast.
				param = gson.fromJson(paramJson, Param.class);
			} catch (JsonParseException e) {
				param = null;
			}
			return setDuerParam(context,param);
		}

		return param;
	}

	public static Param setDuerParam(Activity context, Param param) {

		if (param == null) {
			ToastUtil.toastWarnning(context, "param  parser error！！！！！");
			return null;
		}

			// Checks run in a fixed order: speakerId, thirdId, duer, oauth. The first missing one
			// shows its own toast and the rest are skipped, so JSON with a speakerId but no
			// thirdId yields the third-account warning and null.
			if (TextUtils.isEmpty(param.getSpeakerId())) {
				ToastUtil.toastWarnning(context, R.string.please_give_deviceId);
				param = null;
			} else {
				if (TextUtils.isEmpty(param.getThirdId())) {
					ToastUtil.toastWarnning(context, R.string.please_give_third_account);
					param = null;
				} else {
					DuerParam duer = param.getDuer();
					if (duer == null || duer.isParamEmpty()) {
						ToastUtil.toastWarnning(context, R.string.please_give_dumi_account);
						param = null;
					} else {

						OauthParam oauthParam = param.getOauth();
						if (oauthParam == null || oauthParam.isParamEmpty()) {
							ToastUtil.toastWarnning(context, R.string.please_give_authorized_oauth);
							param = null;
						}else {
							// Only a param that passed every check replaces the one in AppSession.
							AppSession.getInstance().setParam(param);
						}
					}
				}
			}

		return param;
	}
}
