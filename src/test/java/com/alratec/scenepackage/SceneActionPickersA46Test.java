package com.alratec.scenepackage;

import static com.alratec.TestUtil.waitFor;
import static com.alratec.scenepackage.SceneScreens.next;
import static com.alratec.scenepackage.SceneScreens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.widget.TextView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.message.BundleUtils;
import com.alratec.scenepackage.activity.ChangeDeviceActivity;
import com.alratec.scenepackage.activity.CreateSceneActivity;
import com.alratec.scenepackage.activity.DelayActivity;
import com.alratec.scenepackage.activity.ImplementASceneActivity;
import com.alratec.scenepackage.activity.SelectImplementActionActivity;
import com.alratec.scenepackage.activity.SwitchSceneActivity;
import com.alratec.scenepackage.activity.SwitchSceneOpenAndCloseActivity;
import com.alratec.utils.Constance;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A46, the action pickers: a delay, running a manual scene, switching an automatic scene off.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneActionPickersA46Test {

    @Before
    public void signIn() {
        SceneScreens.signInWithDevices();
    }

    /** Saves a scene in the cloud with condition and one notice action; answers its id. */
    private static String saved(String name, LinkageCondition condition) {
        LinkageInfo rule = new LinkageInfo.Builder().ruleName(name).icon("1").valid(true).conditionType("and")
                .conditions(new LinkageCondition[]{condition})
                .actions(new LinkageAction[]{new LinkageAction(new LinkageAction.NotifyApp.Builder().title(name).build())})
                .build();
        AtomicReference<String> id = new AtomicReference<>();
        Commander.linkageAdd(rule, (ruleId, code) -> id.set(ruleId));
        waitFor(() -> id.get() != null);
        return id.get();
    }

    @Test
    public void a46_delay_confirmAddsDelayAndOpensTheEditor() {
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.HandJob()));
        SelectImplementActionActivity actions = Robolectric.buildActivity(SelectImplementActionActivity.class).setup().get();
        actions.findViewById(R.id.rl_delay).performClick();
        DelayActivity delay = next(actions, DelayActivity.class);
        delay.findViewById(R.id.ll_delay_confirm).performClick();

        // Nothing moved: no minutes and the shortest delay, one second.
        assertArrayEquals(new int[]{0, 1}, Constance.getmLinkageAction().get(0).getExecuteDelay().getDelay());
        next(delay, CreateSceneActivity.class);
    }

    @Test
    public void a46_implementAScene_listsManualScenesAndAddsRunningOne() {
        String manual = saved("手动场景", new LinkageCondition(new LinkageCondition.HandJob()));
        saved("定时场景", new LinkageCondition(new LinkageCondition.Timer.Builder().time("07:00").week(new int[]{1}).build()));
        ImplementASceneActivity implement = Robolectric.buildActivity(ImplementASceneActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = implement.findViewById(R.id.rcy_implement_scene);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("手动场景", ((TextView) row(list, 0).findViewById(R.id.tv_scene_name_switch_scene)).getText().toString());
        row(list, 0).performClick();

        LinkageAction.EnableRule run = Constance.getmLinkageAction().get(0).getEnableRule();
        assertEquals(manual, run.getRuleId());
        assertEquals("1", run.getValid());
        next(implement, CreateSceneActivity.class);
    }

    @Test
    public void a46_switchAScene_turnsTheAutomaticSceneOff() {
        saved("手动场景", new LinkageCondition(new LinkageCondition.HandJob()));
        String timed = saved("定时场景", new LinkageCondition(new LinkageCondition.Timer.Builder().time("07:00").week(new int[]{1}).build()));
        SwitchSceneActivity switcher = Robolectric.buildActivity(SwitchSceneActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = switcher.findViewById(R.id.rcy_scene_switch_scene);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        SwitchSceneOpenAndCloseActivity onOff = next(switcher, SwitchSceneOpenAndCloseActivity.class);
        onOff.findViewById(R.id.tv_close_switch_scene_next).performClick();

        LinkageAction.EnableRule off = Constance.getmLinkageAction().get(0).getEnableRule();
        assertEquals(timed, off.getRuleId());
        assertEquals("0", off.getValid());
        next(onOff, CreateSceneActivity.class);
    }

    @Test
    public void a46_actionPicker_volumeKeyKeepsTheScreenAndItsCondition() {
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.HandJob()));
        SelectImplementActionActivity actions = Robolectric.buildActivity(SelectImplementActionActivity.class).setup().get();
        actions.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));

        assertFalse(actions.isFinishing());
        assertEquals(1, Constance.getmLinkageCondition().size());
    }

    @Test
    public void a46_changeDevice_offersOnlyDevicesOfTheSameType() {
        BundleUtils.setCommonString("g1");
        ChangeDeviceActivity change = Robolectric.buildActivity(ChangeDeviceActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = change.findViewById(R.id.rcy_change_device);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("客厅灯", ((TextView) row(list, 0).findViewById(R.id.tv_condition_name)).getText().toString());
    }
}
