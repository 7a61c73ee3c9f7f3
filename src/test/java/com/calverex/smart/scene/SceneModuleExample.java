package com.calverex.smart.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.alratec.TestUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService;
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter;
import com.calverex.smart.scene.recommend.dialog.RecommendDialogManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The host's part of opening the scene module (README): the user signed in and the homes known,
 * the host asks the module's router service for its entry, the scene builder, and prints what
 * that page shows; then, as a device panel, asks for a lamp's recommended scenes and prints the
 * cards.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneModuleExample {
    @Test
    public void start() throws Exception {
        TestUtil.signIn();
        AtomicBoolean homes = new AtomicBoolean();
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingDataCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> result) {
                homes.set(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        TestUtil.waitFor(homes::get);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DefaultPlugSceneConstructRouterService router =
                MicroContext.findServiceByInterface(DefaultPlugSceneConstructRouterService.class.getName());
        router.launchConstructGuideActivity(host, new ConstructGuideRouter(null));
        Intent entry = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(entry.getComponent().getClassName()).asSubclass(Activity.class), entry)
                .setup().get();
        TestUtil.waitFor(() -> TestUtil.texts(page.getWindow().getDecorView()).size() > 1);
        System.out.println("== " + page.getClass().getName());
        for (String text : TestUtil.texts(page.getWindow().getDecorView())) {
            System.out.println(text);
        }

        // A device panel's part: the recommended scenes of its device, shown as cards.
        DeviceBean lamp = new DeviceBean("lamp1", null, true);
        lamp.name = "台灯";
        lamp.getDps().put("1", false);
        ThingHomeSdk.addDevice(lamp);
        RecommendDialogManager.Companion.getInstance().loadRecommendData(host, "lamp1", dialog -> host.runOnUiThread(dialog::show));
        TestUtil.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("scene_dialog") != null);
        View cards = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("scene_dialog")).requireDialog().getWindow().getDecorView();
        TestUtil.waitFor(() -> TestUtil.texts(cards).contains("打开台灯"));
        System.out.println("== recommended scenes of " + lamp.name);
        for (String text : TestUtil.texts(cards)) {
            System.out.println(text);
        }
    }
}
