package com.alratec.ui3;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.ui3.activity.home.HomePageMainActivity;
import com.alratec.utils.UIUtility;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.log.ExecuteLogList;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The main screen (ui3 HomePageMainActivity): the home tab (rooms and their devices) and the
 * scene tab (A48: the platform home's tap-to-run scenes and automations).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageMainTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private NormalScene manual;
    private NormalScene auto;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        Commander.logout();
        UIUtility.lenovoLogin(app);
        waitFor(() -> Commander.checkLoginState() == 0);
        ThingHomeSdk.clear();
        manual = new NormalScene("s1", "回家", null,
                Collections.singletonList(new SceneAction("dpIssue", "d1", null)));
        auto = new NormalScene("s2", "日落开灯", Collections.singletonList(new SceneCondition(null)),
                Collections.singletonList(new SceneAction("dpIssue", "d1", null)));
    }

    /** Sets the screen up and keeps it, to close it after the test. */
    private <T extends android.app.Activity> T start(ActivityController<T> screen) {
        started.add(screen);
        return screen.setup().get();
    }

    @After
    public void closeScreens() {
        // closed screens drop the cloud's late answers, which would otherwise reach the next test
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
    }

    private static View child(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void homeTab_showsTheHomeAndTheDevicesOfTheChosenRoom() {
        HomePageMainActivity main = start(Robolectric.buildActivity(HomePageMainActivity.class));
        View root = main.getWindow().getDecorView();
        RecyclerView devices = root.findViewById(R.id.rv_home_device);
        RecyclerView rooms = root.findViewById(R.id.rv_room_tab);
        // The cloud stand-in's home h1 (other tests may have changed its devices and rooms).
        List<String> names = new ArrayList<>();
        waitFor(() -> {
            names.clear();
            for (GadgetInfo g : DataPool.getGadgetListByHomeId("h1")) names.add(g.getName());
            return !names.isEmpty() && texts(devices).containsAll(names) && rooms.getChildCount() > 2;
        });
        assertEquals("我的家", ((TextView) root.findViewById(R.id.tv_home_name)).getText().toString());
        assertEquals("全部", texts(rooms.getChildAt(0)).get(0));

        // A room's tab shows only the devices of that room.
        String room = texts(rooms.getChildAt(2)).get(0);
        rooms.getChildAt(2).performClick();
        waitFor(() -> devices.getChildCount() < names.size());
        for (int i = 0; i < devices.getChildCount(); i++) {
            assertEquals(room, ((TextView) devices.getChildAt(i).findViewById(R.id.tv_room_name)).getText().toString());
        }
    }

    @Test
    public void homeTab_A53_aDeviceCardOpensTheDevicePage() {
        HomePageMainActivity main = start(Robolectric.buildActivity(HomePageMainActivity.class));
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root.findViewById(R.id.rv_home_device)).contains("客厅灯"));
        child(root, R.id.rv_home_device, "客厅灯").performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(com.alratec.activity.GadgetControlActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTab_A53_showsTheAdvertsInTheirPeriodAndForgetsAClosedOne() {
        // the stand-in's home adverts: one device advert in its period, one over, one scene advert
        HomePageMainActivity main = start(Robolectric.buildActivity(HomePageMainActivity.class));
        RecyclerView adverts = main.findViewById(R.id.rv_device_advert);
        waitFor(() -> adverts.getChildCount() == 1);
        adverts.getChildAt(0).findViewById(R.id.ll_delete_parent).performClick();
        assertEquals(0, adverts.getAdapter().getItemCount());

        // The closed one stays away on the next start; the scene advert comes with it.
        HomePageMainActivity again = start(Robolectric.buildActivity(HomePageMainActivity.class));
        RecyclerView scenes = again.findViewById(R.id.rv_scene_advert);
        waitFor(() -> scenes.getAdapter().getItemCount() == 1);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_device_advert)).getAdapter().getItemCount());
    }

    @Test
    public void sceneTab_A48_runsATapToRunSceneAndSwitchesAnAutomationOff() {
        HomePageMainActivity main = start(Robolectric.buildActivity(HomePageMainActivity.class));
        View root = main.getWindow().getDecorView();
        // The platform's homes are the user's homes of the cloud: its scenes are kept there.
        com.alratec.ui3.viewmodel.FamilyViewMdel family = com.alratec.ui3.viewmodel.TuyaLoginViewModel.familyViewModel;
        waitFor(() -> family.getCurrentHomeLongId() != null);
        long home = family.getCurrentHomeLongId();
        assertEquals("我的家", family.findHome(String.valueOf(home)).getName());
        for (NormalScene scene : Arrays.asList(manual, auto)) {
            ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home, scene, new IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene result) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                }
            });
        }
        root.findViewById(R.id.rb_tab_scene).performClick();
        waitFor(() -> texts(root).contains("回家"));
        assertFalse(texts(root).contains("日落开灯"));

        child(root, R.id.rcy_manual_scene, "回家").performClick();
        AtomicReference<ExecuteLogList> log = new AtomicReference<>();
        ThingHomeSdk.getSceneServiceInstance().logService().getExecuteLogAll(home, 0, Long.MAX_VALUE, 20, null, null,
                new IResultCallback<ExecuteLogList>() {
                    @Override
                    public void onSuccess(ExecuteLogList result) {
                        log.set(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
        assertEquals("回家", log.get().getDatas().get(0).getRuleName());

        // The run shows in the scene run history.
        root.findViewById(R.id.tv_scene_history).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.alratec.ui3.activity.scene.TySceneHistoryActivity.class.getName(), next.getComponent().getClassName());
        android.app.Activity history = start(Robolectric.buildActivity(com.alratec.ui3.activity.scene.TySceneHistoryActivity.class, next));
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("执行成功"));
        assertTrue(texts(history.findViewById(R.id.rcv)).contains("回家"));

        root.findViewById(R.id.rb_scene_auto).performClick();
        waitFor(() -> texts(root).contains("日落开灯"));
        child(root, R.id.rcy_auto_scene, "日落开灯").findViewById(R.id.iv_switch).performClick();
        assertFalse(auto.isEnabled());
    }

    @Test
    public void sceneEditing_isForTheHomesOwnerOrAdminOnly() {
        ThingHomeSdk.addHome(new HomeBean(1, "主人的家", 2), Collections.<NormalScene>emptyList());
        ThingHomeSdk.addHome(new HomeBean(2, "管理的家", 1), Collections.<NormalScene>emptyList());
        ThingHomeSdk.addHome(new HomeBean(3, "成员的家", 0), Collections.<NormalScene>emptyList());
        com.alratec.ui3.viewmodel.TuyaLoginViewModel.familyViewModel.requestHomeData();
        waitFor(() -> com.alratec.ui3.viewmodel.TuyaLoginViewModel.familyViewModel.findHome("3") != null);
        List<Boolean> may = Arrays.asList(UIUtility.hasHomeOperationPermission("1"),
                UIUtility.hasHomeOperationPermission("2"), UIUtility.canOperateHome("3"),
                UIUtility.canOperateHome(null));
        assertEquals(Arrays.asList(true, true, false, false), may);
    }
}
