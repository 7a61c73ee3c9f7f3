/*
 * Lets the user pick one of sixteen appliance icons for a gadget and saves the chosen grid index
 * as the gadget's client data. initView loads the gadget from DataPool, restores a saved index if
 * present and builds the grid. Each tap moves the grey highlight and sends the new index to the
 * server at once. While the screen is in the foreground, it listens for data broadcasts. If the
 * gadget disappears from DataPool, a blocking dialog closes the screen and signals the static back
 * handler. Back and the toolbar button both return to SettingManageActivity with the gadget id.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.adapter.SocketConnectionAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.MyConstance;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

public class SocketConnectionActivity extends BaseActivity implements View.OnClickListener{

    private SocketConnectionAdapter msocketconnectionadapter;
    private GridView gview;
    private ImageButton mBack;
    /**
     * -1 means there is no saved choice; otherwise it holds the saved cell index, which is handed
     * to the adapter so it can mark that cell when the grid is first drawn.
     */
    private int parseInt = -1;
    /**
     * myView and testView track the last tapped cell; testView is cleared in onPause, so with saved
     * client data the first tap after resuming is treated as a new first selection.
     */
    private View myView = null;
    private View testView = null;
    private RelativeLayout mRelativeLayout;
    private String gadGetId;
    private GadgetInfo gadGetInfo;
    private String clientData;
    /**
     * Index of the cell currently shown grey, and the value sent as client data; with nothing
     * saved, it stays 0 until the first tap sets it.
     */
    private int mSelectPosition;
    private int mselectImage;
    /**
     * Sixteen drawables indexed by grid position in step with iconName; both arrays must keep the
     * same length and order.
     */
    private int[] icon = {R.drawable.device0, R.drawable.device1, R.drawable.device2, R.drawable.device3, R.drawable.device4
            , R.drawable.device5, R.drawable.device6, R.drawable.device7, R.drawable.device8, R.drawable.device9
            , R.drawable.device10, R.drawable.device11, R.drawable.device12, R.drawable.device13, R.drawable.device14
            , R.drawable.device15};
    private String mselectText;
    /**
     * Labels are resolved once, when the activity object is constructed, and are looked up by the
     * same index as icon.
     */
    private String[] iconName = {UIUtility.getString(R.string.table_lamp), UIUtility.getString(R.string.floor_lamp), UIUtility.getString(R.string.night_lamp), UIUtility.getString(R.string.wall_lamp),
            UIUtility.getString(R.string.television), UIUtility.getString(R.string.air_condition), UIUtility.getString(R.string.refrigerator), UIUtility.getString(R.string.washing_machine),
            UIUtility.getString(R.string.electric_kettle), UIUtility.getString(R.string.water_dispenser), UIUtility.getString(R.string.air_cleaner), UIUtility.getString(R.string.humidifier),
            UIUtility.getString(R.string.electric_cooker), UIUtility.getString(R.string.microwave_oven), UIUtility.getString(R.string.electric_water_heater), UIUtility.getString(R.string.bread_maker)};

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_connection);
        mRelativeLayout = (RelativeLayout) UIUtility.inflate(R.layout.item_socket_connection);
        gview = (GridView) findViewById(R.id.gview);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mBack.setOnClickListener(this);
        // The intent must carry a gadGetId extra naming a gadget present in DataPool; the lookup
        // result and its client data are used without null checks.
        gadGetId = getIntent().getExtras().getString("gadGetId");
        gadGetInfo = DataPool.gadgetInfoById(gadGetId);
        clientData = gadGetInfo.getClientData().trim();

        if (!StringUtils.isBlank(clientData)) {
            // Client data must be a decimal integer such as "5"; any other non-blank text makes
            // parseInt throw.
            parseInt = Integer.parseInt(clientData);
            // The saved cell is the grey one until a tap moves the highlight.
            mSelectPosition = parseInt;
        }
        msocketconnectionadapter = new SocketConnectionAdapter(mActivity, icon, iconName, parseInt);
        gview.setAdapter(msocketconnectionadapter);
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping cell 3 records icon[3] and iconName[3]; only the position is sent to the
                // server.
                mselectImage = icon[position];
                mselectText = iconName[position];
                // With nothing saved, the first tap just greys the tapped cell because no earlier
                // cell is highlighted; every later tap moves the highlight away from the previous
                // cell.
                if (StringUtils.isBlank(clientData)) {
                    if (myView == view) {
                        getmSelectPosition(adapterView, view, position);
                    } else if (myView == null) {
                        view.findViewById(R.id.rl_socket).setBackgroundColor(UIUtility.getColor(R.color.grey));
                        mSelectPosition = position;
                        myView = view;
                        testView = view;
                    } else {
                        getmSelectPosition(adapterView, view, position);
                    }
                } else {
                    if (testView == null) {
                        // Moves the highlight from the grey cell (the saved one, or the one
                        // picked before the screen paused) to the tapped one.
                        getmSelectPosition(adapterView, view, position);
                        testView = view;
                        myView = view;
                    } else {
                        if (myView == view) {
                            getmSelectPosition(adapterView, view, position);
                        } else {
                            getmSelectPosition(adapterView, view, position);
                        }
                    }
                }
                // Every tap saves the index immediately and keeps the gadget's name, room and push
                // flag unchanged; for example, tapping cell 7 sends "7". The call's return code is
                // shown at once, and mselectCallback later reports the server's answer.
                int modifyInfo = Commander.gadgetModifyInfo(gadGetId, gadGetInfo.getName(), gadGetInfo.getRoomID() , ""+mSelectPosition, gadGetInfo.getPushMsgFlag(), mselectCallback);
                MyConstance.showResultByResultCode(modifyInfo);
            }

            // Greys the tapped cell, whitens the old one, then records the tapped position. The
            // old cell is found among the grid's visible children by subtracting the first visible
            // position: with old index 9 and first visible 4, it is child 5. If the old cell is
            // scrolled out, getChildAt returns null and only the new cell is greyed.
            private void getmSelectPosition(AdapterView<?> adapterView, View view, int position) {
                if (position == mSelectPosition) {
                    view.findViewById(R.id.rl_socket).setBackgroundColor(UIUtility.getColor(R.color.grey));
                } else {
                    View oldView = adapterView.getChildAt(mSelectPosition - adapterView.getFirstVisiblePosition());
                    if (oldView != null) {
                        oldView.findViewById(R.id.rl_socket).setBackgroundColor(Color.WHITE);
                    }
                    view.findViewById(R.id.rl_socket).setBackgroundColor(UIUtility.getColor(R.color.grey));
                }
                mSelectPosition = position;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        testView = null;
        // Listening is tied to the foreground: onResume adds the listener and this removes it, so
        // deletion is only noticed while the screen is visible.
        Commander.removeListener(mEventListener);
    }

    //返回键跳转至管理设备界面；
    @Override
    public void onBackPressed() {
        // Goes to SettingManageActivity with the gadget id under the "gadgetid" key and finishes
        // this screen, the same as the toolbar back button.
        Bundle bundle = new Bundle();
        bundle.putString("gadgetid", gadGetId);
        gotoActivityAndFinishMe(SettingManageActivity.class, bundle, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                Bundle bundle = new Bundle();
                bundle.putString("gadgetid", gadGetId);
                gotoActivityAndFinishMe(SettingManageActivity.class, bundle, true);
                break;
            default:
                break;
        }
    }

    /**
     * 返回事件集中处理:Handler
     */
    private static Handler handler;

    //修改插座默认图片;
    HttpCmdCallback<Object> mselectCallback = new HttpCmdCallback<Object>() {
        @Override
        public void onResponse(final Object object, int code) {
            // Code 0 means success and shows nothing; any other code is turned into a message for
            // the user.
            if (code != 0) {
                MyConstance.showResultByResponseCode("", code);
            }
        }
    };

    BroadcastListener mEventListener = new BroadcastListener() {
        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object data) {
            // Reacts only to reset or update events for module 2; the gadget counts as deleted
            // when DataPool no longer knows its id.
            if (module == 2 && (method == ConstantDef.DATA_METHOD.METHOD_RESET || method == ConstantDef.DATA_METHOD.METHOD_UPDATE)) {
                GadgetInfo gadgetExist = DataPool.gadgetInfoById(gadGetId);
                if (gadgetExist == null) {
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isUIRunning()) {
                                // Reuses the delete layout with only the "deleted" text shown; the
                                // dialog can't be cancelled, so its button is the only way out,
                                // and that button finishes the screen and notifies the back
                                // handler.
                                final AlertDialog successDialog = UIUtility.getDialog(SocketConnectionActivity.this);
                                View deleteView = UIUtility.inflate(R.layout.dialog_delete);
                                TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
                                describe.setText(UIUtility.getString(R.string.device_delete));
                                TextView success = (TextView) deleteView.findViewById(R.id.deleted);
                                success.setVisibility(View.VISIBLE);
                                TextView delete = (TextView) deleteView.findViewById(R.id.delete);
                                delete.setVisibility(View.GONE);
                                TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
                                cancel.setVisibility(View.GONE);
                                success.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successDialog.dismiss();
                                        finish();
                                        if (handler != null) {
                                            handler.sendEmptyMessage(0);
                                        }

                                    }
                                });
                                successDialog.setView(deleteView, 0, 0, 0, 0);
                                successDialog.setCancelable(false);
                                successDialog.show();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onHubFound(String name, int result) {
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
        }
    };

    /**
     * The handler is static, so one registration is shared by every instance and outlives each
     * activity; after the deletion dialog is confirmed, it receives an empty message with what 0.
     */
    public static void setBackHandler(Handler h) {
        SocketConnectionActivity.handler = h;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Commander.removeListener(mEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Commander.addListener(mEventListener);
    }
}
