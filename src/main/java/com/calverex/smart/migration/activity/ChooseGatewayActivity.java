/*
 * Shows a vertical list of gateways and passes item taps and the toolbar save action to
 * ChooseGateWayPresenter, which owns the data and pushes it back through showRecyclerView. The
 * steps in onCreate run in order. Views are bound before the adapter is attached, and initData
 * runs last so the presenter's list arrives after the adapter exists.
 */
package com.calverex.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.adapter.ChooseGatewayAdapter;
import com.calverex.smart.migration.bean.GatewayBean;
import com.calverex.smart.migration.presenter.ChooseGateWayPresenter;
import com.calverex.smart.migration.view.IChooseGatewayView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public class ChooseGatewayActivity extends BaseActivity implements IChooseGatewayView {
    /**
     * Content container that is shown only once a non-empty list arrives.
     */
    private LinearLayout llContent;
    private RecyclerView mRecyclerView;
    private ChooseGatewayAdapter chooseGatewayAdapter;
    private ChooseGateWayPresenter chooseGateWayPresenter;

    private void initAdapter() {
        chooseGatewayAdapter = new ChooseGatewayAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter reports the tapped bean, and the presenter handles the selection.
        chooseGatewayAdapter.setOnItemClickListener(new ChooseGatewayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GatewayBean gatewayBean) {
                chooseGateWayPresenter.onItemClick(gatewayBean);
            }
        });
        mRecyclerView.setAdapter(chooseGatewayAdapter);
    }

    private void initData() {
        chooseGateWayPresenter.initData();
    }

    private void initPresenter() {
        // Receives the activity twice, as Context and as view, together with the launching intent.
        chooseGateWayPresenter =new ChooseGateWayPresenter(this, this, getIntent());
    }

    private void initView(){
        llContent = findViewById(R.id.ll_content);
        mRecyclerView = findViewById(R.id.recycler_gateway);
    }


    @Override
    public String getPageName() {
        return ChooseGatewayActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_migration_choose_gateway_title));
        // The save listener reads the presenter field only on click, so calling initToolbar before
        // initPresenter is fine.
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseGateWayPresenter.save();
            }
        }).setText(getString(R.string.thing_migration_choose_gateway_save));
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_choose_gateway);
        initToolbar();
        initPresenter();
        initView();
        initAdapter();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chooseGateWayPresenter.onDestroy();
    }

    @Override
    public void showRecyclerView(List<GatewayBean> gatewayBeans) {
        // A null or empty list changes nothing, so the container keeps its visibility and the
        // adapter keeps any earlier data.
        if (gatewayBeans != null && gatewayBeans.size() > 0) {
            llContent.setVisibility(View.VISIBLE);
            chooseGatewayAdapter.setData(gatewayBeans);
        }
    }
}
