/*
 * Shows an existing linkage read from Constance.getLinkageInfo in view-only form: its name as the
 * title, and its conditions and actions in two non-scrolling lists. The LinkageInfo is wrapped in
 * a RecommendRule so the same adapters as the recommend screen can render it. getData must run
 * before the title and lists are built. The activity registers itself with ActivityManagerHelper
 * on start, and in onDestroy it removes itself and clears the shared LinkageInfo.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.recommendscene.RecommendRule;
import com.alratec.scenepackage.adapter.RecommendActionAdapter;
import com.alratec.scenepackage.adapter.RecommendConditonAdapter;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecommendSceneOldActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvSetting;
    private TextView mTvTitle;
    /**
     * Set from Constance in getData; the title and both adapters read it.
     */
    private LinkageInfo mLinkageInfo;
    private List<LinkageCondition> mConditionList = new ArrayList<>();
    private List<LinkageAction> mActionList = new ArrayList<>();
    private RecyclerView mConditionsRcy;
    private RecyclerView mImplementRcy;
    private RecommendConditonAdapter mConditonAdapter;
    private RecommendActionAdapter mRecommendActionAdapter;
    private String mRuleId;
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_operation);
        // Registered under this name; onDestroy removes the same key.
        ActivityManagerHelper.addActivity(this, "RecommendSceneOldActivity");
        // getData dereferences the LinkageInfo and its condition and action arrays without null
        // checks, so Constance must hold a complete one before this screen starts.
        getData();
        initTitle();
        initConditionsRecyclerView();
        initImplementRecyclerView();
        initListener();
    }

    private void initTitle() {
        mIvBack = (ImageView)findViewById(R.id.iv_back);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mIvSetting = (ImageView)findViewById(R.id.iv_title_right);
        // Any non-null LinkageInfo counts as edit mode here.
        if (mLinkageInfo != null && !mLinkageInfo.equals("")) {
            //若联动条件非空，则编辑模式，右上角为设置，标题为联动名称
            mIvSetting.setImageResource(R.drawable.scene_setting);
            mTvTitle.setText(mLinkageInfo.getName());
        } else {
            //若联动条件为空，则新增模式，标题为创建本地联动
            mTvTitle.setText(UIUtility.getString(R.string.new_scene));
        }
    }
    private void initConditionsRecyclerView() {
        mConditionsRcy = (RecyclerView)findViewById(R.id.rcy_conditions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mConditionsRcy.setLayoutManager(linearLayoutManager);
        // Conditions reach the adapter both through mConditionList and through a RecommendRule
        // built from the LinkageInfo.
        mConditonAdapter = new RecommendConditonAdapter(mConditionList, new RecommendRule(mLinkageInfo), this);
        mConditionsRcy.setAdapter(mConditonAdapter);
    }

    private void initImplementRecyclerView() {
        mImplementRcy = (RecyclerView)findViewById(R.id.rcy_implement);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mImplementRcy.setLayoutManager(linearLayoutManager);
        // Actions are read from a RecommendRule that wraps the same LinkageInfo.
        mRecommendActionAdapter = new RecommendActionAdapter(new RecommendRule(mLinkageInfo), this);
        mImplementRcy.setAdapter(mRecommendActionAdapter);
    }


    private void initListener(){
        // Only the back icon has a listener; this screen has no save path.
        mIvBack.setOnClickListener(this);
    }

    private void getData() {
        mLinkageInfo = Constance.getLinkageInfo();
        mConditionList.clear();
        mActionList.clear();
        mConditionList.addAll(Arrays.asList(mLinkageInfo.getConditions()));
        mActionList.addAll(Arrays.asList(mLinkageInfo.getActions()));
        mRuleId = mLinkageInfo.getId();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared LinkageInfo means a later opening of this screen needs it set again.
        Constance.setLinkageInfo(null);
        ActivityManagerHelper.removeActivity("RecommendSceneOldActivity");
    }
}
