/*
 * Lists the user's scenes so one can be chosen as the target of a turn-scene-on or turn-scene-off
 * action. On creation the RecyclerView and adapter are bound to mLinkageInfoList, and getData
 * fetches the home page linkage list. Scenes without a first condition, or whose first condition
 * has type "2", are dropped. The filtered list is swapped in on the main thread, then a
 * NOTIFY_ADAPTER message either refreshes the list or shows the empty tip. Picking an item stores
 * its LinkageInfo in AppBundleUtils and opens SwitchSceneOpenAndCloseActivity, which reads it
 * back; onDestroy clears it.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.scenepackage.adapter.SwitchSceneRcyAdapter;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.AppBundleUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchSceneActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = SwitchSceneActivity.class.getSimpleName();
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvNoTips;

    private RecyclerView mRcyScene;
    private SwitchSceneRcyAdapter mSwitchSceneRcyAdapter;


    /**
     * The adapter holds this same list, so it is changed in place with clear/addAll; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<LinkageInfo> mLinkageInfoList = new ArrayList<>();

    private static final int NOTIFY_ADAPTER = 0;


    /**
     * Created during construction on the main thread, so the handler's view changes run on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NOTIFY_ADAPTER:
                    // When the swapped-in list is empty, the list is hidden and the tip is shown;
                    // notifyDataSetChanged runs only in the non-empty branch.
                    if (mSwitchSceneRcyAdapter.getItemCount() > 0) {
                        mSwitchSceneRcyAdapter.notifyDataSetChanged();
                        mRcyScene.setVisibility(View.VISIBLE);
                        mTvNoTips.setVisibility(View.GONE);
                    } else {
                        mRcyScene.setVisibility(View.GONE);
                        mTvNoTips.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_scene);
        ActivityManagerHelper.addActivity(this, "SwitchSceneActivity");
        initTitle();
        // Must run before initListener, which sets a listener on the adapter created here.
        initRecyclerView();
        initListener();
    }

    private void initTitle() {
        mIvBack = (ImageView) this.findViewById(R.id.iv_back);
        mTvTitle = (TextView) this.findViewById(R.id.tv_title);
        mTvTitle.setText(UIUtility.getString(R.string.switch_a_scene));
        mTvNoTips = (TextView) this.findViewById(R.id.tv_tips_none);
        // Hidden at start so the "none" tip does not show before the first response arrives.
        mTvNoTips.setVisibility(View.GONE);

    }

    private void initRecyclerView() {

        mRcyScene = (RecyclerView) this.findViewById(R.id.rcy_scene_switch_scene);
        mRcyScene.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcyScene.setLayoutManager(layoutManager);

        mSwitchSceneRcyAdapter = new SwitchSceneRcyAdapter(this, mLinkageInfoList);
        mRcyScene.setAdapter(mSwitchSceneRcyAdapter);
        // The fetch starts only after the adapter exists, because the handler dereferences it when
        // the response is posted.
        getData();

    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mSwitchSceneRcyAdapter.setmOnItemClickListener(new SwitchSceneRcyAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position) {
                // position indexes the same list the adapter displays, so the tapped row and the
                // stored scene line up.
                AppBundleUtils.setLinkageInfo(mLinkageInfoList.get(position));
                UIUtils.gotoActivity(SwitchSceneActivity.this, null, SwitchSceneOpenAndCloseActivity.class, false, false);
            }
        });

    }

    private void getData() {
        Commander.getHomePageLinkageList(new HttpCmdCallback<List<LinkageInfo>>() {
            @Override
            public void onResponse(List<LinkageInfo> object, int code) {
                // Only codes 0 and 20 rebuild the list; any other code goes straight to the
                // refresh with the current contents.
                switch (code) {
                    case 0:
                    case 20:
                        final List<LinkageInfo> result = new ArrayList<>();
                        if (object != null) {
                            Log.e(TAG, "object.length-----" + object.size());
                            for (LinkageInfo linkageInfo : object) {
                                LinkageCondition[] conditions = linkageInfo.getConditions();
                                // Only the first condition is checked. For example, a scene whose
                                // conditions start with type "1" is kept, one starting with type
                                // "2" is dropped, and one with a null or empty array is dropped.
                                if (conditions != null && conditions.length > 0 && conditions[0] != null) {
                                    if (!conditions[0].getLinkageConditionType().equals("2")) {
                                        result.add(linkageInfo);
                                    }
                                }
                            }
                        }
                        // The callback may run off the main thread, so the list is replaced there,
                        // before the refresh posted below.
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mLinkageInfoList.clear();
                                mLinkageInfoList.addAll(result);
                            }
                        });
                        break;
                    default:
                        break;
                }

                // Posted for every code, so a failed first fetch ends with the empty tip visible.
                mHandler.obtainMessage(NOTIFY_ADAPTER).sendToTarget();
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the scene chosen from this list so it does not remain in AppBundleUtils after the
        // list is gone.
        AppBundleUtils.setLinkageInfo(null);
        ActivityManagerHelper.removeActivity("SwitchSceneActivity");
    }
}
