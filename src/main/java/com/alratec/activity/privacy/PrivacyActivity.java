/*
 * Shows the privacy consent screen: a list of permission explanations, an intro text whose three
 * bracketed document titles open a shared agreement page, and agree and disagree buttons. Agreeing
 * stores consent in shared preferences, starts analytics, sets the map and location SDK privacy
 * flags, and reports consent to the server. It then returns RESULT_OK to a widget caller, or moves
 * on to the guide page (once per app version) or the home page. Disagreeing opens a bottom popup
 * whose choice either quits or goes to the home page. The fromWidget flag, read in onCreate,
 * decides throughout whether leaving ends the whole process or only finishes this activity.
 */
package com.alratec.activity.privacy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.activity.CommonUserAgreementActivity;
import com.alratec.activity.GuiDeActivity;
import com.alratec.adapter.privacy.PrivacyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.base.BaseApplication;
import com.alratec.bean.privacy.PrivacyInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk3.HttpCallBack;
import com.alratec.communication.sdk3.proxy.PrivacyProxy;
import com.alratec.communication.sdk3.request.UploadPrivacyInfoReq;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.statistics.Statistics;
import com.alratec.ui3.activity.home.HomePageMainActivity;
import com.alratec.utils.SharedPreferencesUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.popup.PrivacySelectPop;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The three arrays are read by the same index in initView, so entry i of each describes one
     * permission row. The loop is bounded by privacyIcons.length, so the other two arrays need at
     * least that many entries.
     */
    public int[] privacyIcons = new int[]{
            R.drawable.privacy_location_icon,
            R.drawable.privacy_voice_icon,
            R.drawable.privacy_camera_icon,
            R.drawable.privacy_sdcard_icon,
            R.drawable.privacy_account_icon,
            R.drawable.privacy_phone_icon,
    };
    public String[] privacyTitles = new String[]{
            "申请“位置”服务",
            "申请“语音”功能",
            "申请“相机”功能",
            "申请“存储卡”读取",
            "申请手机账号信息",
            "申请手机设备信息",
    };
    public String[] privacySubTitles = new String[]{
            "用于蓝牙、wifi等智能设备的配网服务",
            "用于示例语音提供的控制设备等语音服务",
            "用于发表图片，设置头像等",
            "用于存储和下载文件",
            "用于应用内使用示例账号快速登录",
            "用于定位故障等问题，提升产品服务体验"
    };

    public ArrayList<PrivacyInfo> privacyInfos = new ArrayList<>();
    public PrivacyAdapter adapter = null;

    public ImageView checkBox = null;
    public TextView agreeButton = null;
    public TextView disagreeButton = null;
    public TextView infoText = null;

    public boolean checked = false;
    public PrivacySelectPop privacySelectPop;

    /**
     * Preference key under which the agree button stores true.
     */
    public final String preferenceKey = "lenovo_app_home";

    /**
     * Set once in onCreate from the "from_widget" intent extra, and false when the extra is
     * absent.
     */
    public boolean fromWidget = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromWidget = getIntent().getBooleanExtra("from_widget", false);
        Logger.d("privacy","onCreate : " +isInMultiWindowMode());
    }

    /**
     * The popup is created lazily and reused on later disagree taps, but a new callback is set
     * each time, replacing the earlier one.
     */
    public void showPopup() {
        if (privacySelectPop == null) {
            privacySelectPop = new PrivacySelectPop(this);
        }
        privacySelectPop.setCallBack(new PrivacySelectPop.CallBack() {
            @Override
            public void onResult(int which) {

                Logger.d("position:" + which);
                // Choice 0 finishes and, unless launched from the widget, ends the process. Choice
                // 1 gives a widget caller result code 1000, distinct from the RESULT_OK sent on
                // agree, so the caller can tell the two apart. Otherwise choice 1 goes to the home
                // page, and this branch writes no consent flag.
                if (which == 0) {
                    finish();
                    if (!isFromWidget(PrivacyActivity.this)){//从小组件启动就不退出了
                        System.exit(0);
                    }
                } else if (which == 1) {
                    if (isFromWidget(PrivacyActivity.this)){
                        setResult(1000);
                        finish();
                        return;
                    }
                    UIUtils.startActivityWithTransition(PrivacyActivity.this, null, HomePageMainActivity.class, true, false);
                }
            }
        });

        // Anchored to the root layout at bottom centre. The alpha is applied after the popup is
        // shown.
        privacySelectPop.showAtLocation((View) findViewById(R.id.cl_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        privacySelectPop.setWindowAlpha(0.7f);
    }

    /**
     * Static accessor that simply reads the activity's fromWidget field.
     */
    public static boolean isFromWidget(PrivacyActivity activity){
        return activity.fromWidget;
    }

    //用户同意隐私协议后，上报用户相关的信息
    public final void uploadPrivacyInfo(){
        // The upload happens only when a privacy version has been stored in MMKV. With the empty
        // default, nothing is sent.
        String version = MMKV.defaultMMKV().decodeString("privacy_version", "");
        if (version !=null && !version.isEmpty()){
            String phone = BaseApplication.getAndroidId(this);
            UserInfo userInfo = DataPool.getMyUserInfo();
            String userName = "";
            String userID = "";
            // With no user info, the name and ID go out as empty strings rather than null.
            if (userInfo !=null){
                userName = userInfo.getUserName();
                userID = userInfo.getUserId();
            }
            String appVersion = UIUtils.getAppVersionName(this);

            UploadPrivacyInfoReq mReq = new UploadPrivacyInfoReq();
            mReq.setPhone_id(phone);
            mReq.setUser_name(userName);
            mReq.setUser_id(userID);
            mReq.setVersion(version);
            mReq.setAgree("1");
            mReq.setOs_type("android");
            mReq.setApp_ver(appVersion);


            // The callback only logs the code and data, and nothing in this screen's flow depends
            // on the outcome.
            PrivacyProxy.INSTANCE.uploadPrivacyData(mReq, new HttpCallBack<String>() {
                @Override
                public void onResponse(@Nullable String data, int code) {
                    Logger.d("Privacy", "result ---> code: " + code +", data: "+ data);
                }
            });
        }

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_new);

        // The list is rebuilt from scratch, so a repeated initView does not duplicate rows.
        privacyInfos = new ArrayList<>();
        for (int i = 0; i < privacyIcons.length; i++) {
            PrivacyInfo privacyInfo = new PrivacyInfo();
            privacyInfo.privacyIcon = privacyIcons[i];
            privacyInfo.privacyTitle = privacyTitles[i];
            privacyInfo.privacySubTitle = privacySubTitles[i];
            privacyInfos.add(privacyInfo);
        }
        adapter = new PrivacyAdapter(this, privacyInfos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        agreeButton = ((TextView) findViewById(R.id.tv_agree));
        disagreeButton = ((TextView) findViewById(R.id.tv_disagree));

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        infoText = ((TextView) findViewById(R.id.tv_info));

        final String infoTxt = "感谢您使用智享家！我们深知您对个人信息和隐私保护的重视，您可以通过阅读《示例软件隐私政策》，《示例软件许可和服务条款》，《版权声明》，详细了解相关信息。我们将按照法律规定，在获得您的授权并使用智享家客户端时获取相关信息，竭诚保护您的个人信息安全，为您提供更好的服务!";
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(infoTxt);

        final String[] links = new String[] { "《示例软件隐私政策》", "《示例软件许可和服务条款》", "《版权声明》"};

        for (final String link : links) {
            // indexOf finds the first occurrence of each title. If a title is absent, linkStart is
            // -1 and the span is skipped, so linkEnd is then meaningless.
            final int linkStart = infoTxt.indexOf(link);
            final int linkEnd = linkStart + link.length();

            if (linkStart >= 0) {
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        // The captured title chooses the page title and the common_url key handed
                        // to CommonUserAgreementActivity. Every branch opens the same activity.
                        if (link.equals("《示例软件隐私政策》")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("common_title", getString(R.string.user_privacy_agreement));
                            bundle.putString("common_url", "privacy_declare");
                            gotoActivity(CommonUserAgreementActivity.class, bundle);
                        } else if (link.equals("《示例软件许可和服务条款》")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("common_title", getString(R.string.product_repair_agreement));
                            bundle.putString("common_url", "product_spec");
                            gotoActivity(CommonUserAgreementActivity.class, bundle);
                        } else if (link.equals("《版权声明》")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("common_title", getString(R.string.str_tv_product_ip));
                            bundle.putString("common_url", "pro_copyright");
                            gotoActivity(CommonUserAgreementActivity.class, bundle);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link text is drawn without the default underline, in a fixed colour.
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#DBBA92"));
                    }
                };
                // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a title does not
                // become part of its span.
                spannableString.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        infoText.setText(spannableString);
        // 设置TextView可点击
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

        checked = false;


        // 多窗口模式下隐藏图标，标题上移
        iconView = findViewById(R.id.iv_icon_zxj);
        TextView titleView = findViewById(R.id.tv_privacy_title);
        // The cast assumes the title's parent is a ConstraintLayout. Any other parent would throw
        // ClassCastException here.
        ViewGroup.MarginLayoutParams titleLayoutParam = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        // Multi-window mode is checked only when the view is built, so the layout is not adjusted
        // if the mode changes later.
        if (isInMultiWindowMode()){
            iconView.setVisibility(View.GONE);
            titleLayoutParam.topMargin = 0;
            titleView.setLayoutParams(titleLayoutParam);

        }else {
            iconView.setVisibility(View.VISIBLE);
            // dpToPx converts 106 dp to pixels so the title sits below the visible icon.
            titleLayoutParam.topMargin = UIUtility.dpToPx(106);
            titleView.setLayoutParams(titleLayoutParam);
        }
    }
    public ImageView iconView = null;

    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Back must be pressed twice within 2000 ms. For example, a press at 10000 ms shows the
        // toast and stores 10000. A press at 11500 (difference 1500) then leaves, while a press at
        // 12500 (difference 2500) shows the toast again and restarts the window. Because
        // lastBackPressTime starts at 0, the first press always shows the toast.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            UIUtility.showToast(UIUtility.getString(R.string.exit_push_again));
            lastBackPressTime = currentTimeMillis;
        } else {
            // 从小组件启动时，点击返回按钮，直接退出当前页，不关后台进程
            if (!fromWidget){
                System.exit(0);
            }else {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("privacy","onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("privacy","onDestroy");
    }

    @Override
    public void onClick(View v) {
        if (v == checkBox) {
            checked = !checked;
            if (checked) {
                // Toggles the checked state and swaps the drawable, using the tablet set when
                // isTablet() is true.
                checkBox.setBackgroundResource(isTablet() ? R.drawable.hd_checked :  R.drawable.privacy_select);
            } else {
                checkBox.setBackgroundResource(isTablet() ? R.drawable.hd_unchecked :   R.drawable.privacy_unselect);
            }
        } else if (v == agreeButton) {
            // Consent is stored first, before analytics and SDK setup, so it is recorded even if a
            // later step fails.
            SharedPreferencesUtils.setParam(getBaseContext(), preferenceKey, true);

            Statistics.INSTANCE.initAnalytics(this);

            //更新高德的隐私政策
            AMapLocationClient.updatePrivacyAgree(this, true);
            // The map SDK expects both privacy display and agreement to be reported before its
            // location and map clients are used. The location side and the map side are each
            // updated.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);

            //用户同意隐私协议之后，上报相关数据
            uploadPrivacyInfo();

            // A widget caller only gets RESULT_OK. The welcome-page check and any navigation are
            // skipped.
            if (fromWidget){
                setResult(RESULT_OK);
                finish();
                return;
            }
            String ui2Version = UIUtils.getAppVersionName(this);
            // The key includes the version name, so the guide shows once per version. For example,
            // version "3.1.0" reads "ShowWelcomePage3.1.0", which defaults to true. Writing false
            // before starting the guide makes the next agree on that version go straight home.
            boolean showWelcomePage = MMKV.defaultMMKV().decodeBool("ShowWelcomePage" + ui2Version, true);
            Logger.d("是否显示引导页面？showWelcomePage --- " + showWelcomePage);
            if (showWelcomePage) {
                MMKV.defaultMMKV().encode("ShowWelcomePage" + ui2Version, false);
                startActivity(new Intent(this, GuiDeActivity.class));
                finish();
                // The transition override is applied only below API 34, where
                // overridePendingTransition is not deprecated.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    overridePendingTransition(0,0);
                }
            } else {
                UIUtils.startActivityWithTransition(this, null, HomePageMainActivity.class, true, false);
            }
        } else if (v == disagreeButton) {
            // Disagreeing writes nothing. It only opens the popup, whose callback decides between
            // quitting and continuing.
            showPopup();
        }
    }
}
