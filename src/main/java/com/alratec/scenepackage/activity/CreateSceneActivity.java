/*
 * Builds or edits one scene rule: a list of conditions, a list of actions, an optional weekly
 * effective period and, for a new scene, a name and icon. It sends the rule through
 * Commander.linkageAdd or Commander.linkageModify. The working data lives in static Constance
 * lists that the picker screens fill. Each onResume copies those lists into the two adapter-backed
 * lists and redraws. Editing one action opens a child dialog or screen, stores its position in
 * modifyPos, and writes the reply back into Constance before redrawing. onDestroy clears all that
 * shared state.
 */
package com.alratec.scenepackage.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.activity.SceneSettingActivity;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.message.BundleUtils;
import com.alratec.scenepackage.adapter.AddSceneActionsRcyAdapter;
import com.alratec.scenepackage.adapter.AddSceneConditionsRcyAdapter;
import com.alratec.scenepackage.callback.AddSceneAdapterDataChangeListener;
import com.alratec.scenepackage.helper.ItemDragHelperCallback;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.AppBundleUtils;
import com.alratec.utils.Constance;
import com.alratec.utils.NameLengthFilters;
import com.alratec.utils.ToastUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;
import com.alratec.views.EditTextAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建或编辑智能场景界面
 */

public class CreateSceneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by every Log.e call in this activity.
     */
    private static final String TAG = CreateSceneActivity.class.getSimpleName();
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvSave;
    private LinearLayout mLlAddCondition;
    private LinearLayout mLlAddImplement;
    /**
     * Index of the chosen icon, passed as is to the builder's icon. onSelectIconListener sets it
     * to a value from "0" to "11", and it goes back to "0" each time the save dialog is built.
     */
    private String mSelectedIconIndex = "0";     // 选中的场景icon的index
    private EditText mEtSceneName;
    /**
     * Displayed copies of Constance's conditions and actions. The adapters receive these same list
     * objects in their constructors, so the code only clears and refills them in place and never
     * reassigns them; a new list would not reach the adapters.
     */
    private List<LinkageCondition> mConditionsList = new ArrayList<>();
    private List<LinkageAction> mResultsList = new ArrayList<>();
    /**
     * Snapshot of the edited rule's conditions and actions, taken in dataHadEdit. Comparing its
     * sizes with the current lists decides whether back asks before leaving and whether Save or
     * the settings icon shows.
     */
    private List<LinkageCondition> mOldConditionList = new ArrayList<>();
    private List<LinkageAction> mOldActionList = new ArrayList<>();
    /**
     * Set once count passes 1 and never cleared afterwards.
     */
    private boolean mIsDataHasChange = false;
    /**
     * Number of dataHadEdit calls so far, which is one per updateView refresh.
     */
    private int count = 0;
    /**
     * Built in initView around a 30-length name filter, and applied to the name field each time
     * the save dialog is built.
     */
    private InputFilter[] filters;
    /**
     * Guards the confirm button. saveScene raises it to 1, and only an empty name sets it back to
     * 0, so taps after a submitted save are ignored.
     */
    private int mClickCount = 0;   // 点击保存次数统计
    private RecyclerView mConditionsRcy;
    private RecyclerView mImplementRcy;
    private AddSceneConditionsRcyAdapter mAddSceneConditionsRcyAdapter;
    private AddSceneActionsRcyAdapter mAddSceneActionsRcyAdapter;
    private LinearLayout mLlEffectivePeriod;
    private TextView mTvEffectivePeriod;
    private ImageView mIvEffectivePeriod;
    private TextView mTvPeriodWeek;
    /**
     * Reused while it is showing. After a cancel it is set to null, so the next
     * showSaveSceneDialog builds a fresh one.
     */
    private Dialog mSaveSceneDialog;
    private Dialog mGobackDialog;
    private TextView mTvCancelGoback;
    private TextView mTvSureGoback;
    private TextView mTvEditRemind;
    private ImageView mIvSetting;
    /**
     * Icon view currently marked selected; onSelectIconListener unmarks it before marking the
     * tapped view. Only showSaveSceneDialog sets it, so the save dialog must have been built
     * before onSelectIconListener runs.
     */
    View mLastSelectView;
    /**
     * Rule being edited, re-read from Constance.getLinkageInfo on each edit-mode refresh. Both
     * save paths treat null as an edit failure and close the screen.
     */
    private LinkageInfo mLinkageInfo;
    /**
     * Bundle key set to true when the action picker opens while the current last action has type
     * "4".
     */
    public static final String IS_HINT_DELAY_ACTION_ITEM = "IS_HINT_DELAY_ACTION_ITEM";

    /**
     * Position in Constance's action list of the action being changed. Each modify method sets it;
     * sendNotification and onActivityResult read it once the reply arrives.
     */
    public int modifyPos = 0;
    /**
     * Receives the text typed in the dialog opened by modifyNotify.
     */
    EditTextAlertDialog.OnEditDialogClickListener onAskNotifyContentListener =
            new EditTextAlertDialog.OnEditDialogClickListener() {
                @Override
                public void onClick(String notifyContent) {
                    sendNotification(notifyContent);
                }
            };
    /**
     * These codes tell the three child screens apart in onActivityResult, so each value must stay
     * distinct.
     */
    public int REQUEST_CODE_DELAY = 1;
    public int REQUEST_CODE_SWITCH_SCENE = 2;
    public int REQUEST_CODE_GADGET = 3;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout is set first because every findViewById below, including those in the helper
        // methods, needs it.
        setContentView(R.layout.activity_create_scene);
        // Registers under the "CreateSceneActivity" key and sets Constance's create-screen flag;
        // onDestroy undoes both with the same key.
        ActivityManagerHelper.addActivity(this, "CreateSceneActivity");
        Constance.setHasIntoCreate(true);
        initTitle();
        mLlAddCondition = (LinearLayout) findViewById(R.id.ll_add_conditions_continue);
        mLlAddImplement = (LinearLayout) findViewById(R.id.ll_add_implement_continue);
        initConditionsRecyclerView();
        initImplementRecyclerView();
        mLlEffectivePeriod = (LinearLayout) findViewById(R.id.ll_effective_period);
        mTvEffectivePeriod = (TextView) findViewById(R.id.tv_effective_period);
        mIvEffectivePeriod = (ImageView) findViewById(R.id.iv_effective_period);
        mTvPeriodWeek = (TextView) findViewById(R.id.tv_effective_period_week);
        // The array must exist before showSaveSceneDialog runs, because that method applies it to
        // the name field.
        filters = new InputFilter[1];    // 设置EditText长度
        filters[0] = new NameLengthFilters(30);
        // Listeners are set last, after all the views they attach to have been found.
        initListener();
    }

    private void initTitle() {
        // Sets up the title bar for create mode: the new-scene title, a visible save text and the
        // more icon. dataHadEdit swaps these for edit mode on refresh.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSave = (TextView) findViewById(R.id.tv_title_right);
        mIvSetting = (ImageView) findViewById(R.id.iv_title_right);
        mTvTitle.setText(UIUtils.getString(R.string.new_scene));
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText(UIUtility.getString(R.string.save));
        mIvSetting.setImageResource(R.drawable.more);
    }

    private void initConditionsRecyclerView() {
        mConditionsRcy = (RecyclerView) findViewById(R.id.rcy_conditions);
        mAddSceneConditionsRcyAdapter = new AddSceneConditionsRcyAdapter(this, mConditionsList);
        // This list's layout manager refuses vertical scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mConditionsRcy.setLayoutManager(linearLayoutManager);
        mConditionsRcy.setAdapter(mAddSceneConditionsRcyAdapter);
        // Turns on long-press drag and swipe for condition rows; ItemDragHelperCallback carries
        // out the moves on this adapter.
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback(mAddSceneConditionsRcyAdapter) {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // When the adapter reports a change, the local list is rebuilt from Constance's condition
        // list rather than edited directly, and updateView then redraws the rows and title
        // buttons.
        mAddSceneConditionsRcyAdapter.setmAdapterDataChangeListener(new AddSceneAdapterDataChangeListener() {
            @Override
            public void updateData() {
                mConditionsList.clear();
                mConditionsList.addAll(Constance.getmLinkageCondition());
                updateView();
            }
        });            // 更新adapter数据监听
    }


    private void initImplementRecyclerView() {
        // Same setup as the conditions list, but for actions. Here the touch helper is attached,
        // so action rows can be dragged by long press and swiped.
        mImplementRcy = (RecyclerView) findViewById(R.id.rcy_implement);
        mAddSceneActionsRcyAdapter = new AddSceneActionsRcyAdapter(this, mResultsList);
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback(mAddSceneActionsRcyAdapter) {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mImplementRcy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mImplementRcy.setLayoutManager(linearLayoutManager);
        mImplementRcy.setAdapter(mAddSceneActionsRcyAdapter);
        // After an adapter change, the actions are reloaded from Constance and the screen
        // refreshes through updateView.
        mAddSceneActionsRcyAdapter.setmAdapterDataChangeListener(new AddSceneAdapterDataChangeListener() {
            @Override
            public void updateData() {
                mResultsList.clear();
                mResultsList.addAll(Constance.getmLinkageAction());
                updateView();
            }
        });
    }

    private void initListener() {
        // All five title and entry views share this activity's onClick. The two go-back dialog
        // buttons join later, in goBackDialog.
        mIvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mLlAddCondition.setOnClickListener(this);
        mLlAddImplement.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with each field. The go-back button fields stay
        // null until goBackDialog has run, so those branches match only after that.
        if (v == mIvBack) {
            // Back leaves without asking only while the sizes match the copies taken before
            // editing and no refresh after the first has happened (an edit in place refreshes).
            if (Constance.isIsEditScene() && mOldActionList.size() == mResultsList.size()
                    && mOldConditionList.size() == mConditionsList.size() && !mIsDataHasChange) {
                finish();
            } else {
                goBackDialog();
            }
        } else if (v == mTvSave) {
            // Save does nothing when there are no actions. updateView also makes it unclickable
            // whenever either list is empty.
            if (mResultsList.size() > 0) {
                // Only the last action is checked. If its type is "4", the save is refused with an
                // alert whose OK button does nothing more, and the lists stay as they are.
                LinkageAction linkageAction = mResultsList.get(mResultsList.size() - 1);
                if (linkageAction.getLinkageActionType().equals("4")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.alert_action_meaningless);
                    builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create();
                    builder.show();
                } else {
                    // A new scene first asks for a name and icon in the save dialog. An edited
                    // scene keeps its stored name and saves at once.
                    if (!Constance.isIsEditScene()) {
                        showSaveSceneDialog();
                    } else {
                        saveEditScene();
                    }
                }
            }
        } else if (v == mLlAddCondition) {
            // The condition picker opens with no extras; anything picked there reaches this screen
            // through the next onResume.
            UIUtils.gotoActivity(this, null, SelectConditionsActivity.class, false, false);
        } else if (v == mLlAddImplement) {
            // The action picker gets the hint flag under the same last-action rule that Save
            // applies.
            Bundle bundle = new Bundle();
            if (mResultsList.size() > 0) {
                LinkageAction linkageAction = mResultsList.get(mResultsList.size() - 1);
                if (linkageAction.getLinkageActionType().equals("4")) {
                    bundle.putBoolean(IS_HINT_DELAY_ACTION_ITEM, true);
                }
            }
            UIUtils.gotoActivity(this, bundle, SelectImplementActionActivity.class, false, false);
        } else if (v == mTvCancelGoback) {
            // Cancel only closes the go-back dialog. Sure, below, closes it and leaves without
            // saving.
            if (mGobackDialog != null && mGobackDialog.isShowing()) {
                mGobackDialog.cancel();
            }
        } else if (v == mTvSureGoback) {
            if (mGobackDialog != null && mGobackDialog.isShowing()) {
                mGobackDialog.cancel();
            }
            finish();
        } else if (v == mIvSetting) {
            // When started with IS_DESTROY_AFTER_LEAVING true, this screen finishes and still
            // opens scene settings. Otherwise it stays in the stack beneath the settings screen.
            boolean isDestroyAfterLeaving = getIntent().getBooleanExtra("IS_DESTROY_AFTER_LEAVING", false);
            if (isDestroyAfterLeaving) {
                finish();
            }
            UIUtils.gotoActivity(this, null, SceneSettingActivity.class, false, false);
        }
    }

    /**
     * 编辑场景保存
     */
    private void saveEditScene() {
        // The rule parts are read from Constance, not from the displayed lists, so the request
        // carries whatever the adapters and pickers last wrote there. The lists become arrays for
        // the builder.
        List<LinkageCondition> linkageConditions = Constance.getmLinkageCondition();
        List<LinkageAction> linkageActions = Constance.getmLinkageAction();
        List<Integer> weekList = Constance.getWeekTimePeriodList();
        List<Integer> startTimeList = Constance.getStartTime();
        List<Integer> endTimeList = Constance.getEndTime();
        LinkageCondition[] conditions = linkageConditions
                .toArray(new LinkageCondition[linkageConditions.size()]);
        LinkageAction[] actions = linkageActions.toArray(new LinkageAction[linkageActions.size()]);
        int[] startTime = UIUtility.listChangeInt(startTimeList);
        int[] endTime = UIUtility.listChangeInt(endTimeList);
        LinkageInfo.Builder builder = new LinkageInfo.Builder();
        // A null rule means nothing was loaded for editing. The user sees the edit-failed toast
        // and the screen closes.
        if (mLinkageInfo == null) {
            ToastUtils.getInstance().showCustomStrToast(this, UIUtils.
                    getString(R.string.edit_fail));
            finish();
        } else if (mLinkageInfo.getLinkageInfoType().equals("1")) {
            // 当前是默认场景，不让修改
        } else {
            ToastUtils.getInstance().showCustomStrToast(this, UIUtils.
                    getString(R.string.is_saving));
            // Keeps the rule's id and stored name, always sets the valid and push flags to true,
            // and sends mSelectedIconIndex as the icon. Unlike saveScene, no condition type is set
            // here.
            builder.weeks(UIUtility.listChangeInt(weekList))
                    .valid(true)
                    .pushMsgFlag(true)
                    .ruleName(mLinkageInfo.getName())
                    .icon(mSelectedIconIndex)
                    .conditions(conditions)
                    .startTime(startTime)
                    .endTime(endTime)
                    .ruleId(mLinkageInfo.getId())
                    .actions(actions);
            // The reply is handed to UIUtility.runInMainThread before any dialog, toast or finish
            // is touched.
            Commander.linkageModify(builder.build(), new HttpCmdCallback<Integer>() {
                @Override
                public void onResponse(Integer object, final int code) {
                    Log.e(TAG, "code:" + code + ",object:" + object);
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cancels a save dialog only if one exists.
                            if (mSaveSceneDialog != null) {
                                mSaveSceneDialog.cancel();
                                mSaveSceneDialog = null;
                            }
                            // Code 0 means success: RESULT_OK is set for the caller and a success
                            // toast shows. Any other code shows the edit-failed toast. The screen
                            // finishes either way, so the unsaved edits are dropped after a
                            // failure.
                            if (code == 0) {
                                CreateSceneActivity.this.setResult(RESULT_OK);
                                Log.e(TAG, "edit scene success......");
                                ToastUtils.getInstance().showCustomStrToast(CreateSceneActivity.this,
                                        UIUtils.getString(R.string.scene_save_success));
                            } else {
                                ToastUtils.getInstance().showCustomStrToast(CreateSceneActivity.this,
                                        UIUtils.getString(R.string.edit_fail));
                                Log.e(TAG, "edit scene faile......");
                            }
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * 点击返回时，选择是否保存该场景
     */
    private void goBackDialog() {
        // A new dialog is built from a fresh layout on every call, so the two button fields always
        // point at the newest dialog. Their clicks reach the cancel and sure branches of onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goback_reminder, null, false);
        mGobackDialog = DialogUtils.reminderSaveScene(this, view);
        mTvCancelGoback = (TextView) view.findViewById(R.
                id.tv_cancel_goback);
        mTvSureGoback = (TextView) view.findViewById(R.
                id.tv_sure_goback);
        // Shown only when DialogUtils returned a dialog that is not already on screen.
        if (mGobackDialog != null && !mGobackDialog.isShowing()) {
            mGobackDialog.show();
        }
        mTvCancelGoback.setOnClickListener(this);
        mTvSureGoback.setOnClickListener(this);
    }

    /**
     * 保存场景弹窗
     */
    private void showSaveSceneDialog() {
        // A save dialog already on screen is left as it is. Otherwise a new one is built, which
        // resets the name field, the rename reminder and the icon choice to the first icon with
        // index "0".
        if (mSaveSceneDialog == null || !mSaveSceneDialog.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_scene, null, false);
            mSaveSceneDialog = DialogUtils.reminderSaveScene(this, view);
            mEtSceneName = (EditText) view.findViewById(R.
                    id.et_scene_name_save_scene);
            mEtSceneName.setFilters(filters);
            mTvEditRemind = (TextView) view.findViewById(R.id.tv_edit_remind);
            mLastSelectView = view.findViewById(R.id.smart_all_scene_icon_get_up);
            mLastSelectView.setSelected(true);                // 默认选中图标
            mSelectedIconIndex = String.valueOf(0);           // 与选中的图标一致
            // Removes the characters that UIUtility.stringFilter drops as the user types. Writing
            // the filtered text back runs this watcher again on that text.
            mEtSceneName.addTextChangedListener(new TextWatcher() {
                private String str;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    String editable = mEtSceneName.getText().toString();
                    str = UIUtility.stringFilter(editable.toString());// 去除表情符号
                    if (!editable.equals(str)) {
                        mEtSceneName.setText(str);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // str is set by onTextChanged, which runs before this method on every edit.
                    // The cursor therefore lands at the end of the filtered text, even when
                    // characters were removed.
                    mEtSceneName.setSelection(str.length());
                }
            });
            mSaveSceneDialog.show();
        }
    }

    /**
     * 选中场景icon
     * @param view
     */
    public void onSelectIconListener(View view) {
        // Handles the twelve icon views and also the dialog's cancel and confirm buttons. The
        // selection mark moves to whichever view was tapped before the switch runs. This needs
        // mLastSelectView, which only showSaveSceneDialog sets.
        mLastSelectView.setSelected(false);
        mLastSelectView = view;
        view.setSelected(true);

        switch (view.getId()) {
            // Cancel drops the dialog and nulls the field, so a later save builds a fresh one.
            case R.id.tv_cancel_save_scene:
                if (mSaveSceneDialog != null) {
                    mSaveSceneDialog.cancel();
                    mSaveSceneDialog = null;
                }
                break;
            case R.id.tv_sure_save_scene:
                // 0 means no save has been submitted from this dialog yet.
                if (mClickCount == 0) {
                    int length = mEtSceneName.getText().toString().length();
                    String scenename = mEtSceneName.getText().toString();
                    // A name of 2 to 30 characters is saved directly. Outside that range, the
                    // whole name must match the one-character pattern below. A single matching
                    // character is saved; an empty name, any other single character, or a name
                    // over 30 shows the length notice. For example, "" is rejected here, before
                    // saveScene's own empty check runs.
                    if (length < 2 || length > 30) {
                        String regEx = "[\u4e00-\u9fa5]";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(scenename);
                        if (m.matches()) {
                            saveScene();
                        } else {
                            UIUtility.showNotify(UIUtility.
                                    getString(R.string.exceeded_the_limit_ten));
                        }
                    } else {
                        saveScene();
                    }
                }
                break;
            // Each icon view maps to a fixed index from "0" to "11", which is sent as the rule's
            // icon.
            case R.id.smart_all_scene_icon_get_up:
                mSelectedIconIndex = String.valueOf(0);
                break;
            case R.id.smart_all_scene_icon_sleep:
                mSelectedIconIndex = String.valueOf(1);
                break;
            case R.id.smart_all_scene_icon_get_home:
                mSelectedIconIndex = String.valueOf(2);
                break;
            case R.id.smart_all_scene_icon_get_leave:
                mSelectedIconIndex = String.valueOf(3);
                break;
            case R.id.smart_all_scene_icon_cook_rice:
                mSelectedIconIndex = String.valueOf(4);
                break;
            case R.id.smart_all_scene_icon_open:
                mSelectedIconIndex = String.valueOf(5);
                break;
            case R.id.smart_all_scene_icon_close:
                mSelectedIconIndex = String.valueOf(6);
                break;
            case R.id.smart_all_scene_icon_other:
                mSelectedIconIndex = String.valueOf(7);
                break;
            case R.id.smart_all_scene_icon_defenses:
                mSelectedIconIndex = String.valueOf(8);
                break;
            case R.id.smart_all_scene_icon_security:
                mSelectedIconIndex = String.valueOf(9);
                break;
            case R.id.smart_all_scene_icon_love:
                mSelectedIconIndex = String.valueOf(10);
                break;
            case R.id.smart_all_scene_icon_bulb:
                mSelectedIconIndex = String.valueOf(11);
                break;
        }
    }

    /**
     * 保存场景
     */
    private void saveScene() {
        // Incremented before any check, so a second confirm tap is blocked at once. It is reset
        // only when the name is empty; after a sent request, the reply finishes the screen whether
        // it succeeds or fails.
        mClickCount++;
        UIUtils.hideSoftInput(this.mEtSceneName);
        // The name is trimmed, so a name of only spaces counts as empty and shows the rename
        // reminder inside the dialog.
        String strName = mEtSceneName.getText().toString().trim();
        if (strName == null || strName.equals("")) {
            mTvEditRemind.setVisibility(View.VISIBLE);                      // 提示重命名
            mClickCount = 0;                                      // 未保存成功时，可再次点击保存
        } else {
            // Like saveEditScene, the rule parts come from Constance rather than from the
            // displayed lists.
            List<LinkageCondition> linkageConditions = Constance.getmLinkageCondition();
            List<LinkageAction> linkageActions = Constance.getmLinkageAction();
            List<Integer> weekList = Constance.getWeekTimePeriodList();
            List<Integer> startTimeList = Constance.getStartTime();
            List<Integer> endTimeList = Constance.getEndTime();
            LinkageCondition[] conditions = linkageConditions.toArray(new LinkageCondition[linkageConditions.size()]);
            LinkageAction[] actions = linkageActions.toArray(new LinkageAction[linkageActions.size()]);
            int[] startTime = UIUtility.listChangeInt(startTimeList);
            int[] endTime = UIUtility.listChangeInt(endTimeList);
            Log.e(TAG, "mSelectedIconIndex:" + mSelectedIconIndex + ", strName：" + strName +
                    ", weekList:" + weekList.toString() + ", startTimeList:" + startTimeList.toString() +
                    ", endTimeList:" + endTimeList.toString());
            LinkageInfo.Builder builder = new LinkageInfo.Builder();
            // In edit mode, the stored rule id is kept, the name and icon come from the dialog,
            // and the conditions are joined with "and".
            if (Constance.isIsEditScene()) {
                // A missing rule in edit mode ends the same way as in saveEditScene: the
                // edit-failed toast, then finish.
                if (mLinkageInfo == null) {
                    ToastUtils.getInstance().showCustomStrToast(this, UIUtils.
                            getString(R.string.edit_fail));
                    finish();
                } else if (mLinkageInfo.getLinkageInfoType().equals("1")) {
                    // 当前是默认场景，不让修改
                } else {
                    builder.weeks(UIUtility.listChangeInt(weekList))
                            .valid(true)
                            .pushMsgFlag(true)
                            .ruleName(strName)
                            .icon(mSelectedIconIndex)
                            .conditions(conditions)
                            .startTime(startTime)
                            .endTime(endTime)
                            .ruleId(mLinkageInfo.getId())
                            .actions(actions)
                            .conditionType("and");
                    Commander.linkageModify(builder.build(), new HttpCmdCallback<Integer>() {
                        @Override
                        public void onResponse(Integer object, final int code) {
                            Log.e(TAG, "code:" + code + ",object:" + object);
                            UIUtility.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Same reply handling as in saveEditScene, except that no
                                    // success toast shows on code 0.
                                    if (mSaveSceneDialog != null) {
                                        mSaveSceneDialog.cancel();
                                        mSaveSceneDialog = null;
                                    }
                                    if (code == 0) {
                                        CreateSceneActivity.this.setResult(RESULT_OK);
                                        Log.e(TAG, "edit scene success......");
                                    } else {
                                        ToastUtils.getInstance().showCustomStrToast(CreateSceneActivity.this, UIUtils.
                                                getString(R.string.edit_fail));
                                        Log.e(TAG, "edit scene faile......");
                                    }
                                    finish();
                                }
                            });
                        }
                    });
                }
            } else {
                // For a new scene, an empty week list is filled with 1 through 7 before building;
                // for example [] becomes [1,2,3,4,5,6,7].
                if (weekList.isEmpty()) {
                    for (int i = 0; i < 7; i++) {
                        weekList.add(i + 1);
                    }
                }
                builder.weeks(UIUtility.listChangeInt(weekList))
                        .valid(true)
                        .pushMsgFlag(true)
                        .ruleName(strName)
                        .icon(mSelectedIconIndex)
                        .conditions(conditions)
                        .startTime(startTime)
                        .endTime(endTime)
                        .actions(actions)
                        .conditionType("and");
                // The create request returns a String result. Code 0 sets RESULT_OK, any other
                // code shows the create-failed toast, and the screen finishes in both cases.
                Commander.linkageAdd(builder.build(), new HttpCmdCallback<String>() {
                    @Override
                    public void onResponse(final String object, final int code) {
                        Log.e(TAG, "CODE:" + code + ",object:" + object);
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSaveSceneDialog != null) {
                                    mSaveSceneDialog.cancel();
                                    mSaveSceneDialog = null;
                                }
                                if (code == 0) {
                                    Log.e(TAG, "add scene success......");
                                    CreateSceneActivity.this.setResult(RESULT_OK);
                                } else {
                                    ToastUtils.getInstance().showCustomStrToast(CreateSceneActivity.this, UIUtils.
                                            getString(R.string.create_fail));
                                    Log.e(TAG, "add scene faile......");
                                }
                                finish();
                            }
                        });
                    }
                });
                // The analytics event is logged as soon as the request is sent, before its reply
                // arrives, so failed creates are counted too.
                AnalyticsUtils.getInstance().Analytics("LINKAGE_CUSTOM_COMPLETE");
            }
        }
    }

    @Override
    protected void onResume() {
        // Every return to this screen, first start included, reloads from Constance; that is how
        // picks made on other screens appear here. Each reload also counts as a refresh in
        // dataHadEdit.
        super.onResume();
        Constance.setHasContent(true);
        initAddData();
    }

    /**
     * 读取数据是否改变
     */
    private void dataHadEdit() {
        // The first refresh changes nothing; from the second refresh on, the data counts as
        // changed for good. Example: opening an edit gives count 1 and the settings icon shows.
        // Returning from any picker gives count 2, so Save shows even if nothing was altered.
        count++;
        if (count > 1) {
            mIsDataHasChange = true;
        }
        if (Constance.isIsEditScene()) {                 // 编辑前的所有数据
            // In edit mode, the rule is re-read from Constance on every refresh.
            mLinkageInfo = Constance.getLinkageInfo();
            // The snapshot is taken only while both old lists are empty, which is normally once. A
            // rule with no conditions and no actions is copied again on each refresh.
            if (mLinkageInfo != null && mOldActionList.isEmpty() && mOldConditionList.isEmpty()) {
                mTvTitle.setText(mLinkageInfo.getName());
                if (mLinkageInfo.getConditions() != null) {
                    mOldConditionList.addAll(Arrays.asList(mLinkageInfo.getConditions()));
                }
                if (mLinkageInfo.getActions() != null) {
                    mOldActionList.addAll(Arrays.asList(mLinkageInfo.getActions()));
                }
            }
            // The settings icon shows while both sizes match the snapshot and no later refresh has
            // happened; otherwise Save shows.
            if (mOldConditionList.size() == mConditionsList.size() &&
                    mOldActionList.size() == mResultsList.size()
                    && !mIsDataHasChange) {           // 界面无改变
                mIvSetting.setVisibility(View.VISIBLE);
                mTvSave.setVisibility(View.GONE);
            } else {                                                // 界面改变
                mIvSetting.setVisibility(View.GONE);
                mTvSave.setVisibility(View.VISIBLE);
            }
        } else if (count <= 1) {                                    // 创建
            mTvSave.setVisibility(View.VISIBLE);
            mTvTitle.setText(UIUtils.getString(R.string.new_scene));
            mIvSetting.setVisibility(View.GONE);
        }
    }

    /**
     * 添加数据到界面
     */
    private void initAddData() {
        // The lists are cleared and refilled rather than replaced, because the adapters hold these
        // objects. updateView runs before the adapters are notified, so the title buttons and the
        // rows update in the same pass.
        setEffectiveTimePeriod();
        mConditionsList.clear();
        mResultsList.clear();
        mConditionsList.addAll(Constance.getmLinkageCondition());
        mResultsList.addAll(Constance.getmLinkageAction());
        updateView();
        mAddSceneConditionsRcyAdapter.notifyDataSetChanged();
        mAddSceneActionsRcyAdapter.notifyDataSetChanged();
    }

    /**
     * 设置有效时间段
     */
    private void setEffectiveTimePeriod() {
        // The period line is hidden only when the week, start and end lists are all empty.
        // Otherwise the days are sorted before formatting, e.g. [5,1,3] becomes [1,3,5] for
        // UIUtility.setWeekStr. Only the first start and end entries are shown, so this branch
        // needs at least one entry in each.
        int[] intsWeekTimePeriod = UIUtility.listChangeInt(Constance.getWeekTimePeriodList());
        List<Integer> startTime = Constance.getStartTime();
        List<Integer> endTime = Constance.getEndTime();
        if (intsWeekTimePeriod.length == 0 && startTime.isEmpty() && endTime.isEmpty()) {  // 有效时间段为空
            mTvPeriodWeek.setVisibility(View.GONE);
        } else {
            mTvPeriodWeek.setVisibility(View.VISIBLE);
            Arrays.sort(intsWeekTimePeriod);
            String weekStr = UIUtility.setWeekStr(intsWeekTimePeriod);
            Log.e(TAG, "weekStr:" + weekStr);
            mTvPeriodWeek.setText(weekStr);
            setEffectivePeriod(startTime.get(0), endTime.get(0));
        }
    }

    /**
     * 设置有效时间段
     * @param startNumber
     * @param endNumber
     */
    private void setEffectivePeriod(int startNumber, int endNumber) {
        // Hours below 10 get a leading zero, then ":00" is appended. Example: 8 and 22 give
        // "08:00" to "22:00". 22 and 6 take the next-day form, and so do equal hours, because only
        // start < end gives the plain form.
        String tmpStart = String.valueOf(startNumber);
        String tmpEnd = String.valueOf(endNumber);
        if (startNumber < 10) {
            tmpStart = "0" + startNumber;
        }
        if (endNumber < 10) {
            tmpEnd = "0" + endNumber;
        }
        tmpStart = tmpStart + ":00";
        tmpEnd = tmpEnd + ":00";
        if (startNumber < endNumber) {
            mTvEffectivePeriod.setText(tmpStart + UIUtils.getString(R.string.app_scene_timing_to) + " " + tmpEnd);
        } else {
            mTvEffectivePeriod.setText(tmpStart + UIUtils.getString(R.string.app_scene_timing_to) +
                    " (" + UIUtils.getString(R.string.app_next_day) + ") " + tmpEnd);
        }
    }

    /**
     * 更新界面
     */
    private void updateView() {
        // dataHadEdit runs first, so the title buttons reflect this refresh before Save's colour
        // and clickability are set. Save is usable only with at least one condition and at least
        // one action.
        dataHadEdit();
        if (!mResultsList.isEmpty() && !mConditionsList.isEmpty()) {         // 当有条件有动作时，保存按钮可点击
            mTvSave.setTextColor(UIUtility.getColor(R.color.color_333333));
            mTvSave.setClickable(true);
        } else {
            mTvSave.setTextColor(UIUtility.getColor(R.color.color_8e8e93));
            mTvSave.setClickable(false);
        }
        // The add-condition entry is shown again on each refresh, so it comes back once a type "2"
        // first condition is removed.
        mLlAddCondition.setVisibility(View.VISIBLE);
        if (mConditionsList.size() > 0) {
            // Only the first condition is examined. With an empty list, the period row keeps
            // whatever state the last refresh gave it.
            LinkageCondition linkageCondition = mConditionsList.get(0);
            if (linkageCondition != null) {
                // A first condition of type "2" hides the add-condition entry and turns off the
                // effective-period row. Other types turn the row back on and set up its click
                // handler on every refresh; the entry, shown above, stays.
                if (linkageCondition.getLinkageConditionType().equals("2")) {  // 当条件为时间条件时，隐藏“添加条件”
                    mLlAddCondition.setVisibility(View.GONE);
                    mIvEffectivePeriod.setVisibility(View.INVISIBLE);
                    mTvEffectivePeriod.setTextColor(UIUtils.getColor(R.color.color_c6c6c6));
                    mLlEffectivePeriod.setEnabled(false);
                } else {
                    mIvEffectivePeriod.setVisibility(View.VISIBLE);
                    mTvEffectivePeriod.setTextColor(Color.BLACK);
                    mLlEffectivePeriod.setEnabled(true);
                    mLlEffectivePeriod.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.gotoActivity(CreateSceneActivity.this,
                                    null, EffectivePeriodActivity.class, false, false);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys get the default handling. Back follows the same leave-or-ask rule as the back
        // icon.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (Constance.isIsEditScene() && mOldActionList.size() == mResultsList.size()
                && mOldConditionList.size() == mConditionsList.size() && !mIsDataHasChange) {
            finish();
        } else {
            goBackDialog();
        }
        // Handled here: the default back handling would finish the screen under the dialog.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears every shared list and flag in Constance that this screen read or wrote, so the
        // next open starts in create mode with empty lists. It also removes the
        // ActivityManagerHelper entry added in initView.
        super.onDestroy();
        ActivityManagerHelper.removeActivity("CreateSceneActivity");
        Constance.getmLinkageCondition().clear();
        Constance.getmLinkageAction().clear();
        Constance.getActionHelpers().clear();
        Constance.getWeekTimePeriodList().clear();
        Constance.getStartTime().clear();
        Constance.getEndTime().clear();
        Constance.setLinkageInfo(null);
        Constance.setHasContent(false);
        Constance.setIsEditScene(false);
        Constance.setHasIntoCreate(false);
    }

    public void modifyNotify(int position) {
        // The position is stored before the dialog shows, because the text arrives later through
        // onAskNotifyContentListener. A touch outside the dialog does not dismiss it.
        modifyPos = position;
        EditTextAlertDialog askNotifyContentDialog = new EditTextAlertDialog(this);
        askNotifyContentDialog.setOnDialogClickListener(onAskNotifyContentListener);
        askNotifyContentDialog.setHint(getString(R.string.notify_dialog_hint));
        askNotifyContentDialog.setCanceledOnTouchOutside(false);
        askNotifyContentDialog.show();
    }

    private void sendNotification(String notifyContent) {
        // The text becomes the title of the notify part of the action at modifyPos in Constance's
        // list. The displayed list was refilled from that same list, so positions match. An action
        // without a notify part is left unchanged, and the screen refreshes either way.
        List<LinkageAction> linkageActions = Constance.getmLinkageAction();
        if (linkageActions != null && linkageActions.size() > 0) {
            LinkageAction linkageAction = linkageActions.get(modifyPos);
            if (linkageAction != null) {
                if (linkageAction.getNotifyApp() != null) {
                    linkageAction.getNotifyApp().setTitle(notifyContent);
                }
            }
        }
        initAddData();
    }

    /**
     * Intent extra keys shared with the child screens. minutes and secs go out to the delay
     * screen; delayTime, switchScene, attri_gadget and attri_gadget_action_id come back;
     * isFromCreate marks a launch from this screen.
     */
    public static final String MINUTES = "minutes";
    public static final String SECS = "secs";
    public static final String DELAY_TIME = "delayTime";
    public static final String SWITCH_SCENE = "switchScene";
    public static final String ATTRI_GADGET = "attri_gadget";
    public static final String ATTRI_GADGET_ACTION_ID = "attri_gadget_action_id";
    public static final String IS_FROM_CREATE = "isFromCreate";

    public void modifyDelay(int position) {
        // The action at this position must have an execute-delay part. Its current delay prefills
        // the delay screen only when it has exactly two entries; for example {1,30} sends MINUTES
        // 1 and SECS 30. Any other delay opens the screen without them.
        modifyPos = position;
        List<LinkageAction> linkageActions = Constance.getmLinkageAction();
        if (linkageActions != null && linkageActions.size() > 0) {
            LinkageAction linkageAction = linkageActions.get(modifyPos);
            LinkageAction.ExecuteDelay executeDelay = linkageAction.getExecuteDelay();
            int[] delay = executeDelay.getDelay();
            Intent intent = new Intent();
            intent.setClass(this, DelayActivity.class);
            intent.putExtra(IS_FROM_CREATE, true);
            if (delay != null && delay.length == 2) {
                intent.putExtra(MINUTES, delay[0]);
                intent.putExtra(SECS, delay[1]);
            }
            startActivityForResult(intent, REQUEST_CODE_DELAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied; a cancelled child screen changes nothing. Each
        // branch writes the returned value into the matching part of the action at modifyPos,
        // skips an action that lacks that part, then redraws through initAddData. A result intent
        // is expected with every OK result.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_DELAY) {
                List<LinkageAction> linkageActions = Constance.getmLinkageAction();
                if (linkageActions != null && linkageActions.size() > 0) {
                    LinkageAction linkageAction = linkageActions.get(modifyPos);
                    if (linkageAction != null) {
                        if (linkageAction.getExecuteDelay() != null) {
                            // The array under DELAY_TIME replaces the action's whole delay.
                            linkageAction.getExecuteDelay().setDelay(data.getIntArrayExtra(DELAY_TIME));
                        }
                    }
                }
                initAddData();
            } else if (requestCode == REQUEST_CODE_SWITCH_SCENE) {
                List<LinkageAction> linkageActions = Constance.getmLinkageAction();
                if (linkageActions != null && linkageActions.size() > 0) {
                    LinkageAction linkageAction = linkageActions.get(modifyPos);
                    if (linkageAction != null) {
                        if (linkageAction.getEnableRule() != null) {
                            // The string under SWITCH_SCENE becomes the valid value of the target
                            // rule.
                            linkageAction.getEnableRule().setValid(data.getStringExtra(SWITCH_SCENE));
                        }
                    }
                }
                initAddData();
            } else if (requestCode == REQUEST_CODE_GADGET) {
                List<LinkageAction> linkageActions = Constance.getmLinkageAction();
                if (linkageActions != null && linkageActions.size() > 0) {
                    LinkageAction linkageAction = linkageActions.get(modifyPos);
                    if (linkageAction != null) {
                        if (linkageAction.getExecuteGadgetAction() != null) {
                            // Both the attribute values and the action id are replaced from the
                            // result.
                            linkageAction.getExecuteGadgetAction().setValue(data.getStringArrayExtra(ATTRI_GADGET));
                            linkageAction.getExecuteGadgetAction().setAction_id(data.getStringExtra(ATTRI_GADGET_ACTION_ID));
                        }
                    }
                }
                initAddData();
            }
        }
    }

    public void modifySwitchScene(int position, String ruleId) {
        // The target rule is looked up by id in DataPool and handed to the switch screen through
        // AppBundleUtils, not through the intent.
        modifyPos = position;
        AppBundleUtils.setLinkageInfo(DataPool.linkageInfoById(ruleId));
        Intent intent = new Intent();
        intent.setClass(this, SwitchSceneOpenAndCloseActivity.class);
        intent.putExtra(IS_FROM_CREATE, true);
        startActivityForResult(intent, REQUEST_CODE_SWITCH_SCENE);
    }

    public void modifyGadget(int position, GadgetInfo gadgetInfo) {
        // The gadget id goes through BundleUtils.setCommonString, and Constance's condition flag
        // is set to false before DeviceAttributeActivity starts. The result arrives under
        // REQUEST_CODE_GADGET.
        modifyPos = position;
        String gadgetId = gadgetInfo.getId();
        BundleUtils.setCommonString(gadgetId);
        Intent intent = new Intent();
        intent.setClass(this, DeviceAttributeActivity.class);
        intent.putExtra(IS_FROM_CREATE, true);
        Constance.setIsCondition(false);
        startActivityForResult(intent, REQUEST_CODE_GADGET);
    }
}
