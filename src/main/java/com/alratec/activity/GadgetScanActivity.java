package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Last step of the add guide: the hub searches for the new gadget of the chosen type (asked again
 * every 30 s, three times). When the cloud reports the gadget the naming page opens; when the
 * search runs out the time-out page offers to search again.
 */
public class GadgetScanActivity extends BaseActivity implements View.OnClickListener {
    private static final int SCAN_TIMES = 3;
    private static final long SCAN_PERIOD = 30000;

    private String mClassId;
    private String mGadgetTypeId;
    private Timer timer;
    private int scansLeft = SCAN_TIMES;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_gadget);
        ImageButton back = (ImageButton) findViewById(R.id.ib_back);
        back.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getString("classId");
        mGadgetTypeId = bundle.getString("gadgettypeid");
        ((TextView) findViewById(R.id.config)).setText(R.string.devices_scanning);
        Commander.addListener(mEventListener);
        timer = new Timer();
        timer.schedule(new ScanTask(), 0, SCAN_PERIOD);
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
        timer.cancel();
        Commander.removeListener(mEventListener);
    }

    /** One search request; after the last one has had its time the time-out page opens. */
    class ScanTask extends TimerTask {
        @Override
        public void run() {
            if (scansLeft == 0) {
                timer.cancel();
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("GadgetScanTimeOutKey", "1");
                            bundle.putString("classId", mClassId);
                            bundle.putString("gadgettypeid", mGadgetTypeId);
                            gotoActivityAndFinishMe(GadgetHaimanScanTimeOutActivity.class, bundle, false);
                        }
                    }
                });
                return;
            }
            scansLeft--;
            Commander.gadgetScan(mGadgetTypeId);
        }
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
                    if (!isUIRunning()) {
                        return;
                    }
                    if (mGadgetTypeId.equals(gadget.getGadgetTypeID())) {
                        timer.cancel();
                        BundleUtils.setGadgetIdCurrent(gadget.getId());
                        Bundle bundle = new Bundle();
                        bundle.putString("gadgettypeid", gadget.getGadgetTypeID());
                        gotoActivityAndFinishMe(HaimanDeviceAddSuccessActivity.class, bundle, false);
                    } else {
                        UIUtility.showNotify(getString(R.string.scan_found_other_gadget_new_notify));
                    }
                }
            });
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE newState, ConstantDef.NETWORK_TYPE networkType) {
        }
    };
}
