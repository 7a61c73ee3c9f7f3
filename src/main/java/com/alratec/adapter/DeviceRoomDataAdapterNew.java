/*
 * Shows the home page's device list as cards in a RecyclerView, one card per entry of a shared
 * DeviceInfo list: gadgets, hubs, an add-device entry and recommended AddDeviceEntity entries.
 * getItemViewType classifies each entry by its runtime type, onCreateViewHolder inflates the same
 * card layout for every type, and onBindViewHolder fills the card from DataPool and GadgetUtil
 * lookups and attaches click handlers. Gadget cards go through updateGadgetData, which writes the
 * status text in several passes so the last writer wins, ending with the offline or BLE check. A
 * progress dialog and its views are built in the constructor and handed to UIUtility on each card
 * click. The adapter also registers itself with WebViewListenerManager, so startGadgetControl can
 * open the control screen.
 */
package com.alratec.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alratec.activity.AddLenovoPCActivity;
import com.alratec.activity.DeviceAddHomePage;
import com.alratec.activity.DeviceSortActivity;
import com.alratec.activity.GadgetControlActivity;
import com.alratec.activity.HomePageActivity;
import com.alratec.bean.AddDeviceBean;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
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
import com.alratec.utils.UIUtils;
import com.alratec.utils.WebViewListenerManager;
import com.alratec.views.CommonPopupWindow;
import com.alratec.views.DialogUtils;

import java.util.List;

/**
 * Implements CommonPopupWindow.ViewInterface so the popup builder in showUpPop can hand back its
 * inflated view through getChildView, and SmartifyWebViewListener so startGadgetControl can be
 * called back after a device click.
 */
public class DeviceRoomDataAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonPopupWindow.ViewInterface, SmartifyWebViewListener {
    private static final String TAG = DeviceRoomDataAdapterNew.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewType and recomputed in onBindViewHolder.
     * TYPE_ADD_DEVICE is the fallback for any entry that is not a GadgetInfo, HubInfo or
     * AddDeviceEntity.
     */
    private final int TYPE_GADGET = 1;//设备
    private final int TYPE_HUB = 2;//网关
    private final int TYPE_ADD_DEVICE = 3;
    private final int TYPE_ADD_DEFAULT = 4;


    /**
     * Read by startGadgetControl, which starts the control screen only when gadgetid is non-null.
     */
    private String gadgetid;
    private String uri;
    private String newAccessToken;
    private String baiduID;
    /**
     * Views inside the progress layout. initDialog, showDialog and getChildView each reassign
     * them, so they point at whichever layout was inflated last. They are passed to UIUtility
     * together with mShowDialog.
     */
    private TextView gadget_name;
    private TextView tv_process;
    private BGAProgressBar pb_main;
    /**
     * Set by initDialog in the constructor, so it is non-null from then on; showDialog may replace
     * it with a new dialog.
     */
    private Dialog mShowDialog;
    private CommonPopupWindow popupWindow;
    /**
     * One layout-params object computed in the constructor and applied to every card, so all cards
     * share the same size.
     */
    public RelativeLayout.LayoutParams lp;

    /**
     * The constructor casts its Context to HomePageActivity, so any other context type fails at
     * construction. The adapter relies on that activity's screen width, gotoActivity,
     * mHomeSickFragment and isUIRunning.
     */
    private HomePageActivity mContext;
    private List<HubInfo> mHubList;
    /**
     * The list passed to the constructor, kept by reference. The caller's later changes show up
     * here but need a notify call before the RecyclerView redraws.
     */
    private List<DeviceInfo> mDeviceInfoList;
    /**
     * Sampled once in the constructor and never refreshed, so clicks on the add-device card use
     * the network state from when the adapter was built.
     */
    private boolean mNetworkAvailable;

    /**
     * Time of the last accepted detail click, in elapsedRealtime milliseconds, used for the
     * one-second guard in callDeviceDetailPage.
     */
    private long lastClickedTime = 0;

    /**
     * Compared as text with the first value of a switch attribute in showSwitch; any other value
     * leaves the button image and text as they were.
     */
    public final String SWITCH_OFF = "0"; //当前开关状态
    public final String SWITCH_ON = "1"; //当前开关状态
    public final String AIR_SWITCH_ATTRIBUTE = "0x00090000"; //空气净化器开关状态
    public final String SWITCH_SWITCH_ATTRIBUTE = "0x00010000";//开关插座开关状态
    /**
     * Besides picking the attribute, passing this id to showSwitch switches the wording to the
     * power on/off strings.
     */
    public final String SOCKET_SWITCH_ATTRIBUTE = "0x00030000"; //Socket开关状态
    public final String AIR_ATTRIBUTE = "0x00080000";

    /**
     * Card width is half of the screen width minus 9dp on each side and a 6dp gap; height keeps an
     * 87:163 ratio. Example at 1080px and density 3: (1080 - 27*2 - 18) / 2 = 504, then 504 * 87 /
     * 163 = 269, because the product is divided as an int before it is stored in the float.
     */
    public DeviceRoomDataAdapterNew(Context context, List<DeviceInfo> mlist) {
        this.mContext = (HomePageActivity) context;
        this.mDeviceInfoList = mlist;
        mNetworkAvailable = NetWorkUtils.isNetworkAvailable(context);
        int cardview_width = (mContext.mScreenWidth - dip2px(mContext, 9) * 2-dip2px(mContext, 6))/2;
        float cardview_height = cardview_width * 87/163;
        lp = new RelativeLayout.LayoutParams(cardview_width, (int) cardview_height);
        // Builds the dialog and progress views up front so that the first card click already has
        // non-null views to pass to UIUtility.
        initDialog();

    }

