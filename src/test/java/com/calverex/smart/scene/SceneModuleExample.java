package com.calverex.smart.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alratec.TestUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService;
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter;
import com.calverex.smart.sdk.api.IThingDataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The host's part of opening the scene module (README): the user signed in and the homes known,
 * the host asks the module's router service for its entry, the scene builder, and prints what
 * that page shows.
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
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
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
    }
}
