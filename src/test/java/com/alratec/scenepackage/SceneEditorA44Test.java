package com.alratec.scenepackage;

import static com.alratec.TestUtil.waitFor;
import static com.alratec.scenepackage.SceneScreens.cloudLinkages;
import static com.alratec.scenepackage.SceneScreens.next;
import static com.alratec.scenepackage.SceneScreens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alratec.activity.SceneSettingActivity;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.scenepackage.activity.CreateSceneActivity;
import com.alratec.scenepackage.activity.DeviceAttributeActivity;
import com.alratec.scenepackage.activity.EffectivePeriodActivity;
import com.alratec.scenepackage.activity.SelectConditionsActivity;
import com.alratec.scenepackage.activity.SelectImplementActionActivity;
import com.alratec.utils.Constance;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A44, the scene editor: a scene made through the pickers and saved lands in the cloud; a saved
 * scene is renamed and deleted from its settings; saving is refused while the last action is a
 * delay.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditorA44Test {

    @Before
    public void signIn() {
        SceneScreens.signInWithDevices();
    }

    /** The row of list whose device name is name. */
    private static View deviceRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_scene_device_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void a44_createScene_manualTriggerThenLightOn_isSavedInTheCloud() {
        SelectConditionsActivity conditions = Robolectric.buildActivity(SelectConditionsActivity.class).setup().get();
        conditions.findViewById(R.id.rl_click_trigger).performClick();
        SelectImplementActionActivity actions = next(conditions, SelectImplementActionActivity.class);
        deviceRow(actions.findViewById(R.id.rcy_device_trigger_action), "客厅灯").performClick();
        DeviceAttributeActivity values = next(actions, DeviceAttributeActivity.class);
        // The light's actions: 关, 开 (switch), then the brightness ends.
        View on = row(values.findViewById(R.id.attribute_recyclerview), 1);
        assertEquals("开", ((TextView) on.findViewById(R.id.tv_device_attribute)).getText().toString());
        on.performClick();
        CreateSceneActivity editor = next(values, CreateSceneActivity.class);

        editor.findViewById(R.id.tv_title_right).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.et_scene_name_save_scene)).setText("回家开灯");
        save.findViewById(R.id.smart_all_scene_icon_get_home).performClick();
        save.findViewById(R.id.tv_sure_save_scene).performClick();
        waitFor(editor::isFinishing);

        LinkageInfo[] saved = cloudLinkages();
        assertEquals(1, saved.length);
        assertEquals("回家开灯", saved[0].getName());
        assertEquals("2", saved[0].getIcon());
        assertEquals(LinkageCondition.LINKAGE_CONDITION_TYPE_HAND_JOB, saved[0].getConditions()[0].getLinkageConditionType());
        LinkageAction.ExecuteGadgetAction light = saved[0].getActions()[0].getExecuteGadgetAction();
        assertEquals("g1", light.getGadgetId());
        assertEquals("0x00020000", light.getActionId());
        assertEquals("1", light.getValue()[0]);
    }

    @Test
    public void a44_createScene_lastActionDelay_isNotSaved() {
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.HandJob()));
        Constance.getmLinkageAction().add(new LinkageAction(new LinkageAction.ExecuteDelay.Builder()
                .delay(new int[]{0, 5}).build()));
        CreateSceneActivity editor = Robolectric.buildActivity(CreateSceneActivity.class).setup().get();
        editor.findViewById(R.id.tv_title_right).performClick();
        // Only the notice that a trailing delay means nothing: no name dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNull(notice.findViewById(R.id.et_scene_name_save_scene));
        assertEquals(0, cloudLinkages().length);
    }

    @Test
    public void a44_createScene_backAsksBeforeLeaving() {
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.HandJob()));
        CreateSceneActivity editor = Robolectric.buildActivity(CreateSceneActivity.class).setup().get();

        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_goback));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void a44_editScene_leavesAtOnceUnchanged_asksOnceANotificationIsRetitled() {
        LinkageCondition[] conditions = {new LinkageCondition(new LinkageCondition.HandJob())};
        LinkageAction[] actions = {new LinkageAction(new LinkageAction.NotifyApp.Builder().title("到家").build())};
        for (boolean retitle : new boolean[]{false, true}) {
            // as a scene card opens its scene
            Constance.setLinkageInfo(new LinkageInfo.Builder().ruleId("r-edit").ruleName("回家").icon("2")
                    .conditions(conditions).actions(actions).build());
            Constance.setIsEditScene(true);
            Constance.getmLinkageCondition().addAll(java.util.Arrays.asList(conditions));
            Constance.getmLinkageAction().addAll(java.util.Arrays.asList(actions));
            ActivityController<CreateSceneActivity> editor = Robolectric.buildActivity(CreateSceneActivity.class).setup();
            if (retitle) {
                row(editor.get().findViewById(R.id.rcy_implement), 0).findViewById(R.id.ll_paren).performClick();
                Dialog title = ShadowDialog.getLatestDialog();
                ((EditText) title.findViewById(R.id.et_dialog_input)).setText("到公司");
                title.findViewById(R.id.tv_dialog_ok).performClick();
            }
            editor.get().findViewById(R.id.iv_back).performClick();

            assertEquals(!retitle, editor.get().isFinishing());
            if (retitle) {
                assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_goback));
            }
            editor.destroy();
        }
    }

    @Test
    public void a44_createScene_manualTriggerReplaced_conditionsCanBeAddedAgain() {
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.HandJob()));
        ActivityController<CreateSceneActivity> editor = Robolectric.buildActivity(CreateSceneActivity.class).setup();
        View addCondition = editor.get().findViewById(R.id.ll_add_conditions_continue);
        // a manual trigger stands alone
        assertEquals(View.GONE, addCondition.getVisibility());

        // a time condition takes its place, and the editor shows again
        Constance.getmLinkageCondition().clear();
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.Timer.Builder()
                .time("07:30").week(new int[]{1}).build()));
        editor.pause().resume();

        assertEquals(View.VISIBLE, addCondition.getVisibility());
    }

    @Test
    public void a44_effectivePeriod_weekdaysAreShownAndSavedWithTheScene() {
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.Timer.Builder()
                .time("07:30").week(new int[]{1}).build()));
        Constance.getmLinkageAction().add(new LinkageAction(new LinkageAction.NotifyApp.Builder().title("起床").build()));
        EffectivePeriodActivity period = Robolectric.buildActivity(EffectivePeriodActivity.class).setup().get();
        // No period saved yet: the screen opens with no day ticked; the user ticks Monday to Friday.
        for (int box : new int[]{R.id.cb_timing_monday_effective_period, R.id.cb_timing_tuesday_effective_period,
                R.id.cb_timing_wednesday_effective_period, R.id.cb_timing_thursday_effective_period,
                R.id.cb_timing_friday_effective_period}) {
            ((CheckBox) period.findViewById(box)).setChecked(true);
        }
        period.findViewById(R.id.tv_title_right).performClick();
        assertTrue(period.isFinishing());

        CreateSceneActivity editor = Robolectric.buildActivity(CreateSceneActivity.class).setup().get();
        assertEquals("工作日", ((TextView) editor.findViewById(R.id.tv_effective_period_week)).getText().toString());
        editor.findViewById(R.id.tv_title_right).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.et_scene_name_save_scene)).setText("工作日起床");
        save.findViewById(R.id.tv_sure_save_scene).performClick();
        waitFor(editor::isFinishing);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5}, cloudLinkages()[0].getWeeks());
    }

    @Test
    public void a44_effectivePeriod_savedHoursKeptWhenThePickersAreNotMoved() {
        Constance.getWeekTimePeriodList().add(1);
        Constance.getStartTime().add(8);
        Constance.getStartTime().add(0);
        Constance.getEndTime().add(20);
        Constance.getEndTime().add(0);
        EffectivePeriodActivity period = Robolectric.buildActivity(EffectivePeriodActivity.class).setup().get();
        period.findViewById(R.id.tv_title_right).performClick();

        assertEquals(8, (int) Constance.getStartTime().get(0));
        assertEquals(20, (int) Constance.getEndTime().get(0));
    }

    @Test
    public void a44_sceneSetting_renamesThenDeletesTheScene() {
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.HandJob()));
        Constance.getmLinkageAction().add(new LinkageAction(new LinkageAction.NotifyApp.Builder().title("到家").build()));
        CreateSceneActivity editor = Robolectric.buildActivity(CreateSceneActivity.class).setup().get();
        editor.findViewById(R.id.tv_title_right).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.et_scene_name_save_scene)).setText("到家通知");
        save.findViewById(R.id.tv_sure_save_scene).performClick();
        waitFor(editor::isFinishing);
        Constance.setLinkageInfo(cloudLinkages()[0]);

        SceneSettingActivity setting = Robolectric.buildActivity(SceneSettingActivity.class).setup().get();
        assertEquals("到家通知", ((TextView) setting.findViewById(R.id.tv_scene_name)).getText().toString());
        setting.findViewById(R.id.ll_update_scene_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_scene_name_save_scene)).setText("回家通知");
        rename.findViewById(R.id.tv_sure_save_scene).performClick();
        waitFor(setting::isFinishing);
        assertEquals("回家通知", cloudLinkages()[0].getName());

        Constance.setLinkageInfo(cloudLinkages()[0]);
        SceneSettingActivity again = Robolectric.buildActivity(SceneSettingActivity.class).setup().get();
        again.findViewById(R.id.ll_delete_scene).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_goback).performClick();
        waitFor(again::isFinishing);
        assertEquals(0, cloudLinkages().length);
    }

    @Test
    public void a44_sceneSetting_renameDialogHighlightsTheScenesIcon() {
        Constance.setLinkageInfo(new LinkageInfo.Builder().ruleId("r-icon").ruleName("回家").icon("2").build());
        try {
            SceneSettingActivity setting = Robolectric.buildActivity(SceneSettingActivity.class).setup().get();
            setting.findViewById(R.id.ll_update_scene_name).performClick();
            Dialog rename = ShadowDialog.getLatestDialog();
            assertTrue(rename.findViewById(R.id.smart_all_scene_icon_get_home).isSelected());
            assertTrue(!rename.findViewById(R.id.smart_all_scene_icon_get_up).isSelected());
        } finally {
            Constance.setLinkageInfo(null);
        }
    }
}
