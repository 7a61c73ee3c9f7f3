package com.alratec.utils;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.octopus.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The sign-in that the screens start (UIUtility.lenovoLogin), and which picture a device gets
 * (SmartifyImageUtil, UIUtility.loadGadgetIcon) from the cloud stand-in's gadget types.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAndDeviceIconTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Commander.logout();
        UIUtility.lenovoLogin(app);
        waitFor(() -> Commander.checkLoginState() == 0);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lenovoLogin_signsTheLocalAccountInToTheCloud() {
        assertEquals(LenovoIDApi.LOCAL_USER_ID, DataPool.getUserId());
        assertEquals(LenovoIDApi.LOCAL_USER_ID, MMKV.defaultMMKV().decodeString("lenovo_id_user_id", ""));
        assertEquals(LenovoIDApi.getStData(app, "api.iot.example", false), UIUtility.getLenovoIdToken());
        assertEquals(true, AppUtils.getInstance().isLogin());
    }

    @Test
    public void deviceIcons_hubTypeClassAndSocketAppliance() {
        AtomicInteger code = new AtomicInteger(-1);
        Commander.gadgetListAll((list, c) -> code.set(c), true);
        waitFor(() -> code.get() == 0);
        ImageView view = new ImageView(app);

        assertEquals(0, SmartifyImageUtil.displayGadgetTypeIcon(view, "1000001"));
        assertEquals(R.drawable.device_icon_hub, icon(view));
        assertEquals(2, SmartifyImageUtil.displayGadgetTypeIcon(view, "t_light"));
        assertEquals(R.drawable.device_icon_lamp, icon(view));
        assertEquals(-1, SmartifyImageUtil.displayGadgetTypeIcon(view, "no_such_type"));
        assertEquals(R.drawable.device_icon_default, icon(view));

        // A socket shows the appliance its client data names (index 4, the television).
        UIUtility.loadGadgetIcon(DataPool.gadgetInfoById("g2"), "t_socket", app, view);
        assertEquals(R.drawable.device_icon_socket, icon(view));
        code.set(-1);
        Commander.gadgetModifyInfo("g2", null, null, "4", true, (o, c) -> code.set(c));
        waitFor(() -> code.get() == 0);
        UIUtility.loadGadgetIcon(DataPool.gadgetInfoById("g2"), "t_socket", app, view);
        assertEquals(R.drawable.device4, icon(view));
        assertEquals("电视", SmartifyImageUtil.getIconName()[4]);
    }
}
