package com.alratec.communication.sdk3.proxy;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.ICallBack;
import com.alratec.communication.sdk3.proxy.HomeRoomProxyTest.Answer;
import com.alratec.communication.sdk3.request.WXAuthReq;
import com.alratec.communication.sdk3.request.WXConfigReq;
import com.alratec.communication.sdk3.response.DeviceListInfo;
import com.alratec.communication.sdk3.response.LightGroup;
import com.alratec.communication.sdk3.response.WXConfigResp;
import com.alratec.communication.sdk3.response.WholeHouse;
import com.lenovo.lsf.lenovoid.LenovoIDApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WholeHouseProxy (lighting groups), ThirdProxy (message push binding) and DeviceProxy against
 * the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeHouseProxyTest {

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean in = new AtomicBoolean();
        Commander.login(app, LenovoIDApi.LOCAL_USER_NAME, LenovoIDApi.LOCAL_USER_ID,
                LenovoIDApi.getStData(app, "api.iot.example", false), "zh", null, new ICallBack() {
                    @Override
                    public void onSuccess(Object value) {
                        in.set(true);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
        waitFor(in::get);
    }

    private LightGroup group(String groupId) {
        Answer<WholeHouse> index = new Answer<>();
        WholeHouseProxy.INSTANCE.smartAllHomeIndex("h1", index);
        for (LightGroup g : index.await().getLight().getGroups()) {
            if (g.getGroup_id().equals(groupId)) {
                return g;
            }
        }
        return null;
    }

    private int call(java.util.function.Consumer<Answer<String>> request) {
        Answer<String> answer = new Answer<>();
        request.accept(answer);
        answer.await();
        return answer.code.get();
    }

    @Test
    public void wholeHouseLightSwitchSwitchesEveryLightAndTheGroupCountsIt() {
        assertEquals(0, call(a -> WholeHouseProxy.INSTANCE.wholeHouseLightSwitch("h1", "all", false, a)));
        LightGroup off = group("lg1");
        assertFalse(off.getSwitch_btn_status());
        assertEquals(1, off.getTurnoff_count());

        assertEquals(0, call(a -> WholeHouseProxy.INSTANCE.wholeHouseLightSwitch("h1", "all", true, a)));
        LightGroup on = group("lg1");
        assertTrue(on.getSwitch_btn_status());
        assertEquals(1, on.getTurnon_count());
        assertEquals(0, on.getTurnoff_count());
        assertEquals("客厅", on.getRoom_name());
    }

    @Test
    public void smartAllHomeLightExecuteGroupSetsTheBrightnessOfItsLights() {
        assertEquals(0, call(a -> WholeHouseProxy.INSTANCE.smartAllHomeLightExecuteGroup("lg1", "10001", "0x0002",
                "0x0002001c", new ArrayList<>(Arrays.asList("650")), a)));
        assertEquals(650, group("lg1").getLight_value());
        // an action the lights do not have changes nothing and is refused
        assertEquals(cloud.CloudServer.ERR_BAD_REQUEST, call(a -> WholeHouseProxy.INSTANCE.smartAllHomeLightExecuteGroup(
                "lg1", "10001", "0x0002", "0x00ff0000", new ArrayList<>(Arrays.asList("1")), a)));
    }

    @Test
    public void smartAllHomeLightGroupUpdateRenamesAndRefusesOtherTypes() {
        assertEquals(cloud.CloudServer.ERR_BAD_REQUEST, call(a -> WholeHouseProxy.INSTANCE.smartAllHomeLightGroupUpdate(
                "h1", "lg1", "客厅灯", new ArrayList<>(Arrays.asList("g1", "g2")), a)));
        assertEquals(0, call(a -> WholeHouseProxy.INSTANCE.smartAllHomeLightGroupUpdate(
                "h1", "lg1", "主灯", new ArrayList<>(Arrays.asList("g1")), a)));
        assertEquals("主灯", group("lg1").getGroup_name());
        assertEquals(cloud.CloudServer.ERR_NOT_FOUND,
                call(a -> WholeHouseProxy.INSTANCE.smartAllHomeLightDeleteGroup("lg9", "10001", a)));
    }

    @Test
    public void wxAuthThenConfigSaysAuthorized() {
        Answer<WXConfigResp> before = new Answer<>();
        ThirdProxy.INSTANCE.wxGetConfig(new WXConfigReq("10001", "10001"), before);
        assertFalse(before.await().is_authorize());

        assertEquals(cloud.CloudServer.ERR_BAD_REQUEST,
                call(a -> ThirdProxy.INSTANCE.wxAuth(new WXAuthReq("10001", "10001", "", ""), a)));
        assertEquals(0, call(a -> ThirdProxy.INSTANCE.wxAuth(new WXAuthReq("10001", "10001", "open-1", "union-1"), a)));
        Answer<WXConfigResp> after = new Answer<>();
        ThirdProxy.INSTANCE.wxGetConfig(new WXConfigReq("10001", "10001"), after);
        assertTrue(after.await().is_authorize());
        assertFalse(after.data.get().is_follow());
    }

    @Test
    public void getAllDevicesFillsDataPool() {
        Answer<ArrayList<DeviceListInfo>> devices = new Answer<>();
        DeviceProxy.INSTANCE.getAllDevices(devices);
        assertEquals("h1", devices.await().get(0).getHome_id());
        assertNotNull(DataPool.gadgetInfoById("g1"));
        assertEquals(3, DataPool.gadgetGetAll().length);
        assertTrue(DataPool.gadgetListFromShare().isEmpty());
    }
}
