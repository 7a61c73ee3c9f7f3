/*
 * Full-screen activity that shows a rewarded video ad held by the LenovoRewardVideoManager
 * singleton and then an end card. onCreate copies the ad and fixes the orientation, builds a white
 * root FrameLayout, adds the end card, and starts the fullscreen LenovoCustomView player. The
 * player's close callback sets videoClose, which gates the back key, and RewardVideoListener hears
 * onPlayEnd, onAdClick and onAdClose. onResume and onPause forward to VideoHelper and hide or show
 * the navigation keys. onDestroy tears down the manager, the videos and any WebView.
 */
package com.lenovo.ssp.sdk.normal;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lenovo.ssp.base.controller.AdControllerFactory;
import com.lenovo.ssp.base.context.ContextHelper;
import com.lenovo.ssp.base.widget.video.player.VideoHelper;
import com.lenovo.ssp.base.core.bid.request.BidRequest;
import com.lenovo.ssp.base.core.image.ImageLoader2;
import com.lenovo.ssp.base.core.render.AdController;
import com.lenovo.ssp.base.utils.LenovoRewardVideoManager;
import com.lenovo.ssp.base.utils.LogUtils;
import com.lenovo.ssp.base.utils.Utils;
import com.lenovo.ssp.base.utils.WebViewUtils;
import com.lenovo.ssp.sdk.listener.RewardVideoListener;

public class RewardVideoActivity extends Activity {

    public final static String TAG = "RewardVideoActivity";

    /**
     * Only initEndcardHtml assigns this. With the native end card it stays null, so the back key
     * is swallowed and only the close button finishes.
     */
    private WebView mWebView;
    private FrameLayout layout;
    AdController mAdController;

    /**
     * Nothing in this class changes this from "1", so initEndCard's null test fails and the native
     * end card is built.
     */
    private String typeHtml = "1";
    /**
     * This becomes true only when the player reports close. Until then the back key is consumed
     * and does nothing.
     */
    private boolean videoClose = false;

