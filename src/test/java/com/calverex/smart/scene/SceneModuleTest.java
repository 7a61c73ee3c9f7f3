package com.calverex.smart.scene;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alratec.TestUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.core.domain.edit.SceneDraft;
import com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService;
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.sdk.api.IThingDataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** The platform's scene module (B34-B39) as its host opens it, on the user's platform home. */
@RunWith(RobolectricTestRunner.class)
public class SceneModuleTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private long home;

    @Before
    public void signIn() {
        TestUtil.signIn();
        ThingHomeSdk.clear();
        AtomicLong first = new AtomicLong();
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingDataCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> result) {
                first.set(result.get(0).getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        waitFor(() -> first.get() != 0);
        home = first.get();
    }

    @After
    public void close() {
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        SceneDraft.INSTANCE.getScene().setValue(null);
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(page, intent);
        started.add(screen);
        return screen.setup().get();
    }

    /** The page that activity started last, set up. */
    private Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Clicks the view that holds the text (or its nearest clickable parent). */
    private static void click(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return root == null ? null : null;
    }

    private static List<String> shown(Activity page) {
        return texts(page.getWindow().getDecorView());
    }

    private List<NormalScene> scenes() {
        AtomicReference<List<NormalScene>> all = new AtomicReference<>();
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home, new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> result) {
                all.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        return all.get();
    }

    @Test
    public void B39_B35_B34_theGuideMakesAWeatherAutomationWithANotice() throws Exception {
        Activity host = open(AppCompatActivity.class, null);
        DefaultPlugSceneConstructRouterService router =
                MicroContext.findServiceByInterface(DefaultPlugSceneConstructRouterService.class.getName());
        router.launchConstructGuideActivity(host, new ConstructGuideRouter(null));
        Activity guide = next(host);
        waitFor(() -> shown(guide).contains("天气变化时"));
        assertTrue(shown(guide).contains("一键执行"));

        click(guide.getWindow().getDecorView(), "天气变化时");
        Activity weather = next(guide);
        waitFor(() -> shown(weather).contains("湿度"));
        click(weather.getWindow().getDecorView(), "湿度");
        Intent detailIntent = shadowOf(weather).getNextStartedActivityForResult().intent;
        Activity detail = open(Class.forName(detailIntent.getComponent().getClassName()).asSubclass(Activity.class), detailIntent);
        waitFor(() -> shown(detail).contains("舒适"));
        click(detail.getWindow().getDecorView(), "舒适");
        click(detail.getWindow().getDecorView(), "保存");
        assertTrue(detail.isFinishing());
        shadowOf(weather).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertTrue(weather.isFinishing());

        waitFor(guide::isFinishing);
        Activity scene = next(guide);
        waitFor(() -> shown(scene).contains("湿度: 舒适"));
        click(scene.getWindow().getDecorView(), "添加任务");
        waitFor(() -> shown(scene).contains("发送通知"));
        click(scene.getWindow().getDecorView(), "发送通知");
        waitFor(() -> shown(scene).contains("保存") && find(scene.getWindow().getDecorView(), "发送通知") != null);
        click(scene.getWindow().getDecorView(), "保存");
        waitFor(scene::isFinishing);
        assertEquals("湿度: 舒适 发送通知", scenes().get(0).getName());
        assertEquals(1, scenes().get(0).getConditions().size());
    }
}
