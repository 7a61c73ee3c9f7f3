package com.lenovo.smartspeaker.index.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kugou.kgmusicsdk.KGMusicSDK;
import com.lenovo.smartmusic.api.utils.ACache;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.niu.bean.NIULoginBean;
import com.lenovo.smartmusic.niu.manager.NetManager;
import com.lenovo.smartmusic.util.ToastUtils;
import com.lenovo.smartspeaker.index.activity.IndexActivity;
import com.lenovo.smartspeaker.index.fragment.IndexListFragment;

/**
 * The KuGou sign-in in the music tab: signs in the KuGou account, keeps it (kg_user_id, kg_token)
 * and, once the music cloud accepts it, runs the succeed callback.
 */
public class KGLoginView {
    private Runnable mLoginSucceed;

    public KGLoginView(LayoutInflater inflater, FrameLayout body, final IndexActivity activity) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        IndexListFragment.addLine(view, "登录酷狗账号，收听酷狗音乐", 15);
        Button login = new Button(activity);
        login.setText("登录酷狗");
        view.addView(login);
        body.addView(view);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] account = KGMusicSDK.D().login();
                ACache cache = ACache.get(activity);
                cache.put("kg_user_id", account[0]);
                cache.put("kg_token", account[1]);
                NetManager.NIULogin(account[0], account[1], new FastSCallback<NIULoginBean>() {
                    @Override
                    public void result(NIULoginBean data) {
                        if ("Y".equals(data.getStatus())) {
                            if (mLoginSucceed != null) {
                                mLoginSucceed.run();
                            }
                        } else {
                            error(data.getMessage());
                        }
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        ToastUtils.showToast(activity, msg == null || msg.isEmpty() ? "登录失败" : msg);
                    }
                });
            }
        });
    }

    public void setLoginSucceed(Runnable succeed) {
        mLoginSucceed = succeed;
    }
}
