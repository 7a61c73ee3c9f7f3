package com.alratec.scenepackage;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.message.BundleUtils;
import com.alratec.ui3.activity.scene.SceneDeviceAttrListActivity;
import com.alratec.ui3.activity.scene.SceneSelectActionNewActivity;
import com.alratec.utils.Constance;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A49, the scene value dialogs of the newer scene screens: a device's brightness set with the
 * slider dialog becomes an action, a door state compared in the less/equal/greater dialog becomes
 * a condition, and the lighting groups list opens a group's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneValueDialogsA49Test {

    @Before
    public void signIn() {
        SceneScreens.signInWithDevices();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void a49_deviceAttrList_brightnessFromTheSliderBecomesAnAction() {
        Constance.setIsCondition(false);
        BundleUtils.setCommonString("g1");
        SceneDeviceAttrListActivity screen = Robolectric.buildActivity(SceneDeviceAttrListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.setting_attribute_recyclerview);
        View brightness = row(list, 1);
        assertEquals("亮度", text(brightness.findViewById(R.id.atv_name)));
        brightness.performClick();

        Dialog slider = ShadowDialog.getLatestDialog();
        assertEquals("亮度", text(slider.findViewById(R.id.tv_title)));
        assertEquals("255", text(slider.findViewById(R.id.tv_max)));
        ((SeekBar) slider.findViewById(R.id.seek_bar)).setProgress(128);
        slider.findViewById(R.id.tv_enable).performClick();

        LinkageAction.ExecuteGadgetAction action = Constance.getmLinkageAction().get(0).getExecuteGadgetAction();
        assertEquals("g1", action.getGadgetId());
        assertEquals("0x00020001", action.getActionId());
        assertEquals("128", action.getValue()[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void a49_deviceAttrList_conditionTakesTheChosenComparison() {
        Constance.setIsCondition(true);
        BundleUtils.setCommonString("g1");
        SceneDeviceAttrListActivity screen = Robolectric.buildActivity(SceneDeviceAttrListActivity.class).setup().get();
        row(screen.findViewById(R.id.setting_attribute_recyclerview), 1).performClick();

        Dialog compare = ShadowDialog.getLatestDialog();
        compare.findViewById(R.id.ll_greater_than).performClick();
        assertTrue(compare.findViewById(R.id.civ_greater_than).isSelected());
        ((SeekBar) compare.findViewById(R.id.seek_bar)).setProgress(200);
        compare.findViewById(R.id.tv_enable).performClick();

        LinkageCondition.GadgetAttrChange change = Constance.getmLinkageCondition().get(0).getGadgetAttrChangeInfo();
        assertEquals("0x00020001", change.getAttribute_id());
        assertEquals(">", change.getOption());
        assertEquals("200", change.getValue()[0]);
    }

    @Test
    public void a49_groupsControl_pickingAGroupListsItsActions() {
        SceneSelectActionNewActivity screen = Robolectric.buildActivity(SceneSelectActionNewActivity.class).setup().get();
        RecyclerView groups = screen.findViewById(R.id.rv_scene_light_groups);
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
        View group = row(groups, 0);
        String name = text(group.findViewById(R.id.tv_name));
        group.findViewById(R.id.rl_root).performClick();
        assertEquals(name, text(screen.findViewById(R.id.tv_title)));

        RecyclerView actions = screen.findViewById(R.id.rv_scene_group_actions);
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals(3, actions.getAdapter().getItemCount());
        assertEquals("开关", text(row(actions, 0).findViewById(R.id.atv_name)));
    }
}
