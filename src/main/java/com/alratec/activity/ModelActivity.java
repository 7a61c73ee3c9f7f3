/*
 * Builds and edits one linkage rule: trigger conditions, then actions, each tied to a device, plus
 * a name and a description. initView binds views and reads the "model_detail" and "ruleid" extras.
 * initData either copies an existing rule from DataPool into the working lists or prepares an
 * empty create form. The add row opens a device picker; picking a device opens a second dialog
 * whose rows fill a pending condition or action. Confirming appends it and posts message 1 to
 * MyHandler, which redraws the list, the timeline and the save buttons. Save, modify and delete go
 * through Commander, and their callbacks post back to the main thread and finish the screen.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.adapter.DialogAddSelectTriggerConditionAdapter;
import com.alratec.adapter.ModelListViewAdapter;
import com.alratec.adapter.PopupAddSelectDeviceGridViewAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.GadgetActionDescription;
import com.alratec.communication.sdk.message.GadgetAttributeDescription;
import com.alratec.communication.sdk.message.GadgetValueDescription;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageActionPair;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.DataUtils;
import com.alratec.utils.DebugLog;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.NoScrollListView;
import com.alratec.views.TriggerConditionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own views, for the popup and dialog views it inflates, and
 * for the device grid in the picker dialog.
 */
