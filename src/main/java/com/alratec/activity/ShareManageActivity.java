/*
 * Shows the users a gadget is shared with and opens the screen for adding a share. The gadget id
 * and room name come from the intent, and a blank id finishes the screen. The share user list is
 * requested in initView and again in every onResume. A successful non-empty reply is stored in
 * mUserInfos and passed to mHandler, which builds a list without the first user and installs a new
 * adapter.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.alratec.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareManageActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = ShareManageActivity.class.getSimpleName();
    private ImageButton mBack;
    private TextView mTitle;
    private TextView mCurrDevice;
    private RecyclerView mRcy;
    private LinearLayoutManager linearLayoutManager;
    private Bundle bundle;
    private String gadgetId;
    private List<Map<String, Object>> data_list;
    private ArrayList<UserInfo> mList;
    private ShareManageRcyAdapter mAdapter;

    private Button mAddShareBtn;
    /**
     * Latest user array from a successful non-empty reply; the HTTP callback writes it and
     * mHandler reads it.
     */
    private UserInfo[] mUserInfos;
    private String roomName;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_manage);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mTitle = (TextView) findViewById(R.id.tx_common_title_bar_title);
        mTitle.setText(getResources().getText(R.string.share_manage));
        mCurrDevice = (TextView) findViewById(R.id.share_manage_curr_device_text);
        mRcy = (RecyclerView) findViewById(R.id.share_manage_rcy);
        mAddShareBtn = (Button) findViewById(R.id.empty_add_device);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            gadgetId = bundle.getString("gadgetId");
            roomName = bundle.getString("roomName");
            Log.d(TAG, "gadgetId=" + gadgetId + ", " + roomName);
        }
        if (StringUtils.isBlank(gadgetId)) {
            finish();
        } else {
            GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
            // The header shows the trimmed device name and the room name, e.g. "Lamp (Kitchen)"; a
            // null room name is printed as "null" by string concatenation.
            if (gadgetInfo != null && gadgetInfo.getName() != null) {
                mCurrDevice.setText(gadgetInfo.getName().trim() + " (" + roomName + ")");
            }
            Commander.shareGetUserList(gadgetId, callbackUserInfo);
        }

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcy.setLayoutManager(linearLayoutManager);


        mBack.setOnClickListener(this);
        mAddShareBtn.setOnClickListener(this);
        Commander.updateStatisticsInfo("PE", "11", "PE", "PE", null);
    }


    /**
     * Only code 0 with a non-null, non-empty array is acted on; in every other case nothing
     * changes and the last shown list stays.
     */
    HttpCmdCallback<UserInfo[]> callbackUserInfo = new HttpCmdCallback<UserInfo[]>() {
        @Override
        public void onResponse(UserInfo[] object, int code) {
            if (code == 0) {
                if (object != null) {
                    if (object.length > 0) {
                        mUserInfos = object;
                        Log.d(TAG, "mUserInfos=" + mUserInfos.length);
                        // The callback hands off to mHandler, so the views are updated on the main
                        // thread and not on the callback thread.
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        }
    };

    /**
     * Created during activity construction with no looper argument, so it binds to the main
     * thread's looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mUserInfos != null && mUserInfos.length > 0) {
                        Log.d(TAG, "mUserInfos is null" + mUserInfos.length);
                        // With three users the list gets entries 1 and 2; with exactly one user it
                        // ends up empty.
                        mList = new ArrayList<UserInfo>();
                        //忽略第一个
                        for (int i = 1; i < mUserInfos.length; i++) {
                            mList.add(mUserInfos[i]);
                        }
                        // A new adapter is built on each reply instead of updating the old one.
                        mAdapter = new ShareManageRcyAdapter(gadgetId, mList, mActivity);
                        mRcy.setAdapter(mAdapter);

                    } else {
                        Log.d(TAG, "mUserInfos is null");
                    }
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isBlank(gadgetId)) {
            finish();
        } else {
            // Each return to this screen fetches the list again, so a share added on the next
            // screen appears when the user comes back.
            Commander.shareGetUserList(gadgetId, callbackUserInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Opens AddShareFriendActivity with the intent extras this screen received.
            case R.id.empty_add_device:
                Bundle mBundle = new Bundle();
                mBundle.putString("gadgetId", gadgetId);
                mBundle.putString("roomName", roomName);
                mActivity.gotoActivity(AddShareFriendActivity.class, bundle);
                break;
            default:
                break;

        }
    }
}
