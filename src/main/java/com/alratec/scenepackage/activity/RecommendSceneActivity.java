/*
 * Shows a recommended linkage rule taken from Constance, lets the user name it and pick an icon,
 * and submits it as a new linkage through Commander. initView copies the rule's conditions and
 * actions into local lists and into Constance's shared lists. It then builds the title and two
 * non-scrolling RecyclerViews whose adapters receive the rule. The create button opens a save
 * dialog only when the shared condition and action lists both have entries. The dialog's buttons
 * and icon views are routed by id through onSelectIconListener, which checks the name and calls
 * saveScene; saveScene reads the shared lists again, and onDestroy clears them and the adapters'
 * gadget id lists.
 */
package com.alratec.scenepackage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.recommendscene.RecommendRule;
import com.alratec.communication.sdk.message.recommendscene.RecommendSceneAction;
import com.alratec.scenepackage.adapter.RecommendActionAdapter;
import com.alratec.scenepackage.adapter.RecommendConditonAdapter;
import com.alratec.utils.Constance;
import com.alratec.utils.NameLengthFilters;
import com.alratec.utils.ToastUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新增联动界面
 */

public class RecommendSceneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvSetting;
    private TextView mTvTitle;
    /**
     * Local copy of the rule's conditions; the same list object is handed to the condition
     * adapter, so it is refilled in place rather than replaced.
     */
    private List<LinkageCondition> mConditionList = new ArrayList<>();
    /**
     * Local copy of the rule's actions, mirrored into Constance's recommend action list.
     */
    private List<RecommendSceneAction> mActionList = new ArrayList<>();
    private RecyclerView mConditionsRcy;
    private RecyclerView mActionsRcy;
    private RecommendConditonAdapter mConditonAdapter;
    private RecommendActionAdapter mActionAdapter;
    private String mRuleId;
    private RecommendRule mRecommendRule;
    private Button mBtnCreateRecommendScene;
    private Dialog mSaveSceneDialog;
    private EditText mEtSceneName;
    private TextView mTvEditRemind;
    /**
     * The icon view currently shown as selected; onSelectIconListener clears its state before
     * moving the selection to the clicked view.
     */
    private View mLastSelectView;
    private InputFilter[] filters;
    /**
     * Guards against a second save: saveScene raises it and resets it only when the name is empty,
     * so confirm does nothing while a request is pending.
     */
    private int mClickCount = 0;
    /**
     * Sent as the icon field of the new linkage, as a decimal string from 0 to 11 chosen by icon
     * view id.
     */
    private String mSelectedIconIndex = "0";//图标，默认为0

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_scene);
        mBtnCreateRecommendScene = (Button) findViewById(R.id.btn_create_recommend_scene);
        // Must run before the title and adapters are built, because it sets mRecommendRule, which
        // all of them read.
        getRecommendSceneData();
        initTitle();
        initConditionsRecyclerView();
        initActionsRecyclerView();
        initListener();
    }

    private void getRecommendSceneData() {
        /**条件*/
        mRecommendRule = Constance.getmRecommendRule();
        // Both lists are cleared before filling so a reopened screen keeps no entries from a
        // previous rule; with a null rule or null conditions they stay empty.
        mConditionList.clear();
        Constance.getmLinkageCondition().clear();
        if(mRecommendRule != null && mRecommendRule.getConditions()!= null){
            mConditionList.addAll(Arrays.asList(mRecommendRule.getConditions()));
        }

        // The shared copy is the one onClick checks and saveScene sends, not mConditionList.
        Constance.getmLinkageCondition().addAll(mConditionList);
        /**动作*/
        mActionList.clear();
        Constance.getmRecommendActionList().clear();
        if(mRecommendRule != null && mRecommendRule.getRecommendSceneActions() != null){
            mActionList.addAll(Arrays.asList(mRecommendRule.getRecommendSceneActions()));
        }
        Constance.getmRecommendActionList().addAll(mActionList);
            if(mRecommendRule != null){
                mRuleId = mRecommendRule.getRsId();
            }

    }

    private void initTitle() {
        mIvBack = (ImageView)findViewById(R.id.iv_back);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mIvSetting = (ImageView)findViewById(R.id.iv_title_right);
        mTvTitle.setTextSize(17);
        mTvTitle.setTextColor(this.getResources().getColor(com.baidu.duer.sdk.R.color._333333));
        // Any non-null rule counts as edit mode here.
        if (mRecommendRule != null && !mRecommendRule.equals("")) {
            //若联动条件非空，则编辑模式，右上角为设置，标题为联动名称
            mIvSetting.setImageResource(R.drawable.scene_setting);
            mTvTitle.setText(mRecommendRule.getRsName());
        } else {
            //若联动条件为空，则新增模式，标题为新建联动
            mTvTitle.setText(UIUtility.getString(R.string.new_scene));
        }
    }

    private void initConditionsRecyclerView() {
        mConditionsRcy = (RecyclerView)findViewById(R.id.rcy_recommend_conditions);
        // Vertical scrolling is disabled on this list's layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mConditionsRcy.setLayoutManager(linearLayoutManager);
        mConditonAdapter = new RecommendConditonAdapter(mConditionList, mRecommendRule, this);
        mConditionsRcy.setAdapter(mConditonAdapter);
    }

    private void initActionsRecyclerView() {
        mActionsRcy = (RecyclerView)findViewById(R.id.rcy_recommend_actions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mActionsRcy.setLayoutManager(linearLayoutManager);
        // Unlike the condition adapter, this one receives only the rule and no separate list.
        mActionAdapter = new RecommendActionAdapter(mRecommendRule,this);
        mActionsRcy.setAdapter(mActionAdapter);
    }


    private void initListener(){
        mIvBack.setOnClickListener(this);
        mBtnCreateRecommendScene.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        }else if(v == mBtnCreateRecommendScene){
            // Both shared lists must be non-empty; otherwise the user gets a toast instead of the
            // dialog.
            if (!(Constance.getmLinkageCondition().isEmpty()) && !(Constance.getmLinkageAction().isEmpty())) {
                showSaveSceneDialog();
            } else {
                //提示，设备不足以实施联动
                Toast.makeText(mActivity, UIUtility.getString(R.string.lack_device_to_implement),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 保存自定义场景
     */
    private void showSaveSceneDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_scene, null, false);
        // The name field is limited by NameLengthFilters with a limit of 30, the same upper bound
        // checked on confirm.
        filters = new InputFilter[1];
        filters[0] = new NameLengthFilters(30);
        mSaveSceneDialog = DialogUtils.reminderSaveScene(this, view);
        mEtSceneName = (EditText) view.findViewById(R.id.et_scene_name_save_scene);
        mEtSceneName.setFilters(filters);
        if(mRecommendRule != null){
            if(mRecommendRule.getRsName() != null){
                // The rule's name becomes the hint, and confirm falls back to it when the field is
                // blank.
                mEtSceneName.setHint(mRecommendRule.getRsName());
                mEtSceneName.setHintTextColor(UIUtility.getColor(R.color.color_8f8f8f));
            }
        }
        mTvEditRemind = (TextView) view.findViewById(R.id.tv_edit_remind);
        // The first icon starts out selected on every open, and mSelectedIconIndex is set back to
        // its "0" to match.
        mLastSelectView = view.findViewById(R.id.smart_all_scene_icon_get_up);
        mLastSelectView.setSelected(true);
        mSelectedIconIndex = String.valueOf(0);
        mEtSceneName.addTextChangedListener(new TextWatcher() {
            private String str;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                // The text is passed through UIUtility.stringFilter and written back only when
                // filtering changed it; setText triggers this watcher again, but that pass finds
                // the text already filtered and stops.
                String et = mEtSceneName.getText().toString();
                String tmp = et.toString();
                str = UIUtility.stringFilter(tmp);
                if(!et.equals(str)){
                    mEtSceneName.setText(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end of the filtered text in str, which onTextChanged
                // sets before this runs.
                mEtSceneName.setSelection(str.length());
            }
        });
        if (mActivity.isUIRunning() &&mSaveSceneDialog != null && !mSaveSceneDialog.isShowing()) {
            mSaveSceneDialog.show();
        }
    }

    /**
     * Handles clicks from the save dialog by view id: cancel closes it, confirm checks the name,
     * and icon views record their index. Every clicked view takes over the selected state first.
     */
    public void onSelectIconListener(final View view) {
        // 从以前选中的变为未选中状态。
        mLastSelectView.setSelected(false);
        mLastSelectView = view;
        // 选中当前View。
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.tv_cancel_save_scene:
                if(mSaveSceneDialog != null){
                    mSaveSceneDialog.cancel();
                    // Nulling the field makes the save callback skip cancelling it again.
                    mSaveSceneDialog = null;
                }
                break;
            case R.id.tv_sure_save_scene:
                if (mClickCount == 0) {
                    String newScenename = mEtSceneName.getText().toString();
                    String defaultScenename = mEtSceneName.getHint().toString();
                    String sceneName = null;
                    // Blank or whitespace-only input falls back to the hint, which holds the
                    // rule's name.
                    if (newScenename != null && !newScenename.trim().equals("")) {
                        sceneName = newScenename;
                    } else {
                        sceneName = defaultScenename;
                    }
                    if(sceneName == null) {
                        UIUtility.showNotify(UIUtility.getString(R.string.exceeded_the_limit_ten));
                        return;
                    }
                    int length = sceneName.length();
                    // Names outside 2 to 30 characters are rejected unless the whole name is one
                    // character from the regex range. A one-character name from that range is
                    // saved, while "a" (length 1, no match) or a 31-character name shows the limit
                    // message.
                    if(length < 2|| length > 30) {
                        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                        Matcher m = p.matcher(sceneName);
                        if(m.matches()) {
                            saveScene(sceneName);
                            return;
                        }
                        UIUtility.showNotify(UIUtility.getString(R.string.exceeded_the_limit_ten));
                        return;
                    }
                    saveScene(sceneName);
                }
                break;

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
            default:
                break;
        }
    }



    private void saveScene(String name) {
        // Counted before the request so that further confirms are ignored until the response
        // finishes the activity.
        mClickCount++;
        UIUtils.hideSoftInput(mEtSceneName);
        // An empty name shows the inline reminder and resets the counter so confirm works again.
        if (name == null || name.equals("")) {
            mTvEditRemind.setVisibility(View.VISIBLE);
            mClickCount = 0;
        } else {
            List<LinkageCondition> linkageConditions = Constance.getmLinkageCondition();
            List<LinkageAction> linkageActions = Constance.getmLinkageAction();
            // Weekdays and start and end times come from Constance lists and are turned into int
            // arrays by UIUtility.listChangeInt.
            List<Integer> weekList = Constance.getWeekTimePeriodList();
            List<Integer> startTimeList = Constance.getStartTime();
            List<Integer> endTimeList = Constance.getEndTime();
            LinkageCondition[] conditions = linkageConditions.toArray(new LinkageCondition[linkageConditions.size()]);
            LinkageAction[] actions = linkageActions.toArray(new LinkageAction[linkageActions.size()]);
            int[] startTime = UIUtility.listChangeInt(startTimeList);
            int[] endTime = UIUtility.listChangeInt(endTimeList);
            LinkageInfo.Builder builder = new LinkageInfo.Builder();
            // The linkage is saved enabled, with push messages on, and with its conditions joined
            // by "and".
            builder.weeks(UIUtility.listChangeInt(weekList)).
            valid(true).
            pushMsgFlag(true).
            ruleName(name).//名称
            icon(mSelectedIconIndex).//图标
            conditions(conditions).
            startTime(startTime).
            endTime(endTime).
            actions(actions).
            conditionType("and");
            Commander.linkageAdd(builder.build(), new HttpCmdCallback<String>() {
                @Override
                public void onResponse(final String object, final int code) {
                    // The response is handled on the main thread, since it touches the dialog and
                    // finishes the activity.
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSaveSceneDialog != null) {
                                mSaveSceneDialog.cancel();
                                mSaveSceneDialog = null;
                            }
                            // Code 0 counts as success and returns RESULT_OK to the caller; any
                            // other code shows a failure toast, and the screen finishes in both
                            // cases.
                            if (code == 0) {
                                setResult(Activity.RESULT_OK);
                            } else {
                                ToastUtils.getInstance().showCustomStrToast(RecommendSceneActivity.this, UIUtils.getString(R.string.create_fail));
                            }
                            finish();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mConditonAdapter != null) {
            // Refreshes both lists each time the screen returns to the foreground.
            mConditonAdapter.notifyConditions(mRecommendRule);

        }
        if (mActionAdapter != null) {

            mActionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears all shared state used by this screen and its adapters, so the next rule starts
        // from empty lists.
        Constance.setmRecommendRule(null);
        Constance.getmLinkageAction().clear();
        Constance.getmLinkageCondition().clear();
        Constance.getmRecommendActionList().clear();
        RecommendActionAdapter.getmGadgetIdList().clear();
        RecommendConditonAdapter.getmGadgetIdList().clear();
    }
}
