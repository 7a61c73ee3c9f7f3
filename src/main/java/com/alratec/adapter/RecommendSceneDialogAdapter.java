/*
 * Builds the device list shown in the recommended-scene dialog for the condition or action entry
 * at index Constance.getmConditionPosition(), and binds each item to a row. The constructor calls
 * organizeData once. If isHaveDevice is true, it expands the recommended gadget type ids into the
 * user's own devices; otherwise it keeps one row per type, with its shop link. Rows for owned
 * devices have a checkbox that reads from and writes to two lists: the entry's own gadget id list,
 * and the static id list of RecommendActionAdapter or RecommendConditonAdapter, chosen by whether
 * the entry has a linkage condition type. Rows for missing types have a button that opens the shop
 * page in WebViewActivity.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.activity.WebViewActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.recommendscene.AttributeInfoTemp;
import com.alratec.communication.sdk.message.recommendscene.GadgetTypeIdsInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.scenepackage.adapter.RecommendActionAdapter;
import com.alratec.scenepackage.adapter.RecommendConditonAdapter;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:推荐场景界面的屏蔽 设备列表adpater
 */
public class RecommendSceneDialogAdapter extends RecyclerView.Adapter {

    private Activity mContext;
    private List<GadgetTypeIdsInfo> mRecommendGadgetTypeInfo;
    private boolean isHaveDevice;
    /**
     * Distinct device ids, in order of first match, collected while building mGadgetInfoTemp.
     */
    private List<String> mGadgetIdTempList = new ArrayList<>();
    /**
     * Row data backing the RecyclerView; getItemCount and onBindViewHolder read it by position.
     */
    private List<GadgetInfoTemp> mGadgetInfoTemp = new ArrayList<>();
    private List<AttributeInfoTemp> mAttributeInfoTemps;
    /**
     * Index into mAttributeInfoTemps of the entry being edited, fixed in the constructor; both
     * organizeData and the checkbox listener read the entry at this index.
     */
    private int mLastAdapterPosition;
    /**
     * Non-null means the edited entry is a condition and null means an action; this decides which
     * static id list is read and written.
     */
    private String mLinkageConditionType = null;//用以区分条件和时间timing_1_condition_timing_0_action

    /**
     * 构造方法
     *
     * @param attributeInfoTemps         条件和时间的 队列集合
     * @param recommendGadgetTypeInfo    条件和时间的 设备类型
     * @param activity                   上下文对象
     * @param isHaveChanging_condition_0 我家中是否有此类设备
     */
    public RecommendSceneDialogAdapter(List<AttributeInfoTemp> attributeInfoTemps, List<GadgetTypeIdsInfo> recommendGadgetTypeInfo, Activity activity, boolean isHaveChanging_condition_0) {
        mRecommendGadgetTypeInfo = recommendGadgetTypeInfo;
        this.mContext = activity;
        this.isHaveDevice = isHaveChanging_condition_0;
        this.mAttributeInfoTemps = attributeInfoTemps;
        // Must be set before organizeData runs, because organizeData reads mAttributeInfoTemps at
        // this index; the index has to be within that list's range.
        mLastAdapterPosition = Constance.getmConditionPosition();
        organizeData(recommendGadgetTypeInfo);
    }

    /**
     *原接口中的数据是给出多个设备类型id,需要得到实际的设备id才能处理
     * 用来进行罗列的实体
     */
    class GadgetInfoTemp{
        String gadgetTypeId;
        String deviceName;
        /**
         * True when the edited entry has a linkage condition type; set only on owned-device rows.
         */
        boolean isCondition;
        String roomName;
        /**
         * Filled only for rows of types the user does not own.
         */
        String shopUrl;
        /**
         * Filled only for owned devices; rows for types the user does not own leave gadgetId and
         * roomName null.
         */
        String gadgetId;
        String classId;
    }

