/*
 * Lists the user's scenes that can be run as an action and, on a tap, adds an enable-rule action
 * for that scene to the shared action list in Constance. initView builds the RecyclerView around
 * mLinkageInfoList, then getData fetches the home page linkage list, filters it in the callback
 * and fills that same list on the main thread. The item click reads mLinkageInfoList by position,
 * so the adapter and the click handler have to keep working on this one list.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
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
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.scenepackage.adapter.ImplementSceneRcyAdapter;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行一个场景界面
 */
public class ImplementASceneActivity extends BaseActivity {
    private static final String TAG = ImplementSceneRcyAdapter.class.getSimpleName();
    private RecyclerView mRcy;
    private ImplementSceneRcyAdapter mImplementSceneRcyAdapter;
    /**
     * Backing list given to the adapter; it is cleared before each fetch and filled only on the
     * main thread.
     */
    private List<LinkageInfo> mLinkageInfoList = new ArrayList<>();
    private ImageView mIvBack;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_implement_ascene);
        ActivityManagerHelper.addActivity(this, "ImplementASceneActivity");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(UIUtility.getString(R.string.implement_a_scene));
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        initRecyclerView();
        getData();
        setListener();
    }

    private void initRecyclerView() {
        mRcy = (RecyclerView) findViewById(R.id.rcy_implement_scene);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcy.setLayoutManager(layoutManager);
        mImplementSceneRcyAdapter = new ImplementSceneRcyAdapter(this, mLinkageInfoList);
        mRcy.setAdapter(mImplementSceneRcyAdapter);
    }

    private void getData() {
        // Cleared before the request, so the screen stays empty until the response arrives and the
        // filtered result is added.
        mLinkageInfoList.clear();
        Commander.getHomePageLinkageList(new HttpCmdCallback<List<LinkageInfo>>() {

            @Override
            public void onResponse(List<LinkageInfo> object, int code) {
                // A nonzero code or a null list only logs the code and leaves the list empty.
                if (code == 0 && object != null) {
                    // Filtering builds a separate list inside the callback, so the adapter's list
                    // is only touched inside the posted Runnable.
                    final List<LinkageInfo> result = new ArrayList<>();
                    for (LinkageInfo linkageInfo : object) {
                        // Keeps scenes whose type is not "1" and whose first condition has type
                        // "2". getLinkageInfoType() returning null would throw; an empty
                        // conditions array is skipped.
                        if (linkageInfo != null && !linkageInfo.getLinkageInfoType().equals("1")) {
                            LinkageCondition[] conditions = linkageInfo.getConditions();
                            if (conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].getLinkageConditionType().equals("2")) {
                                result.add(linkageInfo);
                            }
                        }
                    }
                    // The callback may run off the main thread, so the list update and the
                    // adapter refresh are both posted there.
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mLinkageInfoList.addAll(result);
                            mImplementSceneRcyAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    Log.e(TAG, "code:" + code);
                }
            }
        });
    }

    private void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImplementSceneRcyAdapter.setmOnItemClickListener(new ImplementSceneRcyAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position) {
                // position indexes the same filtered list the adapter shows.
                String id = mLinkageInfoList.get(position).getId();
                LinkageAction.EnableRule.Builder enableRuleBuilder = new LinkageAction.EnableRule.Builder();
                // The action enables the chosen rule by its id, with valid set to "1".
                LinkageAction.EnableRule enableRule = enableRuleBuilder.ruleId(id).valid("1").build();
                // Appends to the shared action list without removing earlier entries, so each tap
                // adds one more action.
                Constance.getmLinkageAction().add(new LinkageAction(enableRule));
                // When Constance reports existing content, this screen closes together with the
                // SelectImplementActionActivity registered under that name; otherwise
                // CreateSceneActivity is opened.
                if (Constance.isHasContent()) {
                    SelectImplementActionActivity selectImplementActionActivity = (SelectImplementActionActivity) ActivityManagerHelper.getActivity("SelectImplementActionActivity");
                    // A null result from the lookup is tolerated, and this screen still closes.
                    if (selectImplementActionActivity != null) {
                        selectImplementActionActivity.finish();
                    }
                    finish();
                } else {
                    UIUtils.gotoActivity(ImplementASceneActivity.this, null, CreateSceneActivity.class, true, false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerHelper.removeActivity("ImplementASceneActivity");
    }
}
