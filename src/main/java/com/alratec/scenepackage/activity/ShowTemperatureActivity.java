/*
 * Shows a screen for choosing whether the newest linkage condition fires when a temperature or
 * humidity value goes above or below a limit. The title and description come from the launching
 * intent. Tapping either row writes ">" or "<" into the last condition of the shared Constance
 * condition list, then opens SelectUnitActivity with the description. Going back removes that last
 * condition again and closes the screen. Every static helper reads only the last element of that
 * shared list, and acts only when its attribute id equals "0x00220001" or "0x00220002".
 */
package com.alratec.scenepackage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtils;
import com.alratec.views.ActionBar;

import java.util.List;

public class ShowTemperatureActivity extends BaseActivity {

    /**
     * Key under which this instance is registered with ActivityManagerHelper; the back handler and
     * onDestroy remove the same key.
     */
    private final String TAG = getClass().getSimpleName();
    private final Activity mActivity = this;

    private String title;
    private static String view_type;
    private String des;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_temperature);

        ActivityManagerHelper.addActivity(this, TAG);

        View above = findViewById(R.id.temperature_above);
        View below = findViewById(R.id.temperature_below);
        TextView aboveTextView = (TextView) findViewById(R.id.temperature_above_tv);
        TextView belowTextView = (TextView) findViewById(R.id.temperature_below_tv);
        ActionBar action_bar = (ActionBar) findViewById(R.id.action_bar);

        // When there are no extras the fields keep their previous values, which are null on first
        // creation.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            view_type = bundle.getString("view_type");
            des = bundle.getString("des");
        }

        aboveTextView.setText(title + "高于");
        belowTextView.setText(title + "低于");
        // Concatenating with "" turns a null title into the text "null" rather than passing null
        // to setTitle.
        action_bar.setTitle("" + title);
        action_bar.showBackButton();

        action_bar.setmOnbackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                // The condition added for this screen is dropped before finishing, so backing out
                // does not leave a half-built condition in the shared list.
                removeTempGadgetAttrchange();
                mActivity.finish();
                ActivityManagerHelper.removeActivity(TAG);
            }
        });
        above.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operator is written before navigating, so the next screen sees a condition
                // that already has its comparison. If the last condition is not a matching one,
                // nothing is written but navigation still happens.
                setOption(">");
                Bundle bundle = new Bundle();
                bundle.putString("des", des);
                UIUtils.gotoActivity(mActivity, bundle, SelectUnitActivity.class, true, false);
            }
        });
        below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOption("<");
                Bundle bundle = new Bundle();
                bundle.putString("des", des);
                UIUtils.gotoActivity(mActivity, bundle, SelectUnitActivity.class, true, false);
            }
        });
    }

    /**
     * 删除当前页面中的温度或者湿度的属性值变化条件
     */
    public static void removeTempGadgetAttrchange() {
        // Both checks read the same last element, and removal happens only when its attribute id
        // matches. For example, [A(other), B("0x00220001")] becomes [A], while [A, C(other)] is
        // left unchanged.
        boolean linkage = isTmeperationOrHumidityLinkageCondition();
        LinkageCondition.GadgetAttrChange gadgetAttrChange = getTmeperationOrHumidityGadgetAttrChange();
        if (linkage && gadgetAttrChange != null) {

            List<LinkageCondition> linkageConditionList = Constance.getmLinkageCondition();
            // Guards against an empty list, where size() - 1 would be -1.
            if (linkageConditionList.size() > 0) {
                linkageConditionList.remove(linkageConditionList.size() - 1);
            }
        }
    }

    /**
     * 判断最新集合中是否包含了温度/湿度属性变化的条件
     *
     * @return true, 属性为温度或者湿度
     */
    public static boolean isTmeperationOrHumidityLinkageCondition() {
        // Stays false for an empty list or a non-matching attribute id.
        boolean isTmeperationOrHumidity = false;

        List<LinkageCondition> linkageConditionList = Constance.getmLinkageCondition();
        if (linkageConditionList.size() > 0) {
            LinkageCondition linkageCondition = linkageConditionList.get(linkageConditionList.size() - 1);
            LinkageCondition.GadgetAttrChange attrChangeInfo = linkageCondition.getGadgetAttrChangeInfo();
            String attributeId = attrChangeInfo.getAttribute_id();
            // The constants come first in the comparison, so a null attribute id gives false
            // instead of throwing.
            if ("0x00220001".equals(attributeId) || "0x00220002".equals(attributeId)) {
                isTmeperationOrHumidity = true;
            }
        }
        return isTmeperationOrHumidity;
    }

    /**
     * Callers pass ">" for the "above" row and "<" for the "below" row; a non-matching last
     * condition is left untouched.
     */
    public static void setOption(String option) {
        boolean linkage = isTmeperationOrHumidityLinkageCondition();
        LinkageCondition.GadgetAttrChange gadgetAttrChange = getTmeperationOrHumidityGadgetAttrChange();
        if (linkage && gadgetAttrChange != null) {
            gadgetAttrChange.setOption(option);
        }
    }

    /**
     * 获取最新集合中的温度／湿度的条件
     */
    public static LinkageCondition.GadgetAttrChange getTmeperationOrHumidityGadgetAttrChange() {
        // Stays null unless the last condition matches, so a non-null result implies
        // isTmeperationOrHumidityLinkageCondition is true for the same list.
        LinkageCondition.GadgetAttrChange gadgetAttrChangeInfo = null;
        List<LinkageCondition> linkageConditionList = Constance.getmLinkageCondition();
        if (linkageConditionList.size() > 0) {
            LinkageCondition linkageCondition = linkageConditionList.get(linkageConditionList.size() - 1);
            LinkageCondition.GadgetAttrChange attrChangeInfo = linkageCondition.getGadgetAttrChangeInfo();
            String attributeId = attrChangeInfo.getAttribute_id();
            if ("0x00220001".equals(attributeId) || "0x00220002".equals(attributeId)) {
                gadgetAttrChangeInfo = linkageCondition.getGadgetAttrChangeInfo();
            }
        }
        return gadgetAttrChangeInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same key whether the screen closed through back or was destroyed by the
        // system, so the helper no longer holds this instance.
        ActivityManagerHelper.removeActivity(TAG);
    }
}
