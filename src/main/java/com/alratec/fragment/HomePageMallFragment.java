/*
 * Hosts a bridge-enabled WebView that shows a forum or shop page, with pull-to-refresh, a progress
 * bar and an error layout that replaces the page when a main-frame load fails. Page scripts reach
 * native code through three bridge handlers: open a URL in WebViewActivity, open a share window,
 * and start the account login. File inputs on the page open a camera/gallery action sheet, and the
 * callback is parked in the static mFilePathCallback. The host activity receives the camera or
 * gallery result and must pass it on through takePictureResult or takePhotoResult. Logout events
 * and a network-state listener re-sync the stored cookie and reload forumUrl or linkUrl, both
 * static and set through setForumUrl.
 */
package com.alratec.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnLogoutFinishListener;
import com.lenovo.octopus.R;
import com.alratec.activity.WebViewActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;
import com.alratec.utillityBase.BaseFragment;
import com.alratec.utils.DebugLog;
import com.alratec.utils.DeviceUtils;
import com.alratec.utils.GetPathFromUri4kitkat;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.ThreadManager;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.ActionSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description  : 商城
 */

public class HomePageMallFragment extends BaseFragment {
    private static final String TAG = HomePageMallFragment.class.getSimpleName();
    /**
     * The picker intents are started on the activity, not on the fragment, so these codes come
     * back to the activity's onActivityResult, which has to route them to takePictureResult and
     * takePhotoResult.
     */
    public static final int REQUEST_CODE_TAKE_PICETURE = 11;
    public static final int REQUEST_CODE_PICK_PHOTO = 12;
    private static final int REQUEST_CODE_PERMISSION = 13;
    private static final int REQUEST_CODE_TAKE_VIDEO = 14;

