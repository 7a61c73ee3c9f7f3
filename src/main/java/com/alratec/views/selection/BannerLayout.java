/*
 * Shows an auto-playing image carousel whose pictures and click targets come from a network
 * request sent as soon as the view is built. The response callback fills two parallel lists, image
 * URLs and click URLs, at matching indexes. It then hands UI work to UIUtility.runInMainThread:
 * the carousel is set up when the response has items and hidden when it is null or empty, in both
 * cases only while the owning fragment reports its UI as running. Tapping a page opens a web view
 * with that page's click URL.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lenovo.octopus.R;
import com.alratec.activity.HomePageActivity;
import com.alratec.activity.WebViewActivity;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.ShoppingBanner;
import com.alratec.utils.GlideImageLoader;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends LinearLayout{
    private Banner mBanner;
    private HomePageActivity mActivity;
    private BaseFragment mFragment;
    private List<String> mSingleDayUrlList = new ArrayList<>();
    private List<String> mBannerItemUrlList = new ArrayList<>();


    public BannerLayout(Activity context, BaseFragment fragment) {
        super(context);
        // The host Activity must be a HomePageActivity, or this cast throws ClassCastException.
        mActivity = (HomePageActivity) context;
        mFragment = fragment;
        LayoutInflater.from(context).inflate(R.layout.banner_layout,this,true);
        // initView runs before initData so that mBanner is already found when the request's
        // callback uses it.
        initView();
        initData();
    }

    private  void initData(){
        Commander.shoppingBanners("shopping",shoppingBannerCallback);
    }

    private void initView(){
        mBanner = findViewById(R.id.banner_looper);
    }

    /**
     * Configures and starts the carousel with the stored image URLs, advancing every 5000 ms with
     * a depth-page transition.
     */
    private void initSingleDayBanner(){
        //设置banner样式
        mBanner.setBannerStyle(1)
                .setBannerAnimation(Transformer.DepthPage)
                .setIndicatorGravity(6)
                .setImageLoader(new GlideImageLoader())
                .setImages(mSingleDayUrlList)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Guards against taps arriving before any click URL has been stored.
                        if (!mBannerItemUrlList.isEmpty()){
                            Bundle bundle = new Bundle();
                            // The reported position is offset by one from the list index: position
                            // 1 reads the first click URL, position 2 the second.
                            bundle.putString("singleday_url_key",mBannerItemUrlList.get(position-1));
                            UIUtils.gotoActivity(mActivity, bundle, WebViewActivity.class, false, false);
                        }
                    }
                }).start();
    }

    private HttpCmdCallback<List<ShoppingBanner>> shoppingBannerCallback = new HttpCmdCallback<List<ShoppingBanner>>() {
        @Override
        public void onResponse(List<ShoppingBanner> object, int errorCode) {
            // The branch depends only on whether the returned list has items.
            if (object!=null && (!object.isEmpty())){
                // Both lists are cleared and refilled in one pass, so index i in each belongs to
                // the same ShoppingBanner.
                mSingleDayUrlList.clear();
                mBannerItemUrlList.clear();
                for (ShoppingBanner bean:object){
                    mSingleDayUrlList.add(bean.getImageUrl());
                    mBannerItemUrlList.add(bean.getClickUrl());
                }

                // The carousel is set up through UIUtility.runInMainThread rather than directly
                // inside the callback.
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //baseFragment 是否存活
                        if(mFragment.isUIRunning()  ) {
                            initSingleDayBanner();
                        }
                    }
                });
            }else{
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mFragment.isUIRunning()) {
                            //隐藏每日单页广告
                            mBanner.setVisibility(GONE);
                        }
                    }
                });

            }
        }


    };
}
