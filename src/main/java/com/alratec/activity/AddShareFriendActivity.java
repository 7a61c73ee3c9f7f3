package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.ShareUserInfo;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a device ("gadgetId") with one of the user's share contacts: the contacts are listed,
 * tapping one shares the device with them.
 */
public class AddShareFriendActivity extends BaseActivity implements View.OnClickListener {
    private final List<ShareUserInfo> contacts = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String gadgetId;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_share_friend);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        gadgetId = getIntent().getStringExtra("gadgetId");
        ListView list = (ListView) findViewById(R.id.lv_share_friends);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                share(contacts.get(position));
            }
        });
    }

    @Override
    public void initData() {
        Commander.getShareUserList(new WebSocketCmdCallBack<List<ShareUserInfo>>() {
            @Override
            public void onResponse(final int code, final List<ShareUserInfo> list) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 0 || list == null || !isUIRunning()) {
                            return;
                        }
                        contacts.clear();
                        names.clear();
                        for (ShareUserInfo contact : list) {
                            contacts.add(contact);
                            names.add(contact.getName());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void share(ShareUserInfo contact) {
        Commander.doShareDevice(new String[]{contact.getShare_user_id()}, new String[]{gadgetId},
                new WebSocketCmdCallBack<Object>() {
                    @Override
                    public void onResponse(final int code, Object object) {
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                UIUtility.showToast(getString(code == 0 ? R.string.devices_share_done : R.string.devices_share_failed));
                                if (code == 0 && isUIRunning()) {
                                    finish();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}
