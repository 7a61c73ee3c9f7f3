package com.calverex.smart.scene;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alratec.TestUtil;
import com.alratec.ui3.activity.home.HomePageMainActivity;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.condition.weather.WeatherListActivity;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity;
import com.calverex.smart.scene.core.domain.edit.SceneDraft;
import com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService;
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity;
import com.calverex.smart.scene.recommend.dialog.RecommendDialogManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SchemaBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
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
        return null;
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
        // The router service's effective period (for a result) and icon style pages.
        click(scene.getWindow().getDecorView(), "生效时间段");
        Intent periodIntent = shadowOf(scene).getNextStartedActivityForResult().intent;
        Activity period = open(EffectivePeriodActivity.class, periodIntent);
        click(period.getWindow().getDecorView(), "夜间");
        click(period.getWindow().getDecorView(), "保存");
        shadowOf(scene).receiveResult(periodIntent, Activity.RESULT_OK, shadowOf(period).getResultIntent());
        click(scene.getWindow().getDecorView(), "图标样式");
        Activity style = next(scene);
        style.getWindow().getDecorView().findViewWithTag("81C784").performClick();
        click(style.getWindow().getDecorView(), "保存");
        waitFor(() -> shown(scene).containsAll(Arrays.asList("夜间", "#81C784")));
        click(scene.getWindow().getDecorView(), "保存");
        waitFor(scene::isFinishing);
        assertEquals("湿度: 舒适 发送通知", scenes().get(0).getName());
        assertEquals(1, scenes().get(0).getConditions().size());
        assertEquals("18:00", scenes().get(0).getPreConditions().get(0).getStart());
    }

    @Test
    public void B36_theSceneTabOpensASceneWhosePageDeletesIt() throws Exception {
        NormalScene manual = new NormalScene(null, "回家", null, new ArrayList<>());
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home, manual, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = open(HomePageMainActivity.class, null);
        main.findViewById(com.lenovo.octopus.R.id.rb_tab_scene).performClick();
        waitFor(() -> shown(main).contains("回家"));
        RecyclerView list = main.findViewById(com.lenovo.octopus.R.id.rcy_manual_scene);
        list.getChildAt(0).findViewById(com.lenovo.octopus.R.id.menu).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity page = open(SceneDetailActivity.class, edit);
        waitFor(() -> shown(page).contains("回家") && shown(page).contains("删除场景"));
        assertTrue(shown(page).contains("一键执行"));

        click(page.getWindow().getDecorView(), "删除场景");
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(scenes().isEmpty());
    }

    @Test
    public void B36_aRenamedSceneKeepsItsNewNameWhenThePageIsRecreated() {
        NormalScene manual = new NormalScene(null, "回家", null, new ArrayList<>());
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home, manual, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        ActivityController<SceneDetailActivity> screen =
                Robolectric.buildActivity(SceneDetailActivity.class, new Intent().putExtra("sceneId", scenes().get(0).getId()));
        started.add(screen);
        Activity page = screen.setup().get();
        waitFor(() -> shown(page).contains("回家"));
        click(page.getWindow().getDecorView(), "名称");
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("离家");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(page).contains("离家"));

        Activity again = screen.recreate().get();
        waitFor(() -> shown(again).contains("删除场景"));
        assertTrue(shown(again).contains("离家"));
    }

    private Activity guide() throws Exception {
        Activity host = open(AppCompatActivity.class, null);
        DefaultPlugSceneConstructRouterService router =
                MicroContext.findServiceByInterface(DefaultPlugSceneConstructRouterService.class.getName());
        router.launchConstructGuideActivity(host, new ConstructGuideRouter(null));
        return next(host);
    }

    @Test
    public void B37_aDeviceTemperatureConditionStartsAnAutomation() throws Exception {
        DeviceBean sensor = new DeviceBean("t1", null, true);
        sensor.name = "温控器";
        sensor.getSchemaMap().put("2", new SchemaBean("2", "温度", "value", "℃", -200, 500, 1, 5));
        sensor.getDps().put("2", 235);
        ThingHomeSdk.addDevice(sensor);
        Activity guide = guide();
        waitFor(() -> shown(guide).contains("设备状态变化时"));
        click(guide.getWindow().getDecorView(), "设备状态变化时");
        Activity points = next(guide);
        click(points.getWindow().getDecorView(), "温控器 温度");
        waitFor(() -> shown(points).contains("23.5"));
        assertTrue(shown(points).containsAll(Arrays.asList("℃", "-20.0℃", "50.0℃")));
        click(points.getWindow().getDecorView(), "大于");
        click(points.getWindow().getDecorView(), "保存");
        assertTrue(points.isFinishing());

        waitFor(guide::isFinishing);
        Activity scene = next(guide);
        waitFor(() -> shown(scene).contains("温控器温度大于23.5℃"));
    }

    @Test
    public void B35_aHomesFirstTapToRunSceneSwitchesADevice() throws Exception {
        DeviceBean lamp = new DeviceBean("p2", null, true);
        lamp.name = "台灯";
        lamp.getDps().put("1", true);
        ThingHomeSdk.addDevice(lamp);
        Activity guide = guide();
        waitFor(() -> shown(guide).contains("一键执行"));
        click(guide.getWindow().getDecorView(), "一键执行");
        waitFor(guide::isFinishing);
        Activity scene = next(guide);
        click(scene.getWindow().getDecorView(), "添加任务");
        waitFor(() -> shown(scene).contains("控制设备"));
        click(scene.getWindow().getDecorView(), "控制设备");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(scene.getWindow().getDecorView(), "保存");
        waitFor(scene::isFinishing);
        assertEquals("关闭台灯", scenes().get(0).getName());
        assertEquals("dpIssue", scenes().get(0).getActions().get(0).getActionExecutor());
    }

    @Test
    public void B38_aRecommendedSceneOfADeviceIsAddedFromTheDialog() throws Exception {
        DeviceBean lamp = new DeviceBean("p1", null, true);
        lamp.name = "台灯";
        lamp.getDps().put("1", false);
        ThingHomeSdk.addDevice(lamp);
        AppCompatActivity host = open(AppCompatActivity.class, null);
        RecommendDialogManager.Companion.getInstance().loadRecommendData(host, "p1", dialog -> host.runOnUiThread(dialog::show));
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("scene_dialog") != null);
        View cards = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("scene_dialog"))
                .requireDialog().getWindow().getDecorView();
        waitFor(() -> texts(cards).contains("打开台灯"));
        assertTrue(texts(cards).contains("关闭台灯"));

        click(cards, "打开台灯");
        Intent add = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity detail = open(RecommendDetailActivity.class, add);
        click(detail.getWindow().getDecorView(), "添加");
        waitFor(detail::isFinishing);
        assertEquals("打开台灯", scenes().get(0).getName());
        shadowOf(host).receiveResult(add, Activity.RESULT_OK, null);
        assertEquals(HomePageMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        RecommendDialogManager.Companion.getInstance().onDestroy();
    }

    @Test
    public void B34_B36_sunriseJoinsNoAllConditionsSceneAndASceneNeedsATask() throws Exception {
        SceneCondition humid = new SceneCondition(null);
        humid.setExprDisplay("湿度: 干燥");
        NormalScene draft = new NormalScene(null, "", Arrays.asList(humid), new ArrayList<>());
        draft.setMatchType(2);
        SceneDraft.INSTANCE.getScene().setValue(draft);
        Activity weather = open(WeatherListActivity.class, new Intent());
        waitFor(() -> shown(weather).contains("日出日落"));
        click(weather.getWindow().getDecorView(), "日出日落");
        assertEquals("日出日落不能与需同时满足的条件一起使用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(weather).getNextStartedActivityForResult());

        Activity page = open(SceneDetailActivity.class, new Intent());
        waitFor(() -> shown(page).contains("湿度: 干燥"));
        click(page.getWindow().getDecorView(), "保存");
        assertEquals("请至少添加一个任务", ShadowToast.getTextOfLatestToast());
        assertTrue(scenes().isEmpty());
    }
}
