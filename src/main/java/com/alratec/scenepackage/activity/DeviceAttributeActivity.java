/*
 * Lets the user pick one attribute value of a gadget when building a condition, or one action
 * value when building an action, and records the choice for a linkage scene. initView(Bundle)
 * reads the mode from Constance, reads the gadget id through BundleUtils and looks the gadget up
 * in DataPool before building the title and list. initRecyclerView fills parallel lists of labels,
 * values, ids, view types and descriptions, which the adapter and doItemClick read by the same row
 * position. A click builds a LinkageCondition or LinkageAction and adds it to the lists in
 * Constance, or hands it back with setResult. It then opens a threshold or text-entry step, or
 * closes the selection screens registered in ActivityManagerHelper and moves on.
 */
package com.alratec.scenepackage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.GadgetActionDescription;
import com.alratec.communication.sdk.message.GadgetAttributeDescription;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.GadgetValueDescription;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.scenepackage.adapter.DeviceAttributeAdapter;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceAttributeActivity extends BaseActivity {

    private static final String TAG = DeviceAttributeActivity.class.getSimpleName();

    /**
     * Label text per row. It is handed to the adapter with mValueList, and doItemClick reads it at
     * the clicked position.
     */
    private List<String> mDescList = new ArrayList<String>();
    /**
     * Value per row. The clicked entry becomes the single-element value array of the condition or
     * action that is built.
     */
    private List<String> mValueList = new ArrayList<String>();
    /**
     * Attribute or action id per row, with one entry for each value added to mValueList.
     */
    private List<String> mIDList = new ArrayList<String>();
    private RecyclerView mAttributeRcy;
    private UIUtility mUiUtility;
    /**
     * True when choosing a condition attribute, false when choosing an action. It is read once
     * from Constance in initView(Bundle).
     */
    private boolean isCondition;
    /**
     * Action descriptions of the gadget's type. They are loaded only in action mode.
     */
    private GadgetActionDescription[] mGadgetActionDescriptions;
    private String mGadgetId;


    private GadgetInfo mGadgetInfo;
    private DeviceAttributeAdapter mDeviceAttributeAdapter;
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Position of the last clicked row. The confirm handler of the play-content dialog uses it to
     * find the action id.
     */
    private int mCcurrentIndex;
    private GadgetType mGadgetType;

    private EditText mEtPlayContent;
    private TextView mTvCancelPlayContent;
    private TextView mTvSurePlayContent;
    private Dialog mPlayContentDialog;
    /**
     * View type per row, filled only in condition mode. doItemClick uses it to tell threshold
     * attributes apart.
     */
    private List<String> mAttribute_view_types = new ArrayList<String>();
    /**
     * Attribute description per row in condition mode. It becomes the title passed to the
     * threshold screen.
     */
    private List<String> mDescription = new ArrayList<String>();
    private TextView mTvSave;
    /**
     * When true, an action choice is returned to the starting screen with setResult instead of
     * being added to Constance.
     */
    private boolean isFromCreate = false;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_attribute);
        // Registered under this name so other screens can look it up and finish it. onDestroy
        // removes the entry.
        ActivityManagerHelper.addActivity(this, "DeviceAttributeActivity");
        if (mUiUtility == null) {
            mUiUtility = new UIUtility(this);
        }
        isCondition = Constance.isIsCondition();
        mGadgetId = BundleUtils.getCommonString("");

        // mGadgetId is the key for this lookup and also the gadget id placed in every condition or
        // action built later.
        mGadgetInfo = DataPool.gadgetInfoById(mGadgetId);
        // With no gadget found, no views are looked up and no listeners are set, so the screen
        // shows only its layout.
        if (mGadgetInfo == null) {
            Log.e(TAG, "mGadgetInfo is null");
        } else {
            initView();
            initListener();
        }
    }

    private void initView() {
        initTitle();
        initRecyclerView();
    }


    private void initTitle() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(mGadgetInfo.getName());

        // Defaults to false when the starting intent has no such extra.
        isFromCreate = getIntent().getBooleanExtra("isFromCreate",false);
    }

    private void initRecyclerView() {

        // Label and value lists are emptied before they are refilled.
        mDescList.clear();
        mValueList.clear();
        mAttributeRcy = (RecyclerView) findViewById(R.id.attribute_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAttributeRcy.setLayoutManager(manager);
        // Condition mode lists the attributes of the gadget's type, and the else branch lists its
        // actions. In either mode a null array from DataPool returns early, before any adapter is
        // set.
        if (isCondition) {
            GadgetAttributeDescription[] gadgetAttributeDescriptions = DataPool.gadgetAttrsByGadgetTypeId(mGadgetInfo.getGadgetTypeID(), true);
            if (gadgetAttributeDescriptions == null) {
                return;
            }
            for (int i = 0; i < gadgetAttributeDescriptions.length; i++) {
                GadgetValueDescription[] valueDescriptions = gadgetAttributeDescriptions[i].getValueDescriptions();
                GadgetValueDescription[] values = gadgetAttributeDescriptions[i].getValues();
                // The three special attributes, matched by id and view type, each get a single row
                // with the value "7" and their description rather than one row per value. In
                // doItemClick, choosing one of them leads to the threshold screen.
                if ("0x00220001".equals(gadgetAttributeDescriptions[i].getId()) && "7".equals(gadgetAttributeDescriptions[i].getAttribute_view_type()) ||
                        "0x00220002".equals(gadgetAttributeDescriptions[i].getId()) && "7".equals(gadgetAttributeDescriptions[i].getAttribute_view_type()) || "0x00090007".equals(gadgetAttributeDescriptions[i].getId()) && "2".equals(gadgetAttributeDescriptions[i].getAttribute_view_type())) {
                    mDescList.add(gadgetAttributeDescriptions[i].getDescription());
                    mIDList.add(gadgetAttributeDescriptions[i].getId());
                    mValueList.add("7");
                    String attribute_view_type = gadgetAttributeDescriptions[i].getAttribute_view_type();
                    mAttribute_view_types.add(attribute_view_type);
                    String description = gadgetAttributeDescriptions[i].getDescription();
                    mDescription.add(description + "");
                } else {
                    // A null value-description array skips only this attribute. Rows from later
                    // attributes are still added.
                    if (valueDescriptions == null)
                        continue;
                    // Labels come from getValueDescriptions() and values from getValues(). Both
                    // are walked as arrays of string arrays in the same j, k order.
                    for (int j = 0; j < valueDescriptions.length; j++) {
                        String[] desc = valueDescriptions[j].getValues();
                        // A description is added only when the value at the same index is
                        // non-empty, matching the values added below, so the two lists stay
                        // aligned.
                        for (int k = 0; k < desc.length; k++) {
                            String name = desc[k];
                            if (!"".equals(name))
                                Logger.e("DeviceAttributeActivity---" + name + "---" + gadgetAttributeDescriptions[i].getId());
                            // Example: labels {"A","B"} with values {"1",""} give a single row, A
                            // with 1. The bounds checks stop a values array shorter than the
                            // labels array from throwing.
                            if (j < values.length && k < values[j].getValues().length && !"".equals(values[j].getValues()[k]))
                                mDescList.add(name);
                        }
                    }

                    // Each non-empty value adds one entry to each of mValueList, mIDList,
                    // mAttribute_view_types and mDescription, so these four lists grow together.
                    for (int j = 0; j < values.length; j++) {
                        String[] values1 = values[j].getValues();
                        for (int k = 0; k < values1.length; k++) {
                            String name = values1[k];
                            if (!"".equals(name)) {
                                mValueList.add(name);
                                mIDList.add(gadgetAttributeDescriptions[i].getId());
                                String attribute_view_type = gadgetAttributeDescriptions[i].getAttribute_view_type();
                                mAttribute_view_types.add(attribute_view_type);
                                String description = gadgetAttributeDescriptions[i].getDescription();
                                Logger.e("DeviceAttributeActivity-====--`````````" + name);
                                Logger.e("DeviceAttributeActivity-====--" + description);
                                mDescription.add(description + "");
                            }
                        }
                    }
                }
            }
        }

        else {
            // Action mode fills only the label, value and id lists. View types and descriptions
            // are read only in condition mode.
            mGadgetActionDescriptions = DataPool.gadgetActionsByGadgetTypeId(mGadgetInfo.getGadgetTypeID(), true);
            if (mGadgetActionDescriptions == null) {
                return;
            }
            Log.e(TAG, "mGadgetActionDescriptions:" + mGadgetActionDescriptions.length);
            for (int i = 0; i < mGadgetActionDescriptions.length; i++) {
                GadgetActionDescription gadgetActionDescription = mGadgetActionDescriptions[i];
                GadgetValueDescription[] valueDescriptions = gadgetActionDescription.getValueDescriptions();

                // Unlike the condition branch, this branch drops only null values. Empty strings
                // still become rows.
                for (int j = 0; j < valueDescriptions.length; j++) {

                    String[] values = valueDescriptions[j].getValues();
                    for (int k = 0; k < values.length; k++) {
                        String name = values[k];
                        // In the action branch, a name is added to mDescList when the value at the
                        // same index is non-null, just as that value is added to mValueList and
                        // mIDList, so labels stay in step with the values.
                        if (j < gadgetActionDescription.getValues().length && k < gadgetActionDescription.getValues()[j].getValues().length
                                && gadgetActionDescription.getValues()[j].getValues()[k] != null)
                            mDescList.add(name);
                        Log.e(TAG, "name:" + name);
                    }
                }


                // Each non-null value adds one row to mValueList and mIDList, carrying this
                // action's id.
                GadgetValueDescription[] values = gadgetActionDescription.getValues();
                for (int j = 0; j < values.length; j++) {
                    String[] values1 = values[j].getValues();
                    for (int k = 0; k < values1.length; k++) {
                        String name = values1[k];
                        if (name != null) {
                            mValueList.add(name);
                            mIDList.add(mGadgetActionDescriptions[i].getId());
                        }
                        Log.e(TAG, "ID:" + mGadgetActionDescriptions[i].getId());

                    }

                }

            }
        }
        // The adapter gets only labels and values. Ids, view types and descriptions stay in this
        // activity and are matched to a row by its position.
        mDeviceAttributeAdapter = new DeviceAttributeAdapter(this, mDescList, mValueList);
        mAttributeRcy.setAdapter(mDeviceAttributeAdapter);

        // 点击条目联动实现动作
        mDeviceAttributeAdapter.setOnItemClickListener(new DeviceAttributeAdapter.OnItemClickLisenter() {
            @Override
            public void onClick(int position) {
                // Stored before dispatch so the dialog's confirm handler can reuse the position
                // later.
                mCcurrentIndex = position;
                doItemClick(position);
            }
        });
    }


    private void doItemClick(int position) {

        // The chosen row value is wrapped as a one-element array, the form the condition and
        // action builders take.
        String[] attrVal = new String[]{mValueList.get(position)};

        // The gadget type is looked up on each click. Its class ids go into every condition or
        // action built here.
        mGadgetType = DataPool.gadgetTypeById(mGadgetInfo.getGadgetTypeID());
        String gadgetTypeId = mGadgetType.getId();

        if (isCondition) {
            // The comparison defaults to "=". For gadget type id 200014, the four attribute ids
            // listed below use ">" instead.
            String option = "=";
            if (gadgetTypeId.equals("200014")) {
                if ("0x000c0005".equals(mIDList.get(position)) || "0x000c0006".equals(mIDList.get(position)) || "0x000c0007".equals(mIDList.get(position)) || "0x000c0008".equals(mIDList.get(position))) {
                    option = ">";
                }
            }
            LinkageCondition.GadgetAttrChange.Builder attrChangedBuilder = new LinkageCondition.GadgetAttrChange.Builder();
            LinkageCondition.GadgetAttrChange attrChange = attrChangedBuilder.attribute_id(mIDList.get(position)).class_id(mGadgetType.getClassIds()).gadget_id(mGadgetId).option(option)
                    .value(attrVal).build();

            LinkageCondition condition = new LinkageCondition(attrChange);
            // Appended to the shared condition list held by Constance.
            Constance.getmLinkageCondition().add(condition);

            // The three special attributes go on to enter a threshold. Otherwise, when a scene is
            // already being edited, finish the selection screen and this one so the user returns
            // to the editor, or else the flow goes on to choose actions.
            String attributeId = mIDList.get(position);
            String view_type = mAttribute_view_types.get(position);
            // This is the same id and view-type test that gave these attributes their single row
            // in initRecyclerView.
            boolean threshold = "0x00220001".equals(attributeId) && "7".equals(view_type) || "0x00220002".equals(attributeId) && "7".equals(view_type) ||
                    "0x00090007".equals(attributeId) && "2".equals(view_type);
            if (Constance.isHasContent() && !threshold) {
                SelectConditionsActivity activity = (SelectConditionsActivity) ActivityManagerHelper.getActivity("SelectConditionsActivity");
                if (activity != null) {
                    activity.finish();
                }
                finish();
            } else {

                if (threshold) {
                    // The threshold screen gets the attribute description as title, the row label
                    // as des, and the view type. Because all three are read by position, the lists
                    // must stay aligned.
                    Bundle b = new Bundle();

                    String title = mDescription.get(position);
                    String des = mDescList.get(position);
                    b.putString("title", title);
                    b.putString("view_type", view_type);
                    b.putString("des", des);
                    UIUtils.gotoActivity(this, b, ShowTemperatureActivity.class, true, false);

                } else
                    UIUtils.gotoActivity(this, null, SelectImplementActionActivity.class, true, false);
            }
        } else {
            /* 为您播放 */
            if (mIDList.get(position).equals("0x0004001a") && "为您播放".equals(mDescList.get(position))) {
                // For action id 0x0004001a with this label, the value is free text typed into a
                // dialog rather than the row value. The dialog's confirm handler finishes the
                // flow.
                showEditTextDialog(position, mGadgetType);
            } else {
                // In the create flow, the value array and action id go back through setResult, and
                // nothing is added to Constance.
                if (isFromCreate)
                {
                    Intent intent = new Intent();
                    intent.putExtra("attri_gadget",attrVal);
                    intent.putExtra("attri_gadget_action_id",mIDList.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
                else {
                    // Actions always use "=" as their option.
                    LinkageAction.ExecuteGadgetAction.Builder builder = new LinkageAction.ExecuteGadgetAction.Builder();
                    LinkageAction.ExecuteGadgetAction exeAction = builder.actionId(mIDList.get(position))
                            .classId(mGadgetType.getClassIds())
                            .gadgetId(mGadgetId)
                            .option("=")
                            .value(attrVal).build();
                    LinkageAction action = new LinkageAction(exeAction);
                    Constance.getmLinkageAction().add(action);


                    // If the scene already has content, only the action picker and this screen
                    // close. Otherwise both pickers close and CreateSceneActivity opens.
                    if (Constance.isHasContent()) {
                        SelectImplementActionActivity activity = (SelectImplementActionActivity) ActivityManagerHelper.getActivity("SelectImplementActionActivity");
                        if (activity != null) {
                            activity.finish();
                        }
                        finish();
                    } else {
                        SelectConditionsActivity conditionsActivity = (SelectConditionsActivity) ActivityManagerHelper.getActivity("SelectConditionsActivity");
                        SelectImplementActionActivity actionActivity = (SelectImplementActionActivity) ActivityManagerHelper.getActivity("SelectImplementActionActivity");
                        if (actionActivity != null) {
                            actionActivity.finish();
                        }
                        if (conditionsActivity != null) {
                            conditionsActivity.finish();
                        }
                        UIUtils.gotoActivity(this, null, CreateSceneActivity.class, true, false);
                    }
                }
            }
        }
    }


    /**
     * These hold the same ids as the string literals tested in initRecyclerView and doItemClick.
     */
    public static final String TEMPERATURE_ATTRIBUTE = "0x00220001";
    public static final String HUMIDITY_ATTRIBUTE = "0x00220002";
    public static final String PM_ATTRIBUTE = "0x00090007";

    /**
     * 显示输入框，并添加确定和取消按钮
     *
     * @param gadgetType
     */
    private void showEditTextDialog(final int position, GadgetType gadgetType) {


        // The dialog's widgets are looked up on the inflated view, not on the activity, because
        // they live in the dialog layout.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_play_content, null, false);
        // The dialog is kept in a field so the shared click listener can cancel it.
        mPlayContentDialog = DialogUtils.reminderAddDevice(this, view);
        mPlayContentDialog.show();

        mEtPlayContent = (EditText) view.findViewById(R.id.et_play_content_ifttt);
        mTvCancelPlayContent = (TextView) view.findViewById(R.id.tv_cancel_play_content_ifttt);
        mTvSurePlayContent = (TextView) view.findViewById(R.id.tv_sure_play_content_ifttt);

        mTvCancelPlayContent.setOnClickListener(playContentClickListener);
        mTvSurePlayContent.setOnClickListener(playContentClickListener);

    }

    /**
     * 编辑内容后的监听，判断是确定还是取消按钮
     */
    private View.OnClickListener playContentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons. They are told apart by identity against the fields
            // set in showEditTextDialog.
            if (v == mTvCancelPlayContent) {
                if (mPlayContentDialog != null && mPlayContentDialog.isShowing()) {
                    mPlayContentDialog.cancel();
                }
            } else if (v == mTvSurePlayContent) {
                String playContent = mEtPlayContent.getText().toString();
                // Empty input does nothing, and the dialog stays open.
                if (playContent != null && !"".equals(playContent)) {
                    if (isFromCreate)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("attri_gadget",new String[]{playContent});
                        // The action id comes from the row saved in mCcurrentIndex, because the
                        // listener receives only the clicked view.
                        intent.putExtra("attri_gadget_action_id",mIDList.get(mCcurrentIndex));
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    else {

                        // Follows the action path of doItemClick, but with the typed text as the
                        // single value.
                        LinkageAction.ExecuteGadgetAction.Builder builder = new LinkageAction.ExecuteGadgetAction.Builder();
                        LinkageAction.ExecuteGadgetAction exeAction = builder.actionId(mIDList.get(mCcurrentIndex)).classId(mGadgetType.getClassIds())
                                .gadgetId(mGadgetId)
                                .option("=")
                                .value(new String[]{playContent}).build();
                        LinkageAction action = new LinkageAction(exeAction);
                        Constance.getmLinkageAction().add(action);
                        if (Constance.isHasContent()) {
                            SelectImplementActionActivity activity = (SelectImplementActionActivity) ActivityManagerHelper
                                    .getActivity("SelectImplementActionActivity");
                            if (activity != null) {
                                activity.finish();
                            }
                            finish();
                        } else {
                            SelectConditionsActivity conditionsActivity = (SelectConditionsActivity) ActivityManagerHelper
                                    .getActivity("SelectConditionsActivity");
                            SelectImplementActionActivity actionActivity = (SelectImplementActionActivity) ActivityManagerHelper
                                    .getActivity("SelectImplementActionActivity");
                            if (actionActivity != null) {
                                actionActivity.finish();
                            }
                            if (conditionsActivity != null) {
                                conditionsActivity.finish();
                            }
                            UIUtils.gotoActivity(DeviceAttributeActivity.this, null, CreateSceneActivity.class, true, false);
                        }
                    }

                    // The dialog is closed after the choice is recorded or returned, on both
                    // paths.
                    if (mPlayContentDialog != null && mPlayContentDialog.isShowing()) {
                        mPlayContentDialog.cancel();
                    }
                }
            }
        }
    };


    private void initListener() {
        // Going back finishes this screen without recording any condition or action.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in initView so other screens no longer find this instance.
        ActivityManagerHelper.removeActivity("DeviceAttributeActivity");
    }

}
