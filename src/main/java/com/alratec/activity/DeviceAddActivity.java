/*
 * Lets the user pick a gadget type to add, either from a grouped catalog of all discoverable types
 * or from devices found nearby by a WiFi scan, plus a BLE scan when that flag is set. On each
 * resume the scan lists are recreated and a location app-op check gates the scan. WiFi results
 * arrive through a broadcast receiver, are posted to the handler as message 3, and their SSIDs are
 * filtered by initSSID into the nearby list. The catalog is built from DataPool after a 100 ms
 * delay and shown in the RecyclerView through message 2. Both lists send a selection through the
 * same hub check and then to UIUtility.addIntent with the shared progress dialog views.
 */
package com.alratec.activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.alratec.adapter.DeviceAddAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.bean.GadgetTypeInfoSample;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.utils.Logger;
import com.alratec.octopusble.BleCommunicator;
import com.alratec.utils.AppUtils;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.CommonPopupWindow;
import com.alratec.views.DialogUtils;
import com.alratec.views.ListViewForScrollView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as click listener for the title close and refresh views, and as the catalog adapter's
 * item listener through OnItemClick.
 */
public class DeviceAddActivity extends BaseActivity implements View.OnClickListener,DeviceAddAdapter.IOnItemClickListener{
    private static final String TAG = DeviceAddActivity.class.getSimpleName();
    private RelativeLayout mEmptyView;
    /**
     * Read from the "isaddfailbindhub" extra in initView; when true, initSSID keeps only nearby
     * types whose icon lookup returned 0, otherwise any type not returning -1.
     */
    private boolean mIsaddfailbindhub = false;
    private Bundle mBundle;
    /**
     * Raw device names gathered by the BLE callback and by getWifi; initSSID consumes and then
     * clears it. It is null until onResume creates it, so no scan method may run earlier.
     */
    private List<String> ssid;
    /**
     * Filtered nearby entries built by initSSID and handed to the nearby ListView adapter, which
     * keeps this same list instance.
     */
    private List<GadgetTypeInfoSample> ssidCheck;
    public DeviceAddAdapter deviceAddAdapter;
    /**
     * Flat catalog for the RecyclerView: header rows with type 0, each followed by its item rows
     * with type 1, rebuilt in place by initAddDevice.
     */
    public ArrayList<GadgetTypeInfoSample> dataList = new ArrayList<>();
    private short mGadgetType;
    private short gadgetType;
    private String mGadgetClassId;
    private String mGadgetTypeId;
    private String mGadgetTypeName;
    private GifImageView mGifImageView;
    private CommonPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered here is the one onDestroy unregisters, so registration and
        // removal stay paired over the activity's life.
        wifiManager=(WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter=new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(receiver, filter);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_device_all);
        //设置标题
        titleText = (TextView) findViewById(R.id.title_text);
        titleCloseImg = (ImageButton) findViewById(R.id.title_close);
        ly = (LinearLayout) findViewById(R.id.layout_add_item);
        ll_add_main = (LinearLayout) findViewById(R.id.ll_add_main);
        lv_nearby = (ListViewForScrollView) findViewById(R.id.lv_nearby);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);
        sv_add_item = (ScrollView) findViewById(R.id.sv_add_item);
        mEmptyView = (RelativeLayout) findViewById(R.id.rl_empty);
        gadet_empty = (TextView) findViewById(R.id.gadet_empty);
        mGifImageView = (GifImageView) findViewById(R.id.search_anim);
        titleCloseImg.setOnClickListener(this);
        iv_check = (ImageView) findViewById(R.id.iv_check);
        // Only a notice; view setup continues even with no network.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            UIUtility.showNotify(UIUtility.getString(R.string.net_erro));
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsaddfailbindhub = bundle.getBoolean("isaddfailbindhub", false);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter holds dataList itself, so initAddDevice refills that list in place and then
        // only needs notifyDataSetChanged through message 2.
        deviceAddAdapter = new DeviceAddAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(deviceAddAdapter);
        recyclerView.setNestedScrollingEnabled(false);//解决滑动嵌套问题
        deviceAddAdapter.setOnItemClickListener(this);
        // Creates the progress dialog up front so mShowDialog, pb_main and gadget_name are
        // non-null before any item click passes them to UIUtility.addIntent.
        initDialog();

    }

    /**
     * Restarts nearby discovery: empties both lists and clears the BLE flag, so a refresh takes
     * the WiFi path alone unless a dialog choice sets isBLE again.
     */
    private void getScanDevices() {
        ssid.clear();
        ssidCheck.clear();
        isBLE = false;
        isWifi();
    }

    /**
     * Turns WiFi on, then checks the fine-location app-op through AppUtils.checkOp with the
     * arguments 2 and 1; the scan starts only when neither result is MODE_IGNORED.
     */
    private void isWifi() {
        AppUtils.setWifiEnabled(true);
        int resultWifi = AppUtils.checkOp(this, 2, AppOpsManager.OPSTR_FINE_LOCATION);
        int resultWifi2 = AppUtils.checkOp(this, 1, AppOpsManager.OPSTR_FINE_LOCATION);
        if (AppOpsManager.MODE_IGNORED != resultWifi && AppOpsManager.MODE_IGNORED != resultWifi2) {
            isWIFI = true;
            gotoScan();
        } else {
            // Type 3 makes the positive button open the app settings page and the negative button
            // clear isWIFI.
            showDialog("请Android 6.0及以上系统用户开启定位权限以便使用此功能", 3);
        }
    }

    /**
     * Does nothing when both flags are false. Otherwise it shows the searching state, with the
     * empty view, search text and animation visible, the nearby list gone and refresh hidden
     * during the scan. It then starts BLE when isBLE is set and WiFi only when it is not; the BLE
     * callback chains to WiFi itself.
     */
    private void gotoScan() {
        if (isBLE || isWIFI) {
            mEmptyView.setVisibility(View.VISIBLE);
            gadet_empty.setText(R.string.find_auto_device);
            lv_nearby.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.INVISIBLE);
            mGifImageView.setVisibility(View.VISIBLE);
            if (isBLE) {
                Logger.e(TAG + "-------" + "isBLE");
                getBleDevices();
            } else if (isWIFI) {
                Logger.e(TAG + "-------" + "isWIFI");
                getWIFIDevices();
            }
        }
    }

    /**
     * 跳转app详情页
     *
     * @param context
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // The new-task flag lets the settings screen start even though it belongs to another app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the public app details action with a package: URI is used; at API 8 or below
        // the settings app's InstalledAppDetails component is opened by class name with the
        // package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private TextView mTvBindAccount, mTvNotBind;
    /**
     * The prompt built by showDialog(String, int); its button handlers cancel it before acting.
     */
    private Dialog mAlertDialog;
    LinearLayout ly;
    TextView titleText;
    ImageButton titleCloseImg;
    /**
     * Select which scans gotoScan runs; isWIFI is set once the location check passes and is
     * cleared when a type-2 or type-3 prompt is declined.
     */
    private boolean isBLE = false;
    private boolean isWIFI = false;

    /**
     * Shows a two-button prompt whose actions depend on type: 1 enables Bluetooth, 2 enables WiFi,
     * 3 opens the app settings. The prompt is shown only while the activity is not finishing.
     */
    private void showDialog(String tip, final int type) {
        View view = View.inflate(this, R.layout.dialog_device_scan, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(tip);
        mTvBindAccount = (TextView) view.findViewById(R.id.tv_bind_account);
        mTvNotBind = (TextView) view.findViewById(R.id.tv_not_bind);
        mTvBindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting type 1 sets isBLE before rerunning the location check, so gotoScan
                // takes the BLE branch first and the BLE callback later starts WiFi.
                if (type == 1) {
                    BleCommunicator.getInstance(getApplication()).enableBluetooth();
                    isBLE = true;
                    mAlertDialog.cancel();
                    ssid.clear();
                    ssidCheck.clear();
                    isWifi();
                } else if (type == 2) {
                    // Accepting type 2 enables WiFi and reruns the whole discovery, which also
                    // resets isBLE to false.
                    AppUtils.setWifiEnabled(true);
                    mAlertDialog.cancel();
                    getScanDevices();
                } else if (type == 3) {
                    mAlertDialog.cancel();
                    getAppDetailSettingIntent(DeviceAddActivity.this);
                }
            }
        });
        mTvNotBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining type 1 drops BLE and goes straight to the WiFi permission check.
                if (type == 1) {
                    isBLE = false;
                    mAlertDialog.cancel();
                    isWifi();
                } else if (type == 2) {
                    // Declining type 2 or 3 clears isWIFI; gotoScan then does nothing unless isBLE
                    // is still set, so the screen keeps its current state.
                    isWIFI = false;
                    mAlertDialog.cancel();
                    gotoScan();
                } else if (type == 3) {
                    isWIFI = false;
                    mAlertDialog.cancel();
                    gotoScan();
                }
            }
        });
        mAlertDialog = DialogUtils.reminderAddDevice(this, view);
        if (!this.isFinishing()) {
            mAlertDialog.show();
        }
    }

    private void getBleDevices() {
        // Each BLE scan is limited to 10000 ms; the rule is set on the shared BleCommunicator
        // before the scan call.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                .build();
        BleCommunicator.getInstance(getApplication()).initScanRule(scanRuleConfig);

        BleCommunicator.getInstance(DeviceAddActivity.this.getApplication()).scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Only the finished list is used, and devices without a name are skipped. When
                // WiFi is also enabled, message 1 starts the WiFi scan and initSSID runs later
                // from getWifi over both sets of names; otherwise the BLE names are filtered right
                // away.
                Logger.e(TAG + "-------" + "BLE" + "------" + scanResultList.size());
                for (BleDevice bleDevice : scanResultList) {
                    if (bleDevice.getName() != null) {
                        Logger.e(TAG + "-------" + "BLE" + "------" + bleDevice.getName() + "---" + bleDevice.getMac());
                        ssid.add(bleDevice.getName());
                    }
                }
                Logger.e(TAG + "-------" + "isWIFI" + "------" + isWIFI);
                if (isWIFI) {
                    Logger.e(TAG + "-------" + "isWIFI" + "------" + "111111" + isWIFI);
                    handler.sendEmptyMessage(1);
                } else {
                    initSSID();
                }
            }
        });
    }

    private void getWIFIDevices() {
        // Only requests a scan; results come back through the SCAN_RESULTS_AVAILABLE_ACTION
        // receiver registered in onCreate.
        wifiManager.startScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fresh lists and a new discovery on every resume, so returning from the settings page or
        // a setup screen rescans.
        ssid = new ArrayList<>();
        ssidCheck = new ArrayList<>();
        getScanDevices();

    }

    private ImageView iv_check;
    private TextView gadget_name;
    private TextView tv_content;
    private TextView tv_process;
    private ListViewForScrollView lv_nearby;

    public static LinearLayout ll_add_main;
    private BGAProgressBar pb_main;
    private TextView tv_refresh;
    private ScrollView sv_add_item;
    private boolean hasWifiDevices =false;

    /**
     * Returns the static ll_add_main, which holds the layout from the most recent initView call of
     * any instance.
     */
    public static View getBlew() {
        return ll_add_main;
    }

    private TextView gadet_empty;

    /**
     * Message codes: 1 starts a WiFi scan after BLE, 2 redraws the catalog, 3 reads WiFi results,
     * 1000 shows the progress dialog and sets its name to mGadgetTypeName, 1001 cancels it. Every
     * message is reported as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getWIFIDevices();
                    break;
                case 2:
                    if(deviceAddAdapter!=null){
                        deviceAddAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    getWifi();
                    break;
                case 1000:
                    // showDialog rebinds gadget_name when it builds a new dialog, so the text set
                    // next lands in the dialog that is on screen.
                    showDialog();
                    gadget_name.setText(mGadgetTypeName);
                    break;
                case 1001:
                    mShowDialog.cancel();
                    break;
            }
            return true;
        }
    });
    private RecyclerView recyclerView = null;


    @Override
    protected void onDestroy() {
        // Stops further scan broadcasts before the activity is torn down.
        unregisterReceiver(receiver);
        receiver=null;
        super.onDestroy();
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver only posts message 3, so reading the results and updating views run
            // through the handler.
            if(intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                handler.sendEmptyMessage(3);
            }
        }
    };

    /**
     * With no entries it swaps the search text for the empty message and stops the animation;
     * otherwise it builds a ListView adapter over the given list. In both cases the refresh button
     * becomes visible again.
     */
    private void initScanDevice(final List<GadgetTypeInfoSample> ssidCheck) {
        if (ssidCheck == null || ssidCheck.size() == 0) {
            gadet_empty.setText(R.string.find_empty_device);
            mGifImageView.setVisibility(View.GONE);
        } else {
            CommonAdapter<GadgetTypeInfoSample> adapter = new CommonAdapter<GadgetTypeInfoSample>(DeviceAddActivity.this, R.layout.layout_gadget_ap_type_item, ssidCheck) {
                @Override
                protected void convert(ViewHolder viewHolder, GadgetTypeInfoSample item, int position) {
                    SmartifyImageUtil.getImageResource(item.getGadgetType(), item.getGadgetTypeId());
                    viewHolder.setText(R.id.gadet_type_item_txt, item.getGadgetTypeName());
                    // The row icon is looked up by type id and drawn into the row's own image
                    // view.
                    SmartifyImageUtil.displayGadgetTypeIcon((ImageView) viewHolder.getView(R.id.gadet_type_item_img), item.getGadgetTypeId());
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };
            lv_nearby.setAdapter(adapter);
            lv_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same selection flow as OnItemClick but reading from the nearby list; the
                    // entry's SSID goes into the bundle.
                    Logger.e("ScanResult" + "-click------" + position + "===" + id + "==" + ssidCheck.get(position));
                    mGadgetClassId = ssidCheck.get(position).getGadgetClassId();
                    mGadgetTypeId = ssidCheck.get(position).getGadgetTypeId();
                    mGadgetTypeName = ssidCheck.get(position).getGadgetTypeName();
                    mGadgetType = ssidCheck.get(position).getGadgetType();
                    GadgetType temp = DataPool.gadgetTypeById(mGadgetTypeId);
                    String vendor = temp.getVendor();
                    String ssid = ssidCheck.get(position).getSsid();
                    mBundle = new Bundle();
                    mBundle = UIUtility.createBundle(mGadgetClassId,
                            mGadgetTypeId,
                            mGadgetTypeName, vendor, ssid,
                            mGadgetType);

                    GadgetType type = DataPool.gadgetTypeById(mGadgetTypeId);

                    String connectType = type.getConnectType();
                    String hubDepend = type.getHubDepend();
                    // Nothing happens while the progress dialog is showing, so a second tap cannot
                    // start another add.
                    if (!(mShowDialog != null && mShowDialog.isShowing())) {
                        // A type whose connect type is "ble" in any letter case and whose
                        // hubDepend is exactly "1" needs a matching hub; without one the add-fail
                        // screen opens with the bundle.
                        if (connectType.toLowerCase().equals("ble") && hubDepend.equals("1")) {
                            if (isHasHub(mGadgetTypeId)) {
                                if (!(mShowDialog != null && mShowDialog.isShowing())) {
                                    UIUtility.addIntent(mBundle, DeviceAddActivity.this,
                                            mShowDialog, pb_main,
                                            gadget_name);
                                }
                            } else {
                                Intent intent = new Intent(DeviceAddActivity.this, GadgetAddFailActivity.class);
                                intent.putExtra("", mBundle);
                                startActivity(intent);
                            }
                        } else {
                            UIUtility.addIntent(mBundle, DeviceAddActivity.this,
                                    mShowDialog, pb_main,
                                    gadget_name);
                        }
                    }
                }
            });
            // The empty view is attached only after an adapter is set.
            lv_nearby.setEmptyView(mEmptyView);
        }
        tv_refresh.setVisibility(View.VISIBLE);
    }


    //初始化时添加条目
    private void initSSID() {
        Logger.e(TAG + "-------" + "ssid.size" + "------" + ssid.size());
        ssidCheck.clear();
        for (String str : ssid) {
            if (str.startsWith("Lnv_")) {
                Logger.e(TAG + "11" + "-------" + "str" + "------" + str);
                String typeid;
                String[] max = str.split("_");
                if (max.length == 3) {
                    if (max[1] != null && !"".equals(max[1])) {
                        typeid = max[1];
                        GadgetTypeInfoSample ssidGadgetType = null;
                        // displayGadgetTypeIcon sets iv_check's icon and returns a short used as
                        // the filter value: only 0 is accepted in add-fail mode, any value except
                        // -1 otherwise.
                        short gadgetType = SmartifyImageUtil.displayGadgetTypeIcon(iv_check, typeid);
                        Logger.e("displayGadgetTypeIcon" + "-------" + mIsaddfailbindhub);
                        if (mIsaddfailbindhub) {
                            if (gadgetType == 0) {
                                Logger.e("displayGadgetTypeIcon" + "-------" + "===" + gadgetType);
                                GadgetType temp = DataPool.gadgetTypeById(typeid);
                                ssidGadgetType = new GadgetTypeInfoSample();
                                ssidGadgetType.setGadgetClassId(temp.getClassIds());
                                ssidGadgetType.setGadgetType(gadgetType);
                                ssidGadgetType.setGadgetTypeId(temp.getId());
                                ssidGadgetType.setGadgetTypeName(temp.getName());


                                ssidCheck.add(ssidGadgetType);
                            }
                        } else {
                            if (gadgetType != -1) {
                                GadgetType temp = DataPool.gadgetTypeById(typeid);
                                ssidGadgetType = new GadgetTypeInfoSample();
                                ssidGadgetType.setGadgetClassId(temp.getClassIds());
                                ssidGadgetType.setGadgetType(gadgetType);
                                ssidGadgetType.setGadgetTypeId(temp.getId());
                                ssidGadgetType.setGadgetTypeName(temp.getName());
                                ssidCheck.add(ssidGadgetType);
                            }
                        }
                    }
                }
            }
        }
        // The raw names are cleared so the next scan starts empty; ssidCheck is handed to the
        // adapter and kept.
        this.ssid.clear();
        initScanDevice(ssidCheck);
    }

    /**
     * Results of the last WiFi scan read by getWifi.
     */
    private List<ScanResult> listb;

    /**
     * Appends every WiFi SSID to ssid, which may already hold BLE names, then filters them. A null
     * WifiManager or a null result list shows whatever ssidCheck holds, which is empty right after
     * getScanDevices.
     */
    private void getWifi() {
        Logger.e(TAG + "-------" + "ssid.size" + "------" + ssid.size());
        if (wifiManager != null) {
            hasWifiDevices = true;
            listb = wifiManager.getScanResults();
            if (null != listb) {
                Logger.e(TAG + "-------" + "listb.size()" + "------" + listb.size());
                for (ScanResult s : listb) {
                    ssid.add(s.SSID);
                    Logger.e(TAG + "-------" + "WIFI" + "------" + s.SSID);
                }
                initSSID();
            } else {
                Logger.d("wifiManager.getScanResults() is null");
                initScanDevice(ssidCheck);
            }
        } else {
            Logger.d("wifiManager is null");
            initScanDevice(ssidCheck);
        }
    }


    private WifiManager wifiManager;

    @Override
    public void initData() {
        // Builds the catalog 100 ms later through the activity's handler, after the current pass
        // of the handler's thread has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAddDevice();
            }
        }, 100);

    }

    /**
     * Groups every type whose discovery value is not "0" by its tag, using "--" for a blank tag,
     * in first-seen order. Per tag the flat list then gets a header row (type 0) with the tag name
     * and its count, followed by item rows (type 1) whose gadget type comes from GadGetClassType.
     * For tag A with two types and tag B with one, dataList becomes A(2), a1, a2, B(1), b1.
     */
    public void initAddDevice() {
        Map<String, List<GadgetTypeInfoSample>> devices = new LinkedHashMap<String, List<GadgetTypeInfoSample>>();
        GadgetType[] gadgetTypes = DataPool.gadgetTypeGetAll();
        String classsId;
        String className;
        GadgetTypeInfoSample gadgetTypeInfoSample;
        List<GadgetTypeInfoSample> templist;
        if (gadgetTypes != null) {
            for (GadgetType gadgetType : gadgetTypes) {
                if (!"0".equals(gadgetType.getDiscovery())) {
                    classsId = gadgetType.getClassIds();
                    className = gadgetType.getTag();
                    if (StringUtils.isBlank(className)) {
                        className = "--";
                    }
                    gadgetTypeInfoSample = new GadgetTypeInfoSample();
                    gadgetTypeInfoSample.setGadgetClassId(classsId);
                    gadgetTypeInfoSample.setGadgetTypeId(gadgetType.getId());
                    gadgetTypeInfoSample.setGadgetTypeName(gadgetType.getName());
                    if (devices.get(className) == null) {
                        templist = new ArrayList<GadgetTypeInfoSample>();
                        templist.add(gadgetTypeInfoSample);
                        devices.put(className, templist);
                    } else {
                        devices.get(className).add(gadgetTypeInfoSample);
                    }
                }
            }
            // Cleared only when DataPool returned types; a null array leaves the previous rows,
            // and message 2 still redraws them.
            dataList.clear();
            if (devices != null && !devices.isEmpty()) {
                devices = sortMapByKey(devices);
                for (String tagName : devices.keySet()) {

                    GadgetTypeInfoSample data = new GadgetTypeInfoSample();
                    data.type = 0;
                    data.setGadgetClassName(tagName);
                    dataList.add(data);
                    List<GadgetTypeInfoSample> typeInfoSamples;
                    typeInfoSamples = devices.get(tagName);
                    if (typeInfoSamples != null) {
                        data.setGadgetNumber(typeInfoSamples.size());
                        Log.d("snn", "typeInfoSamples.size()=" + typeInfoSamples.size() + ", gadgetNumber" + data.getGadgetNumber());
                        for (GadgetTypeInfoSample gs : typeInfoSamples) {
                            Log.e(TAG, "typeid:" + gs.getGadgetTypeId() + ",classsId:" + gs.getGadgetClassId() + ",gs.gadgetTypeName:" + gs.getGadgetTypeName());
                            gs.type = 1;
                            gs.setGadgetType(GadGetClassType.getClassByGadgetType(gs.getGadgetTypeId()));
                            dataList.add(gs);
                        }
                    }
                }
            }
        }
        // With zero delay the redraw still runs on a later handler pass, after this method
        // returns.
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is showing, touches are not dispatched to the activity's views.
        if (null != popupWindow && popupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Creates and shows a new progress dialog only when none is showing, replacing mShowDialog and
     * rebinding gadget_name, tv_process and pb_main to the new views; it is shown only if
     * isUIRunning() is true.
     */
    public void showDialog() {
        if (!(mShowDialog != null && mShowDialog.isShowing())) {
            LayoutInflater layoutInflater= LayoutInflater.from(this);
            View viewContent=layoutInflater.inflate(R.layout.popupwindow_process_footview,null);
            gadget_name = (TextView) viewContent.findViewById(R.id.gadget_name);
            tv_process = (TextView) viewContent.findViewById(R.id.tv_process);
            pb_main = (BGAProgressBar) viewContent.findViewById(R.id.pb_main);
            mShowDialog=DialogUtils.showAllScreen(this,viewContent);
            mShowDialog.setCanceledOnTouchOutside(false);
            if(!mShowDialog.isShowing()&&isUIRunning()){
                mShowDialog.show();
            }
        }
    }

    private Dialog mShowDialog;

    /**
     * Same view setup as showDialog() but without showing, so the click handlers have a dialog and
     * its views from the start.
     */
    public void initDialog() {
        LayoutInflater layoutInflater= LayoutInflater.from(this);
        View viewContent=layoutInflater.inflate(R.layout.popupwindow_process_footview,null);
        gadget_name = (TextView) viewContent.findViewById(R.id.gadget_name);
        tv_process = (TextView) viewContent.findViewById(R.id.tv_process);
        pb_main = (BGAProgressBar) viewContent.findViewById(R.id.pb_main);
        mShowDialog=DialogUtils.showAllScreen(this,viewContent);
        mShowDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Returns null for a null or empty map and otherwise the map it was given, so the catalog
     * keeps the LinkedHashMap's first-seen tag order.
     */
    public Map<String, List<GadgetTypeInfoSample>> sortMapByKey(Map<String, List<GadgetTypeInfoSample>> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        return oriMap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_close:
                finish();
                break;
            // Refresh reruns discovery from scratch; the button is hidden while a scan runs and
            // shown again by initScanDevice.
            case R.id.tv_refresh:
                getScanDevices();
                break;
        }
    }

    /**
     * Last catalog row chosen in OnItemClick.
     */
    GadgetTypeInfoSample mCurentData;

    @Override
    public void OnItemClick(int position) {
        mCurentData = dataList.get(position);
        mGadgetClassId = mCurentData.getGadgetClassId();
        mGadgetTypeId = mCurentData.getGadgetTypeId();
        mGadgetTypeName = mCurentData.getGadgetTypeName();
        mGadgetType = mCurentData.getGadgetType();
        GadgetType temp = DataPool.gadgetTypeById(mGadgetTypeId);
        String vendor = temp.getVendor();
        String ssid = mCurentData.getSsid();
        mBundle = new Bundle();
        mBundle = UIUtility.createBundle(mGadgetClassId,
                mGadgetTypeId,
                mGadgetTypeName, vendor, ssid,
                mGadgetType);

        GadgetType type = DataPool.gadgetTypeById(mGadgetTypeId);

        String connectType = type.getConnectType();
        String hubDepend = type.getHubDepend();
        if (!(mShowDialog != null && mShowDialog.isShowing())) {
            // BLE types that depend on a hub need one from isHasHub; without a hub the add-fail
            // screen opens with the bundle. Every other type goes straight to UIUtility.addIntent
            // with the shared dialog views.
            if (connectType.toLowerCase().equals("ble") && hubDepend.equals("1")) {
                if (isHasHub(mGadgetTypeId)) {
                    if (!(mShowDialog != null && mShowDialog.isShowing())) {
                        UIUtility.addIntent(mBundle, DeviceAddActivity.this,
                                mShowDialog, pb_main,
                                gadget_name);
                    }
                } else {
                    Intent intent = new Intent(DeviceAddActivity.this, GadgetAddFailActivity.class);
                    intent.putExtra("", mBundle);
                    startActivity(intent);
                }
            } else {
                UIUtility.addIntent(mBundle, DeviceAddActivity.this,
                        mShowDialog, pb_main,
                        gadget_name);
            }
        }

    }

    /**
     * 判断此设备是否有hub
     *
     * @param mGadgetTypeId
     * @return
     */
    private boolean isHasHub(String mGadgetTypeId) {
        // Returns false when DataPool has no hubs. Otherwise it is true only for type id "600"
        // with at least one hub of type "1000052"; any other type id gives false.
        boolean isHasHub = false;
        HubInfo[] hf = DataPool.hubGetAll();
        if (hf == null) {
            return isHasHub;
        }
        // The loop does not stop at the first match, and later hubs never reset the flag once it
        // is true.
        for (HubInfo hubInfo : hf) {
            String type = hubInfo.getType();
            if (mGadgetTypeId.equals("600")) {
                if (type.equals("1000052")) {
                    isHasHub = true;
                }
            }
        }
        return isHasHub;
    }
}
