/*
 * Shows one row for each recommended action of a recommend rule and lets the user pick devices to
 * carry it out. The constructor turns the rule's actions into AttributeInfoTemp rows through
 * organizeData, and onBindViewHolder draws each row's open or close verb, class description, type
 * icon and bound-device count. Tapping a row narrows the row's gadget types to those the account
 * owns, then opens a full-screen dialog whose list is run by RecommendSceneDialogAdapter over
 * lists shared with this adapter. When that dialog is cancelled, the static selected-gadget list
 * is turned into LinkageAction entries in Constance and the rows are redrawn.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.activity.DeviceAddHomePage;
import com.alratec.adapter.RecommendSceneDialogAdapter;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.recommendscene.AttributeInfoTemp;
import com.alratec.communication.sdk.message.recommendscene.GadgetTypeIdsInfo;
import com.alratec.communication.sdk.message.recommendscene.RecommendRule;
import com.alratec.communication.sdk.message.recommendscene.RecommendSceneAction;
import com.alratec.communication.utils.Logger;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendActionAdapter extends  RecyclerView.Adapter {
    /**
     * Gadget types shown in the dialog. After each tap it holds only the owned types from the temp
     * list when at least one matches, otherwise every type of the tapped row. It is handed by
     * reference to the dialog adapter.
     */
    private List<GadgetTypeIdsInfo> mRecommendGadgetTypeInfoList = new ArrayList<>();
    /**
     * Scratch list, cleared and refilled by saveGadgetTypeId on every row tap, with one entry for
     * each of the row's types that has a device on the account.
     */
    private List<GadgetTypeIdsInfo> mRecommendGadgetTypeInfoTempList = new ArrayList<>();
    private RecommendRule mRecommendRule;
    /** 根据差不差对象判断是否有对应的device*/
    private boolean isHaveDevice;
    private Activity mActivity;
    /**
     * The dialog opened by the latest tap; each tap replaces it, and closeDialog acts only on this
     * one.
     */
    private Dialog mDialog;
    /**
     * One entry per action of the rule, in array order, built once in the constructor; the row
     * count and the bind position both index into it.
     */
    private List<AttributeInfoTemp> mAttributeInfoTemps = new ArrayList<>();
    /** 当前选中的对应的deviceId*/
    private static List<String> mGadgetIdList = new ArrayList<>();

    public RecommendActionAdapter(RecommendRule recommendRule, Activity activity) {
        mRecommendRule = recommendRule;
        mActivity = activity;
        organizeData(mRecommendRule);
    }

    /**
     * Returns the static list itself, so ids added through it are the ones the cancel listener
     * later reads, and every instance of this adapter shares them.
     */
    public static List<String> getmGadgetIdList() {
        return mGadgetIdList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_recommend_scene_action_rcy, parent, false);
        return new ConditionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConditionViewHolder conditionViewHolder = (ConditionViewHolder) holder;
        AttributeInfoTemp attributeInfoTemp = mAttributeInfoTemps.get(position);
        String classId = attributeInfoTemp.getClassId();
        String classDesc = attributeInfoTemp.getClassDes();
        // Kept on the holder so showDialogBelow can put this row's class description into the
        // dialog title when no matching device is owned.
        conditionViewHolder.className = classDesc;
        String actionName = "";
        // Params that were never set, which happens when organizeData found no action, or that
        // are not a short leave status at -1. Values other than 0 and 1 leave actionName empty.
        short status = -1;
        try {
            status = Short.parseShort(attributeInfoTemp.getParams());
        } catch (NumberFormatException e) {
            Logger.e("invalid action params:" + attributeInfoTemp.getParams());
        }
        // For example, params "0" gives the close string in front of the class description and
        // params "1" gives the scene_open string.
        if (status == 0){
            actionName = actionName + UIUtility.getString(com.baidu.duer.sdk.R.string.close);
            conditionViewHolder.ivIcon.setImageResource(R.drawable.close_icon);
        }
        else if (status == 1 ){
            actionName = actionName + UIUtility.getString(R.string.scene_open);
            conditionViewHolder.ivIcon.setImageResource(R.drawable.close_icon);
        }
        conditionViewHolder.tvName.setText(actionName + classDesc);
        conditionViewHolder.tvTop.setText(classDesc);
        GadGetClassType.getDeviceClassByClassId(classId);
        // Only the first gadget type picks the right-hand icon, just as organizeData uses the
        // first type for the class id and description.
        if (attributeInfoTemp.getmGadgetTypeIdsInfos()!=null && attributeInfoTemp.getmGadgetTypeIdsInfos().size()>0 && attributeInfoTemp.getmGadgetTypeIdsInfos().get(0)!=null){
            UIUtility.showDeviceIcon(attributeInfoTemp.getmGadgetTypeIdsInfos().get(0).getGadget_type_id(),mActivity,conditionViewHolder.ivRightIcon);
        }
        List<String> gadgetIdList = attributeInfoTemp.getGadgetIdList();
        // With no bound ids the row shows the add icon and a prompt. Otherwise, for example, 3 ids
        // gives had_bind_device formatted with 3. The else branch clears the drawable because a
        // recycled holder may still carry the add icon from another row.
        if (gadgetIdList == null || gadgetIdList.isEmpty()){
            Drawable drawableLeft = UIUtility.getDrawable(R.drawable.add_icon);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth() , drawableLeft.getMinimumHeight());
            conditionViewHolder.tvBottom.setCompoundDrawables(drawableLeft,null,null,null);
            conditionViewHolder.tvBottom.setText(UIUtility.getString(R.string.lack_device_click_add));
        }else{
            String hadBind = UIUtility.getString(R.string.had_bind_device);
            String text = String.format(hadBind,gadgetIdList.size());
            conditionViewHolder.tvBottom.setText(text);
            conditionViewHolder.tvBottom.setCompoundDrawables(null,null,null,null);
        }
        Logger.e("gadgetId  lsit  size:"+mGadgetIdList.size());
        // Set again on every bind so that a recycled holder's listener refers to the row now
        // shown.
        setListener(conditionViewHolder,position);
    }

    private void setListener(final ConditionViewHolder conditionViewHolder, final int position) {
        conditionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position is stored before the null check, so it is updated even when
                // the tap goes no further.
                Constance.setmConditionPosition(position);
                AttributeInfoTemp attributeInfoTemp = mAttributeInfoTemps.get(position);
                if (attributeInfoTemp == null){
                    return;
                }
                List<GadgetTypeIdsInfo> gadget_type_ids = attributeInfoTemp.getmGadgetTypeIdsInfos();
                // A row built without gadget types does nothing on tap, and no dialog opens.
                if (gadget_type_ids != null){
                    // Cleared first so that matches from an earlier tap on another row are not
                    // carried over.
                    mRecommendGadgetTypeInfoTempList.clear();
                    for (GadgetTypeIdsInfo gadgetTypeIdsInfo : gadget_type_ids){
                        saveGadgetTypeId(gadgetTypeIdsInfo);
                    }
                    if (mRecommendGadgetTypeInfoTempList.isEmpty()){
                        isHaveDevice = false;
                    }else{
                        isHaveDevice = true;
                    }
                    // Example: the row lists types A and B and the account owns a B device, so the
                    // list becomes [B] and isHaveDevice is true. If neither is owned, the list
                    // becomes [A, B] and the dialog shows the tips title.
                    mRecommendGadgetTypeInfoList.clear();
                    if (isHaveDevice){
                        mRecommendGadgetTypeInfoList.addAll(mRecommendGadgetTypeInfoTempList);
                    }else{
                        mRecommendGadgetTypeInfoList.addAll(gadget_type_ids);
                    }

                    showDialogBelow(conditionViewHolder);
                }
            }
        });
    }

    /**
     * if user have this deviceType's device, save this deviceType in mRecommendGadgetTypeInfoTempList
     * @param gadgetTypeIdsInfo
     * 如果用户有这个类型的device， 则将这个对象保存在那个集合中
     */
    private void saveGadgetTypeId(GadgetTypeIdsInfo gadgetTypeIdsInfo) {
        //判断给定的条件的类型的id中是否有用户账号下该类型的device
        String gadgetTypeId = gadgetTypeIdsInfo.getGadget_type_id();
        // A null or blank type id cannot match a device, so it adds nothing.
        if (gadgetTypeId == null || gadgetTypeId.equals("")){
            return;
        }
        //获取用户账户下的所有设备
        GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
        if (gadgetInfos !=null) {
            for (GadgetInfo gadgetInfo : gadgetInfos) {
                // The info is added once per type, at the first matching device.
                if (gadgetTypeId.equals(gadgetInfo.getGadgetTypeID())) {
                    mRecommendGadgetTypeInfoTempList.add(gadgetTypeIdsInfo);
                    break;
                }
            }
        }
    }

    /**
     * 设定dialog的内容以及点击时间
     * @param conditionViewHolder
     */
    private void showDialogBelow(ConditionViewHolder conditionViewHolder) {
        // Inflated without a parent because the dialog supplies the window that hosts it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_recommend_scene_add_device, null);
        mDialog = DialogUtils.showAllScreen(mActivity, view);
        mDialog.setCanceledOnTouchOutside(true);

        TextView tvTitleDialog = (TextView) view.findViewById(R.id.tv_title_recommend_scene_dialog);
        TextView tvTilteRight = (TextView)view.findViewById(R.id.tv_dialog_title_tab_right);
        // Must run after the tap handler has set isHaveDevice and the type list, because the
        // dialog adapter takes both when it is built.
        initRecyclerView(view);
        if (isHaveDevice){
            tvTitleDialog.setText(R.string.select_the_following_device_execution);
        }else{
            String tips = UIUtility.getString(R.string.create_recommend_scene_tips);
            String text = String.format(tips,conditionViewHolder.className);
            tvTitleDialog.setText(text);
        }
        tvTilteRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device-adding page while the dialog stays up.
                UIUtils.gotoActivity(mActivity, null, DeviceAddHomePage.class, false, false);
            }
        });
        // Runs on any cancel of the dialog, including a touch outside it and closeDialog.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.e("when dialog cancel list size is:"+mGadgetIdList.size());
                // Redraws the rows so each one's bound-device text follows the current selection.
                notifyDataSetChanged();
                if (!mGadgetIdList.isEmpty()){
                    // The shared linkage actions are rebuilt from scratch only when at least one
                    // gadget is selected; with none selected the earlier list is left as it is.
                    Constance.getmLinkageAction().clear();
                    for (String gadgetId : mGadgetIdList){
                        GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
                        if (gadgetInfo != null){
                            String gadgetTypeId = gadgetInfo.getGadgetTypeID();
                            GadgetType gadgetType = DataPool.gadgetTypeById(gadgetTypeId);
                            if (gadgetType != null){
                                // An action is made for each row that lists the gadget's type, so
                                // one gadget can yield several actions. For example, g1 and g2 of
                                // type T with one row listing T give two actions.
                                for (AttributeInfoTemp attributeInfoTemp : mAttributeInfoTemps){
                                    List<GadgetTypeIdsInfo> gadgetTypeIds = attributeInfoTemp.getmGadgetTypeIdsInfos();
                                    // Rows built without gadget types are skipped. Assumes
                                    // non-null type ids.
                                    if (gadgetTypeIds == null){
                                        continue;
                                    }
                                    for (GadgetTypeIdsInfo gadgetTypeIdsInfo : gadgetTypeIds){
                                        if (gadgetTypeIdsInfo.getGadget_type_id().equals(gadgetTypeId)){
                                            LinkageAction.ExecuteGadgetAction.Builder builder = new LinkageAction.ExecuteGadgetAction.Builder();
                                            // Uses the row's action id and its single param with
                                            // the "=" operator, while the class ids come from the
                                            // selected gadget's own type rather than from the row.
                                            LinkageAction.ExecuteGadgetAction executeGadgetAction = builder.actionId(attributeInfoTemp.getActionId()).classId(gadgetType.getClassIds()).gadgetId(gadgetId).value(new String[]{attributeInfoTemp.getParams()}).option("=").build();
                                            LinkageAction linkageAction = new LinkageAction(executeGadgetAction);
                                            Constance.getmLinkageAction().add(linkageAction);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // The cancel listener is attached before the dialog is shown.
        showDialog();
    }

    private void showDialog() {
        // A dialog cannot be shown for an activity that is finishing, so nothing happens then.
        if (mActivity.isFinishing()){
            return;
        }
        if (mDialog!=null && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    public void closeDialog(){
        if (mActivity.isFinishing()){
            return;
        }
        // cancel is used rather than dismiss so that the cancel listener runs and builds the
        // linkage actions.
        if (mDialog!=null && mDialog.isShowing()){
            mDialog.cancel();
        }
    }

    private void initRecyclerView(View view) {
        RecyclerView rcyDevicesDialog = (RecyclerView)view.findViewById(R.id.rcy_devices_dialog);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rcyDevicesDialog.setLayoutManager(linearLayoutManager);
        // Gets the same list objects as this adapter, so later changes made through either adapter
        // are seen by both.
        RecommendSceneDialogAdapter recommendSceneDialogAdapter = new RecommendSceneDialogAdapter(mAttributeInfoTemps,mRecommendGadgetTypeInfoList,mActivity,isHaveDevice);
        rcyDevicesDialog.setAdapter(recommendSceneDialogAdapter);
    }

    @Override
    public int getItemCount() {
        return mAttributeInfoTemps == null ? 0 : mAttributeInfoTemps.size();
    }

    /**
     * Adds a row for every action, even one without gadget types or params. Such a row keeps null
     * class fields and null params and shows no verb.
     */
    private void organizeData(RecommendRule recommendRule) {
        if (recommendRule != null){
            RecommendSceneAction[] actionArray = recommendRule.getRecommendSceneActions();
            if (actionArray != null){
                for (RecommendSceneAction recommendSceneAction : actionArray){
                    AttributeInfoTemp attributeInfoTemp = new AttributeInfoTemp();
                    List<RecommendSceneAction.RecommendActionInfo> recommendActionInfos = recommendSceneAction.getAction();
                    List<GadgetTypeIdsInfo> gadgetTypeIdsInfos = recommendSceneAction.getGadget_type_ids();
                    // Only the first type sets the class id and description, but the whole type
                    // list is stored for device matching on tap.
                    if (gadgetTypeIdsInfos != null && !gadgetTypeIdsInfos.isEmpty()){
                        String gadgetTypeId = gadgetTypeIdsInfos.get(0).getGadget_type_id();
                        if (gadgetTypeId != null && !gadgetTypeId.equals("")){
                            GadgetType gadgetType = DataPool.gadgetTypeById(gadgetTypeId);
                            if (gadgetType != null){
                                String classId = gadgetType.getClassIds();
                                String classDesc = gadgetType.getTag();
                                attributeInfoTemp.setClassDes(classDesc);
                                attributeInfoTemp.setClassId(classId);
                            }
                        }
                        attributeInfoTemp.setmGadgetTypeIdsInfos(gadgetTypeIdsInfos);
                    }
                    if (recommendActionInfos != null && !recommendActionInfos.isEmpty()) {
                        // Only the first action is used.
                        RecommendSceneAction.RecommendActionInfo recommendActionInfo = recommendActionInfos.get(0);
                        String[] params = recommendActionInfo.getParam();
                        String actionId = recommendActionInfo.getAction_id();
                        // Params and action id are stored together or not at all, and only the
                        // first param is kept.
                        if (params != null && params.length > 0 && actionId != null){
                            attributeInfoTemp.setParams(params[0]);
                            attributeInfoTemp.setActionId(actionId);
                        }
                    }
                    mAttributeInfoTemps.add(attributeInfoTemp);
                }
            }
        }
    }

    /**
     * className is written in onBindViewHolder and read by showDialogBelow when the dialog title
     * is built.
     */
    public class ConditionViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvTop;
        TextView tvBottom;
        ImageView ivRightIcon;
        String className;
        String actionId;
        String[] params;
        public ConditionViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_recommend_scene_item_icon);
            ivRightIcon = (ImageView)itemView.findViewById(R.id.iv_recommend_scene_right_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_name);
            tvTop = (TextView)itemView.findViewById(R.id.tv_recommend_scene_top);
            tvBottom = (TextView)itemView.findViewById(R.id.tv_recommend_scene_bottom);
        }
    }

}