    /**
     * forumUrl is compared against this value to choose between reloading forumUrl itself and
     * building the page address from linkUrl.
     */
    public static final String forumUrlOrigin = "https://forum.example";
    /**
     * It is static, so every instance shares it. loadClubView reads it once at view creation, so a
     * later setForumUrl only takes effect on the next logout or network reload.
     */
    private static String forumUrl = "https://forum.example";
    /**
     * It may hold {token} and {realm} placeholders, which only the network listener replaces
     * before loading.
     */
    private static String linkUrl = "https://forum.example";
    /**
     * A raw type, so it can hold either the ValueCallback<Uri[]> from onShowFileChooser or the
     * ValueCallback<Uri> from the legacy openFileChooser variants. The result methods pick the
     * matching value shape by SDK level.
     */
    public static ValueCallback mFilePathCallback;
    private BridgeWebView mWebView;
    private UIUtility mUiUtility;
    /**
     * This is the camera output file set by takeForPicture. takePictureResult turns it into the
     * URI handed to the page, so it has to be set before a camera result arrives.
     */
    private File picturefile;
    TextView tvForm;
    TextView tvFind;
    public SmartRefreshLayout refreshlayout;
    private ConstraintLayout mReceivedErrorLayout;
    private LinearLayout mReload;
    private int showLoadingCount = 0;
    /**
     * onPageStarted sets this to true and a main-frame error sets it to false. onPageFinished
     * unhides the WebView only while it is still true.
     */
    private boolean isLoadSuccess = true;

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.fragment_mall_content);
        Log.e(TAG, "initView-----");
        // This only shows a notice. The view is still built and the page load is still attempted.
        if(!NetWorkUtils.isNetworkAvailable(mActivity)) {
            UIUtils.showNotify(UIUtils.getString(R.string.net_erro));
        }
        mReceivedErrorLayout = view.findViewById(R.id.webview_received_error_layout);
        mReload = view.findViewById(R.id.ll_refresh);
        refreshlayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        //刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                 ((View) refreshlayout).postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         mWebView.reload();
                         refreshlayout.finishRefresh();
                     }
                 }, 2000);
            }
        });
        if(mUiUtility == null)
            mUiUtility = new UIUtility(getActivity());
        mWebView = (BridgeWebView) view.findViewById(R.id.webview_ac);
        mWebView.setVerticalScrollBarEnabled(true);
        // The progress bar must be assigned before initWebView, because the chrome client
        // installed there updates it on every progress event.
        bar = (ProgressBar) view.findViewById(R.id.myProgressBar);
        // initWebView needs mWebView, and setLogoutListner needs mReload, so both lookups must
        // come before these calls.
        initWebView();
        Commander.updateStatisticsInfo("PE","7","PE","PE",null);
        setLogoutListner();
        registLogoutReceiver();
        registerBroadcastListener();
        return view;
    }
    ProgressBar bar;
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        String appCachePath=getActivity().getCacheDir().getAbsolutePath();

        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(appCachePath);
        settings.setPluginState(WebSettings.PluginState.ON);
        String userAgent = settings.getUserAgentString();
        // Each marker is appended only when it is absent, so running this setup again on the same
        // WebView does not duplicate it. The three checks run in sequence, each re-reading the
        // agent the previous step may have changed.
        if (!userAgent.contains("/lenovo_siot_android")) {
            userAgent = userAgent + "/lenovo_siot_android";
            settings.setUserAgentString(userAgent);
        }
        userAgent = settings.getUserAgentString();
        if (!userAgent.contains(" /version:")) {
            userAgent = userAgent + " /version:" + UIUtility.GetVersion(mActivity);
            settings.setUserAgentString(userAgent);
        }
        userAgent = settings.getUserAgentString();
        if (!userAgent.contains("lenovoshopmobile")) {
            userAgent = userAgent + "lenovoshopmobile";
            settings.setUserAgentString(userAgent);
        }
        // The mixed-content mode API exists only from API 21. On older devices the WebView keeps
        // its platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        loadClubView();
    }
    private void loadClubView() {
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView){
            //设置帖子内部的点击在本界面handle，支付和邮件链接交给外部应用
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                try {
                    if (url.startsWith("weixin://wap/pay?")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto:")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        ret = true;
                    } else {
                        // Other URLs go to BridgeWebViewClient, so the bridge library still sees
                        // its own message URLs before normal loading.
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                } catch (Exception e) {
                    ret = true;
                }
                return ret;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // If a main-frame error arrived during this load, the flag is false and the error
                // layout stays. The WebView comes back only after a later load starts and finishes
                // without error.
                if(isLoadSuccess && mWebView.getVisibility()!=View.VISIBLE) {
                    mWebView.setVisibility(View.VISIBLE);
                    mReceivedErrorLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isLoadSuccess = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts any load whose certificate check fails, and no
                // error layout is shown for it.
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.e("onReceivedError---------------");
                // Failures of sub-resources such as images or scripts are ignored. Only a failing
                // top-level document swaps in the error layout.
                if (request.isForMainFrame()) { // or check request.getUrl()
                    isLoadSuccess = false;
                    mWebView.setVisibility(View.GONE);
                    mReceivedErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //如果手机版本低于6.0（23）,则手动调用失败方法
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M){
                    isLoadSuccess = false;
                    mWebView.setVisibility(View.GONE);
                    mReceivedErrorLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value makes it visible again, so a new load
                // after a finished one shows the bar from its first progress event.
                if (newProgress >= 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                showDialog();
                mFilePathCallback = filePathCallback;
                return true;
            }
            //调用文件选择浏览器

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                showDialog();
                mFilePathCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                showDialog();
                mFilePathCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                showDialog();
                mFilePathCallback = uploadMsg;
            }
        });

        Commander.getInternalData("1");
        Commander.getInternalData("0");
        // The cookie stored under this key (an empty string if absent) is synced for forumUrl
        // before the first load, so the initial request can carry it.
        String cookie = SharedpreferencesUtil.getString(mActivity, "cerp_passport", "");
        UIUtility.synCookies(mActivity, forumUrl,cookie);
        // The default handler answers bridge messages that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        // Handlers are registered before loadUrl, so they already exist when page scripts run.
        interactionWithChrome();
        if(TextUtils.equals(forumUrl,forumUrlOrigin)) {
            mWebView.loadUrl(forumUrl);
        }
        else
            mWebView.loadUrl(forumUrl);
    }



    /**
     * Each handler receives the page's data string and may reply through the CallBackFunction.
     * GoToPageWithUrl always replies, while the other two never call it.
     */
    private void interactionWithChrome(){
        mWebView.registerHandler("GoToPageWithUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Logger.e("jsbridge data:" + data);
                    JSONObject json = new JSONObject(data);

                    // getString throws JSONException when "param" is missing. The catch then only
                    // logs, and no reply reaches the page.
                    String url = json.getString("param");
                    Bundle mBundle = new Bundle();
                    mBundle.putCharSequence("isShare","N");
                    mBundle.putCharSequence("title", "");
                    // The URL travels through BundleUtils, not the Bundle, which carries only
                    // isShare and title.
                    BundleUtils.setCommonString(url);
                    if (url != null && !"".equals(url.trim())) {
                        UIUtils.gotoActivity(mActivity, mBundle,  WebViewActivity.class, false, false);
                    }
                    // The page gets "success" even when the URL was blank and no activity was
                    // opened.
                    function.onCallBack("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("ShareToWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.e("ShareToWechat data:" + data);
                try {
                    // The data must be a JSON array. For example, ["t","d","u"] becomes the array
                    // {"t","d","u"}, kept in its original order for showShareWindow.
                    JSONArray jsonArray = new JSONArray(data);
                    String[] dataArray = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataArray[i] = jsonArray.optString(i);
                    }
                    DeviceUtils.getInstance().showShareWindow(mActivity, dataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("LoginLenovoIDAccount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.e("LoginLenovoIDAccount data:" + data);
                // When an activity exists and the account is not online, the login flow starts.
                // When already online, a toast is posted to the UI thread, since bridge handlers
                // need not run there. With no activity, nothing happens.
                if(null!=mActivity&&!LenovoIDApi.getStatus(mActivity)
                        .equals(LOGIN_STATUS.ONLINE)){
                    UIUtility.lenovoLogin(mActivity);
                } else if(null!=mActivity){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UIUtility.showToast("已登录");
                        }
                    });
                }
            }
        });
    }

    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean goBack = mWebView.canGoBack();
        if (goBack) {
            mWebView.goBack();
        }
        return goBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.d2fileSuper("sssdfsdf");
    }


    /**
     * Because loadClubView reads forumUrl only once, this setter must run before the view is
     * created to affect the first page load.
     */
    public static void setForumUrl(String forumUrl, String linkPath) {
        HomePageMallFragment.forumUrl = forumUrl;
        HomePageMallFragment.linkUrl = linkPath;
    }

    /**
     * 网络变化监听
     */
    private BroadcastListener mEventListener;

    private void registerBroadcastListener() {
        // Of this listener's methods, only onNetworkChanged does anything; the hub and data
        // callbacks are left empty.
        mEventListener = new BroadcastListener()
        {
            @Override
            public void onHubFound(String deviceID, int deviceStatus)
            {
            }
            @Override
            public void onNetworkChanged(final ConstantDef.NETWORK_STATE state, final ConstantDef.NETWORK_TYPE type) {
                // The work is posted to the main thread because it touches the WebView. It returns
                // early when isUIRunning reports false, so hidden or detached fragments do not
                // reload.
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isUIRunning()){
                            return;
                        }
                        // Only the AVAILABLE state together with the LOGSTATE type triggers a
                        // reload. Every other combination is ignored.
                        if(state == ConstantDef.NETWORK_STATE.AVAILABLE && type == ConstantDef.NETWORK_TYPE.LOGSTATE){

                            Commander.getInternalData("1");
                            Commander.getInternalData("0");
                            if(TextUtils.equals(forumUrl,forumUrlOrigin)) {
                                String cookie = SharedpreferencesUtil.getString(mActivity, "cerp_passport", "");
                                UIUtility.synCookies(mActivity, forumUrl,cookie);
                                mWebView.loadUrl(forumUrl);
                            }else{

                                String path = linkUrl;
                                if (path != null && !"".equals(path.trim())) {
                                    if(path.contains("{token}") && Commander.getInternalData("0") != null) {
                                        path = path.replace("{token}", Commander.getInternalData("0"));
                                    }
                                    if(path.contains("{realm}")) {
                                        String realmDomain = "api.example";
                                        path = path.replace("{realm}", realmDomain);

                                    }
                                } else {
                                    // A null or blank linkUrl falls back to forumUrlOrigin, so a
                                    // page is always loaded in this branch.
                                    path = forumUrlOrigin;
                                }
                                if (!TextUtils.isEmpty(path)) {
                                    String cookie = SharedpreferencesUtil.getString(mActivity, "cerp_passport", "");
                                    UIUtility.synCookies(mActivity, path,cookie);
                                    mWebView.loadUrl(path);
                                }


                            }
                        }

                    }
                });
            }
            @Override
            public void onDataComing(short moduleID, ConstantDef.DATA_METHOD method, String deviceID, Object attachArgment)
            {

            }
        };
        // The listener is added on a background pool thread, while onDestroy removes it on the
        // calling thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Commander.addListener(mEventListener);
            }
        });

    }
    /**
     * Besides the logout callback, this also wires the error layout's refresh button, so it needs
     * mReload from initView.
     */
    private void setLogoutListner(){
        LenovoIDApi.setLogoutFinishListener(new OnLogoutFinishListener() {
            @Override
            public void onLogoutFinish() {
                handleLogout();
            }
        });
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
    }
    /**
     * 退出登录事件
     * 涉及Ui的操作
     */
    private void handleLogout(){
        // Both the account SDK's logout callback and LenovoIdStatusReceiver call this. One logout
        // can therefore trigger two reloads, each posted to the main thread and skipped when
        // isUIRunning is false.
        UIUtility.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if(!isUIRunning()){
                    return;
                }

                Commander.getInternalData("1");
                Commander.getInternalData("0");
                if(TextUtils.equals(forumUrl,forumUrlOrigin)) {
                    String cookie = SharedpreferencesUtil.getString(mActivity, "cerp_passport", "");
                    UIUtility.synCookies(mActivity, forumUrl,cookie);
                    mWebView.loadUrl(forumUrl);
                }else{
                    // Unlike the network path, linkUrl is loaded as is, without replacing
                    // placeholders, and an empty linkUrl loads nothing.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        String cookie = SharedpreferencesUtil.getString(mActivity, "cerp_passport", "");
                        UIUtility.synCookies(mActivity, linkUrl,cookie);
                        mWebView.loadUrl(linkUrl);
                    }
                }
            }
        });
    }
    /**
     * It listens for two status actions and acts only when the "status" extra equals the SDK's
     * offline constant.
     */
    public class LenovoIdStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.user.LENOVOUSER_STATUS".equals(action)
                    || "com.lenovo.lsf.sdk.LENOVOUSER_STATUS".equals(action)) {
                String status = intent.getStringExtra("status");
                if (LenovoIDApi.LENOVOUSER_OFFLINE.equals(status)) {
                    // 处理退出时逻辑
                    handleLogout();
                }
            }
        }
    }
    /**
     * The receiver is registered on the activity, not the fragment, so onDestroy has to unregister
     * it from the same activity.
     */
    private void registLogoutReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.user.LENOVOUSER_STATUS");
        intentFilter.addAction("com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
        getActivity().registerReceiver(mLenovoIdStatusReceiver, intentFilter);
    }

    /**
     * The receiver is created during construction, so it already exists when initView calls
     * registLogoutReceiver.
     */
    LenovoIdStatusReceiver mLenovoIdStatusReceiver = new LenovoIdStatusReceiver();

    /**
     * webView滚动到顶部
     */
    public void webviewScrollTop() {
        if(mWebView != null){
            mWebView.scrollTo(0,0);
        }
    }

    /**
     * The sheet cannot be cancelled by back press or an outside touch. The page's callback is
     * answered only through one of the two items or the dialog click listener set below.
     */
    private void showDialog(){
        if(!isUIRunning())
            return;
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity)
                .builder()
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takeForPicture();
                            }
                        })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takeForPhoto();
                            }
                        })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering null releases the page's file input, and clearing the field stops a
                // later result from reaching a stale callback.
                cancelFilePathCallback();
            }
        });
    }
    private void takeForPicture(){
        // Photos go into a MyPictures directory on external storage, named IvMG_<current
        // millis>.jpg so that each capture gets its own file.
        File f = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "MyPictures");
        if (!f.exists()) {
            f.mkdirs();
        }
        picturefile = new File(f + File.separator + "IvMG_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 高版本通过FileProvider提供输出路径
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri uri = FileProvider.getUriForFile(mActivity, "com.lenovo.octopus.provider", picturefile);
            mActivity.grantUriPermission(mActivity.getPackageName(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        } else {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(picturefile));
        }
        mActivity.startActivityForResult(intentFromCapture,
                REQUEST_CODE_TAKE_PICETURE);
    }
    private void takeForPhoto(){
        // The picked image comes back as a content URI in the result intent's data, which
        // takePhotoResult resolves.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }
    private void cancelFilePathCallback(){
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }
    /**
     * A result code other than RESULT_OK answers null. Above API 20 the value is wrapped in a Uri
     * array to match onShowFileChooser; older devices get the single Uri that openFileChooser
     * expects.
     */
    public void takePictureResult(int resultCode){
        if (mFilePathCallback != null) {

            if(resultCode == Activity.RESULT_OK){
                // 获取到存储卡中的路径，包括图片路径和文件名称
                Uri  bitmapPath = Uri.fromFile(picturefile);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    mFilePathCallback.onReceiveValue(new Uri[]{bitmapPath});
                }else{
                    mFilePathCallback.onReceiveValue(bitmapPath);
                }
            }else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }
    public void takePhotoResult(int resultCode, Intent data){
        if (mFilePathCallback != null) {
            Uri url = null;
            // A null intent or a non-OK result leaves url null, which drops to the branch that
            // answers null.
            if(data != null && resultCode == Activity.RESULT_OK){
                url = data.getData();
            }
            if(url != null){
                String image_path_from_sdcard = GetPathFromUri4kitkat.getPath(mActivity, url);
                Uri bitmapPath = Uri.fromFile(new File(image_path_from_sdcard));

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    mFilePathCallback.onReceiveValue(new Uri[]{bitmapPath});
                }else{
                    mFilePathCallback.onReceiveValue(bitmapPath);
                }
            }else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    /**
     * The logout listener, the network listener and the receiver registered in initView are
     * released here. The unregister call is wrapped because it throws when the receiver is not
     * registered or the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LenovoIDApi.setLogoutFinishListener(null);
        Commander.removeListener(mEventListener);
        try {
            getActivity().unregisterReceiver(mLenovoIdStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
