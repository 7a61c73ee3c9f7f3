package com.lenovo.smartspeaker.index;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.CloudTestApplication;
import com.alratec.activity.HaimanDeviceAddSuccessActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.comm.LineMan;
import com.lenovo.smartmusic.niu.interfaces.MusicCP;
import com.lenovo.smartspeaker.index.activity.IndexActivity;
import com.lenovo.smartspeaker.index.activity.MyFavActivity;
import com.lenovo.smartspeaker.index.dialog.IndexCheckVIPDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * B54: the speaker play centre as the device-add success screen opens it for a new speaker: its
 * skill, music and mine tabs, and the speaker's VIP gift received through the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerPlayCentreB54Test {
    private boolean signedInHere;
    private String speaker;

    @Before
    public void signIn() {
        if (Commander.checkLoginState() != 0) {
            signedInHere = true;
            UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
            waitFor(() -> Commander.checkLoginState() == 0);
        }
        // a new speaker in the home, as the hub's search adds one
        AtomicInteger code = new AtomicInteger(-1);
        Commander.homeRoomListAll((o, c) -> code.set(c), true);
        waitFor(() -> code.get() >= 0);
        // sent once the link to the cloud is up; the new gadget arrives as the cloud's change push
        waitFor(() -> Commander.gadgetScan("200002") == 0);
        waitFor(() -> newSpeaker() != null);
        code.set(-1);
        Commander.gadgetListAll((o, c) -> code.set(c), true);
        waitFor(() -> code.get() >= 0);
        speaker = newSpeaker();
    }

    private static String newSpeaker() {
        for (GadgetInfo g : DataPool.gadgetGetAll()) {
            if ("200002".equals(g.getGadgetTypeID())) {
                return g.getId();
            }
        }
        return null;
    }

    @After
    public void reset() throws Exception {
        CloudTestApplication.cloud.vipGifts.remove(speaker);
        // the stand-in's home is shared by all tests: take the speaker away again
        AtomicInteger code = new AtomicInteger(-1);
        if (speaker != null) {
            Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_GADGET, speaker, (o, c) -> code.set(c));
            waitFor(() -> code.get() == 0 && newSpeaker() == null);
        }
        for (String name : new String[]{"mGid", "mGadgetTypeId"}) {
            Field f = IndexActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        IndexActivity.mCP = MusicCP.AT;
        if (LineMan.getMe() != null) {
            LineMan.getMe().unregister();
        }
        BundleUtils.setGadgetIdCurrent(null);
        BundleUtils.g(null);
        BundleUtils.i(null);
        Constants.setDomainId("1");
        if (signedInHere) {
            Commander.logout();
        }
    }

    private Intent playCentreFromDeviceAdd() {
        BundleUtils.setGadgetIdCurrent(speaker);
        Bundle extras = new Bundle();
        extras.putString("gadgettypeid", "200002");
        HaimanDeviceAddSuccessActivity success = Robolectric.buildActivity(HaimanDeviceAddSuccessActivity.class,
                new Intent().putExtras(extras)).setup().get();
        success.findViewById(com.lenovo.octopus.R.id.bt_add_device_succssful_finish).performClick();
        // the screen saves the speaker's name first; its answer is shown as a toast
        String saved = success.getString(com.lenovo.octopus.R.string.device_add_success);
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void B54_playCentre_showsTabsAndReceivesTheSpeakersVipGift() {
        IndexActivity centre = Robolectric.buildActivity(IndexActivity.class, playCentreFromDeviceAdd()).setup().get();
        assertEquals(speaker, IndexActivity.getGid());
        assertEquals("200002", IndexActivity.getGadgetTypeId());
        View root = centre.findViewById(android.R.id.content);
        TextView music = centre.findViewById(com.lenovo.smartmusic.R.id.tv_speaker_index_music);
        assertEquals(Typeface.DEFAULT_BOLD, music.getTypeface());
        waitFor(() -> texts(root).contains("热歌榜"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("技能", "乐库", "我的", "新歌榜")));

        // the speaker's VIP gift is offered; receiving it needs the agreement ticked
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IndexCheckVIPDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog gift = ShadowDialog.getLatestDialog();
        View action = gift.findViewById(com.lenovo.smartmusic.R.id.img_index_d_vip_action);
        assertFalse(action.isEnabled());
        ((CheckBox) gift.findViewById(com.lenovo.smartmusic.R.id.cb_index_d_vip_checker)).setChecked(true);
        action.performClick();
        waitFor(() -> !gift.isShowing());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CloudTestApplication.cloud.vipGifts.containsKey(speaker));

        // the skill tab lists the speaker's skills, the mine tab its entries
        centre.findViewById(com.lenovo.smartmusic.R.id.tv_speaker_index_skill).performClick();
        waitFor(() -> texts(root).contains("生活助手"));
        centre.findViewById(com.lenovo.smartmusic.R.id.tv_speaker_index_mine).performClick();
        waitFor(() -> texts(root).contains("播放历史"));
        RecyclerView rows = centre.findViewById(com.lenovo.smartmusic.R.id.rcv_me_activity);
        View history = rows.getChildAt(0);
        assertEquals("播放历史", ((TextView) history).getText().toString());
        history.performClick();
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyFavActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MyFavActivity.TYPE_HISTORY, opened.getIntExtra("type", 0));
    }
}