public class ModelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bound in initView from layouts inflated on their own rather than from the content view, so
     * these four references point at detached template views.
     */
    private ImageView mConditionDelBtnSure,mConditionDel;
    private ImageView mActionDelBtnSure,mActionDel;
    private ScrollView mScrollView;
    private TextView mLoadDesc;
    private LinearLayout mLoading;
    private ImageButton mBack;
    private ImageButton mModelMore;
    private TextView mTvModelName,mTvModelDesc;
    private TextView tv_add_action;
    private LinearLayout ll_model_detail;
    private EditText mModelName,mModelDesc;
    private RelativeLayout rl_add_condition;
    private LinearLayout ll_container;
    private NoScrollListView mLvAddModel;
    private Button mBtnSava;
    private TextView mTvModelOpr;
    private Button mBtnSavaDisable;
    private TriggerConditionDialog mConditionDialog;
    private View mHead;
    // 没有设备
    private RelativeLayout mNoDeviceContent;
    private TextView mNoDeviceDesc;
    private RelativeLayout mAddDevice;
    // 有设备
    private LinearLayout mHasDevice;
    private View mFoot;
    private TriggerConditionDialog mActionDialog;
    private ModelListViewAdapter mAdapter;
    /**
     * True when opened with "model_detail", and also set true by editModel and by the modify
     * button. It picks the detail or create branch in initData, back handling and the save-button
     * logic of myHandleMessage.
     */
    private boolean mIsModelDetail;
    private LinearLayout llLine;
    private RelativeLayout rlFootViewLine;
    private RelativeLayout rlFootViewContent;
    private View mTopLine;
    private ImageView mPoint;
    private TextView mDialogTitle;
    private View myView = null;
    /**
     * A single condition object: condition-row taps write the attribute id and value into it, and
     * the condition confirm button fills in the device and appends it.
     */
    private LinkageCondition mLinkageCondition = new LinkageCondition();
    /**
     * mAttributeId is written only by condition-row taps and checked for blank on confirm.
     * mGadgetId and mActionGadgetId hold the device of the open condition or action dialog.
     * mActionAttrId is the action row last tapped.
     */
    private String mAttributeId,mGadgetId,mActionAttrId,mActionGadgetId;
    private List<GadgetInfo> mGadgetList;
    private List<GadgetAttributeDescription> mDescriptionList;
    private List<GadgetActionDescription> gadgetActionList;
    private LinkageAction mGadgetControlRequest;
    /**
     * The two lists without "Edit" are the working rule that the adapter shows and that save and
     * modify send. The "Edit" copies are filled only in initData, from the stored rule.
     */
    private ArrayList<LinkageCondition> mAddModeConditionlList = new ArrayList<LinkageCondition>();
    private ArrayList<LinkageAction> mAddModelActionList = new ArrayList<LinkageAction>();
    private ArrayList<LinkageCondition> mEditAddModeConditionlList = new ArrayList<LinkageCondition>();
    private ArrayList<LinkageAction> mEditAddModelActionList = new ArrayList<LinkageAction>();
    /**
     * Filled together by DataUtils.getActionGadgetInfo when the picker opens in action mode; grid
     * positions index actionGadgetList.
     */
    private ArrayList<GadgetInfo> actionGadgetList = new ArrayList<GadgetInfo>();
    private ArrayList<GadgetActionDescription[]> gadgetActionDescList = new ArrayList<GadgetActionDescription[]>();
    /**
     * False while no condition exists and true once one does, so the add row offers trigger
     * devices first and action devices after.
     */
    private boolean isAddAction = false;
    private LinkageCondition[] mConditionsArray;
    private LinkageAction[] mActionsArray
            ;
    private LinkageInfo mlinkageInfo;
    private PopupWindow mPopupWindow;
    private String mModeName,mModelDescStr;
    private TextView mTvDialogSure;
    private InputMethodManager mInputManager;
    /**
     * Result of the change test run by the back button and the back key, passed on to
     * onListenerBackPressKey; other branches also overwrite it.
     */
    private boolean isEidted;
    private MyHandler mHandler;
    /**
     * Set true only once a tapped action row has stored an action pair in mGadgetControlRequest;
     * the action confirm button does nothing while it is false.
     */
    private boolean mWithLinkage = false;
    /**
     * Debounce stamp shared by save, the add row and the device grid. Example: a tap at 5000 ms is
     * accepted and stamped; a tap at 5800 gives 800, which is not above 1000, so it is ignored; a
     * tap at 6001 is accepted.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private String mRuleId;

    /**
     * The handler is created in the constructor so it already exists when the adapter is built and
     * given it.
     */
    public ModelActivity() {
        mHandler = new MyHandler(this);
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished screen alive; a
     * message is dropped once the activity is gone.
     */
    private static class MyHandler extends Handler {
        WeakReference<ModelActivity> mActivityRef;
        MyHandler(ModelActivity activity) {
            mActivityRef = new WeakReference<ModelActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModelActivity mActivity = mActivityRef.get();
            if(mActivity != null) {
                mActivity.myHandleMessage(msg);
            }
        }
    }

    /**
     * Handles message 1, posted after each confirmed condition or action; the adapter also
     * receives mHandler. Button state is worked out from the list sizes by checks run in order, so
     * later checks override earlier ones.
     */
    private void myHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // In create mode the adapter is made here with the detail flag false; in detail
                // mode initData has already built one with true.
                if (mAdapter == null) {
                    mAdapter = new ModelListViewAdapter(mActivity, mAddModeConditionlList,
                            mAddModelActionList,mHandler, false);
                }
                initLine(false);
                // Zero conditions keeps the add row on triggers; any condition switches it to
                // actions, and isAddAction follows the same rule.
                if (mAddModeConditionlList.size() == 0){
                    isAddAction = false;
                    tv_add_action.setText(UIUtility.getString(R.string.add_model_trigger));
                }
                if (mAddModeConditionlList.size() > 0){
                    isAddAction = true;
                    tv_add_action.setText(UIUtility.getString(R.string.add_model_action));
                }
                // The footer line and content appear, with their entry animation, once the rule
                // holds at least one item.
                if (mAddModeConditionlList.size() + mAddModelActionList.size() > 0){
                    initLine(false);
                    addFootView();
                }
                boolean editModel = MyConstance.isEditModel();
                // In create mode, save turns blue and clickable only when there is at least one
                // condition and at least one action.
                if (mAddModeConditionlList.size() > 0 && mAddModelActionList.size() > 0) {
                    mBtnSava.setVisibility(View.VISIBLE);
                    mBtnSavaDisable.setVisibility(View.GONE);
                    mBtnSava.setBackground(UIUtility.getDrawable(R.drawable.selector_button_blue));
                    mBtnSava.setClickable(true);
                }
                // In detail mode btn_save is hidden and btn_save_disable, whose click sends
                // linkageModify, is shown instead.
                if (mAddModeConditionlList.size() > 0 && mAddModelActionList.size() > 0
                        && mIsModelDetail) {
                    mBtnSava.setVisibility(View.GONE);
                    mBtnSavaDisable.setVisibility(View.VISIBLE);
                }
                // After an edit with no actions left, the modify button is greyed out and made
                // unclickable. Example: 1 condition and 0 actions disables it; adding an action
                // then runs the check below, which turns it blue again.
                if (editModel && mAddModelActionList.size() == 0)
                {
                    mBtnSava.setVisibility(View.GONE);
                    mBtnSavaDisable.setVisibility(View.VISIBLE);
                    mBtnSavaDisable.setBackground(UIUtility.getDrawable(R.drawable.button_disable));
                    mBtnSavaDisable.setClickable(false);
                    initLine(false);
                }
                // In detail mode, with edits made and at least one action, the modify button is
                // blue and clickable.
                if (mIsModelDetail && editModel && mAddModelActionList.size() > 0)
                {
                    mBtnSavaDisable.setVisibility(View.VISIBLE);
                    mBtnSavaDisable.setBackground(UIUtility.getDrawable(R.drawable.selector_button_blue));
                    mBtnSavaDisable.setClickable(true);
                    initLine(false);
                }

                // The adapter is set again before notifying, which also covers the adapter created
                // lazily above.
                mLvAddModel.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_model);
        LinearLayout conditionView = (LinearLayout) UIUtility.inflate(R.layout.item_add_model_condition);
        LinearLayout actionView = (LinearLayout) UIUtility.inflate(R.layout.item_add_model_action);
        mConditionDelBtnSure = (ImageView) conditionView.findViewById(R.id.delete_sure);
        mActionDelBtnSure = (ImageView) actionView.findViewById(R.id.delete_sure);
        mConditionDel = (ImageView) actionView.findViewById(R.id.delete);
        mActionDel = (ImageView) actionView.findViewById(R.id.delete);
        mLoading = (LinearLayout) findViewById(R.id.ll_add_loading);
        mLoading.setVisibility(View.GONE);
        mLoadDesc = (TextView) findViewById(R.id.tv_add_finish);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mModelMore = (ImageButton) findViewById(R.id.ib_model_more);
        mBtnSava = (Button) findViewById(R.id.btn_save);
        mBtnSavaDisable = (Button) findViewById(R.id.btn_save_disable);
        rl_add_condition = (RelativeLayout) findViewById(R.id.rl_add_condition);
        ll_model_detail = (LinearLayout) findViewById(R.id.ll_model_detail);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        mLvAddModel = (NoScrollListView) findViewById(R.id.no_scroll_listview);
        tv_add_action = (TextView) findViewById(R.id.tv_add_action);
        mTvModelName = (TextView) findViewById(R.id.tv_model_name);
        mTvModelDesc = (TextView) findViewById(R.id.tv_model_desc);
        mTvModelOpr = (TextView) findViewById(R.id.tv_model_opr_name);
        mModelName = (EditText) findViewById(R.id.et_model_name);
        mModelDesc = (EditText) findViewById(R.id.et_model_desc);
        llLine = (LinearLayout) findViewById(R.id.ll_line);
        mFoot = findViewById(R.id.foot);
         mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rlFootViewLine = (RelativeLayout)findViewById(R.id.foot_view_top_line);
        mTopLine = rlFootViewLine.findViewById(R.id.line_top);
        mPoint = (ImageView) rlFootViewLine.findViewById(R.id.point);
        rlFootViewContent = (RelativeLayout) findViewById(R.id.foot_view_content);
        mLlbg = (LinearLayout) findViewById(R.id.ll_bg);
        mBack.setOnClickListener(this);
        rl_add_condition.setOnClickListener(this);
        mBtnSava.setOnClickListener(this);
        mBtnSavaDisable.setOnClickListener(this);
        mBtnSavaDisable.setClickable(false);
        mModelMore.setOnClickListener(this);
        ll_container.setOnClickListener(this);
        // The launching intent must carry extras, because the bundle is used with no null check.
        Bundle bundle = getIntent().getExtras();
        mIsModelDetail = bundle.getBoolean("model_detail",false);
        mRuleId = bundle.getString("ruleid");
        // Clears the shared edit flag; it is set again only when a condition or action is
        // confirmed.
        MyConstance.setIsEditModel(false);
    }

    @Override
    public void initData() {
        super.initData();
        mAddModeConditionlList.clear();
        mAddModelActionList.clear();
        if (mIsModelDetail) {
            mIsModelDetail = true;
            mTvModelOpr.setText(UIUtility.getString(R.string.model_title));
            mModelMore.setVisibility(View.VISIBLE);
            rl_add_condition.setVisibility(View.GONE);
            mBtnSavaDisable.setVisibility(View.GONE);

            // If no rule is found for mRuleId, mlinkageInfo stays null and the lists stay empty.
            mlinkageInfo = DataPool.linkageInfoById(mRuleId);
            if (mlinkageInfo != null) {
                mModeName = mlinkageInfo.getName();
                mModelDescStr = mlinkageInfo.getDescription();
                // A blank stored name shows the default name string, and a blank description shows
                // nothing.
                if (!StringUtils.isBlank(mModeName)) {
                    mTvModelName.setText(mModeName);
                }else {
                    mTvModelName.setText(UIUtility.getString(R.string.model_default_name));
                }
                if (!StringUtils.isBlank(mModelDescStr)) {
                    mTvModelDesc.setText(mModelDescStr);
                }else {
                    mTvModelDesc.setText("");
                }
                // Each stored condition and action goes into both the working list and its "Edit"
                // copy; null arrays add nothing.
                mConditionsArray = mlinkageInfo.getConditions();
                if (mConditionsArray != null) {
                    for (LinkageCondition info : mConditionsArray) {
                        mAddModeConditionlList.add(info);
                        mEditAddModeConditionlList.add(info);
                    }
                }
                mActionsArray = mlinkageInfo.getActions();
                if (mActionsArray != null)
                {
                    for (LinkageAction info : mActionsArray)
                    {

                    mAddModelActionList.add(info);
                    mEditAddModelActionList.add(info);
                    }
                }
            }
            if (mAddModeConditionlList.size() + mAddModelActionList.size() > 0){
                addFootView();
            }
            // In detail mode the adapter is built with true, and initLine(true) hides the footer
            // top line and its point.
            mAdapter = new ModelListViewAdapter(mActivity, mAddModeConditionlList,
                    mAddModelActionList,mHandler, true);
            mLvAddModel.setAdapter(mAdapter);
            initLine(true);
        } else {
            // In create mode the name and description texts are clickable and swap to editors.
            // Save is shown but greyed out and unclickable until myHandleMessage enables it.
            mTvModelName.setOnClickListener(this);
            mTvModelDesc.setOnClickListener(this);
            mBtnSavaDisable.setVisibility(View.GONE);
            mBtnSava.setVisibility(View.VISIBLE);
            mBtnSava.setBackground(UIUtility.getDrawable(R.drawable.button_disable));
            mBtnSava.setClickable(false);
            initLine(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the timeline column with one dot per condition or action. The argument only shows
     * or hides the footer's top line and point. Example for 3 items: the first dot is pink with
     * its top line hidden, the middle keeps both lines, and the last loses its bottom line.
     */
    public void initLine(boolean isModelDetail) {
        llLine.removeAllViews();
        if (isModelDetail) {
            mTopLine.setVisibility(View.GONE);
            mPoint.setVisibility(View.GONE);
        } else {
            mTopLine.setVisibility(View.VISIBLE);
            mPoint.setVisibility(View.VISIBLE);
        }
        if (mAddModeConditionlList != null && mAddModelActionList != null) {
            // With one item the lines are INVISIBLE and keep their space; with zero they are GONE.
            // Both cases show a single pink dot.
            if (mAddModeConditionlList.size() + mAddModelActionList.size() == 1) {
                View line = UIUtility.inflate(R.layout.item_vertical_line);
                View line_top = line.findViewById(R.id.line_top);
                View line_bottom = line.findViewById(R.id.line_bottom);
                ImageView point = (ImageView) line.findViewById(R.id.point);
                line_top.setVisibility(View.INVISIBLE);
                line_bottom.setVisibility(View.INVISIBLE);
                point.setImageResource(R.drawable.pinkpoint);
                llLine.addView(line);
            } else if (mAddModeConditionlList.size() + mAddModelActionList.size() == 0) {
                View line = UIUtility.inflate(R.layout.item_vertical_line);
                View line_top = line.findViewById(R.id.line_top);
                View line_bottom = line.findViewById(R.id.line_bottom);
                ImageView point = (ImageView) line.findViewById(R.id.point);
                line_top.setVisibility(View.GONE);
                line_bottom.setVisibility(View.GONE);
                point.setImageResource(R.drawable.pinkpoint);
                llLine.addView(line);
            } else if (mAddModeConditionlList.size() + mAddModelActionList.size() > 1) {
                for (int i = 0; i < mAddModeConditionlList.size() + mAddModelActionList.size(); i++) {
                    View line = UIUtility.inflate(R.layout.item_vertical_line);
                    View line_top = line.findViewById(R.id.line_top);
                    View line_bottom = line.findViewById(R.id.line_bottom);
                    ImageView point = (ImageView) line.findViewById(R.id.point);
                    if (i == 0) {
                        line_top.setVisibility(View.INVISIBLE);
                        point.setImageResource(R.drawable.pinkpoint);
                    }
                    if (i == mAddModeConditionlList.size() + mAddModelActionList.size() - 1) {
                        line_bottom.setVisibility(View.GONE);
                    }
                    llLine.addView(line);
                }
            }
        }
    }
    /**
     * Redraws the timeline, shows the footer, and plays two 1000 ms animations. The line slides
     * down from 80% of its own height above while fading in, and the content slides in from half
     * its own width to the right while fading in.
     */
    public void addFootView(){
        initLine(false);
        rlFootViewLine.setVisibility(View.VISIBLE);
        rlFootViewContent.setVisibility(View.VISIBLE);
        //从上到下显示
        AnimationSet lineSet = new AnimationSet(true);
        TranslateAnimation lineTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.8f,
                Animation.RELATIVE_TO_SELF, 0);
        lineTranslate.setDuration(1000);
        AlphaAnimation lineAlpha = new AlphaAnimation(0, 1);
        lineAlpha.setDuration(1000);
        lineSet.addAnimation(lineTranslate);
        lineSet.addAnimation(lineAlpha);
        rlFootViewLine.startAnimation(lineSet);

        AnimationSet contentSet = new AnimationSet(true);
        TranslateAnimation contentTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f ,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        contentTranslate.setDuration(1000);
        AlphaAnimation contentAlpha = new AlphaAnimation(0, 1);
        contentAlpha.setDuration(1000);
        contentSet.addAnimation(contentAlpha);
        contentSet.addAnimation(contentTranslate);
        rlFootViewContent.startAnimation(contentSet);
    }
    /**
     * Hides the footer top line with INVISIBLE, so the layout keeps its space.
     */
    public void setFootViewTopLineHide() {
        mTopLine.setVisibility(View.INVISIBLE);
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Counts as edited when the edit flag is set and any item exists, or when a
                // non-empty trimmed name or description differs from the stored one. In create
                // mode the stored values are null, so typing any name counts. && binds tighter
                // than ||.
                String mEditModeName = mModelName.getText().toString().trim();
                String mEditModelDesc = mModelDesc.getText().toString().trim();
                boolean editModel = MyConstance.isEditModel();
                if (mAddModelActionList.size() >= 1 && editModel || mAddModeConditionlList.size() >= 1 && editModel
                        || (mEditModeName.length() > 0  && !mEditModeName.equals(mModeName)) || (mEditModelDesc.length() > 0
                        && !mEditModelDesc.equals(mModelDescStr))) {
                    isEidted = true;
                } else {
                    isEidted = false;
                }
                onListenerBackPressKey(isEidted);
                break;

            case R.id.btn_save:
                // Save is debounced, then checked on trimmed input: the name must be non-blank and
                // at most 8 characters, the description at most 15. Example: a 9-character name
                // shows the "longest" notice and sends nothing.
                long currentTimes = System.currentTimeMillis();
                if (currentTimes - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimes;
                    LinkageInfo linkageInfo = new LinkageInfo();
                    String addModelName = mModelName.getText().toString().trim();
                    String addModelDesc = mModelDesc.getText().toString().trim();
                    if (StringUtils.isBlank(addModelName)) {
                        UIUtility.showNotify(getResources().getString(R.string.edit_model_plaese_input_name));
                        break;
                    }
                    if (addModelName.length() > 8) {
                        UIUtility.showNotify(getResources().getString(R.string.edit_model_plaese_input_name_the_longest));
                        break;
                    }
                    if (addModelDesc.length() > 15) {
                        UIUtility.showNotify(getResources().getString(R.string.edit_model_plaese_input_desc_the_longest));
                        break;
                    }
                   // Lists become arrays; every new rule is sent as valid with condition type
                   // "and".
                   LinkageCondition[] linkageConditionsArray =  mAddModeConditionlList.toArray(new LinkageCondition[mAddModeConditionlList.size()]);
                   LinkageAction[] gadgetControlRequestsArray = mAddModelActionList.toArray(new LinkageAction[mAddModelActionList.size()]);
                    linkageInfo.setName(addModelName);
                    linkageInfo.setDescription(addModelDesc);
                    linkageInfo.setValid(true);
                    linkageInfo.setConditionType("and");
                    linkageInfo.setConditions(linkageConditionsArray);
                    linkageInfo.setActions(gadgetControlRequestsArray);
                    // A negative return means the request was not sent; the outcome of a sent
                    // request arrives in LinkageAddHttpcmdCallBack.
                    int retCode = Commander.linkageAdd(linkageInfo, new LinkageAddHttpcmdCallBack());
                    if (retCode < 0) {
                        UIUtility.showNotify(getResources().getString(R.string.add_model_save_fail));
                    }
                }
                break;
            // Reached from the no-device panel of the picker: it closes the picker and opens
            // device adding with "isaddfailbindhub" false.
            case R.id.rl_add_device:
                mConditionDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isaddfailbindhub",false);
                gotoActivity(DeviceAddHomePage.class,bundle);
                break;
            case R.id.ib_model_more:
                showMore();
                break;
            case R.id.ll_container:
                // Tapping the background hides a visible delete-confirm icon in the list and
                // clears the shared flag that marks it as shown.
                if (mAdapter != null && MyConstance.isDelViewVisible()) {
                    mAdapter.onRemoveRunnable();
                    ImageView ivDelSure =  mAdapter.getmIvDelSure();
                    if (ivDelSure != null && ivDelSure.getVisibility() == View.VISIBLE) {
                        ivDelSure.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        MyConstance.setIsDelViewVisible(false);
                    }
                }
                break;
            case R.id.tv_model_name:
                getModelEditTextFocus(mModelName,mTvModelName);
                break;
            case R.id.tv_model_desc:
                getModelEditTextFocus(mModelDesc,mTvModelDesc);
                break;
            case R.id.rl_add_condition:
                // The add row needs a network, resets mWithLinkage, and is debounced with the same
                // stamp as save and the grid before it opens the picker.
                if (!NetWorkUtils.isNetworkAvailable(mActivity)){
                    UIUtility.showNotify(UIUtility.getString(R.string.net_erro));
                    break;
                }
                if (mWithLinkage) {
                    mWithLinkage = false;
                }
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    selectDevicePopupWindow(isAddAction);
                }
                break;
            // Modify sets mIsModelDetail and applies the same limits as save. The request goes out
            // when the edit flag is set or the name or description changed; otherwise the screen
            // returns to its read-only look and no request is sent.
            case R.id.btn_save_disable: {
                mIsModelDetail = true;
                String modeName = mModelName.getText().toString().trim(); // new name
                String modeDesc = mModelDesc.getText().toString().trim();
                LinkageCondition[] modifyLinkageConditionsArray =  mAddModeConditionlList.toArray(new LinkageCondition[mAddModeConditionlList.size()]);
                LinkageAction[] modifygadgetControlRequestsArray = mAddModelActionList.toArray(new LinkageAction[mAddModelActionList.size()]);
                boolean isEditModel = MyConstance.isEditModel();
                if (modeName == null || modifyLinkageConditionsArray == null || modifygadgetControlRequestsArray == null) {
                    break;
                }
                if (modeName.length() == 0) {
                    UIUtility.showNotify(getResources().getString(R.string.edit_model_plaese_input_name));
                    isEidted = false;
                    break;
                }
                if (modeName.length() > 8) {
                    UIUtility.showNotify(getResources().getString(R.string.edit_model_plaese_input_name_the_longest));
                    isEidted = false;
                    break;
                }
                if (modeDesc.length() > 15) {
                    UIUtility.showNotify(getResources().getString(R.string.edit_model_plaese_input_desc_the_longest));
                    isEidted = false;
                    break;
                }
                if (!isEditModel) {
                    // Example: edit flag false, name typed the same as stored, description empty.
                    // Both clauses are false, so the else branch restores the read-only view and
                    // shows the "not edited" notice.
                    if (modeName.length() > 0 && modeName.length() <= 8 && !modeName.equals(mModeName) ||
                            modeDesc.length() > 0 && modeDesc.length() <= 15 && !modeDesc.equals(mModelDescStr)){
                    } else {
                        mBtnSavaDisable.setVisibility(View.GONE);
                        rl_add_condition.setVisibility(View.GONE);
                        mConditionDel.setVisibility(View.GONE);
                        mModelMore.setVisibility(View.VISIBLE);
                        mTvModelOpr.setText(UIUtility.getString(R.string.model_title));
                        mModelName.setFocusable(false);
                        mModelName.setEnabled(false);
                        mModelDesc.setFocusable(false);
                        mModelDesc.setEnabled(false);
                        isEidted = true;
                        initLine(true);
                        mAdapter.setBtnDelVisible(true);
                        mAdapter.setMode(false);
                        mAdapter.notifyDataSetChanged();
                        UIUtility.showNotify(UIUtility.getString(R.string.model_no_edited));
                        break;
                    }
                }
                isEidted = false;
                // Writes the new values into the loaded rule object itself, then sends it; the
                // result arrives in ModifyLinkageHttpCmdBack.
                mlinkageInfo.setName(modeName);
                mlinkageInfo.setDescription(modeDesc);
                mlinkageInfo.setValid(true);
                mlinkageInfo.setConditionType("and");
                mlinkageInfo.setConditions(modifyLinkageConditionsArray);
                mlinkageInfo.setActions(modifygadgetControlRequestsArray);
                int retCode = Commander.linkageModify(mlinkageInfo, new ModifyLinkageHttpCmdBack());
                if (retCode < 0) {
                    UIUtility.showNotify(getResources().getString(R.string.model_modify_fail));
                }
                break;
            }
            case R.id.popup_head:
                mConditionDialog.dismiss();
                break;
            case R.id.ib_dialog_back:
                mActionDialog.dismiss();
                break;
            case R.id.rl_edit_model:
                editModel(mIsModelDetail);
                break;
            // The delete row closes the popup and opens the dialog in rule-delete mode.
            case R.id.rl_delete_model:
                mPopupWindow.dismiss();
                showDialog(this, true,false);
                break;
            default:
                break;

        }
    }

    /**
     * In detail mode, edits lead to the discard prompt and no edits finish at once. In create
     * mode, empty lists and empty fields finish, and anything else prompts. isAddAction is then
     * refreshed from the condition count, because the prompt can be cancelled.
     */
    private void onListenerBackPressKey(boolean isEidted) {
        DebugLog.e("isEidted=" + isEidted);
        if (mIsModelDetail) {
            if (isEidted) {
                showDialog(this, false, false);
            } else {
                finish();
            }
        } else {
            String mEditModeName = mModelName.getText().toString().trim();
            String mEditModeDesc = mModelDesc.getText().toString().trim();
            if (mAddModeConditionlList.size() <= 0 && mAddModelActionList.size() <= 0 && mEditModeName.length() <= 0
                    && mEditModeDesc.length() <= 0){
                finish();
            } else {
                showDialog(this ,false,false);
            }
        }
        if (mAddModeConditionlList.size() == 0){
            isAddAction = false;
        }else {
            isAddAction = true;
        }
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            String mEditModeName = mModelName.getText().toString().trim();
            String mEditModeDesc = mModelDesc.getText().toString().trim();
            boolean editModel = MyConstance.isEditModel();
            if (mAddModelActionList.size() >= 1 && editModel || mAddModeConditionlList.size() >= 1 && editModel
                    || (mEditModeName.length() > 0 && !mEditModeName.equals(mModeName)) || (mEditModeDesc.length() > 0
                    && !mEditModeDesc.equals(mModelDescStr))) {
                isEidted = true;
            } else {
                isEidted = false;
            }
            onListenerBackPressKey(isEidted);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    ///显示详细内容的PopUpWindow
    private void showMore() {
        View content = UIUtility.inflate(R.layout.popupwindow_model_detail_more);
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        content.measure(0,0);
        mPopupWindow.showAsDropDown(mModelMore , -(content.getMeasuredWidth() - mModelMore.getMeasuredWidth() - UIUtility.dip2px(5)), UIUtility.dip2px(20));
        RelativeLayout rlRditModel = (RelativeLayout) content.findViewById(R.id.rl_edit_model);
        RelativeLayout rlDeleteModel = (RelativeLayout) content.findViewById(R.id.rl_delete_model);
        rlRditModel.setOnClickListener(this);
        rlDeleteModel.setOnClickListener(this);
    }

    ////编辑模型执行的命令
    private void editModel(boolean isModelDetail) {
        mModelName.setFocusable(true);
        mModelName.setEnabled(true);
        mModelName.setFocusableInTouchMode(true);
        mModelName.requestFocus();
        mModelDesc.setFocusable(true);
        mModelDesc.setEnabled(true);
        mModelDesc.setFocusableInTouchMode(true);
        mModelDesc.requestFocus();
        mTvModelOpr.setText(UIUtility.getString(R.string.add_model_title));
        if (mAddModeConditionlList.size() + mAddModelActionList.size() > 0){
            addFootView();
        }
        mPopupWindow.dismiss();
        isAddAction = true;
        mIsModelDetail = true;
        isEidted = true;
        rl_add_condition.setVisibility(View.VISIBLE);
        tv_add_action.setText(UIUtility.getString(R.string.add_model_action));
        mModelMore.setVisibility(View.INVISIBLE);
        mFoot.setVisibility(View.VISIBLE);
        mAdapter.setIsNeedAnim(false);
        mAdapter.notifyDataSetChanged();
        if (isModelDetail) {
            mAdapter.setMode(true);
            mBtnSavaDisable.setClickable(true);
            mBtnSavaDisable.setBackground(UIUtility.getDrawable(R.drawable.selector_button_blue));
            mBtnSavaDisable.setVisibility(View.VISIBLE);
            // Name first, then description, so the description editor ends up holding focus and
            // the keyboard.
            getModelEditTextFocus(mModelName,mTvModelName);
            getModelEditTextFocus(mModelDesc,mTvModelDesc);
        }
    }

    /**
     * Fills the editor with the stored name, or the stored description when the editor is
     * mModelDesc, and hides the matching text view. It puts the cursor at the trimmed text length
     * and shows the keyboard.
     */
    private void getModelEditTextFocus(EditText etName, TextView tvName) {
        etName.setText(etName == mModelDesc ? mModelDescStr : mModeName);
        etName.setVisibility(View.VISIBLE);
        tvName.setVisibility(View.GONE);
        etName.setSelection(etName.getText().toString().trim().length());
        etName.requestFocus();
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputManager.showSoftInput(etName, 0);

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               boolean handled = false;
                // Done, Go, Next or Enter hides the keyboard and copies the trimmed text into the
                // text view; the editor itself stays visible and keeps the text.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    mInputManager.hideSoftInputFromWindow(etName.getWindowToken(),0);
                    String mAddModelName = etName.getText().toString().trim();
                    tvName.setText(mAddModelName);
                    handled = true;
                }
                return handled;
            }
        });
    }
    // 删除模型需要运行的命令
    private LinearLayout mLlbg;
    /**
     * (true, any) prompts to delete the rule; (false, false) prompts to discard unsaved input, and
     * its left button just finishes. Every other combination, including (false, true), removes the
     * whole rule with mRuleId.
     */
    public void showDialog(Context context, final boolean isModelDetail, final boolean isDeleteCondition) {
        final AlertDialog dialog = UIUtility.getDialog(context);
        View dialogView = UIUtility.getRoomDialogView();
        RelativeLayout rldeletebg = (RelativeLayout) dialogView.findViewById(R.id.rl_delete_bg);
        TextView tvdesc = (TextView) dialogView.findViewById(R.id.tv_describe);
        TextView tvLeft = (TextView) dialogView.findViewById(R.id.delete);
        TextView tvRight = (TextView) dialogView.findViewById(R.id.cancel);
        rldeletebg.setBackgroundColor(getResources().getColor(R.color.model_color_2));
        tvdesc.setText(getString(R.string.model_del_desc));
        tvLeft.setText(getString(R.string.model_del_yes));
        tvLeft.setTextColor((getResources().getColor(R.color.model_color_1)));
        tvRight.setText(getString(R.string.model_del_cancel));
        tvRight.setTextColor(getResources().getColor(R.color.c3));
        if (!isModelDetail && !isDeleteCondition) {
            tvdesc.setText(UIUtility.getString(R.string.model_del_desc_not_save));
            tvLeft.setText(UIUtility.getString(R.string.model_del_desc_not_save_sure));
        }
        if (!isModelDetail && isDeleteCondition) {
            tvdesc.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            tvdesc.setText(UIUtility.getString(R.string.model_delete_trigger_desc));
            tvLeft.setText(UIUtility.getString(R.string.model_del_desc_not_save_sure));
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isModelDetail && !isDeleteCondition) {
                    DebugLog.w("back key");
                    dialog.dismiss();
                    finish();
                } else {
                    // Shows the loading overlay before the request; the callback result goes to
                    // deleteRunOnMainThread.
                    if (NetWorkUtils.isNetworkAvailable(mActivity)) {
                        mLoading.setVisibility(View.VISIBLE);
                        mLoadDesc.setText("正在删除...");
                        int removeCode = Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_LINKAGE, mRuleId, new HttpCmdCallback<Object>() {
                            @Override
                            public void onResponse(Object object, int code) {
                                deleteRunOnMainThread(dialog, code);
                            }
                        });
                        // A negative code means nothing was sent, so the dialog closes, the screen
                        // finishes and the failure notice shows at once.
                        if (removeCode < 0) {
                            dialog.dismiss();
                            finish();
                            UIUtility.showNotify(UIUtility.getString(R.string.model_delete_fail));
                        }

                    } else {
                        // Without a network, only the dialog closes and the screen stays open.
                        UIUtility.showNotify(UIUtility.getString(R.string.server_err));
                        dialog.dismiss();
                    }
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * The remove callback may arrive off the main thread, so the work is posted, and it is skipped
     * if the screen is no longer running.
     */
    private void deleteRunOnMainThread(final AlertDialog alertDialog, final int code) {
        UIUtility.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (ModelActivity.this.isUIRunning()) {
                    // Both branches close the screen; the message shown depends on the code.
                    switch (code) {
                        case 0:
                            mLoading.setVisibility(View.GONE);
                            alertDialog.dismiss();
                            finish();
                            UIUtility.showNotify(UIUtility.getString(R.string.model_delete_successful));
                            DebugLog.w("deleteRunOnMainThread  OK_SUCCESS");
                            break;
                        default:
                            DebugLog.w("deleteRunOnMainThread default case ");
                            mLoading.setVisibility(View.GONE);
                            alertDialog.dismiss();
                            finish();
                            UIUtility.showNotify(UIUtility.getString(R.string.model_delete_fail));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds the bottom picker dialog and shows it before filling it. Action mode lists devices
     * that have actions. Trigger mode lists only devices with at least one attribute description;
     * an empty device list shows the no-device panel instead.
     */
    private void selectDevicePopupWindow(boolean isAddAction) {
        if (mGadgetList != null) {
            mGadgetList.clear();
        }
        if (actionGadgetList != null) {
            actionGadgetList.clear();
        }
        View contentView = UIUtility.inflate(R.layout.popupwindow_item_edit_model_add_condition);
        // bind view
        mHead = contentView.findViewById(R.id.popup_head);
        mNoDeviceContent = (RelativeLayout) contentView.findViewById(R.id.rl_no_device);
        mNoDeviceDesc = (TextView) contentView.findViewById(R.id.tv_nodevice_desc);
        mAddDevice = (RelativeLayout) contentView.findViewById(R.id.rl_add_device);
        mHasDevice = (LinearLayout) contentView.findViewById(R.id.ll_has_device);
        mHead.setOnClickListener(this);
        mAddDevice.setOnClickListener(this);

        // bind data
        GridView gridView = (GridView) contentView.findViewById(R.id.gv_add_action);
        gridView.setOnItemClickListener(this);
        gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        mConditionDialog = new TriggerConditionDialog(this, R.style.device_trigger_condition);
        mConditionDialog.setContentView(contentView);
        Window window = mConditionDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        mConditionDialog.show();
        List<RoomInfo> roomInfoList = DataUtils.getGadgetRoomInfo();
        // Action mode fills actionGadgetList through DataUtils; if it stays empty, the no-device
        // panel shows the action-specific text.
        if (isAddAction) {
            // 用户没有设备
            DataUtils.getActionGadgetInfo(actionGadgetList, gadgetActionDescList);
            if (actionGadgetList.size() == 0) {
                mNoDeviceContent.setVisibility(View.VISIBLE);
                mHasDevice.setVisibility(View.GONE);
                mNoDeviceDesc.setText(UIUtility.getString(R.string.add_contact_action_but_nodevice));
            } else {
                gridView.setAdapter(new PopupAddSelectDeviceGridViewAdapter(mActivity, isAddAction,actionGadgetList, roomInfoList));
            }
        } else {
            mGadgetList = DataUtils.getAllGadget();
            // If either list is null, neither panel is switched and the grid gets no adapter.
            if (mGadgetList != null && roomInfoList != null) {
                if (mGadgetList.size() == 0) {
                    mNoDeviceContent.setVisibility(View.VISIBLE);
                    mHasDevice.setVisibility(View.GONE);
                } else {
                    ArrayList<GadgetInfo> fliterList = new ArrayList<>();
                    fliterList.clear();
                    // Example: of 3 devices, only the 2 with attribute descriptions stay. The loop
                    // leaves mGadgetId and mDescriptionList set to the last device; onItemClick
                    // sets them again before use.
                    for (int i = 0; i < mGadgetList.size(); i++) {
                        mGadgetId = mGadgetList.get(i).getId();
                        mDescriptionList = DataUtils.getgadgetAttributeDescriptions(mGadgetId);
                        if (mDescriptionList.size() > 0) {
                            fliterList.add(mGadgetList.get(i));
                        }
                    }
                    // The filtered list replaces mGadgetList so that grid positions match the list
                    // onItemClick indexes.
                    mGadgetList = fliterList;
                    gridView.setAdapter(new PopupAddSelectDeviceGridViewAdapter(mActivity, isAddAction, mGadgetList, roomInfoList));
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            mActionDialog = new TriggerConditionDialog(this, R.style.device_trigger_condition);
            View mView = getLayoutInflater().inflate(R.layout.device_triggercondition, null, false);
            mDialogTitle = (TextView) mView.findViewById(R.id.tv_dialog_title);
            View btnDialogBack = mView.findViewById(R.id.ib_dialog_back);
            btnDialogBack.setOnClickListener(this);
            ListView dialogListview = (ListView) mView.findViewById(R.id.lv_trigger);
            mTvDialogSure = (TextView) mView.findViewById(R.id.tv_dialog_sure);
            mTvDialogSure.setClickable(false);
            mActionDialog.setContentView(mView);
            Window window = mActionDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.AnimationFade);

            if (isAddAction) {
                mDialogTitle.setText(UIUtility.getString(R.string.do_action));
                // Each action dialog starts a fresh action and clears mWithLinkage; position
                // indexes actionGadgetList.
                mGadgetControlRequest = new LinkageAction();
                mWithLinkage = false;
                mActionGadgetId = actionGadgetList.get(position).getId();
                gadgetActionList = DataUtils.getGadgetAction(mActionGadgetId);
                dialogListview.setAdapter(new DialogAddSelectTriggerConditionAdapter(gadgetActionList, mActivity));
                mTvDialogSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm stays a no-op until a row has set an action pair, and
                        // mWithLinkage gates that. It is cleared when the add row is tapped or an action dialog opens.
                        if (!mWithLinkage) {
                            return ;
                        }
                        // Confirm fills in the device id and the class derived from it, appends
                        // the action, posts message 1 to redraw, closes both dialogs and sets the
                        // edit flag.
                        mGadgetControlRequest.setGadgetId(mActionGadgetId);
                        mGadgetControlRequest.setClassId(GadgetUtil.getClassByGadgetId(mActionGadgetId));
                        mAddModelActionList.add(mGadgetControlRequest);
                        mHandler.obtainMessage(1).sendToTarget();
                        mActionDialog.dismiss();
                        mConditionDialog.dismiss();
                        MyConstance.setIsEditModel(true);
                        isAddAction = true;
                    }
                });
            } else {
                mDialogTitle.setText(UIUtility.getString(R.string.trigger_condition));
                // Position indexes the filtered mGadgetList that the grid adapter was built from.
                mGadgetId = mGadgetList.get(position).getId();
                mDescriptionList = DataUtils.getgadgetAttributeDescriptions(mGadgetId);
                dialogListview.setAdapter(new DialogAddSelectTriggerConditionAdapter(mActivity, mDescriptionList));
                mTvDialogSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A condition is appended only once some row has set a non-blank attribute
                        // id; the operator is always "=".
                        if (StringUtils.isBlank(mAttributeId)){
                            return ;
                        }
                        mLinkageCondition.setGadgetId(mGadgetId);
                        mLinkageCondition.setOption("=");
                        mLinkageCondition.setClassId(GadgetUtil.getClassByGadgetId(mGadgetId));
                        mAddModeConditionlList.add(mLinkageCondition);
                        mHandler.obtainMessage(1).sendToTarget();
                        mActionDialog.dismiss();
                        mConditionDialog.dismiss();
                        MyConstance.setIsEditModel(true);
                    }
                });

            }
            // Single selection: the previously checked row is unchecked first. Example: tap A and
            // A is checked; tap B and A is unchecked while B is checked; tap B again and it is
            // unchecked with nothing selected.
            dialogListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private SeekBar mSB;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (myView != null) {
                        setItemCheckState(View.GONE, myView, R.color.black_1, false, R.drawable.button_disable);
                    }
                    if (myView != view) {
                        TextView textview = setItemCheckState(View.VISIBLE, view, R.color.select_text, true, R.drawable.selector_trigger_sure);
                        SeekBar seekbar = (SeekBar) view.findViewById(R.id.sb);
                        myView = view;
                        DialogAddSelectTriggerConditionAdapter.ViewHolder tag = (DialogAddSelectTriggerConditionAdapter.ViewHolder) view.getTag();
                        if (isAddAction) {
                            mActionAttrId = tag.getActionAttrId();
                            // This one action id takes free text from a nested edit dialog instead
                            // of a fixed value or a seekbar.
                            if (mActionAttrId.equals("0x0004001a")) {
                                if (seekbar != null) {
                                    seekbar.setVisibility(View.GONE);
                                }
                                final TriggerConditionDialog dialogEdit = new TriggerConditionDialog(view.getContext(), R.style.device_trigger_condition);
                                View mView = getLayoutInflater().inflate(R.layout.device_triggercondition_edit_dialog, null, false);
                                ImageButton imgBtn = (ImageButton) mView.findViewById(R.id.ib_dialog_back);
                                imgBtn.setTag("IMGBTN");
                                TextView mDialogTitle = (TextView) mView.findViewById(R.id.tv_dialog_title);
                                mDialogTitle.setText("请输入");
                                final TextView mEditDialogSure = (TextView) mView.findViewById(R.id.tv_dialog_sure);
                                final EditText mEditDialog = (EditText) mView.findViewById(R.id.edit);
                                mEditDialog.setHint("请输入文字内容");
                                mEditDialogSure.setClickable(false);
                                dialogEdit.setContentView(mView);
                                Window window = dialogEdit.getWindow();
                                window.setGravity(Gravity.BOTTOM);
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                window.setWindowAnimations(R.style.AnimationFade);
                                dialogEdit.show();
                                mEditDialogSure.setTag("BTN");


                                // The watcher only recolors the confirm button; the click handler
                                // checks for empty text again on its own.
                                mEditDialog.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        String editContent = mEditDialog.getText().toString().trim();
                                        if (editContent.length() > 0) {
                                            mEditDialogSure.setBackground(UIUtility.getDrawable(R.drawable.selector_trigger_sure));
                                        }else {
                                            mEditDialogSure.setBackground(UIUtility.getDrawable(R.drawable.button_disable));
                                        }
                                    }
                                });
                                // One listener serves both buttons and tells them apart by the
                                // "IMGBTN" and "BTN" tags set above.
                                View.OnClickListener dialogListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch ((String)v.getTag()) {
                                            case "IMGBTN":
                                                dialogEdit.dismiss();
                                                break;
                                            case "BTN":
                                                boolean mPosition;
                                                if (mEditDialog.getText().toString().trim().equals("")) {
                                                    mPosition = true;
                                                }else {
                                                    mPosition = false;
                                                }
                                                if (mPosition) {
                                                    Toast.makeText(ModelActivity.this, "请输入文字内容", Toast.LENGTH_SHORT).show();
                                                }else {
                                                    // The single parameter is filled with the trimmed
                                                    // text only for the listed ids; for any other id it
                                                    // stays null.
                                                    String[] action = new String[1];
                                                    if (mActionAttrId.equals("0x00040014") || mActionAttrId.equals("0x00040019") ||
                                                            mActionAttrId.equals("0x0004001a") || mActionAttrId.equals("0x0004001b") ||
                                                            mActionAttrId.equals("0x0004001c")){
                                                        action[0] = mEditDialog.getText().toString().trim();
                                                    }
                                                    dialogEdit.dismiss();
                                                    LinkageActionPair[] actionPairs = {new LinkageActionPair()};
                                                    // The action id here comes from gadgetActionList at
                                                    // the row position. mWithLinkage turns true only
                                                    // after text is accepted, so the outer confirm stays
                                                    // inert until then.
                                                    actionPairs[0].setActionId(gadgetActionList.get(position).getId());
                                                    actionPairs[0].setParam(action);
                                                    mGadgetControlRequest.setActionPair(actionPairs);
                                                    mWithLinkage = true;
                                                }
                                                break;
                                        }
                                    }
                                };
                                imgBtn.setOnClickListener(dialogListener);
                                mEditDialogSure.setOnClickListener(dialogListener);
                            } else {
                                GadgetActionDescription gadgetattractionparam = tag.getGadgetActionDescription();
                                DebugLog.d("gadgetattractionparam=" + gadgetattractionparam.getId()
                                        + " range:" + gadgetattractionparam.isRange() + " action num:" + gadgetattractionparam.getNumberOfValue());
                                String[] action;
                                // A range action gets a parameter array sized by getNumberOfValue
                                // and a seekbar bounded by the first value description's min and
                                // max. A three-slot array gets a special background and is filled
                                // by color conversion.
                                if (gadgetattractionparam != null && gadgetattractionparam.isRange()) {
                                    GadgetValueDescription[] values = gadgetattractionparam.getValues();
                                    action = new String[gadgetattractionparam.getNumberOfValue()];
                                    String minValue = values[0].getValues(0);
                                    String maxValue = values[0].getValues(1);
                                    if (minValue != null && maxValue != null){
                                        seekbarListener(seekbar, minValue, maxValue, textview, action);
                                        seekbar.setVisibility(View.VISIBLE);
                                        mSB = seekbar;
                                        if (action.length == 3) {
                                            seekbar.setBackground(UIUtility.getDrawable(R.drawable.progbar_c));
                                        }
                                    }
                                } else {
                                    // A fixed-value action hides any seekbar shown earlier in this
                                    // dialog and sends the row's single value.
                                    if (mSB != null) {
                                        mSB.setVisibility(View.GONE);
                                    }
                                    action = new String[]{tag.getValue()};
                                }
                                // These rows make the action ready at once, with mActionAttrId as
                                // the action id.
                                mWithLinkage = true;
                                LinkageActionPair[] actionPairs = {new LinkageActionPair()};
                                actionPairs[0].setActionId(mActionAttrId);
                                actionPairs[0].setParam(action);
                                mGadgetControlRequest.setActionPair(actionPairs);
                            }
                        } else {
                            // Condition rows store the attribute id and single value in the shared
                            // condition only when the id is non-blank; a blank id leaves it as it
                            // was.
                            mAttributeId = tag.getAttributeId();
                            String value = tag.getValue();
                            if (!StringUtils.isBlank(mAttributeId)) {
                                DebugLog.d("value =" + value);
                                String[] mAttr = {value};

                                mLinkageCondition.setAttributeID(mAttributeId);
                                mLinkageCondition.setGadgetConfigureAttributeValue(mAttr);
                            }
                        }
                    } else {
                        setItemCheckState(View.GONE, view, R.color.black_1, false, R.drawable.button_disable);
                        myView = null;
                    }
                }
            });
            mActionDialog.show();
        }
    }
    /**
     * Bounds are parsed as integers, so non-numeric strings throw NumberFormatException. Max is
     * set to max, progress starts at min, and slot 0 is preset to min, so an untouched seekbar
     * still sends a value.
     */
    private void seekbarListener(final SeekBar seekBar, String minValue, String maxValue, final TextView textView, final String[] action) {
        final int parseMaxValue = Integer.parseInt(maxValue);
        final int parseMinValue = Integer.parseInt(minValue);
        seekBar.setMax(parseMaxValue);
        seekBar.setProgress(parseMinValue);
        if (action != null) {
            action[0] = minValue;
        }
        DebugLog.e("set currentValue=" + minValue);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int currentValue, boolean b) {
                // Progress below min is moved back to min. Progress outside 0..max is ignored, so
                // the action array keeps its last accepted value.
                if (currentValue < parseMinValue) {
                    seekBar.setProgress(parseMinValue);
                    return;
                }
                if (currentValue < 0 || currentValue > parseMaxValue) {
                    return;
                }
                String currentValues = String.valueOf(currentValue);
                if (action != null){
                    // A three-slot array is filled by UIUtility.getColorValue from the progress
                    // value; otherwise slot 0 gets the value as text.
                    if (action.length == 3) {
                        UIUtility.getColorValue(currentValue,action);
                    }else {
                        action[0] = currentValues;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down, a keyboard open for a focused editor is hidden when the touch falls
        // outside that editor, and the event then takes the normal path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v,ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
            MyConstance.isDelViewVisible();
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window first and then to onTouchEvent, the same order the default
        // Activity dispatch uses for them.
        if (getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the editor's window-relative bounds. Example: an editor at
     * (40, 200) sized 300x60 keeps the keyboard for 40<x<340 and 200<y<260; y = 260 counts as
     * outside. A null or non-editor view never hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)){
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom){
                return false;
            }else {
                return true;
            }
        }
        return false;
    }


    /**
     * Changes a row's check icon and value text color, and sets the dialog confirm button's
     * clickability and background to match. It returns the row's value text view.
     */
    private TextView setItemCheckState(int visible, View view, int color, boolean clickable, int drawable) {
        view.findViewById(R.id.iv_select).setVisibility(visible);
        TextView textview = (TextView) view.findViewById(R.id.tv_action_value);
        textview.setTextColor(getResources().getColor(color));
        mTvDialogSure.setClickable(clickable);
        mTvDialogSure.setBackground(UIUtility.getDrawable(drawable));
        return textview;
    }

    /**
     * Code 0 closes the screen and clears the working lists on the main thread; other codes show
     * a failure message.
     */
    class LinkageAddHttpcmdCallBack implements HttpCmdCallback<String>{

        @Override
        public void onResponse(String object, final int code) {
            // The callback may run off the main thread, so both outcomes are posted and skipped
            // once the screen stops running; on failure the lists are kept, so saving again
            // resends the same rule.
            switch (code) {
                case 0:
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ModelActivity.this.isUIRunning()){
                                finish();
                                UIUtility.showNotify(getResources().getString(R.string.add_model_save_succuss));
                                isAddAction = false;
                                mAddModeConditionlList.clear();
                                mAddModelActionList.clear();
                            }
                        }
                    });
                    break;
                default:
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ModelActivity.this.isUIRunning()){
                                UIUtility.showNotify(getResources().getString(R.string.add_model_save_fail));
                            }
                        }
                    });
                    break;
            }
        }
    }

    class ModifyLinkageHttpCmdBack implements HttpCmdCallback<Integer> {

        @Override
        public void onResponse(Integer object, final int code) {
            // Only code 0 is acted on, finishing with a success notice; any other code leaves the
            // screen as it is.
            switch (code) {
                case 0:
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ModelActivity.this.isUIRunning()){
                                finish();
                                UIUtility.showNotify(getResources().getString(R.string.model_modify_successful));
                            }
                        }
                    });
                    break;
            }
        }
    }
}
