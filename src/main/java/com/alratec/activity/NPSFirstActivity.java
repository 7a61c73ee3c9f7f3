/*
 * Runs a one-question satisfaction survey: a radio choice maps to a score from 5 down to 1, and
 * submit reports it through Commander.updateStatisticsInfo and AnalyticsUtils. A score of 4 or 5
 * sets the "hasNPS" preference and closes. A score of 3 or below opens a popup that collects
 * reason checkboxes and a comment, sends a second report, then sets the flag and closes. Leaving
 * through back sets the flag only when the checkbox on the page is ticked.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.message.speaker.Parameters;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.CommonPopupWindow;

public class NPSFirstActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    private RadioGroup rg_knx;
    private Button commit_btn;
    private ImageView iv_back;
    private CheckBox mCb;
    private RelativeLayout rl;

    /**
     * Score that will be reported. It starts at 4, which equals picking rb_2, so submitting
     * without touching the radios reports 4.
     */
    private int num = 4;
    private CommonPopupWindow popupWindow;
    private String apkVersion = "";
    /**
     * Mirrors the page checkbox; addTagNotShowTips reads it when the user leaves without
     * answering.
     */
    private boolean isCheck = false;
    /**
     * Reason numbers from the popup as a comma-terminated string. For example, with boxes 1 and 3
     * ticked it is "1,3,".
     */
    private String reason = "";

    @Override
    public void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_nps_first);
        rg_knx = (RadioGroup) findViewById(R.id.rg_knx);
        commit_btn = (Button) findViewById(R.id.commit_btn);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(UIUtility.getString(R.string.nps_title));

        mCb = (CheckBox) findViewById(R.id.cb);
        rl = (RelativeLayout) findViewById(R.id.rl);
        setListener();
    }

    private void setListener() {
        commit_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        rg_knx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio order runs from best to worst: rb_1 gives 5 and rb_5 gives 1. Ids not
                // listed leave num unchanged.
                switch (checkedId)
                {
                    case R.id.rb_1:
                        num=5;
                        break;
                    case R.id.rb_2:
                        num=4;
                        break;
                    case R.id.rb_3:
                        num=3;
                        break;
                    case R.id.rb_4:
                        num=2;
                        break;
                    case R.id.rb_5:
                        num=1;
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        apkVersion = UIUtils.GetVersion(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                addTagNotShowTips();
                finish();
                break;
            case R.id.commit_btn:
                //统计数据上传
                Parameters.StatisticsPair pair = new Parameters.StatisticsPair();
                // The score travels as a string in the finish-duration field of the statistics
                // pair.
                pair.setFinishDuration("" + num);
                AnalyticsUtils.getInstance().Analytics("NPS_PAGE", num);
                Commander.updateStatisticsInfo("NPS", "20", "NPS",
                        "NPS", pair);
                // For example, picking rb_3 gives 3 and opens the popup. The checkbox flag is
                // stored first, so it holds even if the popup is dismissed by an outside touch,
                // which leaves this activity open.
                if (num <= 3) {
                    addTagNotShowTips();
                    showUpPop();
                } else {
                    // Sets "hasNPS" even if the checkbox is unticked, because a positive answer
                    // counts as done.
                    SharedpreferencesUtil.saveBoolean(NPSFirstActivity.this, "hasNPS", true);
                    finish();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        addTagNotShowTips();
        finish();
    }

    public void showUpPop() {
        // A second submit while the popup is open does nothing, so popups never stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }else {
            popupWindow = new CommonPopupWindow.Builder(mActivity)
                    .setView(R.layout.popupwindow_nps)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .setBackGroundLevel(0.5f)
                    .setOutsideTouchable(true)
                    .create();
            //弹出的位置
            popupWindow.showAsDropDown(rl,0,-popupWindow.getHeight());
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.popupwindow_nps) {
            final EditText et_content = (EditText) view.findViewById(R.id.et_content);
            final CheckBox box1 = (CheckBox) view.findViewById(R.id.box1);
            final CheckBox box2 = (CheckBox) view.findViewById(R.id.box2);
            final CheckBox box3 = (CheckBox) view.findViewById(R.id.box3);
            final CheckBox box4 = (CheckBox) view.findViewById(R.id.box4);
            final CheckBox box5 = (CheckBox) view.findViewById(R.id.box5);
            final CheckBox box6 = (CheckBox) view.findViewById(R.id.box6);
            Button commit_btn = (Button) view.findViewById(R.id.commit_btn);
            commit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each submit appends to the reason field without resetting it.
                    if (box1.isChecked()) {
                        reason += "1,";
                    }
                    if (box2.isChecked()) {
                        reason += "2,";
                    }
                    if (box3.isChecked()) {
                        reason += "3,";
                    }
                    if (box4.isChecked()) {
                        reason += "4,";
                    }
                    if (box5.isChecked()) {
                        reason += "5,";
                    }
                    if (box6.isChecked()) {
                        reason += "6,";
                    }

                    //统计数据上传
                    ParamMap paramMap = new ParamMap();
                    paramMap.putExtra("comment", et_content.getText().toString().trim());
                    paramMap.putExtra("reason", reason);
                    Parameters.StatisticsPair pair = new Parameters.StatisticsPair();
                    // The comment and reasons are carried in the pair's latitude and longitude
                    // fields in this second statistics report.
                    pair.setLatitude(et_content.getText().toString().trim());
                    pair.setLongitude(reason);
                    Commander.updateStatisticsInfo("NPS", "20", "NPS",
                            "NPS", pair);
                    // The same score is reported again, this time with the comment and reasons as
                    // extras.
                    AnalyticsUtils.getInstance().Analytics("NPS_PAGE", num, paramMap);
                    SharedpreferencesUtil.saveBoolean(NPSFirstActivity.this, "hasNPS", true);
                    finish();
                }
            });
        }
    }

    /**
     * Only ever writes true, and only when the checkbox is ticked; it never clears an existing
     * flag.
     */
    private void addTagNotShowTips() {
        if (isCheck) {
            SharedpreferencesUtil.saveBoolean(NPSFirstActivity.this, "hasNPS", true);
        }
    }
}
