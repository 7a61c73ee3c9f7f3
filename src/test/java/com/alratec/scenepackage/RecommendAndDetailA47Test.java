package com.alratec.scenepackage;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.activity.HomePageActivity;
import com.alratec.activity.scene.SceneDetailActivity;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.scenepackage.activity.RecommendSceneOldActivity;
import com.alratec.utils.Constance;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * A47: a recommended scene opened from the old main screen's scene page (RecommendSceneOldActivity
 * with RecommendConditonAdapter and RecommendActionAdapter) and a scene's detail
 * (SceneDetailActivity with SceneDetailActionAdapter): each kind of action reads as the user set it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAndDetailA47Test {

    @Before
    public void signIn() {
        SceneScreens.signInWithDevices();
    }

    private static String name(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_condition_name)).getText().toString();
    }

    @Test
    public void a47_sceneDetail_readsDeviceDelayAndNoticeActions() {
        LinkageAction light = new LinkageAction(new LinkageAction.ExecuteGadgetAction.Builder()
                .gadgetId("g1").actionId("0x00020000").value(new String[]{"1"}).build());
        LinkageAction wait = new LinkageAction(new LinkageAction.ExecuteDelay.Builder().delay(new int[]{2, 5}).build());
        LinkageAction notice = new LinkageAction(new LinkageAction.NotifyApp.Builder().title("到家").build());
        Constance.setLinkageInfo(new LinkageInfo.Builder().ruleName("回家").ruleId("rule9")
                .conditions(new LinkageCondition[]{new LinkageCondition(new LinkageCondition.HandJob())})
                .actions(new LinkageAction[]{light, wait, notice}).build());

        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class).setup().get();
        assertEquals("回家", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView actions = detail.findViewById(R.id.rv_scene_detail_actions);
        assertEquals(3, actions.getAdapter().getItemCount());
        assertEquals("客厅灯　开", name(actions, 0));
        assertEquals("2分5秒后", name(actions, 1));
        assertEquals("发送通知到手机:到家", name(actions, 2));
    }

    /** The row of a list that shows text, as laid out. */
    private static View rowWith(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void a47_recommendedSceneWithoutConditions_keepsItsAction() throws Exception {
        LinkageInfo rule = new LinkageInfo();
        rule.fromString(new org.json.JSONObject("{\"rs_id\":\"rs2\",\"rs_name\":\"一键关灯\",\"actions\":[{\"cmd\":\"device\","
                + "\"gadget_type_ids\":[\"t_light\"],\"action\":[{\"action_id\":\"0x00020000\",\"param\":[\"0\"]}]}]}"),
                "LinkageInfo", LinkageInfo.LINKAGE_CONDITION_TYPE_RECOMMAND);
        assertEquals(1, rule.getActions().length);
    }

    @Test
    public void a47_recommendedScene_showsItsRowsAndItsActionTakesThePickedLamp() {
        ActivityController<HomePageActivity> main = Robolectric.buildActivity(HomePageActivity.class).setup();
        View content = main.get().findViewById(R.id.fl_home_content);
        main.get().findViewById(R.id.tv_tab_device).performClick();
        waitFor(() -> content.findViewById(R.id.tv_title_model) != null);
        content.findViewById(R.id.tv_title_model).performClick();
        waitFor(() -> texts(content).contains("回家开灯"));
        rowWith(content, "回家开灯").performClick();
        RecommendSceneOldActivity scene = SceneScreens.next(main.get(), RecommendSceneOldActivity.class);

        View page = scene.getWindow().getDecorView();
        assertEquals(1, ((android.support.v7.widget.RecyclerView) scene.findViewById(R.id.rcy_conditions)).getAdapter().getItemCount());
        rowWith(page, "点击执行回家开灯");
        // the action's devices: picking the lamp makes the scene's lamp action
        rowWith(page, "开启light").performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.rcy_devices_dialog);
        rowWith(dialog, "客厅灯").performClick();
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> "g1".equals(Constance.getmLinkageAction().get(0).getExecuteGadgetAction().getGadgetId()));
        scene.finish();
        main.pause().stop().destroy();
    }
}
