package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import com.alratec.TestUtil;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionExtShowData;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.SubFunctionExtShowDataUtils;
import com.calverex.smart.plugin.tunidevicemotionmanager.bean.DeviceMotionChangeBean;
import com.calverex.smart.plugin.tunipaymanager.bean.PayInfoBean;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyResp;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The mini-app (TUNI) plugins B27-B31 as a mini-app page calls them through its container. */
@RunWith(RobolectricTestRunner.class)
public class TuniPluginsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private final TUNIContext uni = new TUNIContext(app, page);
    private final List<ThingPluginResult> answers = new ArrayList<>();

    @After
    public void closeMiniApp() {
        uni.destroy();
    }

    private Object lastEvent(String name) {
        Object found = null;
        for (Object[] e : uni.getEvents()) {
            if (e[0].equals(name)) found = e[1];
        }
        return found;
    }

    @Test
    public void b27AudioPlaysReportsProgressAndPauses() {
        Uri src = Uri.parse("file:///sdcard/ring.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, src), new ShadowMediaPlayer.MediaInfo(4000, 0));
        uni.invoke("TUNIAudioManager", "play", "{\"contextId\":\"a1\",\"src\":\"" + src + "\"}", answers::add, answers::add);
        assertNull(answers.get(0).errorCode);

        TestUtil.waitFor(() -> lastEvent("TUNIAudioManager.timeUpdate:a1") != null);
        TimeUpdateResponse progress = (TimeUpdateResponse) lastEvent("TUNIAudioManager.timeUpdate:a1");
        assertEquals("a1", progress.contextId);
        assertTrue(progress.time >= 0 && progress.time <= 1);

        uni.invoke("TUNIAudioManager", "pause", "{\"contextId\":\"a1\"}", answers::add, answers::add);
        assertNull(answers.get(1).errorCode);
        uni.invoke("TUNIAudioManager", "pause", "{\"contextId\":\"nope\"}", answers::add, answers::add);
        assertEquals("10004", answers.get(2).errorCode);
    }

    @Test
    public void b27AudioPlaysAgainOnTheSameContext() {
        Uri src = Uri.parse("file:///sdcard/ring.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, src), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        uni.invoke("TUNIAudioManager", "play", "{\"contextId\":\"a1\",\"src\":\"" + src + "\"}", answers::add, answers::add);
        TestUtil.waitFor(() -> lastEvent("TUNIAudioManager.timeUpdate:a1") != null);
        uni.invoke("TUNIAudioManager", "play", "{\"contextId\":\"a1\",\"src\":\"" + src + "\"}", answers::add, answers::add);
        assertNull(answers.get(1).errorCode);
    }

    @Test
    public void b27DestroyWhileAProgressCheckIsQueued() throws Exception {
        Uri src = Uri.parse("file:///sdcard/ring.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, src), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        uni.invoke("TUNIAudioManager", "play", "{\"contextId\":\"a1\",\"src\":\"" + src + "\"}", answers::add, answers::add);
        TestUtil.waitFor(() -> lastEvent("TUNIAudioManager.timeUpdate:a1") != null);
        for (int i = 0; i < 3000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        uni.invoke("TUNIAudioManager", "destroy", "{\"contextId\":\"a1\"}", answers::add, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answers.get(1).errorCode);
    }

    @Test
    public void b27DestroyOfAnUnknownContextIsAnswered() {
        uni.invoke("TUNIAudioManager", "destroy", "{\"contextId\":\"nope\"}", answers::add, answers::add);
        assertEquals("10004", answers.get(0).errorCode);
    }

    @Test
    public void b28MotionEventsOnlyWhileSubscribed() {
        uni.invoke("TUNIDeviceMotionManager", "startDeviceMotionListening", "{}", answers::add, answers::add);
        assertEquals("20004", answers.get(0).errorCode);

        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(orientation);
        uni.invoke("TUNIDeviceMotionManager", "startDeviceMotionListening", "{}", answers::add, answers::add);
        assertNull(answers.get(1).errorCode);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{10f, 20f, 30f}).build());
        assertNull(lastEvent("TUNIDeviceMotionManager.deviceMotionChange"));

        uni.invoke("TUNIDeviceMotionManager", "onDeviceMotionChange", null, answers::add, answers::add);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{10f, 20f, 30f}).build());
        DeviceMotionChangeBean change = (DeviceMotionChangeBean) lastEvent("TUNIDeviceMotionManager.deviceMotionChange");
        assertEquals(20f, change.beta, 0f);
        uni.invoke("TUNIDeviceMotionManager", "stopDeviceMotionListening", null, answers::add, answers::add);
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void b29PayIsUnpaidWhenStoreBillingIsNotReady() {
        List<ThingPluginResult<PayInfoBean>> info = new ArrayList<>();
        uni.invoke("TUNIPayManager", "getIapInfo", null, info::add, answers::add);
        assertEquals(0, info.get(0).data.iapType);
        List<ThingPluginResult<iapPayReadyResp>> ready = new ArrayList<>();
        uni.invoke("TUNIPayManager", "iapPayReady", "{}", ready::add, answers::add);
        assertFalse(ready.get(0).data.result);

        uni.invoke("TUNIPayManager", "addOrderStatusListener", "{\"order_id\":\"o1\"}", answers::add, answers::add);
        uni.invoke("TUNIPayManager", "pay", "{\"order_id\":\"o1\",\"product_id\":\"vip\"}", answers::add, answers::add);
        assertEquals("30001", answers.get(1).errorCode);
    }

    @Test
    public void b30BluetoothStateEventsWhileSubscribed() {
        uni.invoke("TUNIPhoneBluetoothManager", "onBluetoothAdapterStateChange", null, answers::add, answers::add);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        TestUtil.waitFor(() -> true);
        assertNull(lastEvent("TUNIPhoneBluetoothManager.bluetoothAdapterStateChange"));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        TestUtil.waitFor(() -> lastEvent("TUNIPhoneBluetoothManager.bluetoothAdapterStateChange") != null);
        assertFalse(((BlueToothStateBean) lastEvent("TUNIPhoneBluetoothManager.bluetoothAdapterStateChange")).available);

        uni.invoke("TUNIPhoneBluetoothManager", "offBluetoothAdapterStateChange", null, answers::add, answers::add);
        int before = uni.getEvents().size();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        TestUtil.waitFor(() -> true);
        assertEquals(before, uni.getEvents().size());
    }

    @Test
    public void b31SubFunctionLocationFlagAndMissingDevice() {
        Map<String, DeviceBean> devices = new HashMap<>();
        devices.put("d1", new DeviceBean("d1", null, true));
        PluginManager.registerService(IThingDevicePlugin.class, () -> new IThingDeviceListManager() {
            @Override
            public DeviceBean getDev(String devId) {
                return devices.get(devId);
            }

            @Override
            public Object getGroupBean(long groupId) {
                return null;
            }
        });
        app.getSharedPreferences("thing_preferences", Context.MODE_PRIVATE).edit()
                .putString("location-dimensionKey-d1", "false").commit();

        SubFunctionExtShowData ask = new SubFunctionExtShowData();
        ask.id = "location_manage";
        ask.data = new HashMap<>();
        ask.data.put("deviceId", "d1");
        List<ThingPluginResult<SubFunctionExtShowData>> got = new ArrayList<>();
        SubFunctionExtShowDataUtils.getSubFunctionExtShowData(uni, ask, got::add, answers::add);
        assertEquals(2, got.get(0).data.data.get("deviceLocation"));

        ask.data.put("deviceId", "gone");
        SubFunctionExtShowDataUtils.getSubFunctionExtShowData(uni, ask, got::add, answers::add);
        assertEquals("40002", answers.get(0).errorCode);
    }

    @Test
    public void b31SubFunctionOfAGroupAndCloudConnectWithoutBleAreAnswered() {
        PluginManager.registerService(IThingDevicePlugin.class, () -> new IThingDeviceListManager() {
            @Override
            public DeviceBean getDev(String devId) {
                return "d1".equals(devId) ? new DeviceBean("d1", null, true) : null;
            }

            @Override
            public Object getGroupBean(long groupId) {
                return groupId == 7 ? new Object() : null;
            }
        });
        SubFunctionExtShowData ask = new SubFunctionExtShowData();
        ask.id = "location_manage";
        ask.data = new HashMap<>();
        ask.data.put("groupId", "7");
        List<ThingPluginResult<SubFunctionExtShowData>> got = new ArrayList<>();
        SubFunctionExtShowDataUtils.getSubFunctionExtShowData(uni, ask, got::add, answers::add);
        assertEquals("40002", answers.get(0).errorCode);

        ask.id = "connect_cloud_activation";
        ask.data.remove("groupId");
        ask.data.put("deviceId", "d1");
        ask.data.put("queryType", 1);
        SubFunctionExtShowDataUtils.getSubFunctionExtShowData(uni, ask, got::add, answers::add);
        assertEquals("40001", answers.get(1).errorCode);
    }
}