    /**
     * Returns true when there is no ad or no creative. Otherwise it caches the ad in mAd and
     * requests portrait for orientation "1" and landscape for any other value, null included.
     */
    private boolean checkNull() {
        if (LenovoRewardVideoManager.getInstance().mAd == null || LenovoRewardVideoManager.getInstance().mAd.creative == null) {
            return true;
        } else {
            mAd = LenovoRewardVideoManager.getInstance().mAd;
            if ("1".equals(mAd.creative.orientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Even with no ad, the listener still gets onPlayEnd before finish(). onDestroy then also
        // fires onAdClose.
        if (checkNull()) {
            mRewardVideoListener = LenovoRewardVideoManager.getInstance().getListener();
            if (mRewardVideoListener != null) {
                mRewardVideoListener.onPlayEnd();
            }
            finish();
            return;
        }
        mRewardVideoListener = LenovoRewardVideoManager.getInstance().getListener();
        // This must come before initLayout. requestWindowFeature only works before setContentView
        // adds content.
        initBar();
        AdControllerFactory.init(this);
        mAdController = AdControllerFactory.create(this);
        initLayout();
        // This runs after initLayout because both end card builders add views to the layout it
        // creates.
        initEndCard();
        // With an empty video URL no player starts and only the end card shows. videoClose then
        // stays false.
        if (!TextUtils.isEmpty(mAd.creative.videoUrl)) {
            LenovoCustomView.startFullscreen(this, LenovoCustomView.class, mAd.creative.videoUrl, "", mAd.creative.orientation, new LenovoCustomView.VideoStateChangeListener() {
                @Override
                public void videoClose() {
                    videoClose = true;
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.onPlayEnd();
                    }
                }
            });

        }
    }

    private void initLayout() {
        layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layout.setLayoutParams(layoutParams);
        setContentView(layout);
        Utils.hideNavKey(this);
    }

    /**
     * The down time of the last key event that was handled.
     */
    private long mDownTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats from a held key share one down time, so only the first event is processed and
        // the rest are consumed. Holding back for a second does not trigger it over and over.
        if (mDownTime == event.getDownTime()) {
            return true;
        }
        mDownTime = event.getDownTime();
        // Back is always consumed. Once the video has closed and a WebView exists, it steps back
        // through the web history, or finishes when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoClose) {
                if (mWebView != null) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    } else {
                        finish();
                    }
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initEndCard() {
        if (mAd == null || mAd.creative == null) {
            return;
        }
        // TextUtils.equals(x, null) is true only when x is null.
        if (TextUtils.equals(typeHtml, null)) {
            initEndcardHtml(mAd);
        } else {
            initEndCardUrl();
        }
    }

    private void initEndCardUrl() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ContextHelper.getScreenWidth(this);
        View rootView;
        ImageView iv_close;
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_detail;
        TextView tv_sub_title;
        RelativeLayout rl_layout;
        // Orientation "1" selects the portrait end card layout and its hj_por_ ids, and anything
        // else selects the landscape layout and its hj_lands_ ids. ContextHelper.getResourceId
        // resolves each id by name at runtime.
        if ("1".equals(mAd.creative.orientation)) {
            rootView = LayoutInflater.from(this).inflate(ContextHelper.getResourceId("endcard_layout_por", "layout"), null);

            tv_title = (TextView) rootView.findViewById(ContextHelper.getResourceId("hj_por_tv_title", "id"));
            tv_sub_title = (TextView) rootView.findViewById(ContextHelper.getResourceId("hj_por_tv_sub_title", "id"));
            tv_detail = (TextView) rootView.findViewById(ContextHelper.getResourceId("hj_por_tv_detail", "id"));
            iv_close = (ImageView) rootView.findViewById(ContextHelper.getResourceId("hj_por_iv_close", "id"));
            iv_icon = (ImageView) rootView.findViewById(ContextHelper.getResourceId("hj_por_iv_icon", "id"));
            rl_layout = (RelativeLayout) rootView.findViewById(ContextHelper.getResourceId("hj_por_rl_layout", "id"));
        } else {
            rootView = LayoutInflater.from(this).inflate(ContextHelper.getResourceId("endcard_layout_lands", "layout"), null);

            tv_title = (TextView) rootView.findViewById(ContextHelper.getResourceId("hj_lands_tv_title", "id"));
            tv_sub_title = (TextView) rootView.findViewById(ContextHelper.getResourceId("hj_lands_tv_sub_title", "id"));
            tv_detail = (TextView) rootView.findViewById(ContextHelper.getResourceId("hj_lands_tv_detail", "id"));
            iv_close = (ImageView) rootView.findViewById(ContextHelper.getResourceId("hj_lands_iv_close", "id"));
            iv_icon = (ImageView) rootView.findViewById(ContextHelper.getResourceId("hj_lands_iv_icon", "id"));
            rl_layout = (RelativeLayout) rootView.findViewById(ContextHelper.getResourceId("hj_lands_rl_layout", "id"));
        }
        if (!TextUtils.isEmpty(mAd.creative.title)) {
            tv_title.setText(mAd.creative.title);
        }
        // A description equal to the literal text "null" is treated like an empty one, so the
        // subtitle keeps its layout default.
        if (!TextUtils.isEmpty(mAd.creative.description) && !"null".equals(mAd.creative.description)) {
            tv_sub_title.setText(mAd.creative.description);
        }
        if (!TextUtils.isEmpty(mAd.creative.iconUrl)) {
            ImageLoader2.loadImage(iv_icon, mAd.creative.iconUrl);
        }
        // interactionType 2 relabels the detail button with the Chinese "download now" caption.
        // Other types keep the layout's text.
        if (mAd.interactionType == 2) {
            tv_detail.setText("立即下载");
        }
        if (!TextUtils.isEmpty(null)) {
            ImageLoader2.loadImage(rl_layout, null);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The click already arrives on the UI thread, so runOnUiThread runs the block at once.
        // clickAd needs both the controller and the ad, and onAdClick fires only after it.
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("RewardVideoActivityclick");
                if (mAdController != null && mAd != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdController.clickAd(mAd);
                            if (mRewardVideoListener != null) {
                                mRewardVideoListener.onAdClick();
                            }
                        }
                    });
                }
            }
        });

        // The card fills the height and has its width forced to the screen width, on top of
        // whatever the root layout already holds.
        layout.addView(rootView, layoutParams);
    }

    /**
     * Builds a WebView that fills the root, with a 30dp square close button pinned top-end, 50px
     * in from the right and top edges. The button is added after the WebView so it draws above it.
     */
    private void initEndcardHtml(BidRequest mAd) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = new WebView(this);
        new WebViewUtils().initWebView(this, mWebView, mAd);
        layout.addView(mWebView, layoutParams);
        ImageView iv_close = new ImageView(this);
        iv_close.setImageResource(ContextHelper.getResourceId("hj_video_close", "drawable"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.rightMargin = 50;
        lp.topMargin = 50;
        lp.height = ContextHelper.get30dpInPixels(this);
        lp.width = ContextHelper.get30dpInPixels(this);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(iv_close, lp);
        if (!TextUtils.isEmpty(null)) {
            mWebView.loadData(null, "text/html; charset=UTF-8", null);
        }
    }

    private void initBar() {
        // Together with FLAG_FULLSCREEN, this removes the title bar and the status bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is torn down before onAdClose fires, and the listener reference was captured
        // earlier, so the callback still reaches it.
        LenovoRewardVideoManager.getInstance().onDestroy();
        if (mRewardVideoListener != null)
            mRewardVideoListener.onAdClose();
        Utils.showNavKey(this);
        // Clearing mAd makes any later end card click skip clickAd.
        mAd = null;
        VideoHelper.releaseAllVideos();
        // The WebView is destroyed and removed only when it is attached to a ViewGroup.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {

                mWebView.removeAllViews();
                mWebView.destroy();

                ((ViewGroup) parent).removeView(mWebView);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes whichever player VideoHelper tracks and hides the navigation keys again,
        // matching onPause.
        VideoHelper.goOnPlayOnResume();
        Utils.hideNavKey(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoHelper.goOnPlayOnPause();
        Utils.showNavKey(this);
    }

    /**
     * The ad copied from the manager by checkNull. Every end card and click path reads it, and
     * onDestroy clears it.
     */
    BidRequest mAd;
    /**
     * Fetched from the manager in onCreate. Every callback site checks it for null.
     */
    RewardVideoListener mRewardVideoListener;

}
