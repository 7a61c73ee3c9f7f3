/*
 * Fills the body container with either a music view or a login view, depending on whether the user
 * counts as logged in. The user counts as logged in when a cached token and user id both exist and
 * a server login with them reports status "Y". When credentials are cached the check is
 * asynchronous, so the body stays empty until the callback arrives. A login view gets a callback
 * that later clears the body and puts a music view in its place.
 */
package com.lenovo.smartspeaker.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kugou.kgmusicsdk.KGMusicSDK;
import com.lenovo.smartmusic.api.utils.ACache;
import com.lenovo.smartmusic.api.utils.DeviceIDUtils;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.fm.fragment.BaseFragment;
import com.lenovo.smartmusic.niu.bean.NIULoginBean;
import com.lenovo.smartmusic.niu.interfaces.IResult;
import com.lenovo.smartmusic.niu.manager.NetManager;
import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.index.activity.IndexActivity;
import com.lenovo.smartspeaker.index.view.KGLoginView;
import com.lenovo.smartspeaker.index.view.KGMusicView;

public class KGMusicFragment extends BaseFragment {
    private View mView;
    private ACache mCache;
    private IndexActivity mParentActivity;
    private FrameLayout mFlBody;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCache = ACache.get(getActivity());
        mParentActivity = (IndexActivity) getActivity();
        mView = inflater.inflate(R.layout.fragment_music_kg_body, container, false);
        mFlBody = mView.findViewById(R.id.fl_music_kg_body);
        // The callback can run after onCreateView has returned, so it reads getActivity() at
        // callback time instead of reusing mParentActivity.
        checkKGLoggedIn(new IResult() {
            @Override
            public void result(boolean flag) {
                if (flag) {
                    new KGMusicView(inflater, mFlBody, (IndexActivity) getActivity());
                } else {
                    KGLoginView kgMusicView = new KGLoginView(inflater, mFlBody, (IndexActivity) getActivity());
                    kgMusicView.setLoginSucceed(mKGLoginSucceedCallback);
                }
            }
        });
        return mView;
    }

    @Override
    public void loadData() {

    }


    /**
     * 检测是否登录酷狗
     *
     * @param result 是否登录的回调
     */
    private void checkKGLoggedIn(IResult result) {
        // Both cached values must be non-empty. If either is missing, the code takes the else
        // branch and answers false at once, with no network call.
        if (!TextUtils.isEmpty(mCache.getAsString("kg_token")) &&
                !TextUtils.isEmpty(mCache.getAsString("kg_user_id"))) {
            KGMusicSDK.D()
                    .w("YOUR_KG_APP_ID", "YOUR_KG_APP_KEY", DeviceIDUtils.getUUID(),
                            mCache.getAsString("kg_token"), mCache.getAsString("kg_user_id"));
            NetManager.NIULogin(mCache.getAsString("kg_user_id"),
                    mCache.getAsString("kg_token"), new FastSCallback<NIULoginBean>() {
                        @Override
                        public void result(NIULoginBean data) {
                            // Only a status of exactly "Y" counts as logged in. Every other status
                            // gives false and leads to the login view.
                            result.result("Y".equals(data.getStatus()));
                        }
                    });
        } else {
            // With no cached credentials, the SDK call receives empty token and user id strings
            // before the result is reported, synchronously, as false.
            KGMusicSDK.D().w("YOUR_KG_APP_ID", "YOUR_KG_APP_KEY", DeviceIDUtils.getUUID(), "", "");
            result.result(false);
        }
    }

    private void initKGMusic(View v) {
        initKGMusicView(v);
    }

    private void initKGMusicView(View v) {

    }

    /**
     * Runs after a successful login. It removes every child of the body first, so the music view
     * replaces the login view rather than being added beside it.
     */
    private Runnable mKGLoginSucceedCallback = new Runnable() {
        @Override
        public void run() {
            mFlBody.removeAllViews();
            new KGMusicView(LayoutInflater.from(getContext()), mFlBody, (IndexActivity) getActivity());
        }
    };
}