    /**
     * Rebuilds mGadgetInfoTemp from scratch by clearing both lists first, so a repeat call does
     * not append duplicates. A null argument leaves all state untouched.
     */
    private void organizeData(List<GadgetTypeIdsInfo> recommendGadgetTypeInfo) {
        if (recommendGadgetTypeInfo != null) {
            mGadgetInfoTemp.clear();
            mGadgetIdTempList.clear();
            // A null entry leaves mLinkageConditionType at its previous value.
            AttributeInfoTemp attributeInfoTemp = mAttributeInfoTemps.get(mLastAdapterPosition);
            if (attributeInfoTemp != null) {
                mLinkageConditionType = attributeInfoTemp.getLinkageConditionType();  // 判断此时的position是否为条件
            }
            if (isHaveDevice) {// 当我家有此类设备
                GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
                if (gadgetInfos != null && recommendGadgetTypeInfo != null) {
                    // The outer loop runs over the recommended type ids and the inner loop over
                    // every device; a device matches when its type id is equal. Example: types A
                    // then B, with devices d1(A), d2(B) and d3(A), gives the ids d1, d3, d2.
                    for (GadgetTypeIdsInfo gadgetTypeIdsInfo : recommendGadgetTypeInfo) {//循环每一个gadgetTypeId
                        String gadget_type_id = gadgetTypeIdsInfo.getGadget_type_id();
                        for (GadgetInfo gadgetInfo : gadgetInfos) {//循环我家中设备
                            if (gadgetInfo!=null){
                                String gadgetTypeID = gadgetInfo.getGadgetTypeID();
                                if (gadgetTypeID.equals(gadget_type_id)) {//循环 ：一个Id对应多个设备
                                    String id = gadgetInfo.getId();
                                    // Skips ids already added, so a type id repeated in the
                                    // recommendation does not list the same device twice.
                                    if (!mGadgetIdTempList.contains(id)) {
                                        mGadgetIdTempList.add(id);
                                    }
                                }
                            }
                        }
                    }
                    for (String gadgetId : mGadgetIdTempList) {//循环每一个设备id
                        GadgetInfoTemp gadgetInfoTemp = new GadgetInfoTemp();
                        // Each collected id is looked up again in DataPool to get its name, room
                        // and type.
                        GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
                        GadgetType gadgetType = DataPool.getGadgetTypeFromGadgetId(gadgetId);
                        String name = gadgetInfo.getName();
                        String roomID = gadgetInfo.getRoomID();
                        RoomInfo roomInfo = DataPool.roomInfoById(roomID);
                        String roomName = "";
                        // A device whose room is not found shows the device_no_room string instead
                        // of a room name.
                        if(roomInfo != null) {
                             roomName = roomInfo.getName();
                        } else {
                             roomName = "" + mContext.getResources().getString(R.string.device_no_room);
                        }

                        String gadgetTypeId = gadgetType.getId();
                        // A null or empty device name falls back to the type's name.
                        if (name == null || name.equals("")) {//防止取出来的直接是空
                            name = gadgetType.getName();
                        }
                        if (name != null) {
                            gadgetInfoTemp.deviceName = name;
                        }
                        if (roomName != null) {
                            gadgetInfoTemp.roomName = roomName;
                        }
                        gadgetInfoTemp.gadgetTypeId = gadgetTypeId;
                        gadgetInfoTemp.gadgetId = gadgetId;
                        gadgetInfoTemp.classId = gadgetType.getClassIds();

                        // Every owned-device row gets the same flag, because it comes from the one
                        // entry being edited.
                        if (mLinkageConditionType == null) {//action
                            gadgetInfoTemp.isCondition = false;
                        } else {//condition
                            gadgetInfoTemp.isCondition = true;
                        }
                        mGadgetInfoTemp.add(gadgetInfoTemp);
                    }
                }

            } else {//我家中没有此gadgetId类型的设备
                // Adds one row per recommended type id even when DataPool has no such type; in
                // that case deviceName and classId stay null.
                if (recommendGadgetTypeInfo != null) {
                    for (GadgetTypeIdsInfo gadgetTypeIdsInfo : recommendGadgetTypeInfo) {
                        GadgetInfoTemp gadgetInfoTemp = new GadgetInfoTemp();  //设备type id
                        String gadget_type_id = gadgetTypeIdsInfo.getGadget_type_id();
                        GadgetType gadgetType = DataPool.gadgetTypeById(gadget_type_id); //根据设备ID取出来
                        gadgetInfoTemp.gadgetTypeId = gadget_type_id;
                        if (gadgetType != null) {
                            gadgetInfoTemp.deviceName = gadgetType.getName();
                        }

                        // The shop link comes from the recommendation itself; the buy button later
                        // checks it for null or empty.
                        gadgetInfoTemp.shopUrl = gadgetTypeIdsInfo.getShop_url();//购买Uurl
                        if (gadgetType != null) {
                            gadgetInfoTemp.classId = gadgetType.getClassIds();
                        }
                        mGadgetInfoTemp.add(gadgetInfoTemp);
                    }
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_scene_dialog_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final GadgetInfoTemp gadgetInfoTemp = mGadgetInfoTemp.get(position);
        String name = gadgetInfoTemp.deviceName;
        String classId = gadgetInfoTemp.classId;
        GadGetClassType.getDeviceClassByClassId(classId);
        UIUtility.showDeviceIcon(gadgetInfoTemp.gadgetTypeId, mContext, viewHolder.ivIcon);//设备图标
        // Owned devices show the room name on top, the device name below, and a checkbox. Missing
        // types show only the type name and a buy button.
        if (isHaveDevice) {//我家中有此设备
            viewHolder.tvBottom.setVisibility(View.VISIBLE);
            viewHolder.tvTop.setVisibility(View.VISIBLE);
            viewHolder.cb.setVisibility(View.VISIBLE);
            viewHolder.btn.setVisibility(View.GONE);
            setDeviceNameAndRoomName(viewHolder, gadgetInfoTemp);
        } else {//我家中没有此设备
            viewHolder.tvTop.setText(name);//上面文字置为 设备名称
            viewHolder.cb.setVisibility(View.GONE);
            viewHolder.btn.setVisibility(View.VISIBLE);
            viewHolder.tvBottom.setVisibility(View.GONE);
            // The shop URL is kept on the holder so the click handler uses the URL of the row
            // currently bound to it.
            viewHolder.shopUrl = gadgetInfoTemp.shopUrl;

        }

        // Listeners are attached on every bind, replacing those left from the holder's previous
        // row.
        setListener(viewHolder, position);
    }


    @Override
    public int getItemCount() {
        return mGadgetInfoTemp == null ? 0 : mGadgetInfoTemp.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTop;
        TextView tvBottom;
        CheckBox cb;
        String gadgetId;
        String shopUrl;
        Button btn;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            tvTop = (TextView) itemView.findViewById(R.id.tv_device_name);
            tvBottom = (TextView) itemView.findViewById(R.id.tv_room_name);
            cb = (CheckBox) itemView.findViewById(R.id.cb_select_status);
            btn = (Button) itemView.findViewById(R.id.btn_goto_buy);
        }
    }

    /**
     * Puts the room name in the top text and the device name in the bottom text. The checkbox
     * state is taken from the static list that matches the entry kind, so ticks survive rebinding
     * while scrolling. Nothing is bound when DataPool returns no devices.
     */
    private void setDeviceNameAndRoomName(final ViewHolder viewHolder, GadgetInfoTemp gadgetInfoTemp) {
        GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
        if (gadgetInfos != null) {
            String gadgetId = gadgetInfoTemp.gadgetId;
            viewHolder.tvBottom.setText(gadgetInfoTemp.deviceName);
            viewHolder.gadgetId = gadgetId;
            viewHolder.tvTop.setText(gadgetInfoTemp.roomName);
            if (mLinkageConditionType == null) {
                viewHolder.cb.setChecked(RecommendActionAdapter.getmGadgetIdList().contains(gadgetId));
            } else {
                viewHolder.cb.setChecked(RecommendConditonAdapter.getmGadgetIdList().contains(gadgetId));
            }
        }
    }

    private void setListener(final ViewHolder viewHolder, final int position) {
        if (isHaveDevice) {
            viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Fetches the edited entry on every change instead of caching it.
                    AttributeInfoTemp attributeInfoTemp = mAttributeInfoTemps.get(mLastAdapterPosition);
                    List<String> gadgetIdList =  attributeInfoTemp.getGadgetIdList();
                    // Checking adds the holder's gadget id to the static list for the entry kind
                    // and to the entry's own list, each only if it is absent. Unchecking removes
                    // the id from both lists where present. Example: ticking d1 on a condition
                    // entry adds d1 to RecommendConditonAdapter's list and to the entry's list.
                    if (isChecked) {
                        if (mLinkageConditionType == null) {
                            if (!RecommendActionAdapter.getmGadgetIdList().contains(viewHolder.gadgetId)) {
                                RecommendActionAdapter.getmGadgetIdList().add(viewHolder.gadgetId);
                            }
                        } else {
                            if (!RecommendConditonAdapter.getmGadgetIdList().contains(viewHolder.gadgetId)) {
                                RecommendConditonAdapter.getmGadgetIdList().add(viewHolder.gadgetId);
                            }
                        }
                        if (!gadgetIdList.contains(viewHolder.gadgetId)) {
                            attributeInfoTemp.getGadgetIdList().add(viewHolder.gadgetId);
                        }

                    } else {
                        if (mLinkageConditionType == null) {//当前position为action
                            if (RecommendActionAdapter.getmGadgetIdList().contains(viewHolder.gadgetId)) {
                                RecommendActionAdapter.getmGadgetIdList().remove(viewHolder.gadgetId);
                            }
                        } else {//condition
                            if (RecommendConditonAdapter.getmGadgetIdList().contains(viewHolder.gadgetId)) {
                                RecommendConditonAdapter.getmGadgetIdList().remove(viewHolder.gadgetId);
                            }
                        }
                        if (gadgetIdList.contains(viewHolder.gadgetId)) {
                            attributeInfoTemp.getGadgetIdList().remove(viewHolder.gadgetId);
                        }

                    }
                }
            });

            // Tapping anywhere on the row toggles the checkbox, which then runs the change
            // listener above.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = viewHolder.cb.isChecked();
                    viewHolder.cb.setChecked(!checked);
                }
            });

        } else {//我家中没有此设备，跳转购买页面
            viewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i("shopUrl:" + viewHolder.shopUrl);
                    // A null or empty shop URL shows a toast and opens nothing.
                    if (viewHolder.shopUrl == null || viewHolder.shopUrl.equals("")) {
                        Toast.makeText(mContext, UIUtility.getString(R.string.no_support_for_purchase), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String url = viewHolder.shopUrl;
                    // Placeholders are replaced before the page opens: {token} with the value from
                    // Commander.getInternalData, and {realm} with a fixed string.
                    if (url.contains("{token}")) {
                        String token = Commander.getInternalData("0");
                        url = url.replace("{token}", token);
                    }
                    if (url.contains("{realm}")) {
                        String realm = "api.example";
                        url = url.replace("{realm}", realm);
                    }

                    Bundle mBundle = new Bundle();
                    // The URL is passed through BundleUtils.setCommonString; the bundle itself
                    // carries only the isShare flag.
                    BundleUtils.setCommonString(url);
                    mBundle.putCharSequence("isShare", "N");
                    UIUtils.gotoActivity(mContext, mBundle, WebViewActivity.class, false, false);
                }
            });
        }
    }

}
