package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.MessageFlagInfo;
import com.alratec.utils.UIUtility;
import com.alratec.views.ToggleButton;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A16 the settings hub and where its rows lead, A15 the message settings (push switches kept by
 * the cloud), A14 the screen that shows one pushed message.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsA16A15A14Test {

    @Before
    public void signIn() {
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0);
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void a16_rowsOpenTheirScreens_collectionSwitchSetsUpdateFlag() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_device_choose).performClick();
        assertEquals(PlayChannelActivity.class.getName(), next(activity));
        activity.findViewById(R.id.rl_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), next(activity));
        activity.findViewById(R.id.rl_account).performClick();
        assertEquals(ThreePartyAccountSettingActivity.class.getName(), next(activity));
        activity.findViewById(R.id.rl_user_privacy_agreement).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals("privacy_declare", agreement.getStringExtra("common_url"));
        activity.findViewById(R.id.rl_notification_setting).performClick();
        assertEquals(MessageSettingsActivity.class.getName(), next(activity));

        boolean before = Commander.getUpdateSwitchFlag();
        ((ToggleButton) activity.findViewById(R.id.tb_collection_switch)).performClick();
        assertEquals(!before, Commander.getUpdateSwitchFlag());
        Commander.setUpdateSwitchFlag(before);
    }

    @Test
    public void a16_aboutUsLeadsToFeedback() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本"));
        about.findViewById(R.id.rl_opinion).performClick();
        assertEquals(OpinionFeedbackActivity.class.getName(), next(about));
        assertTrue(about.isFinishing());
    }

    private static MessageFlagInfo flags() {
        AtomicReference<MessageFlagInfo> flags = new AtomicReference<>();
        Commander.getMessageFlag((code, info) -> flags.set(info));
        waitFor(() -> flags.get() != null);
        return flags.get();
    }

    @Test
    public void a15_switchesAreSentToTheCloud() {
        MessageSettingsActivity activity = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        boolean function = flags().isFunction_msg_flag();
        waitFor(() -> ((TextView) activity.findViewById(R.id.dnd_tv_time)).length() > 0);
        assertEquals("22:00-07:00", ((TextView) activity.findViewById(R.id.dnd_tv_time)).getText().toString());

        activity.findViewById(R.id.setting_function_message_imgbtn).performClick();
        waitFor(() -> flags().isFunction_msg_flag() != function);
        activity.findViewById(R.id.setting_function_message_imgbtn).performClick();
        waitFor(() -> flags().isFunction_msg_flag() == function);
    }

    private static GadgetInfo gadget(String id) {
        AtomicReference<GadgetInfo[]> list = new AtomicReference<>();
        Commander.gadgetListAll((gadgets, code) -> list.set(gadgets), true);
        waitFor(() -> list.get() != null);
        for (GadgetInfo g : list.get()) {
            if (g.getId().equals(id)) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void a15_deviceDialogChangesAGadgetsPushFlag() {
        MessageSettingsActivity activity = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.dnd_tv_time)).length() > 0);
        activity.findViewById(R.id.setting_message_device_rl).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.device_message_all_recyclerview);
        waitFor(() -> rows.getChildCount() > 0);
        String name = ((TextView) rows.getChildAt(0).findViewById(R.id.setting_message_item_name)).getText().toString();
        GadgetInfo first = null;
        for (GadgetInfo g : DataPool.gadgetGetAll()) {
            if (g.getName().equals(name)) {
                first = g;
            }
        }
        boolean before = first.getPushMsgFlag();
        String gadgetId = first.getId();
        rows.getChildAt(0).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(() -> gadget(gadgetId).getPushMsgFlag() != before);
        Commander.gadgetModifyInfo(gadgetId, null, null, null, before, (o, c) -> { });
        waitFor(() -> gadget(gadgetId).getPushMsgFlag() == before);
    }

    @Test
    public void a14_showsTheMessageUnderItsTypesTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageShowActivity.class)
                .putExtra("messagetype", 5).putExtra("messagecon", "新功能上线 http://example.com/new");
        MessageShowActivity activity = Robolectric.buildActivity(MessageShowActivity.class, intent).setup().get();
        assertEquals("功能介绍", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新功能上线 http://example.com/new", ((TextView) activity.findViewById(R.id.tv_contact)).getText().toString());
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(Robolectric.buildActivity(MessageShowActivity.class).setup().get().isFinishing());
    }
}
