/*
 * Binds a list of devices to grid cards on a device sorting screen, where a tap toggles a
 * selection flag and a long press hands the card to the activity for dragging. Each entry's
 * runtime class picks its card: gadgets and hubs get a name, a room and a status line built from
 * DataPool and GadgetUtil lookups, an add-device entry opens the add flow, and an AddDeviceEntity
 * gets a holder that binding never fills. The list is held by reference, so selection flags
 * written here land on the objects the activity passed in, and updateTitle is called after each
 * change. For gadgets the status line is written by several steps in a fixed order where the last
 * write wins, ending with the offline check. A progress dialog and a popup share one set of footer
 * widget fields, owned by whichever builder ran last.
 */
package com.alratec.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.AddDeviceEntity;
import com.lenovo.plugin.smarthome.aidl.DeviceInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetAttribute;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetStatus;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.activity.DeviceAddHomePage;
import com.alratec.activity.DeviceSortActivity;
import com.alratec.activity.GadgetControlActivity;
import com.alratec.bean.AddDeviceBean;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.DateUtils;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.SmartifyWebViewListener;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.WebViewListenerManager;
import com.alratec.views.CommonPopupWindow;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the sorting grid; as a CommonPopupWindow.ViewInterface it receives the popup's
 * inflated view in getChildView, and as a SmartifyWebViewListener it is called back through
 * startGadgetControl after callDeviceDetailPage registers it.
 */
public class DeviceSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonPopupWindow.ViewInterface, SmartifyWebViewListener {
    private static final String TAG = "DeviceSortAdapter";
    /**
     * Card size computed once in the constructor; the same instance is set on every bound holder's
     * card view.
     */
    public RelativeLayout.LayoutParams lp;
    /**
     * Background size, 4dp wider and taller than lp, set on every holder's outer background view.
     */
    public RelativeLayout.LayoutParams lp_bg;
    /**
     * Row kinds; TYPE_ADD_DEVICE is the fallback for any entry that is neither GadgetInfo, HubInfo
     * nor AddDeviceEntity, and binding casts such entries to AddDeviceBean.
     */
    private final int TYPE_GADGET = 1;
    private final int TYPE_HUB = 2;
    private final int TYPE_ADD_DEVICE = 3;
    private final int TYPE_ADD_DEFAULT = 4;
    /**
     * Same list object the caller passed in; selection flags are toggled directly on its elements.
     */
    private ArrayList<DeviceInfo> mDeviceInfoList;
    /**
     * Cast from the constructor's Context, so a Context that is not a DeviceSortActivity fails
     * there with ClassCastException.
     */
    private DeviceSortActivity mContext;
    private CommonPopupWindow popupWindow;
    private long lastClickedTime = 0;
    /**
     * Footer widgets of the progress layout; getChildView, showDialog and initDialog each
     * overwrite them, and addIntent passes pb_main and gadget_name on.
     */
    private TextView gadget_name;
    private TextView tv_process;
    private BGAProgressBar pb_main;
    /**
     * Sampled once at construction and not refreshed, so the add-device tap follows the network
     * state from when the adapter was built.
     */
    private boolean mNetworkAvailable;
    /**
     * Read by startGadgetControl, which launches the control page only when gadgetid is non-null.
     */
    private String gadgetid;
    private String uri;
    /**
     * Built by initDialog during construction; showDialog replaces it whenever it is not currently
     * showing.
     */
    private Dialog mShowDialog;
    private String newAccessToken;
    private String baiduID;
    private List<HubInfo> mHubList;
    /**
     * Switch values are compared as strings with the first value of the matching attribute in
     * showSwitch.
     */
    public final String SWITCH_OFF = "0";
    public final String SWITCH_ON = "1";
    /**
     * Attribute ids passed to showSwitch by device class: class 9 uses AIR_SWITCH_ATTRIBUTE, class
     * 1 SWITCH_SWITCH_ATTRIBUTE and class 3 SOCKET_SWITCH_ATTRIBUTE, the last also selecting the
     * power wording.
     */
    public final String AIR_SWITCH_ATTRIBUTE = "0x00090000";
    public final String SWITCH_SWITCH_ATTRIBUTE = "0x00010000";
    public final String SOCKET_SWITCH_ATTRIBUTE = "0x00030000";
    /**
     * Read by updateAlarmSpecial for the alarm state.
     */
    public final String AIR_ATTRIBUTE = "0x00080000";

    /**
     * Splits the screen width into two columns after 9dp margins on both sides and a 6dp gap.
     * Example at width 1080 and density 3: (1080 - 27*2 - 18) / 2 = 504, height 504*87/163 = 269
     * in integer math, so lp is 504x269 and lp_bg is 516x281.
     */
    public DeviceSortAdapter(Context context, ArrayList<DeviceInfo> mlist) {
        mContext = (DeviceSortActivity)context;
        mDeviceInfoList = mlist;
        mNetworkAvailable = NetWorkUtils.isNetworkAvailable(context);
        int cardview_width = (mContext.mScreenWidth - dip2px(mContext, 9) * 2 - dip2px(mContext, 6)) / 2;
        // The product and division run in int before the float assignment, so the fraction is
        // already dropped here.
        float cardview_height = cardview_width * 87 / 163;
        lp = new RelativeLayout.LayoutParams(cardview_width, (int) cardview_height);
        cardview_width += dip2px(mContext, 4);
        cardview_height += dip2px(mContext, 4);
        lp_bg = new RelativeLayout.LayoutParams(cardview_width, (int) cardview_height);
        // Builds the dialog eagerly so mShowDialog and the footer widgets exist before any
        // binding.
        initDialog();
    }

