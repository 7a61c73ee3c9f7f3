package com.alratec.ui3.wholehouse;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk3.HttpCallBack;
import com.alratec.communication.sdk3.proxy.WholeHouseProxy;
import com.alratec.communication.sdk3.response.LightGroup;
import com.alratec.communication.sdk3.response.WholeHouse;
import com.alratec.ui3.activity.wholeHouse.EditLightingGroupActivity;
import com.alratec.ui3.activity.wholeHouse.EditLightingGroupAddDeviceActivity;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** A50: editing a lighting group of the whole-house page (its name and its lights). */
@RunWith(RobolectricTestRunner.class)
public class EditLightingGroupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Commander.logout();
        UIUtility.lenovoLogin(app);
        waitFor(() -> Commander.checkLoginState() == 0);
        Commander.homeRoomListAll((a, b) -> { }, true);
        Commander.gadgetListAll((a, b) -> { }, true);
        waitFor(() -> !DataPool.getGadgetListByHomeId("h1").isEmpty() && "h1".equals(DataPool.getCurrentHomeId()));
    }

    private static LightGroup group() {
        AtomicReference<WholeHouse> answer = new AtomicReference<>();
        WholeHouseProxy.INSTANCE.smartAllHomeIndex("h1", new HttpCallBack<WholeHouse>() {
            @Override
            public void onResponse(WholeHouse data, int code) {
                answer.set(data);
            }
        });
        waitFor(() -> answer.get() != null);
        for (LightGroup g : answer.get().getLight().getGroups()) {
            if (g.getGroup_id().equals("lg1")) return g;
        }
        return null;
    }

    private EditLightingGroupActivity open(String name) {
        Intent in = new Intent(app, EditLightingGroupActivity.class).putExtra("group_id", "lg1")
                .putExtra("group_name", name).putExtra("room_name", "客厅");
        EditLightingGroupActivity edit = Robolectric.buildActivity(EditLightingGroupActivity.class, in).setup().get();
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.rcv)).getChildCount() > 0);
        return edit;
    }

    @Test
    public void A50_renamesTheGroup() {
        String old = group().getGroup_name();
        EditLightingGroupActivity edit = open(old);
        assertTrue(texts(edit.findViewById(R.id.rcv)).contains("客厅灯"));
        assertFalse(edit.findViewById(R.id.mTvEnable).isEnabled());
        ((EditText) edit.findViewById(R.id.tv_group_name_value)).setText("灯组A50");
        assertTrue(edit.findViewById(R.id.mTvEnable).isEnabled());
        edit.findViewById(R.id.mTvEnable).performClick();
        waitFor(edit::isFinishing);
        assertEquals("灯组A50", group().getGroup_name());

        EditLightingGroupActivity back = open("灯组A50");
        ((EditText) back.findViewById(R.id.tv_group_name_value)).setText(old);
        back.findViewById(R.id.mTvEnable).performClick();
        waitFor(back::isFinishing);
    }

    @Test
    public void A50_aGroupWithoutLightsIsNotSaved() {
        EditLightingGroupActivity edit = open(group().getGroup_name());
        RecyclerView in = edit.findViewById(R.id.rcv);
        in.getChildAt(0).findViewById(R.id.iv_icon_right).performClick();
        assertEquals(0, in.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.rcv2)).getAdapter().getItemCount());
        edit.findViewById(R.id.mTvEnable).performClick();
        assertEquals("请选择分组设备", ShadowToast.getTextOfLatestToast());
        assertEquals(1, group().getGadget_ids().size());
    }

    @Test
    public void A50_addDeviceOpensThePickerForTheGroup() {
        EditLightingGroupActivity edit = open(group().getGroup_name());
        edit.findViewById(R.id.tv_add_device).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(EditLightingGroupAddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lg1", next.getStringExtra("group_id"));
    }
}