    @Override
    public int getItemViewType(int position) {//此方法返回值，即为onCreateViewHolder方法的第二个参数，在此程序中，为加载不同的Item的类型标识
        // The order of the instanceof checks decides the type for an entry that matches more than
        // one class. onBindViewHolder repeats this chain, so both must change together.
        return mDeviceInfoList.get(position) instanceof GadgetInfo ? TYPE_GADGET : (mDeviceInfoList.get(position) instanceof HubInfo ? TYPE_HUB :
                (mDeviceInfoList.get(position) instanceof AddDeviceEntity ? TYPE_ADD_DEFAULT : TYPE_ADD_DEVICE));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every type inflates the same card layout. Only the holder class differs, and that class
        // alone picks the binding path in onBindViewHolder.
        if (viewType == TYPE_ADD_DEFAULT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_device_homesick, parent, false);
            holder = new DefaultViewHolder(view);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_homesick, parent, false);
            holder = new GadgetViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GadgetViewHolder) {
            GadgetViewHolder holder = (GadgetViewHolder) viewHolder;
            // Same classification as getItemViewType, so a GadgetViewHolder can be bound as
            // gadget, hub or add-device entry.
            int itemTypeTemp = mDeviceInfoList.get(position) instanceof GadgetInfo ? TYPE_GADGET : (mDeviceInfoList.get(position) instanceof HubInfo ? TYPE_HUB :
                    (mDeviceInfoList.get(position) instanceof AddDeviceEntity ? TYPE_ADD_DEFAULT : TYPE_ADD_DEVICE));
            final int itemType = itemTypeTemp;

            // Holders are recycled, so the open button and recommend badge are hidden on every
            // bind. showSwitch makes the open button visible again only for switch-capable
            // classes.
            holder.mCardViewBg.setLayoutParams(lp);
            holder.mIvOpen.setVisibility(View.INVISIBLE);
            holder.mIvDeviceTuijian.setVisibility(View.INVISIBLE);

            if (itemType == TYPE_GADGET) {
                updateGadgetData(holder, position);
            } else if (itemType == TYPE_HUB) {
                updateHubStatus(holder, position);

            } else if (itemType==TYPE_ADD_DEVICE){
                holder.mTvRoomName.setVisibility(View.GONE);
                holder.mTvRoomState.setVisibility(View.GONE);
                holder.mIvShare.setVisibility(View.GONE);
                // Entries that fall through to TYPE_ADD_DEVICE are expected to be AddDeviceBean;
                // any other class fails this cast at bind time.
                final AddDeviceBean mAddDeviceBean = (AddDeviceBean) mDeviceInfoList.get(position);
                holder.mImProduct.setImageResource(R.drawable.smart_all_scene_icon_custom);
                holder.mTvProductName.setText(mAddDeviceBean.getName());
            } else {
                return;
            }

            // The listeners below capture the position given to this bind. A list change that is
            // not followed by a rebind leaves them pointing at the old index.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemType == TYPE_ADD_DEVICE) {//add device
                        // When offline, the add page opens without a login check or analytics
                        // event. When online, a login state of 0 counts as logged in; any other
                        // value starts the login flow instead.
                        if (mNetworkAvailable) {//有网
                            if (Commander.checkLoginState() == 0) {//登录
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isaddfailbindhub", false);
                                mContext.gotoActivity(DeviceAddHomePage.class, mBundle);
                            } else {
                                getLogin();
                            }
                            AnalyticsUtils.getInstance().Analytics("ADD_DEVICE_HOMESICK");
                        } else {//无网
                            Bundle mBundle = new Bundle();
                            mBundle.putBoolean("isaddfailbindhub", false);
                            mContext.gotoActivity(DeviceAddHomePage.class, mBundle);
                        }
                    } else {
                        // Gadget and hub cards go to the detail path, which drops repeat clicks
                        // within one second.
                        callDeviceDetailPage(position, itemType, v);
                        AnalyticsUtils.getInstance().Analytics("HOMESICK_CLICK_DEVICE");
                    }
                }

            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Stays empty for add-device cards, so DeviceSortActivity then receives an
                    // empty device_id.
                    String device_id = "";
                    if (itemType == TYPE_GADGET) {
                        GadgetInfo gadgetInfo = (GadgetInfo) mDeviceInfoList.get(position);
                        if (gadgetInfo != null) {
                            device_id = gadgetInfo.getId();
                        }
                    } else if (itemType == TYPE_HUB) {
                        HubInfo hubInfo = (HubInfo) mDeviceInfoList.get(position);
                        if (hubInfo != null) {
                            device_id = hubInfo.getId();
                        }
                    }
                    Intent intent = new Intent(mContext, DeviceSortActivity.class);
                    intent.putExtra("device_id", device_id);
                    mContext.startActivity(intent);
                    // Called right after startActivity so the custom enter and exit animations
                    // apply to this transition.
                    mContext.overridePendingTransition(R.anim.danchu_anim, R.anim.danru_anim);
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    return true;
                }
            });
        } else if (viewHolder instanceof DefaultViewHolder){
            DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
            holder.mCardViewBg.setLayoutParams(lp);
            // Recommended cards show the badge and default tips text that gadget cards hide.
            holder.mIvDeviceTuijian.setVisibility(View.VISIBLE);
            holder.mIvOpen.setVisibility(View.INVISIBLE);
            holder.mTvRoomName.setVisibility(View.VISIBLE);
            holder.mTvRoomState.setVisibility(View.VISIBLE);
            holder.mTvRoomState.setText(UIUtility.getString(R.string.device_default_tips));
            holder.mIvShare.setVisibility(View.GONE);

            AddDeviceEntity mAddDeviceEntity = (AddDeviceEntity) mDeviceInfoList.get(position);
            String classID = mAddDeviceEntity.getClassID();
            String typeID = mAddDeviceEntity.getTypeID();
            String title = mAddDeviceEntity.getTitle();
            final String tag = mAddDeviceEntity.getTag();
            final String landingPage = mAddDeviceEntity.getLandingPage();
            GadGetClassType.getDeviceClassByClassId(classID);
            UIUtility.showDeviceIcon(typeID, mContext, holder.mImProduct);
            String description = mAddDeviceEntity.getDescription();
            // A blank description falls back to a fixed label so the room-name line is never empty
            // on these cards.
            if (!TextUtils.isEmpty(description)) {
                holder.mTvRoomName.setText(description);
            } else {
                holder.mTvRoomName.setText("Lenovo");
            }
            holder.mTvProductName.setText(title);
            final AddDeviceEntity mDeviceInfo = mAddDeviceEntity;
            // Recommended entries are assumed to sit at the end of the list, so their first index
            // is the list size minus their count. This branch binds an AddDeviceEntity, so the
            // count is at least 1 and the listener is always set.
            int recommendDeviceCount = getRecommendDeviceCount(mDeviceInfoList);
            if (recommendDeviceCount != 0) {
                int recommendDeviceStartPosition = mDeviceInfoList.size() - recommendDeviceCount;
                final String action = getRecommendDeviceClickAction(position, recommendDeviceStartPosition);
                final String finalTypeID = typeID;
                // Login is checked on each click rather than at bind time. An empty or null tag
                // opens the recommend flow for the type ID; any other tag is routed by the switch
                // below.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isLogin = Commander.checkLoginState() == 0;
                        if (!isLogin) {
                            UIUtility.lenovoLogin(mContext);
                        } else if (tag == null || tag.equals("")) {
                            Commander.aseAdUrl("" + mDeviceInfo.getAdUrl());
                            mContext.mHomeSickFragment.showAddRecommendDevice(finalTypeID,
                                    landingPage);
                            AnalyticsUtils.getInstance().Analytics(action);
                        } else {
                            // The tag is read again from the entry at the bound position. A tag
                            // matching no case does nothing.
                            AddDeviceEntity item = (AddDeviceEntity) mDeviceInfoList.get(position);
                            switch (item.getTag()) {
                                case "PC":
                                    UIUtils.gotoActivity(mContext, null, AddLenovoPCActivity.class, false, false);
                                    break;
                                case "MENSUO":
                                    mContext.mHomeSickFragment.showAddSpeakerDialog(item.getTag());
                                    break;
                                case "SPEAKER":
                                    mContext.mHomeSickFragment.showAddSpeakerDialog(item.getTag());
                                    AnalyticsUtils.getInstance().Analytics("HOMESICK_DEVICE_DEFAULT3");
                                    break;
                                case "HCC":
                                    mContext.mHomeSickFragment.checkLoginStatus("200003");
                                    break;
                                case "TIZHICHENG":
                                    mContext.mHomeSickFragment.showAddSpeakerDialog(item.getTag());
                                    AnalyticsUtils.getInstance().Analytics("HOMESICK_DEVICE_DEFAULT1");
                                    break;
                                case "CHAZUO":
                                    mContext.mHomeSickFragment.showAddSpeakerDialog(item.getTag());
                                    AnalyticsUtils.getInstance().Analytics("HOMESICK_DEVICE_DEFAULT2");
                                    break;
                                case "KONGQI":
                                    mContext.mHomeSickFragment.showAddSpeakerDialog(item.getTag());
                                    AnalyticsUtils.getInstance().Analytics("HOMESICK_DEVICE_DEFAULT3");
                                    break;
                                case "TV":
                                    mContext.mHomeSickFragment.showAddSpeakerDialog(item.getTag());
                                    AnalyticsUtils.getInstance().Analytics("HOMESICK_DEVICE_DEFAULT1");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A member value of exactly "1" marks the user's own gadget: it shows its room name, or the
     * no-room text when the room ID is blank or unknown to DataPool. Any other value, null
     * included, shows the shared label and the share icon.
     */
    private void showRoomNameGadget(GadgetViewHolder holder, GadgetInfo gadgetInfo) {
        String roomID = gadgetInfo.getRoomID();
        if ("1".equals(gadgetInfo.getMember())) {
            if (roomID == null || roomID.isEmpty()) {
                holder.mTvRoomName.setText(UIUtility.getString(R.string.no_room));
            } else {
                RoomInfo roomInfo = DataPool.roomInfoById(roomID);
                if (roomInfo != null) {
                    holder.mTvRoomName.setText(roomInfo.getName());
                } else {
                    holder.mTvRoomName.setText(UIUtility.getString(R.string.no_room));
                }
            }
            holder.mIvShare.setVisibility(View.GONE);
        } else {
            String roomName = UIUtility.getString(R.string.shared_device);
            holder.mTvRoomName.setText(roomName);
            holder.mIvShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike gadgets, a hub with no room or an unknown room shows an empty room line instead of a
     * fallback text.
     */
    private void showRoomNameHub(GadgetViewHolder holder, HubInfo hubInfo) {
        String roomID = hubInfo.getRoomId();
        if (roomID == null || roomID.isEmpty()) {
            holder.mTvRoomName.setText("");
        } else {

            RoomInfo roomInfo = DataPool.roomInfoById(roomID);
            if (roomInfo != null) {
                holder.mTvRoomName.setText("" + roomInfo.getName());
            } else {
                holder.mTvRoomName.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDeviceInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an entry's ID changes whenever it moves in the list.
        return position;
    }

    /**
     * CommonPopupWindow calls this when it inflates a layout. For the progress layout it rebinds
     * the shared progress fields to the popup's views, so later clicks update the popup instead of
     * the dialog.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popupwindow_process_footview:
                gadget_name = (TextView) view.findViewById(R.id.gadget_name);
                tv_process = (TextView) view.findViewById(R.id.tv_process);
                pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);
                break;
            default:
                break;
        }
    }

    /**
     * The gadget ID and URI travel as encrypted byte arrays from SecurityTool, not as plain
     * strings. The registered listeners, this adapter included, are cleared whether or not an
     * activity was started.
     */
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
        WebViewListenerManager.GetInstance().clearListener();
        WebViewListenerManager.GetInstance().clearListener();
    }

    /**
     * The guard uses elapsedRealtime, which keeps counting when the wall clock is changed.
     * Example: an accepted click at 5000 ms blocks one at 5600 ms (600 < 1000) and allows one at
     * 6100 ms. Only accepted clicks update the timestamp.
     */
    private void callDeviceDetailPage(int position, int itemType, View view) {
        // Prevent double click
        if (SystemClock.elapsedRealtime() - lastClickedTime < 1000) {
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();

        Log.d(TAG, "callDeviceDetailPage:" + position + "view:" + view);
        if (itemType == TYPE_GADGET) {
            // Registers this adapter before the click is handled, so the listener manager can
            // later call startGadgetControl on it.
            WebViewListenerManager.GetInstance().addListener(this);
            GadgetInfo gadgetInfo = (GadgetInfo) mDeviceInfoList.get(position);
            if (gadgetInfo != null) {
                // The first argument is "1" for a gadget and "0" for a hub, and the ID goes in the
                // gadget or hub slot to match. The callbacks ignore the response.
                Commander.reportClickEvents("1", gadgetInfo.getId(), "", new WebSocketCmdCallBack() {
                    @Override
                    public void onResponse(int messageId, Object response) {

                    }
                });
                UIUtility.onClickDevice(gadgetInfo, mContext, mShowDialog, pb_main, gadget_name);
            }
        } else if (itemType == TYPE_HUB) {
            // The hub branch has no null check, unlike the gadget branch.
            HubInfo hubInfo = (HubInfo) mDeviceInfoList.get(position);
            final String hubId = hubInfo.getId();
            Commander.reportClickEvents("0", "", hubId, new WebSocketCmdCallBack() {
                @Override
                public void onResponse(int messageId, Object response) {

                }
            });
            UIUtility.onClickDevice(hubInfo, mContext, mShowDialog, pb_main, gadget_name);
        }
    }


    /**
     * Builds a fresh dialog only when none is showing, replacing the one from initDialog. It is
     * shown only while the activity reports its UI as running, which avoids showing a window for
     * an activity that is no longer in front.
     */
    public void showDialog() {
        if (mShowDialog == null || !mShowDialog.isShowing()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_process_footview, null);
            gadget_name = (TextView) view.findViewById(R.id.gadget_name);
            tv_process = (TextView) view.findViewById(R.id.tv_process);
            pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);

            mShowDialog = DialogUtils.showAllScreen(mContext, view);
            mShowDialog.setCanceledOnTouchOutside(false);
            if (!mShowDialog.isShowing() && mContext.isUIRunning()) {
                mShowDialog.show();
            }
        }
    }

    /**
     * Builds the dialog and points the progress fields at its views but never calls show();
     * callers and UIUtility decide when it appears.
     */
    public void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_process_footview, null);
        gadget_name = (TextView) view.findViewById(R.id.gadget_name);
        tv_process = (TextView) view.findViewById(R.id.tv_process);
        pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);
        mShowDialog = DialogUtils.showAllScreen(mContext, view);
        mShowDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A new popup is built only when none exists or the current one is hidden, so a visible popup
     * is never replaced. The negative y-offset moves it up by its own height from the drop-down
     * position.
     */
    public void showUpPop(View view) {
        if (popupWindow == null || (popupWindow != null && !popupWindow.isShowing())) {
            popupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.popupwindow_process_footview)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAsDropDown(view, 0, -popupWindow.getHeight());
            Logger.e("popupWindow====" + popupWindow.getHeight());
        }
    }

    private void getLogin() {
        UIUtility.lenovoLogin(mContext);
    }

    /**
     * A type unknown to DataPool leaves classType at 0, so only the online, attribute, room and
     * offline passes run. Classes 1 and 3 show a switch; class 9 also gets one later. The
     * class-specific pass runs after the attribute pass, and updateOffline runs last, so offline
     * or BLE text overrides everything before it. Example: an offline class-3 gadget first shows
     * the power text, then ends with the offline text and the closed button image.
     */
    private void updateGadgetData(GadgetViewHolder gadgetHolder, int position) {
        GadgetInfo gadget = (GadgetInfo) mDeviceInfoList.get(position);
        gadgetHolder.mTvRoomName.setVisibility(View.VISIBLE);
        gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);
        String gadgetId = gadget.getId();
        String gadgetTypeId = gadget.getGadgetTypeID();
        short classType = 0;
        GadgetType gadgetType = DataPool.gadgetTypeById(gadgetTypeId);

        if (gadgetType != null) {
            classType = GadGetClassType.getDeviceClassByClassId(gadgetType.getClassIds());
        }

        UIUtility.showDeviceIcon(gadgetTypeId, mContext, gadgetHolder.mImProduct);
        gadgetHolder.mTvProductName.setText(gadget.getName());


        if (classType == 1) {
            showSwitch(gadgetHolder, gadgetId, SWITCH_SWITCH_ATTRIBUTE, gadgetTypeId); //开关
        } else if (classType == 3) {
            showSwitch(gadgetHolder, gadgetId, SOCKET_SWITCH_ATTRIBUTE, gadgetTypeId); //插座
        } else {
            updateOnline(gadgetHolder, gadgetId, gadgetTypeId);
        }
        showGadgetAttribute(gadgetHolder, gadgetId, classType);
        showRoomNameGadget(gadgetHolder, gadget);

        if (classType == 4) {//音响
            updateSpeakerSpecial(gadgetHolder, gadgetId);
        } else if (classType == 26) {//电视机
            updateTVSpecial(gadgetHolder, gadgetId);
        } else if (classType == 9) {//空气净化器
            showSwitch(gadgetHolder, gadgetId, AIR_SWITCH_ATTRIBUTE, gadgetTypeId); //空气净化器
            updateAirClearSpecial(gadgetHolder, gadgetId, gadgetTypeId);
        } else if (classType == 8) {//门禁报警
            updateAlarmSpecial(gadgetHolder, gadgetId); //门禁报警
        } else if (classType == 28) {//温湿度检测仪
            updateTempSpecial(gadgetHolder, gadgetId); //温湿度
        } else if (classType == 32) {//机器人
            updateRobotSpecial(gadgetHolder, gadgetId);
        }
        updateOffline(gadgetHolder, gadgetId, gadgetTypeId);
    }

    /**
     * The state text is written up to three times. An online hub ends with the gadget count (a
     * count of 3 gives the count prefix, then 3, then the suffix); an offline hub ends with the
     * offline text. A blank hub ID skips both status reads but still looks up the hub's gadgets.
     */
    private void updateHubStatus(GadgetViewHolder gadholder, int position) {
        gadholder.mTvRoomName.setVisibility(View.VISIBLE);
        gadholder.mTvRoomState.setVisibility(View.VISIBLE);
        gadholder.mIvShare.setVisibility(View.GONE);
        HubInfo mHubInfo = (HubInfo) mDeviceInfoList.get(position);
        UIUtility.showDeviceIcon(mHubInfo.getType(), mContext, gadholder.mImProduct);
        String hubName = mHubInfo.getName();
        Log.e(TAG, "updateHubStatus:" + mHubInfo.getName());
        if (StringUtils.isBlank(hubName)) {
            gadholder.mTvProductName.setText(UIUtility.getString(R.string.gadget_of_hub_name));
        } else {
            gadholder.mTvProductName.setText(hubName);
        }
        showRoomNameHub(gadholder, mHubInfo);//show roomName

        String hubId = mHubInfo.getId();
        if (!StringUtils.isBlank(hubId)) {
            boolean hubStatus = DataPool.hubStatusById(hubId);
            Log.d(TAG, "hubStatus=" + hubStatus + ", hubId=" + hubId);
            if (hubStatus) {
                gadholder.mTvRoomState.setText(UIUtility.getString(R.string.device_online));
            } else {
                gadholder.mTvRoomState.setText(UIUtility.getString(R.string.device_offline));
            }
        }

        // A null result counts as zero gadgets.
        GadgetInfo[] gadgetOfHub = DataPool.gadgetsByHubId(hubId);
        int num = 0;
        if (gadgetOfHub != null) {
            num = gadgetOfHub.length;
        }
        gadholder.mTvRoomState.setText(UIUtility.getString(R.string.gadget_of_hub_count) + num + UIUtility.getString(R.string.gadget_of_hub_count_device));

        if (!StringUtils.isBlank(hubId)) {
            boolean hubStatus = DataPool.hubStatusById(hubId);
            Log.d(TAG, "hubStatus=" + hubStatus + ", hubId=" + hubId);
            if (!hubStatus) {
                gadholder.mTvRoomState.setText(UIUtility.getString(R.string.device_offline));
            }
        }
    }

    /**
     * Type "401" reads remaining and maximum use from two separate attributes; other types read
     * both from one attribute holding two values. A ratio below 0.2 shows the replace-cartridge
     * text, otherwise PM2.5 is shown. Example: 15/100 = 0.15 asks for replacement, 30/100 = 0.3
     * shows PM. With a maximum of 0, float division gives Infinity or NaN, and neither is below
     * 0.2, so PM is shown. Values that are not numbers make parseFloat throw.
     */
    private void updateAirClearSpecial(GadgetViewHolder gadgetHolder, String gadgetId, String gadgetTypeId) {
        //耗材替换提示
        GadgetAttribute gadgetAttribute_remaining = GadgetUtil.attributeValueFromId(gadgetId, "0x00090016");
        GadgetAttribute gadgetAttribute_max = GadgetUtil.attributeValueFromId(gadgetId, "0x00090017");
        if (gadgetTypeId.equals("401") &&
                gadgetAttribute_remaining != null && gadgetAttribute_remaining.getAttributeValue() != null && gadgetAttribute_remaining.getAttributeValue().length > 0 &&
                gadgetAttribute_max != null && gadgetAttribute_max.getAttributeValue() != null && gadgetAttribute_max.getAttributeValue().length > 0) {
            String[] attributeValue_remaining = gadgetAttribute_remaining.getAttributeValue();
            String[] attributeValue_max = gadgetAttribute_max.getAttributeValue();
            float remainingUseTime = Float.parseFloat(attributeValue_remaining[0]);
            float maxUseTime = Float.parseFloat(attributeValue_max[0]);
            if (remainingUseTime / maxUseTime < 0.2) {
                gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.please_replace_cartridge));
            } else {
                getPMAttribute(gadgetHolder, gadgetId);
            }
        } else {
            GadgetAttribute gadgetAttribute;
            gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x0009000b");
            if (gadgetAttribute != null && gadgetAttribute.getAttributeValue() != null && gadgetAttribute.getAttributeValue().length > 1) {
                String[] attributeValue = gadgetAttribute.getAttributeValue();
                float remainingUseTime = Float.parseFloat(attributeValue[0]);
                // This reads a second array element, which the length > 1 check above ensures.
                float maxUseTime = Float.parseFloat(attributeValue[1]);
                Log.e(TAG, "remainingUseTime: " + remainingUseTime + ",maxUseTime:" + maxUseTime + "remainingUseTime/maxUseTime:" + (remainingUseTime / maxUseTime));
                if (remainingUseTime / maxUseTime < 0.2) {
                    gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.please_replace_cartridge));
                } else {
                    getPMAttribute(gadgetHolder, gadgetId);
                }
            } else {
                getPMAttribute(gadgetHolder, gadgetId);
            }
        }
    }

    /**
     * Maps the first value to a band: 0-50, 51-100, 101-150, 151-200, 201-250, 251-999. Example:
     * 120 shows the PM2.5 label, 120 and the mild-pollution text. Values below 0 or above 999
     * leave the text unchanged. An empty or null value list shows "---". A null attribute changes
     * nothing. Non-integer text makes parseInt throw.
     */
    private void getPMAttribute(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetPMAttribute;
        gadgetPMAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x00090007");
        if (gadgetPMAttribute != null) {
            String[] s = gadgetPMAttribute.getAttributeValue();

            if (s != null && s.length > 0) {
                int pm = Integer.parseInt(s[0]);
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
            }
            else {
                gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.pm_25) + "---");
            }
        }
    }

    /**
     * getSwitchState fills nameSwitchState as an out-parameter: slot 1 holds a time in seconds and
     * slot 0 the text shown after it. Switch-capable gadgets show lamp or socket details instead.
     * Others show "time text" only when the returned state is 0 or more.
     */
    private void showGadgetAttribute(GadgetViewHolder gadgetHolder, String gadgetId, int classType) {
        String[] nameSwitchState = {"", ""};
        boolean canSwitch = GadgetUtil.canSwitch(gadgetId);
        int switchState = GadgetUtil.getSwitchState(gadgetId, nameSwitchState);
        if (canSwitch) {

            if (classType == 2) {
                showAttribute4Lamp(gadgetHolder, gadgetId);
            } else if (classType == 3) {
                showAttribute4Socket(gadgetHolder, gadgetId);
            }
        } else {
            if (switchState >= 0) {
                String time = nameSwitchState[1];
                String date = "";
                if (time != null) {
                    // Seconds are multiplied by 1000 for formatShortTime. Long.valueOf throws on
                    // text that is not a number.
                    date = DateUtils.formatShortTime(Long.valueOf(time) * 1000);
                }
                gadgetHolder.mTvRoomState.setText(date + " " + nameSwitchState[0]);
            }
        }
    }

    /**
     * Brightness is a 0-255 value turned into a whole percent by integer division. Example: 128 *
     * 100 / 255 = 50, shown as "50%"; 255 gives 100%. A blank value shows the label alone.
     */
    private void showAttribute4Lamp(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x00020001");
        if (gadgetAttribute != null) {
            String[] attributeValue = gadgetAttribute.getAttributeValue();
            if (attributeValue != null) {
                String attr = attributeValue[0];
                if (!StringUtils.isBlank(attr)) {
                    int brightness = Integer.parseInt(attr);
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
     * The client data is trimmed, the text "undefined" counts as empty, and the result is parsed
     * as an index into the icon-name array. A number outside the array's range throws.
     */
    private void showAttribute4Socket(GadgetViewHolder gadgetHolder, String gadgetId) {

        GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
        String clientData = gadgetInfo.getClientData();
        if (clientData != null) {
            clientData = clientData.trim();
        }
        if (clientData != null && clientData.equals("undefined")) {
            clientData = "";
        }

        if (!StringUtils.isBlank(clientData)) {
            int parseInt = Integer.parseInt(clientData);
            String[] iconName = SmartifyImageUtil.getIconName();
            String mName = iconName[parseInt];

            if (!StringUtils.isBlank(mName)) {
            }
        }
    }

    /**
     * The no-content text is set first, so it remains unless the play attribute's first value is 1
     * or 2 and the name attribute has a non-blank first value. A play value that is not a number
     * makes Integer.valueOf throw.
     */
    private void updateSpeakerSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttributeName = GadgetUtil.attributeValueFromId(gadgetId, "0x00040008");
        GadgetAttribute gadgetAttributePlay = GadgetUtil.attributeValueFromId(gadgetId, "0x00040000");
        gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.speaker_no_content));
        gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);

        if (gadgetAttributeName != null && gadgetAttributePlay != null) {
            if (gadgetAttributePlay.getAttributeValue() != null && gadgetAttributePlay.getAttributeValue().length > 0) {
                String strPlay = gadgetAttributePlay.getAttributeValue()[0];
                if (!StringUtils.isBlank(strPlay)) {
                    int playType = Integer.valueOf(gadgetAttributePlay.getAttributeValue()[0]);
                    if (playType == 1 || playType == 2) {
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
        }
    }

    private void updateTVSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
    }

    /**
     * A null context returns the dp value unchanged apart from truncation. Otherwise adding 0.5
     * before the int cast rounds positive results to the nearest pixel. Example: 9dp at density
     * 2.625 gives 23.625 + 0.5 = 24.125, so 24.
     */
    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The vendor comes from the gadget type in DataPool and is bundled with the class, type, name
     * and gadget type, then handed to UIUtility with the shared dialog and progress views.
     */
    public void addIntent(String mGadgetClassId, String mGadgetTypeId, String mGadgetTypeName, short gadgetType) {
        Bundle bundle = new Bundle();
        GadgetType gadgetTypeById = DataPool.gadgetTypeById(mGadgetTypeId);
        String vendor = gadgetTypeById.getVendor();
        bundle = UIUtility.createBundle(mGadgetClassId, mGadgetTypeId, mGadgetTypeName, vendor, "", gadgetType);

        UIUtility.addIntent(bundle, mContext, mShowDialog, pb_main, gadget_name);
    }

    /**
     * Uses the first attribute that matches attributeId and has a non-blank first value. Finding
     * none hides the button and falls back to the online text; a null attribute array just hides
     * the button. The listener keeps the value read at bind time.
     */
    public void showSwitch(GadgetViewHolder gadgetHolder, final String gadgetId, String attributeId, final String gadgetTypeId) {
        String type = "";
        gadgetHolder.mIvOpen.setVisibility(View.VISIBLE);
        GadgetAttribute[] gadgetAttributes = DataPool.gadgetAttributesBydId(gadgetId);

        if (gadgetAttributes != null) {
            for (GadgetAttribute gadgetAttribute : gadgetAttributes) {
                if (gadgetAttribute != null) {
                    if (attributeId.equals(gadgetAttribute.getAttributeID())) {
                        if (gadgetAttribute.getAttributeValue() != null && gadgetAttribute.getAttributeValue().length > 0) {
                            String strType = gadgetAttribute.getAttributeValue()[0];
                            if (!StringUtils.isBlank(strType)) {
                                type = strType;
                                break;
                            }
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(type)) {
                gadgetHolder.mIvOpen.setVisibility(View.GONE);
                updateOnline(gadgetHolder, gadgetId, gadgetTypeId);
            } else {
                if (TextUtils.equals(type, SWITCH_OFF)) { //关
                    gadgetHolder.mIvOpen.setBackgroundResource(R.drawable.smart_homepage_button_close);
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
            }
        } else {
            gadgetHolder.mIvOpen.setVisibility(View.GONE);
        }

        final String switch_type = type;
        gadgetHolder.mIvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an offline gadget only shows a toast. Otherwise "0" sends state 1 and
                // "1" sends state 0; any other value sends nothing.
                if (!DataPool.gadgetStatusById(gadgetId)) {
                    UIUtility.showToast(UIUtility.getString(R.string.offline_detail));
                } else {
                    if (TextUtils.equals(switch_type, SWITCH_OFF)) {
                        GadgetUtil.changeSwitchState(gadgetId, 1);

                    } else if (TextUtils.equals(switch_type, SWITCH_ON)) {
                        GadgetUtil.changeSwitchState(gadgetId, 0);
                    }
                }
            }
        });

    }

    /**
     * A first value of 0 shows the clear text and 1 shows the alarm text, each after the attribute
     * time formatted by msgTime. Other values leave the text unchanged, and non-integer text makes
     * parseInt throw.
     */
    public void updateAlarmSpecial(GadgetViewHolder gadgetHolder, String gadgetId)//报警器
    {
        GadgetAttribute gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x00080000");

        if (gadgetAttribute != null) {
            String[] attributeValue = gadgetAttribute.getAttributeValue();

            if (attributeValue != null && attributeValue.length > 0) {
                int type = Integer.parseInt(attributeValue[0]);

                if (type == 0) {
                    gadgetHolder.mTvRoomState.setText(msgTime(gadgetAttribute.getTime())
                            + " " + UIUtility.getString(R.string.clear_alarm));
                } else if (type == 1) {
                    gadgetHolder.mTvRoomState.setText(msgTime(gadgetAttribute.getTime())
                            + " " + UIUtility.getString(R.string.alarm_status));

                }
            }
        }
    }

    public void updateTempSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x00220001");
        if (gadgetAttribute != null) {
            String[] attributeValue = gadgetAttribute.getAttributeValue();
            if (attributeValue != null && attributeValue.length > 0) {
                gadgetAttribute.getAttributeValue();
            }
        }
        gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x00220002");
        if (gadgetAttribute != null) {
            String[] attributeValue = gadgetAttribute.getAttributeValue();
            if (attributeValue != null && attributeValue.length > 0) {
                gadgetAttribute.getAttributeValue();
            }
        }
    }

    /**
     * Shows the attribute's first value as-is when it is non-empty; otherwise the earlier text
     * remains.
     */
    public void updateRobotSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x0a080001");
        if (gadgetAttribute != null) {
            String[] attributeValue = gadgetAttribute.getAttributeValue();
            if (attributeValue != null && attributeValue.length > 0) {
                if (!TextUtils.isEmpty(attributeValue[0]))
                    gadgetHolder.mTvRoomState.setText(attributeValue[0]);
            }
        }
    }

    /**
     * Same pattern as updateRobotSpecial, reading a different attribute.
     */
    public void updateDoorMagnetSpecial(GadgetViewHolder gadgetHolder, String gadgetId) {
        GadgetAttribute gadgetAttribute = GadgetUtil.attributeValueFromId(gadgetId, "0x000a0000");
        if (gadgetAttribute != null) {
            String[] attributeValue = gadgetAttribute.getAttributeValue();
            if (attributeValue != null && attributeValue.length > 0) {
                if (!TextUtils.isEmpty(attributeValue[0]))
                    gadgetHolder.mTvRoomState.setText(attributeValue[0]);
            }
        }
    }

    private String msgTime(String time) {
        // An empty time gives an empty prefix. Otherwise seconds are converted to milliseconds for
        // formatShortTime.
        return TextUtils.isEmpty(time) ? "" : DateUtils.formatShortTime(Long.valueOf(time) * 1000);
    }

    /**
     * A gadget type with BLE always shows the BLE text. Otherwise the whole status list is scanned
     * for this gadget ID. An offline match sets the offline text and the closed button image; an
     * online match only makes the text visible. The loop does not stop at the first match, so
     * every duplicate entry is applied.
     */
    public void updateOffline(GadgetViewHolder gadgetHolder, String gadgetId, final String gadgetTypeId) {
        boolean has = DataPool.hasBLE(gadgetTypeId);

        if (has) {
            gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);
            gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.device_ble));
        } else {
            GadgetStatus[] statuseList = DataPool.gadgetGetStatus();
            if (statuseList != null) {
                for (GadgetStatus gadgetStatus : statuseList) {
                    if (gadgetStatus != null) {
                        String statusGadgetId = gadgetStatus.getGadgetId();
                        boolean online = gadgetStatus.getStatus();

                        if (gadgetId.equals(statusGadgetId)) {
                            gadgetHolder.mTvRoomState.setVisibility(View.VISIBLE);
                            if (!online) {
                                gadgetHolder.mTvRoomState.setText(UIUtility.getString(R.string.device_offline));
                                gadgetHolder.mIvOpen.setBackgroundResource(R.drawable.smart_homepage_button_close);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only an online match writes text. Offline or missing gadgets keep whatever text was set
     * before, and updateOffline handles the offline case later.
     */
    public void updateOnline(GadgetViewHolder gadgetHolder, String gadgetId, final String gadgetTypeId) {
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

    /**
     * 获取推荐设备总数
     */
    private int getRecommendDeviceCount(List<DeviceInfo> list) {
        // Counts every AddDeviceEntity wherever it sits in the list. A null or empty list gives 0.
        int result = 0;
        if (list != null && !list.isEmpty()) {
            for (DeviceInfo deviceInfo : list) {
                if (deviceInfo instanceof AddDeviceEntity) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * 获取推荐设备指定位置的统计action
     */
    private String getRecommendDeviceClickAction(int clickPosition, int recommendDevicePosition) {
        // Only the first three recommended positions get an event name. Example: with 10 entries
        // of which 3 are recommended, the start is 7, so 7, 8 and 9 give DEFAULT1, DEFAULT2 and
        // DEFAULT3. Any later position returns an empty string, which is still passed to the
        // analytics call.
        String action = "";
        if (clickPosition == recommendDevicePosition) {
            action = "HOMESICK_DEVICE_DEFAULT1";
        } else if (clickPosition == recommendDevicePosition + 1) {
            action = "HOMESICK_DEVICE_DEFAULT2";
        } else if (clickPosition == recommendDevicePosition + 2) {
            action = "HOMESICK_DEVICE_DEFAULT3";
        }
        return action;
    }

    /**
     * Looks up the card's views once per inflated layout. Fields are private, but the enclosing
     * adapter still reads them directly because this is an inner class.
     */
    public class GadgetViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mCardViewBg;
        private final ImageView mImProduct;
        private final TextView mTvProductName;
        private final TextView mTvRoomName;
        private final TextView mTvRoomState;
        private final ImageView mIvShare;
        private final ImageView mIvOpen;
        private final ImageView mIvDeviceTuijian;

        public GadgetViewHolder(View itemView) {
            super(itemView);
            mCardViewBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            mImProduct = (ImageView) itemView.findViewById(R.id.im_product);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvRoomName = (TextView) itemView.findViewById(R.id.tv_room_name);
            mTvRoomState = (TextView) itemView.findViewById(R.id.tv_device_state);
            mIvShare = (ImageView) itemView.findViewById(R.id.iv_share);
            mIvOpen = (ImageView) itemView.findViewById(R.id.iv_open);
            mIvDeviceTuijian = (ImageView) itemView.findViewById(R.id.iv_device_tuijian);
        }
    }

    /**
     * Holds the same view IDs as GadgetViewHolder. A separate class lets the instanceof test in
     * onBindViewHolder send AddDeviceEntity cards down the recommended-card path.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mCardViewBg;
        private final ImageView mImProduct;
        private final TextView mTvProductName;
        private final TextView mTvRoomName;
        private final TextView mTvRoomState;
        private final ImageView mIvShare;
        private final ImageView mIvOpen;
        private final ImageView mIvDeviceTuijian;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mCardViewBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            mImProduct = (ImageView) itemView.findViewById(R.id.im_product);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvRoomName = (TextView) itemView.findViewById(R.id.tv_room_name);
            mTvRoomState = (TextView) itemView.findViewById(R.id.tv_device_state);
            mIvShare = (ImageView) itemView.findViewById(R.id.iv_share);
            mIvOpen = (ImageView) itemView.findViewById(R.id.iv_open);
            mIvDeviceTuijian = (ImageView) itemView.findViewById(R.id.iv_device_tuijian);
        }
    }

}
