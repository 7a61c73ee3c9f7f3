package com.alratec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Searching again after a search ran out: the hub looks for new gadgets of any type for 90 s and
 * the page lists every gadget that joins meanwhile; tapping one opens its naming page.
 */
public class GadgetScanAndAddActivity extends BaseActivity implements View.OnClickListener {
    private static final long SCAN_TIME = 90000;

    private final List<GadgetInfo> found = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView mState;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            if (!isUIRunning()) {
                return;
            }
            if (found.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("GadgetScanTimeOutKey", "1");
                gotoActivityAndFinishMe(GadgetHaimanScanTimeOutActivity.class, bundle, false);
            } else {
                mState.setText(R.string.devices_scan_done);
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_and_add_gadget);
        ImageButton back = (ImageButton) findViewById(R.id.ib_back);
        back.setOnClickListener(this);
        mState = (TextView) findViewById(R.id.config);
        mState.setText(R.string.devices_scanning);
        ListView list = (ListView) findViewById(R.id.lv_found);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GadgetInfo gadget = found.get(position);
                BundleUtils.setGadgetIdCurrent(gadget.getId());
                Bundle bundle = new Bundle();
                bundle.putString("gadgettypeid", gadget.getGadgetTypeID());
                gotoActivity(HaimanDeviceAddSuccessActivity.class, bundle);
            }
        });
        Commander.addListener(mEventListener);
        // no type: the hub accepts any gadget that asks to join
        Commander.gadgetScan(null);
        handler.postDelayed(timeOut, SCAN_TIME);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeOut);
        Commander.removeListener(mEventListener);
    }

    private final BroadcastListener mEventListener = new BroadcastListener() {
        @Override
        public void onHubFound(String ip, int status) {
        }

        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, final Object object) {
            if (module != 2 || method != ConstantDef.DATA_METHOD.METHOD_CREATE) {
                return;
            }
            UIUtility.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    GadgetInfo gadget = (GadgetInfo) object;
                    found.add(gadget);
                    names.add(gadget.getName());
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE newState, ConstantDef.NETWORK_TYPE networkType) {
        }
    };
}