    @Override
    public int getItemViewType(int position) {
        // GadgetInfo is tested first, then HubInfo, then AddDeviceEntity; anything else becomes
        // TYPE_ADD_DEVICE.
        return mDeviceInfoList.get(position) instanceof GadgetInfo ? TYPE_GADGET :
                (mDeviceInfoList.get(position) instanceof HubInfo ? TYPE_HUB :
                        (mDeviceInfoList.get(position) instanceof AddDeviceEntity ? TYPE_ADD_DEFAULT : TYPE_ADD_DEVICE));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_ADD_DEFAULT) {
            // Passing the parent with attachToRoot false lets the layout use the parent's params
            // while RecyclerView does the attaching.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_device_homesick, parent, false);
            holder = new DefaultViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_homesick, parent, false);
            holder = new GadgetViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DeviceSortAdapter.GadgetViewHolder) {
            final GadgetViewHolder holder = (GadgetViewHolder) viewHolder;

            // Recomputes the kind from the entry so gadget, hub and the fallback add-device case
            // match getItemViewType.
            int itemTypeTemp = TYPE_ADD_DEVICE;
            if (mDeviceInfoList.get(position) instanceof GadgetInfo) {
                itemTypeTemp = TYPE_GADGET;
            } else if (mDeviceInfoList.get(position) instanceof HubInfo) {
                itemTypeTemp = TYPE_HUB;
            }

            final int itemType = itemTypeTemp;
            // Shared LayoutParams instances from the constructor, so every card has the same size.
            holder.mRlBg.setLayoutParams(lp_bg);
            holder.mCardViewBg.setLayoutParams(lp);

            // Recycled holders start with the switch icon hidden; showSwitch also sets it GONE for
            // switch classes.
            holder.mIvOpen.setVisibility(View.INVISIBLE);

            if (itemType == TYPE_GADGET) {
                updateGadgetData(holder, position);
            } else if (itemType == TYPE_HUB) {
                updateHubStatus(holder, position);
            } else if (itemType == TYPE_ADD_DEVICE) {
                // Add-device rows show only an icon and a name, so room, state and share views are
                // removed from the layout.
                holder.mTvRoomName.setVisibility(View.GONE);
                holder.mTvRoomState.setVisibility(View.GONE);
                holder.mIvShare.setVisibility(View.GONE);

                // Entries reaching this branch must be AddDeviceBean, otherwise the cast throws
                // ClassCastException.
                AddDeviceBean mAddDeviceBean = (AddDeviceBean) mDeviceInfoList.get(position);
                holder.mImProduct.setImageResource(R.drawable.smart_all_scene_icon_custom);
                holder.mTvProductName.setText(mAddDeviceBean.getName());
            }
            // The selection marker is shown on every GadgetViewHolder row, add-device rows
            // included.
            holder.mIvSelect.setVisibility(View.VISIBLE);
            holder.itemView.setTag(position);
            // itemType is captured at bind time; a rebind replaces this listener, so it stays in
            // step with the entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到添加设备主页
                    if (itemType == TYPE_ADD_DEVICE) {
                        // With no network the add page opens at once; with network the login state
                        // is checked first.
                        if (mNetworkAvailable) {
                            //判断是否有联网帐号
                            int checkResult = Commander.checkLoginState();
                            // A result of 0 opens the add page with isaddfailbindhub false; any
                            // other value starts the login flow instead.
                            if (checkResult == 0) {//true, 可以添加设备
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isaddfailbindhub", false);
                                mContext.gotoActivity(DeviceAddHomePage.class, mBundle);
                            } else {
                                getLogin();
                            }
                            // Recorded after either outcome of the login check, but only when the
                            // network was available.
                            AnalyticsUtils.getInstance().Analytics("ADD_DEVICE_HOMESICK");
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putBoolean("isaddfailbindhub", false);
                            mContext.gotoActivity(DeviceAddHomePage.class, mBundle);
                        }
                    }
                    //切换选中状态
                    else {
                        // Uses the live adapter position rather than the bound one because
                        // dragging can move the row after binding.
                        int currentPosition = holder.getAdapterPosition();
                        // NO_POSITION is returned while the holder is removed or awaiting a layout
                        // update, so the tap is dropped.
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Despite its name this toggles the entry's selection and refreshes the
                        // activity title.
                        callDeviceDetailPage(currentPosition, itemType, holder);
                        AnalyticsUtils.getInstance().Analytics("HOMESICK_CLICK_DEVICE");
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The activity runs the drag; returning true consumes the press so the click
                    // listener does not also fire.
                    mContext.startDrag(holder);
                    return true;
                }

            });
            // Animates only rows past the furthest one already animated.
            setAnimation(holder.itemView, position);
        }
    }

    /**
     * Starts at -1 so position 0 animates on the first bind; it only increases, so scrolling back
     * up does not replay the shake.
     */
    private int lastPosition = -1;

    /**
     * A member value of "1" shows the room name, or no_room when the id is empty or unknown, and
     * hides the share icon; any other value, null included, shows the shared_device label with the
     * share icon.
     */
    private void showRoomNameGadget(GadgetViewHolder holder, GadgetInfo gadgetInfo) {
        String roomName;
        String roomID = gadgetInfo.getRoomID();
        if ("1".equals(gadgetInfo.getMember())) {
            if (roomID != null && !roomID.isEmpty()) {
                RoomInfo roomInfo = DataPool.roomInfoById(roomID);
                if (roomInfo != null) {
                    holder.mTvRoomName.setText(roomInfo.getName());
                } else {
                    holder.mTvRoomName.setText(UIUtility.getString(R.string.no_room));
                }
            } else {
                holder.mTvRoomName.setText(UIUtility.getString(R.string.no_room)); //无房间
            }
            holder.mIvShare.setVisibility(View.GONE);
        } else {
            roomName = UIUtility.getString(R.string.shared_device);
            holder.mTvRoomName.setText(roomName);
            holder.mIvShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hubs show the room name when the id resolves to a room and blank text otherwise; the share
     * icon is handled by updateHubStatus.
     */
    private void showRoomNameHub(GadgetViewHolder holder, HubInfo hubInfo) {
        String roomID = hubInfo.getRoomId();
        if (roomID != null && !roomID.isEmpty()) {
            RoomInfo roomInfo = DataPool.roomInfoById(roomID);
            if (roomInfo != null) {
                holder.mTvRoomName.setText("" + roomInfo.getName());
            } else {
                holder.mTvRoomName.setText("");//无房间
            }
        } else {
            holder.mTvRoomName.setText("");//无房间
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, whatever its kind.
        return mDeviceInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the slot and changes when an entry moves.
        return position;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.popupwindow_process_footview) {
            gadget_name = (TextView) view.findViewById(R.id.gadget_name);
            tv_process = (TextView) view.findViewById(R.id.tv_process);
            pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);
        }
    }

    @Override
    public void startGadgetControl() {
        if (gadgetid != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putByteArray("parameter_gadgetid", SecurityTool.encryptIntentPutExtraData(gadgetid));
            bundle.putByteArray("parameter_uri", SecurityTool.encryptIntentPutExtraData(uri));
            intent.setClass(mContext, GadgetControlActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
        // The listener registry is cleared after every call, whether or not a page was launched,
        // so a later gadget tap must register again.
        WebViewListenerManager.GetInstance().clearListener();
        WebViewListenerManager.GetInstance().clearListener();
    }


    //切换设备的选中状态
    private void callDeviceDetailPage(int position, int itemType, GadgetViewHolder gadholder) {
        if (mDeviceInfoList.get(position) instanceof GadgetInfo) {
            // Only gadget taps register this adapter for the web view callback; hub taps do not.
            WebViewListenerManager.GetInstance().addListener(this);
            GadgetInfo gadgetInfo = (GadgetInfo) mDeviceInfoList.get(position);
            if (gadgetInfo != null) {
                if (mDeviceInfoList.get(position).isSelect()) {
                    mDeviceInfoList.get(position).setSelect(false);
                    gadholder.mIvSelect.setBackgroundResource(R.drawable.device_sort_unselect);
                } else {
                    mDeviceInfoList.get(position).setSelect(true);
                    gadholder.mIvSelect.setBackgroundResource(R.drawable.device_sort_select);
                }
                // Called after each toggle so the activity can refresh its title from the list.
                mContext.updateTitle();
            }
        } else if (mDeviceInfoList.get(position) instanceof HubInfo) {
            HubInfo hubInfo = (HubInfo) mDeviceInfoList.get(position);
            if (hubInfo != null) {
                if (mDeviceInfoList.get(position).isSelect()) {
                    mDeviceInfoList.get(position).setSelect(false);
                    gadholder.mIvSelect.setBackgroundResource(R.drawable.device_sort_unselect);
                } else {
                    mDeviceInfoList.get(position).setSelect(true);
                    gadholder.mIvSelect.setBackgroundResource(R.drawable.device_sort_select);
                }
                mContext.updateTitle();
            }
        }
    }

    public void showDialog() {
        // Builds a fresh footer view and dialog only when none is showing, replacing the shared
        // footer widget fields.
        if (mShowDialog == null || !mShowDialog.isShowing()) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(
                    R.layout.popupwindow_process_footview, null);
            gadget_name = (TextView) view.findViewById(R.id.gadget_name);
            tv_process = (TextView) view.findViewById(R.id.tv_process);
            pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);

            mShowDialog = DialogUtils.showAllScreen(mContext, view);
            mShowDialog.setCanceledOnTouchOutside(false);
            // The isShowing check avoids a second show, and the UI-running check avoids showing on
            // an activity that is no longer active.
            if (!mShowDialog.isShowing()) {
                if(mContext.isUIRunning()){
                    mShowDialog.show();
                }
            }
        }
    }

    public void initDialog(){
        // Same setup as showDialog without showing, run from the constructor so mShowDialog is
        // never left unset there.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(
                R.layout.popupwindow_process_footview, null);
        gadget_name = (TextView) view.findViewById(R.id.gadget_name);
        tv_process = (TextView) view.findViewById(R.id.tv_process);
        pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);

        mShowDialog = DialogUtils.showAllScreen(mContext, view);
        mShowDialog.setCanceledOnTouchOutside(false);
    }

    public void showUpPop(View view) {
        // A new popup is built only when none is showing; through setViewOnclickListener(this)
        // getChildView receives its view and refills the footer fields.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.popupwindow_process_footview)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .create();
            // Shifting y by minus the popup height moves it up by its own height; for a 300px
            // popup its top sits 300px above the anchor's bottom edge.
            popupWindow.showAsDropDown(view, 0, -popupWindow.getHeight());// x ,y 值的意义是从当前view的 左下角
            Logger.e("popupWindow====" + popupWindow.getHeight());
        }
    }

    private void getLogin() {
        // Starts the account login flow against the activity; the add page is not opened
        // afterwards here.
        UIUtility.lenovoLogin(mContext);
    }

    /**
     * Holder for AddDeviceEntity rows; it looks up the same ids as GadgetViewHolder except the
     * outer background and the selection marker.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mCardViewBg;
        private final ImageView mImProduct;
        private final TextView mTvProductName;
        private final TextView mTvRoomName;
        private final TextView mTvRoomState;
        private final ImageView mIvShare;
        private final ImageView mIvOpen;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mCardViewBg = itemView.findViewById(R.id.rl_bg);
            mImProduct = itemView.findViewById(R.id.im_product);
            mTvProductName = itemView.findViewById(R.id.tv_product_name);
            mTvRoomName = itemView.findViewById(R.id.tv_room_name);
            mTvRoomState = itemView.findViewById(R.id.tv_device_state);
            mIvShare = itemView.findViewById(R.id.iv_share);
            mIvOpen = itemView.findViewById(R.id.iv_open);

        }
    }

    /**
     * Holder shared by gadget, hub and add-device rows; mRlBg takes lp_bg, mCardViewBg takes lp,
     * and mIvSelect shows the selection state.
     */
    public class GadgetViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mRlBg;
        private final RelativeLayout mCardViewBg;
        private final ImageView mImProduct;
        private final TextView mTvProductName;
        private final TextView mTvRoomName;
        private final TextView mTvRoomState;
        private final ImageView mIvShare;
        private final ImageView mIvOpen;
        private final ImageView mIvSelect;

        public GadgetViewHolder(View itemView) {
            super(itemView);
            mRlBg = itemView.findViewById(R.id.rl_background);
            mCardViewBg = itemView.findViewById(R.id.rl_bg);
            mImProduct = itemView.findViewById(R.id.im_product);
            mTvProductName = itemView.findViewById(R.id.tv_product_name);
            mTvRoomName = itemView.findViewById(R.id.tv_room_name);
            mTvRoomState = itemView.findViewById(R.id.tv_device_state);
            mIvShare = itemView.findViewById(R.id.iv_share);
            mIvOpen = itemView.findViewById(R.id.iv_open);
            mIvSelect = itemView.findViewById(R.id.iv_select);

        }
    }


    //更新gadget内容
    private void updateGadgetData(GadgetViewHolder gadgetHolder, int position) {
        // deviceClass stays 0 when the type id is unknown, which sends the row down the plain
        // online path with no class-specific text.
        final GadgetInfo gadget = (GadgetInfo) mDeviceInfoList.get(position);
        gadgetHolder.mTvRoomName.setVisibility(View.VISIBLE);
        gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);
        short deviceClass = 0;
        String gadgetId = gadget.getId();
        String gadgetTypeId = gadget.getGadgetTypeID();
        GadgetType type = DataPool.gadgetTypeById(gadgetTypeId);
        if (type != null) {
            String classIds = type.getClassIds();
            // The class comes from the type's class ids and drives which status writers run below.
            deviceClass = GadGetClassType.getDeviceClassByClassId(classIds);
        }

        UIUtility.showDeviceIcon(gadgetTypeId, mContext, gadgetHolder.mImProduct);
        gadgetHolder.mTvProductName.setText(gadget.getName());

        // Classes 1 and 3 show the switch state; every other class gets only the online text at
        // this step.
        if (deviceClass == 1) {//switch
            showSwitch(gadgetHolder, gadgetId, SWITCH_SWITCH_ATTRIBUTE, gadgetTypeId);
        } else if (deviceClass == 3) {//socket
            showSwitch(gadgetHolder, gadgetId, SOCKET_SWITCH_ATTRIBUTE, gadgetTypeId);
        } else {//update Online
            updateOnline(gadgetHolder, gadgetId, gadgetTypeId);
        }
        // May overwrite the text just written with the switch-state time or the lamp brightness.
        showGadgetAttribute(gadgetHolder, gadgetId, deviceClass);

        showRoomNameGadget(gadgetHolder, gadget);

        // Class-specific writers run after the generic ones, so their text wins; class 9 writes
        // the switch state and then the cartridge or PM text over it.
        if (deviceClass == 4) {//speaker
            updateSpeakerSpecial(gadgetHolder, gadgetId);
        } else if (deviceClass == 26) {
            updateTVSpecial(gadgetHolder, gadgetId);
        } else if (deviceClass == 9) {//air cleaner
            showSwitch(gadgetHolder, gadgetId, AIR_SWITCH_ATTRIBUTE, gadgetTypeId);
            updateAirClearSpecial(gadgetHolder, gadgetId, gadgetTypeId);
        } else if (deviceClass == 8) {//alarm
            updateAlarmSpecial(gadgetHolder, gadgetId);
        } else if (deviceClass == 28) {//temperature
            updateTempSpecial(gadgetHolder, gadgetId);
        } else if (deviceClass == 32) {//robot
            updateRobotSpecial(gadgetHolder, gadgetId);
        }
        // Runs last so the BLE label or the offline text replaces anything written above.
        updateOffline(gadgetHolder, gadgetId, gadgetTypeId);

        // Set from the model on every bind so a recycled holder never keeps another row's marker.
        if (gadget.isSelect()) {
            gadgetHolder.mIvSelect.setBackgroundResource(R.drawable.device_sort_select);
        } else {
            gadgetHolder.mIvSelect.setBackgroundResource(R.drawable.device_sort_unselect);
        }
    }

    //更新Hub内容
    private void updateHubStatus(GadgetViewHolder gadholder, int position) {
        // Hubs never show the share icon; room and status lines are always visible.
        gadholder.mTvRoomName.setVisibility(View.VISIBLE);
        gadholder.mTvRoomState.setVisibility(View.VISIBLE);
        gadholder.mIvShare.setVisibility(View.GONE);
        HubInfo mHubInfo = (HubInfo) mDeviceInfoList.get(position);
        UIUtility.showDeviceIcon(mHubInfo.getType(), mContext, gadholder.mImProduct);
        String hubName = mHubInfo.getName();
        Log.e(TAG, "updateHubStatus:" + mHubInfo.getName());
        // A blank hub name falls back to the generic hub label.
        if (StringUtils.isBlank(hubName))
            gadholder.mTvProductName.setText(UIUtility.getString(R.string.gadget_of_hub_name));
        else
            gadholder.mTvProductName.setText(hubName);
        showRoomNameHub(gadholder, mHubInfo);
        String hubId = mHubInfo.getId();
        if (!StringUtils.isBlank(hubId)) {
            boolean hubStatus = DataPool.hubStatusById(hubId);
            Log.d(TAG, "hubStatus=" + hubStatus + ", hubId=" + hubId);
            // This online or offline text is replaced below by the gadget count.
            if (hubStatus)
                gadholder.mTvRoomState.setText(UIUtility.getString(R.string.device_online));
            else
                gadholder.mTvRoomState.setText(UIUtility.getString(R.string.device_offline));
        }

        // A null array counts as 0; the lookup also runs when hubId is blank.
        GadgetInfo[] gadgetOfHub = DataPool.gadgetsByHubId(hubId);
        int num = 0;
        if (gadgetOfHub != null)
            num = gadgetOfHub.length;

        // Example: an online hub with 3 gadgets shows the count prefix, then 3, then the device
        // suffix.
        gadholder.mTvRoomState.setText(UIUtility.getString(R.string.gadget_of_hub_count)
                + num + UIUtility.getString(R.string.gadget_of_hub_count_device));

        if (!StringUtils.isBlank(hubId)) {
            boolean hubStatus = DataPool.hubStatusById(hubId);
            Log.d(TAG, "hubStatus=" + hubStatus + ", hubId=" + hubId);
            // An offline hub ends with the offline text instead of the count, so only online hubs
            // show the count.
            if (!hubStatus)
                gadholder.mTvRoomState.setText(UIUtility.getString(R.string.device_offline));
        }

        // Marker comes from the model flag, as for gadgets.
        if (mHubInfo.isSelect()) {
            gadholder.mIvSelect.setBackgroundResource(R.drawable.device_sort_select);
        } else {
            gadholder.mIvSelect.setBackgroundResource(R.drawable.device_sort_unselect);
        }
    }

    /**
     * Type "401" reads the remaining and maximum values from two attributes, other types read both
     * from one attribute; below 20% the replace-cartridge text is shown, otherwise the PM reading.
     * gadgetTypeId must be non-null for the equals call.
     */
    private void updateAirClearSpecial(GadgetViewHolder gadgetHolder, String gadgetId, String gadgetTypeId) {
        GadgetAttribute gadgetAttribute_remaining = GadgetUtil.attributeValueFromId(gadgetId, "0x00090016");
        GadgetAttribute gadgetAttribute_max = GadgetUtil.attributeValueFromId(gadgetId, "0x00090017");
        float remainingUseTime;
        float maxUseTime;
        if (gadgetTypeId.equals("401")
                && gadgetAttribute_remaining != null && gadgetAttribute_remaining.getAttributeValue() != null
                && gadgetAttribute_remaining.getAttributeValue().length > 0
                && gadgetAttribute_max != null && gadgetAttribute_max.getAttributeValue() != null
                && gadgetAttribute_max.getAttributeValue().length > 0) {
            String[] attributeValue_remaining = gadgetAttribute_remaining.getAttributeValue();
            String[] attributeValue_max = gadgetAttribute_max.getAttributeValue();
            // Values are parsed with parseFloat, so a non-numeric value throws
            // NumberFormatException.
            remainingUseTime = Float.parseFloat(attributeValue_remaining[0]);
            maxUseTime = Float.parseFloat(attributeValue_max[0]);
            // Example: 150/1000 = 0.15 shows replace-cartridge, 300/1000 = 0.3 goes to the PM
            // reading. A maximum of 0 gives Infinity or NaN, neither below 0.2, so the PM reading
            // is shown.
            if (remainingUseTime / maxUseTime < 0.2) {
                gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.please_replace_cartridge));
            } else {
                getPMAttribute(gadgetHolder, gadgetId);
            }
        } else {
            GadgetAttribute gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x0009000b");
            if (gadgetAttribute != null && gadgetAttribute.getAttributeValue() != null
                    && gadgetAttribute.getAttributeValue().length > 1) {
                String[] attributeValue = gadgetAttribute.getAttributeValue();
                remainingUseTime = Float.parseFloat(attributeValue[0]);
                // Index 1 is read because length > 1 is checked above.
                maxUseTime = Float.parseFloat(attributeValue[1]);
                Log.e(TAG, "remainingUseTime: " + remainingUseTime + ",maxUseTime:" + maxUseTime + "remainingUseTime/maxUseTime:" + (remainingUseTime / maxUseTime));
                if (remainingUseTime / maxUseTime < 0.2) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.please_replace_cartridge));
                } else {
                    getPMAttribute(gadgetHolder, gadgetId);
                }
            } else {
                // Without a two-value attribute the cartridge check is skipped and only the PM
                // reading is shown.
                getPMAttribute(gadgetHolder, gadgetId);
            }
        }
    }

    /**
     * Maps the first value to a band label: 0-50, 51-100, 101-150, 151-200, 201-250 and 251-999.
     * Example: 120 shows the PM prefix, 120 and the mild_pollution label.
     */
    private void getPMAttribute(GadgetViewHolder gadgetHolder, String gadgetId) {

        GadgetAttribute gadgetPMAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x00090007");
        int pm;
        if (gadgetPMAttribute != null) {
            String[] s = gadgetPMAttribute.getAttributeValue();
            if (s != null && s.length > 0) {
                // parseInt throws NumberFormatException on a non-integer value.
                pm = Integer.parseInt(s[0]);
                // Values below 0 or above 999 match no band and leave the earlier status text in
                // place.
                if (pm >= 0 && pm <= 50) {

                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.pm_25) + pm + UIUtility.getString(R.string.weather_find));
                } else if (pm >= 51 && pm <= 100) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.pm_25) + pm + UIUtility.getString(R.string.weather_good));
                } else if (pm >= 101 && pm <= 150) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.pm_25) + pm + UIUtility.getString(R.string.mild_pollution));
                } else if (pm >= 151 && pm <= 200) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.pm_25) + pm + UIUtility.getString(R.string.severe_pollution));
                } else if (pm >= 201 && pm <= 250) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.pm_25) + pm + UIUtility.getString(R.string.serious_pollution));
                } else if (pm >= 251 && pm <= 999) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.pm_25) + pm + UIUtility.getString(R.string.overweight_pollution));
                }
            } else {
                // A present attribute with no values shows the prefix with dashes; a missing
                // attribute changes nothing.
                gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.pm_25) + "---");
            }
        }
    }

    private void showGadgetAttribute(GadgetViewHolder gadgetHolder, String gadgetId, int deviceClass) {
        // Two-slot out parameter filled by getSwitchState: slot 0 is the state name and slot 1 a
        // time in seconds.
        String[] nameSwitchState = {"", ""};
        boolean canSwitch = GadgetUtil.canSwitch(gadgetId);
        int switchState = GadgetUtil.getSwitchState(gadgetId, nameSwitchState);
        // Non-switchable gadgets with a state of 0 or more show the time and state name;
        // switchable ones get lamp or socket details by class.
        if (!canSwitch) {
            if (switchState >= 0) {
                String time = nameSwitchState[1];
                String date = "";
                if (time != null)
                    date = DateUtils.formatShortTime(Long.valueOf(time) * 1000);
                gadgetHolder.mTvRoomState.setText(date + " " + nameSwitchState[0]);
            }
        } else {
            if (deviceClass == 2)
                showAttribute4Lamp(gadgetHolder, gadgetId);
            else if (deviceClass == 3)
                showAttribute4Socket(gadgetHolder, gadgetId);
        }
    }

    /**
     * Shows the brightness label, with a percentage when the first value is non-blank; a missing
     * attribute leaves the text untouched.
     */
    private void showAttribute4Lamp(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x00020001");
        if (gadgetAttribute != null) {
            String[] attributeValue = gadgetAttribute.getAttributeValue();
            if (attributeValue != null) {
                String attr = attributeValue[0];
                if (!StringUtils.isBlank(attr)) {
                    int brightness = Integer.parseInt(attr);
                    // Integer math scales 0-255 to a percentage: 128*100/255 = 50, 255 gives 100.
                    String percentValue = (brightness * 100 / 255) + "%";
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.light_brintness) + percentValue);
                } else {
                    gadgetHolder.mTvRoomState.setText("" + UIUtility.getString(R.string.light_brintness));
                }
            } else {
                gadgetHolder.mTvRoomState.setText("" + UIUtility.getString(R.string.light_brintness));
            }
        }
    }

    /**
     * Parses the gadget's client data as an index into the icon name table; the gadget must be
     * found with non-null client data, and a non-numeric or out-of-range value throws.
     */
    private void showAttribute4Socket(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetInfo gadgetInfo;
        gadgetInfo = DataPool.gadgetInfoById(gadgetId);
        String clientData = gadgetInfo.getClientData().trim();
        String mName = "";
        if (!StringUtils.isBlank(clientData)) {
            int parseInt = Integer.parseInt(clientData);
            String[] iconName = SmartifyImageUtil.getIconName();
            mName = iconName[parseInt];
        }
    }

    /**
     * Defaults to the no-content text, then shows the first name value only when the play status
     * is 1 or 2 and that name is non-blank.
     */
    private void updateSpeakerSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttributeName = GadgetUtil.attributeValueFromId(gadgetId, "0x00040008");
        GadgetAttribute gadgetAttributePlay = GadgetUtil.attributeValueFromId(gadgetId, "0x00040000");//Play Status
        gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.speaker_no_content));
        gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);
        if (gadgetAttributeName != null
                && gadgetAttributePlay != null
                && gadgetAttributePlay.getAttributeValue() != null
                && gadgetAttributePlay.getAttributeValue().length > 0
                && !StringUtils.isBlank(gadgetAttributePlay.getAttributeValue()[0])) {

            // Integer.valueOf throws NumberFormatException when the play status is not an integer.
            int i = Integer.valueOf(gadgetAttributePlay.getAttributeValue()[0]);
            if (i == 1 || i == 2) {
                String[] attributeValue = gadgetAttributeName.getAttributeValue();
                if (attributeValue != null) {
                    String attr = attributeValue[0];
                    if (!StringUtils.isBlank(attr)) {
                        gadgetHolder.mTvRoomState.setText(attr);
                    }
                }
            }
        }

    }

    private void updateTVSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
    }

    //dpi 转 px
    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The type must exist in DataPool, since its vendor is read without a null check; the bundle
     * and the shared dialog and footer widgets go to UIUtility.addIntent.
     */
    public void addIntent(String mGadgetClassId, String mGadgetTypeId, String mGadgetTypeName, short classType) {
        Bundle mBundle = new Bundle();
        GadgetType gadgetType = DataPool.gadgetTypeById(mGadgetTypeId);
        String vendor = gadgetType.getVendor();
        mBundle = UIUtility.createBundle(mGadgetClassId, mGadgetTypeId, mGadgetTypeName, vendor, "", classType);
        UIUtility.addIntent(mBundle, mContext, mShowDialog, pb_main, gadget_name);
    }

    //显示开关
    public void showSwitch(GadgetViewHolder gadgetHolder, final String gadgetId, String attributeId, String gadgetTypeId) {
        String type = "";
        gadgetHolder.mIvOpen.setVisibility(View.GONE);
        GadgetAttribute[] gadgetAttributes = DataPool.gadgetAttributesBydId(gadgetId);
        if (gadgetAttributes != null) {
            for (GadgetAttribute g : gadgetAttributes) {
                if (g != null) {
                    if (attributeId.equals(g.getAttributeID())) {
                        if (g.getAttributeValue() != null && g.getAttributeValue().length > 0
                                && !StringUtils.isBlank(g.getAttributeValue()[0])) {
                            type = g.getAttributeValue()[0];
                            break;
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(type)) {
                gadgetHolder.mIvOpen.setVisibility(View.GONE);
                this.updateOnline(gadgetHolder, gadgetId, gadgetTypeId);
            } else if (TextUtils.equals(type, SWITCH_OFF)) {
                gadgetHolder.mIvOpen.setBackgroundResource(R.drawable.smart_homepage_button_close);

                // Sockets use the power on and off wording, all other classes the open and close
                // wording.
                if (attributeId.equals(SOCKET_SWITCH_ATTRIBUTE)) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.power_off));
                } else {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.device_close));
                }

            } else if (TextUtils.equals(type, SWITCH_ON)) {
                gadgetHolder.mIvOpen.setBackgroundResource(R.drawable.smart_homepage_button_open);

                if (attributeId.equals(SOCKET_SWITCH_ATTRIBUTE)) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.power_on));
                } else {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.device_open));
                }
            }
        } else {
            gadgetHolder.mIvOpen.setVisibility(View.GONE);
        }
        // The value is captured at bind time, so a tap sends the opposite of the state shown when
        // the row was last bound.
        final String switch_type = type;
        gadgetHolder.mIvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline gadgets only get a toast; online ones send 1 when the captured value is
                // "0" and 0 when it is "1", and any other value sends nothing.
                if (!DataPool.gadgetStatusById(gadgetId)) {
                    //设备不在线不能操作
                    UIUtility.showToast(UIUtility.getString(R.string.offline_detail));
                } else {
                    if (TextUtils.equals(switch_type, SWITCH_OFF))
                        GadgetUtil.changeSwitchState(gadgetId, 1);
                    else if (TextUtils.equals(switch_type, SWITCH_ON))
                        GadgetUtil.changeSwitchState(gadgetId, 0);
                }
            }
        });
    }


    /**
     * A first value of 0 shows the clear-alarm text, 1 the alarm text, each after the attribute's
     * formatted time; other values leave the text unchanged, and a non-integer throws
     * NumberFormatException.
     */
    public void updateAlarmSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        int type;
        GadgetAttribute gadgetAttr_sir = GadgetUtil.attributeValueFromId(gadgetId, AIR_ATTRIBUTE);

        if (gadgetAttr_sir != null && gadgetAttr_sir.getAttributeValue() != null
                && gadgetAttr_sir.getAttributeValue().length > 0) {
            type = Integer.parseInt(gadgetAttr_sir.getAttributeValue()[0]);

            if (type == 0) {
                gadgetHolder.mTvRoomState.setText(msgTime(gadgetAttr_sir.getTime()) + " " + UIUtility.getString(R.string.clear_alarm));
            } else if (type == 1) {
                gadgetHolder.mTvRoomState.setText(msgTime(gadgetAttr_sir.getTime()) + " " + UIUtility.getString(R.string.alarm_status));
            }
        }


    }


    public void updateTempSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttr_temp = GadgetUtil.attributeValueFromId(gadgetId, "0x00220001");
        if (gadgetAttr_temp != null && gadgetAttr_temp.getAttributeValue() != null
                && gadgetAttr_temp.getAttributeValue().length > 0) {
            String[] attributeValue = gadgetAttr_temp.getAttributeValue();
        }
        GadgetAttribute gadgetAttr_humi = GadgetUtil.attributeValueFromId(gadgetId, "0x00220002");
        if (gadgetAttr_humi != null && gadgetAttr_humi.getAttributeValue() != null
                && gadgetAttr_humi.getAttributeValue().length > 0) {
            String[] attributeValue = gadgetAttr_humi.getAttributeValue();
        }
    }


    /**
     * Shows the attribute's first value as raw text when it is non-empty, otherwise leaves the
     * earlier text.
     */
    public void updateRobotSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttr_robot = GadgetUtil.attributeValueFromId(gadgetId, "0x0a080001");

        if (gadgetAttr_robot != null && gadgetAttr_robot.getAttributeValue() != null
                && gadgetAttr_robot.getAttributeValue().length > 0) {
            String[] attributeValue = gadgetAttr_robot.getAttributeValue();
            if (!TextUtils.isEmpty(attributeValue[0])) {
                gadgetHolder.mTvRoomState.setText(attributeValue[0]);
            }
        }
    }

    /**
     * Same pattern as the robot case for its attribute: a non-empty first value replaces the
     * status text.
     */
    public void updateDoorMagnetSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttr_magnetic = GadgetUtil.attributeValueFromId(gadgetId, "0x000a0000");


        if (gadgetAttr_magnetic != null && gadgetAttr_magnetic.getAttributeValue() != null
                && gadgetAttr_magnetic.getAttributeValue().length > 0) {
            String[] attributeValue = gadgetAttr_magnetic.getAttributeValue();
            if (!TextUtils.isEmpty(attributeValue[0])) {
                gadgetHolder.mTvRoomState.setText(attributeValue[0]);
            }
        }

    }


    /**
     * Turns a time in seconds into short display text; null or empty gives an empty string, and a
     * non-numeric value throws NumberFormatException.
     */
    private String msgTime(String time) {
        String sendTime = "";
        if (TextUtils.isEmpty(time)) {
            return sendTime;
        }
        sendTime = DateUtils.formatShortTime(Long.valueOf(time) * 1000);
        return sendTime;
    }

    public void updateOffline(GadgetViewHolder gadgetHolder, String gadgetId, String gadgetTypeId) {
        // BLE-capable types always show the BLE label regardless of their status entry.
        if (DataPool.hasBLE(gadgetTypeId)) {
            gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);
            gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.device_ble));//蓝牙
        } else {
            GadgetStatus[] statuseList = DataPool.gadgetGetStatus();
            if (statuseList != null) {
                // Every entry with a matching id is applied, so with duplicate entries any offline
                // one leaves the offline text; an online match keeps the earlier text.
                for (GadgetStatus gadgetStatus : statuseList) {
                    if (gadgetStatus != null) {
                        String statusGadgetId = gadgetStatus.getGadgetId();
                        boolean online = gadgetStatus.getStatus();
                        if (gadgetId.equals(statusGadgetId)) {
                            gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);
                            if (!online) {
                                gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.device_offline));
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Mirror of updateOffline without the BLE case: a matching online entry writes the online
     * text, and an offline or missing entry leaves the text unchanged.
     */
    public void updateOnline(GadgetViewHolder gadgetHolder, String gadgetId, String gadgetTypeId) {
        GadgetStatus[] statuseList = DataPool.gadgetGetStatus();
        if (statuseList != null) {
            for (GadgetStatus gadgetStatus : statuseList) {
                if (gadgetStatus != null) {
                    String statusGadgetId = gadgetStatus.getGadgetId();
                    boolean online = gadgetStatus.getStatus();
                    if (gadgetId.equals(statusGadgetId)) {
                        gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);
                        if (online) {
                            gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.device_online));
                        }
                    }
                }
            }

        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops a running shake so a recycled view does not carry it into another position.
        holder.itemView.clearAnimation();
    }

    protected void setAnimation(View viewToAnimate, int position) {
        // Loads the shake animation from the view's own context and records the position so each
        // row animates at most once.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(),
                    R.anim.item_ani_shake);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
