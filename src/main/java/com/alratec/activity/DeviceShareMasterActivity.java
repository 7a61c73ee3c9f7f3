package com.alratec.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.adapter.ShareManageRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sharing of one of the user's own devices ("gadgetid"): the users it is shared with (each can be
 * removed) and sharing it with one more.
 */
public class DeviceShareMasterActivity extends BaseActivity implements View.OnClickListener {
    private final List<UserInfo> users = new ArrayList<>();
    private String gadgetId;
    private RecyclerView list;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share_master);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_add_share)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.activity_device_share_master_title);
        gadgetId = getIntent().getStringExtra("gadgetid");
        GadgetInfo gadget = DataPool.gadgetInfoById(gadgetId);
        ((TextView) findViewById(R.id.tv_share_device_name)).setText(gadget == null ? "" : gadget.getName());
        list = (RecyclerView) findViewById(R.id.rv_share_users);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ShareManageRcyAdapter(gadgetId, users, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Commander.shareGetUserList(gadgetId, new HttpCmdCallback<UserInfo[]>() {
            @Override
            public void onResponse(final UserInfo[] object, final int code) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 0 || !isUIRunning()) {
                            return;
                        }
                        users.clear();
                        if (object != null) {
                            users.addAll(Arrays.asList(object));
                        }
                        list.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add_share:
                Bundle bundle = new Bundle();
                bundle.putString("gadgetId", gadgetId);
                gotoActivity(AddShareFriendActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
