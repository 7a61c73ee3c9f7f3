/*
 * Shows the clocks (timers) that belong to one gadget and opens the timing settings screen to add
 * a clock or edit a tapped one. The gadget's id arrives as the "gadGetId" intent extra. Each time
 * the screen resumes, it asks Commander to list all clocks, keeps the DataPool clocks that belong
 * to this gadget, and swaps them into the list the adapter draws. While resumed, a broadcast
 * listener reloads on clock updates. When a device change leaves the gadget missing from DataPool,
 * the listener shows a dialog whose only button closes the screen.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.ClockInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.adapter.TimingAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class TimingActivity extends BaseActivity implements View.OnClickListener {
    // 控件变量
    private ImageButton mBack, mAdd;
    private ListView mListView;
    /**
     * Static, so one list is shared by every instance of this activity. initData replaces it with
     * a new empty list that is handed to the adapter, and later loads change that same list in
     * place rather than reassigning it.
     */
    private static ArrayList<ClockInfo> clockInfos;
    // 通用变量
    private String gadGetId;
    private TimingAdapter mTimingAdapter;
    /**
     * Kept in a field so the same instance is passed to both addListener and removeListener.
     */
    BroadcastListener mDeleteDeviceListener = new BroadcastListener() {

        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object obj) {
            // 6: 定时模块, 2: 设备模块
            if (module == 6 && method == ConstantDef.DATA_METHOD.METHOD_UPDATE) {
                // Reloads from the server so a clock added, changed or removed elsewhere shows up
                // here.
                requestRoomData();
            }

            if (module == 2 &&
                    (method == ConstantDef.DATA_METHOD.METHOD_RESET || method == ConstantDef.DATA_METHOD.METHOD_UPDATE)) {
                // A null lookup after a device reset or update means this gadget no longer exists,
                // so its timers cannot be shown.
                GadgetInfo gadgetExist = DataPool.gadgetInfoById(gadGetId);
                if (gadgetExist == null) {
                    // The broadcast may arrive off the main thread, and the dialog must be built
                    // and shown on it.
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the dialog when isUIRunning reports the screen is not active.
                            if (isUIRunning()) {
                                AlertDialog successDialog = UIUtility.getDialog(TimingActivity.this);
                                View successView = UIUtility.inflate(R.layout.dialog_delete);
                                TextView success_describe = (TextView) successView.findViewById(R.id.tv_describe);
                                success_describe.setText(UIUtility.getString(R.string.device_delete));

                                TextView sure = (TextView) successView.findViewById(R.id.deleted);
                                // The shared delete layout has three buttons, and only the confirm
                                // one is left visible, so the user can only acknowledge.
                                sure.setVisibility(View.VISIBLE);
                                TextView delete = (TextView) successView.findViewById(R.id.delete);
                                delete.setVisibility(View.GONE);
                                TextView cancle = (TextView) successView.findViewById(R.id.cancel);
                                cancle.setVisibility(View.GONE);
                                sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successDialog.dismiss();
                                        finish();
                                    }
                                });
                                successDialog.setView(successView, 0, 0, 0, 0);
                                // Not cancelable, so back or an outside tap cannot dismiss it. The
                                // confirm button is the only way out, and it finishes the
                                // activity.
                                successDialog.setCancelable(false);
                                successDialog.show();
                            }
                        }
                    });
                }
            }

        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
        }

        @Override
        public void onHubFound(String unionCode, int deviceCategory) {
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timing);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mAdd = (ImageButton) findViewById(R.id.ib_add);
        mListView = (ListView) findViewById(R.id.lv_timing);
        mBack.setOnClickListener(this);
        mAdd.setOnClickListener(this);


    }

    @Override
    public void initData() {

        clockInfos = new ArrayList<>();
        // Precondition: the launching intent must carry extras with a "gadGetId" string. A missing
        // bundle throws here, and a null id would throw later in requestRoomData's equals call.
        gadGetId=getIntent().getExtras().getString("gadGetId");
        // The adapter gets the same list object that requestRoomData later clears and refills,
        // which is why notifyDataSetChanged is enough to refresh it.
        mTimingAdapter = new TimingAdapter(this, clockInfos,gadGetId);
        mListView.setAdapter(mTimingAdapter);
        // 设置listview监听
        mListClickListener();
    }

    // 网络请求设备数据
    public void requestRoomData() {
        // The response array is not used directly; on success the code reads clocks from
        // DataPool.clockGetAll instead.
        Commander.clockListAll(new HttpCmdCallback<ClockInfo[]>() {
            @Override
            public void onResponse(ClockInfo[] object, int code) {
                // Only result codes 20 and 0 are handled; any other code leaves the current list
                // unchanged.
                if (code == 20 || code == 0) {
                    // Gathered here; the adapter's list changes on the main thread
                    final List<ClockInfo> gadgetClocks = new ArrayList<>();
                    ClockInfo clocks[]=DataPool.clockGetAll();
                    if(clocks!=null && clocks.length!=0){
                        for(int i=0;i<clocks.length;i++){
                            // Keeps only clocks whose gadget id matches this screen's gadget: with
                            // clocks for gadgets A, B and A and gadGetId A, two entries are kept.
                            // The comparison is called on gadGetId, so a clock with a null gadget
                            // id is skipped.
                            if(gadGetId.equals(clocks[i].getGadgetId())){
                                gadgetClocks.add(clocks[i]);
                            }
                        }
                    }

                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is replaced even when the screen is not running, so it is
                            // current when next drawn; only the adapter notification is skipped.
                            clockInfos.clear();
                            clockInfos.addAll(gadgetClocks);
                            if (isUIRunning())
                                mTimingAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here rather than in initData, so the list is fetched again each time the
        // screen comes back to the foreground.
        requestRoomData();
        // Paired with removeListener in onPause, so broadcasts are handled only while the screen
        // is in the foreground.
        Commander.addListener(mDeleteDeviceListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.ib_add://新增
            {
                // Extras for the settings screen in add mode: "TA" is "NoSelect" and no clockId is
                // passed, unlike the item-click bundle.
                Bundle mbundle = new Bundle();//保存变量
                mbundle.putString("gadGetId",gadGetId);
                mbundle.putString("TimingActivity", "Timing");
                mbundle.putString("TA", "NoSelect");//Timing新增
                mbundle.putString("TIM", "TIM");
                gotoActivityAndFinishMe(SettingTimingActivity.class, mbundle, false);
                break;
            }
        }
    }

    private void mListClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes clockInfos directly, which holds because the adapter was built
                // on this same list.
                String clockId=clockInfos.get(position).getId();
                Bundle mbundle = new Bundle();//保存变量
                mbundle.putString("gadGetId",gadGetId);
                // Edit mode passes the tapped clock's id with "TA" set to "Select". The
                // "TimingActivity" and "TIM" values also differ from the add bundle.
                mbundle.putString("TimingActivity", "TIMING");
                mbundle.putString("clockId", clockId);
                mbundle.putString("TA", "Select");
                mbundle.putString("TIM", "TIMITEM");
                gotoActivityAndFinishMe(SettingTimingActivity.class, mbundle, false);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Commander.removeListener(mDeleteDeviceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Commander.removeListener(mDeleteDeviceListener);
    }
}
