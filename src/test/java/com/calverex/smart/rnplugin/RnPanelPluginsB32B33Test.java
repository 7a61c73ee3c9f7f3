package com.calverex.smart.rnplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.panel.reactnative.RNPanelHost;
import com.calverex.smart.theme.api.AbsThemeService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B32/B33: the React Native panel's native modules and views, reached as the panel container registers them. */
@RunWith(RobolectricTestRunner.class)
public class RnPanelPluginsB32B33Test {
    private ActivityController<Activity> page;
    private RNPanelHost host;

    private RNPanelHost open(Intent intent) {
        page = Robolectric.buildActivity(Activity.class, intent).setup();
        host = new RNPanelHost(page.get());
        return host;
    }

    private static Callback into(List<Object> got) {
        return args -> got.addAll(Arrays.asList(args));
    }

    @After
    public void close() {
        host.destroy();
        page.destroy();
    }

    @Test
    public void b32ThemeDataAndThemeChangesReachJs() throws Exception {
        open(new Intent());
        List<Object> got = new ArrayList<>();
        host.call("TYRCTThemeManager", "readThemeData", into(got), into(got));
        ReadableMap theme = (ReadableMap) got.get(0);
        assertEquals(1, theme.getInt("themeType"));
        assertEquals("#FFFFFFFF", theme.getString("B1"));

        AbsThemeService themes = MicroContext.findServiceByInterface(AbsThemeService.class.getName());
        themes.onUiModeChanged(true);
        assertEquals("[RCTDeviceEventEmitter.emit[themeChanged, 2]]", host.sentToJs.toString());
        host.destroy();
        themes.onUiModeChanged(false);
        assertEquals(1, host.sentToJs.size());
    }

    @Test
    public void b32SwitchTakesItsValueAndSendsChanges() {
        open(new Intent());
        WritableMap props = Arguments.createMap();
        props.putBoolean("value", true);
        CompoundButton view = (CompoundButton) host.createView("TYRCTSwitch", props);
        assertTrue(view.isChecked());
        assertTrue(host.sentToJs.isEmpty());

        view.toggle();
        assertEquals("[RCTEventEmitter.receiveEvent[" + view.getId() + ", topChange, {value=false}]]",
                host.sentToJs.toString());
    }

    @Test
    public void b32MusicControlSendsMediaKeys() throws Exception {
        open(new Intent());
        List<Object> got = new ArrayList<>();
        host.call("TYRCTThirdMusicControl", "isMusicActive", into(got), into(got));
        host.call("TYRCTThirdMusicControl", "skipToNextMusic", (Callback) a -> got.add("ok"), into(got));
        assertEquals("[false, ok]", got.toString());
        AudioManager audio = (AudioManager) page.get().getSystemService(Context.AUDIO_SERVICE);
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(2, keys.size());
    }

    @Test
    public void b33CameraPlayerMakesTheVideoViewOfTheIntentsDevice() {
        open(new Intent().putExtra("devId", "cam-1"));
        ThingCameraView player = (ThingCameraView) host.createView("TYRCTTuyaCameraPlayer", Arguments.createMap());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cam-1", ((View) player.createdView()).getContentDescription());

        player.performClick();
        assertEquals("[RCTDeviceEventEmitter.emit[didTapVideoView, null]]", host.sentToJs.toString());
    }

    @Test
    public void b33CameraPlayerWithoutDeviceMakesNoVideoView() {
        open(new Intent());
        ThingCameraView player = (ThingCameraView) host.createView("TYRCTTuyaCameraPlayer", Arguments.createMap());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, player.createdView());
    }
}
