package com.orange.note.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.error.ui.activity.CommonPracticeActivity;
import com.orange.note.error.ui.activity.ErrorProneActivity;
import com.orange.note.home.ui.activity.TransparentLoginActivity;
import com.orange.note.net.NetService;
import com.orange.note.sdk.OrangeSDK;
import com.orange.note.sdk.OrangeSDKImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * B63: the error-prone album list and its filters; B65: the common-practice material list and
 * its filters built from the service's layout data. Both opened by their routes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesB63B65Test {
    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
    }

    @After
    public void tearDown() {
        GlobalSettings.putString(NetService.BASE_URL_KEY, null);
        GlobalSettings.putString("LOGIN_TOKEN", null);
        OrangeSDKImpl.setBizListener(null);
    }

    private static Intent open(Postcard postcard) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        postcard.navigation(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        return TestUtil.texts(list);
    }

    /** Taps the choice at position of the latest popup's tag list (found by id). */
    private static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tags = popup.getContentView().findViewById(R.id.recyclerView);
        tags.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        tags.layout(0, 0, 800, tags.getMeasuredHeight());
        tags.getChildAt(position).performClick();
    }

    @Test
    public void b63b68SignsInWithTheHostTokenThenListsTheAlbumsAndFiltersBySubject() {
        OrangeSDKImpl.setBizListener(new OrangeSDKImpl.SimpleOrangeBizListener() {
            @Override
            public void getToken(Activity activity, OrangeSDK.Callback<String, Void> callback) {
                callback.callback("host-token-b63");
            }
        });
        ActivityController<ErrorProneActivity> albums = Robolectric.buildActivity(ErrorProneActivity.class,
                open(ARouter.getInstance().build("/error/error_prone"))).setup();
        ErrorProneActivity screen = albums.get();
        ShadowLooper.idleMainLooper();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TransparentLoginActivity> login = Robolectric.buildActivity(TransparentLoginActivity.class, signIn).setup();
        albums.pause();
        TestUtil.waitFor(login.get()::isFinishing);
        login.pause().stop().destroy();
        albums.resume();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        TestUtil.waitFor(() -> rows(list).contains("七年级数学易错题精选"));
        assertEquals(List.of("有理数", "七年级数学易错题精选", "已购买", "七年级数学计算专练"), rows(list));
        assertEquals("七年级", ((TextView) screen.findViewById(R.id.grade)).getText().toString());
        assertEquals("人教版", ((TextView) screen.findViewById(R.id.version)).getText().toString());

        screen.findViewById(R.id.course_layout).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shadow).getVisibility());
        pick(1);

        TestUtil.waitFor(() -> rows(list).contains("七年级语文病句辨析"));
        assertEquals(List.of("语法", "七年级语文病句辨析"), rows(list));
        assertEquals("语文", ((TextView) screen.findViewById(R.id.course)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.shadow).getVisibility());
        albums.pause().stop().destroy();
    }

    @Test
    public void b63FailedLoadStopsTheSpinner() {
        GlobalSettings.putString(NetService.BASE_URL_KEY, "http://127.0.0.1:1");
        GlobalSettings.putString("LOGIN_TOKEN", "token-b63");
        ActivityController<ErrorProneActivity> albums = Robolectric.buildActivity(ErrorProneActivity.class,
                open(ARouter.getInstance().build("/error/error_prone"))).setup();
        SwipeRefreshLayout swipe = albums.get().findViewById(R.id.swipeRefreshLayout);

        TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertFalse(swipe.isRefreshing());
        albums.pause().stop().destroy();
    }

    @Test
    public void b65ListsTheMaterialsOfItsKindAndFiltersByGrade() {
        CommonPracticeActivity screen = Robolectric.buildActivity(CommonPracticeActivity.class,
                open(ARouter.getInstance().build("/error/common_practice").withString("type", "practice")
                        .withString("title", "同步练习"))).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        TestUtil.waitFor(() -> rows(list).contains("八年级数学同步练习"));
        assertEquals(List.of("七年级数学同步练习", "已购买", "七年级语文同步练习", "八年级数学同步练习"), rows(list));
        assertTrue(TestUtil.texts(screen.getWindow().getDecorView()).contains("同步练习"));
        assertEquals("全部年级", ((TextView) screen.findViewById(R.id.grade)).getText().toString());

        screen.findViewById(R.id.grade_layout).performClick();
        TestUtil.waitFor(() -> screen.findViewById(R.id.shadow).getVisibility() == View.VISIBLE);
        pick(2);

        TestUtil.waitFor(() -> !rows(list).contains("七年级数学同步练习"));
        assertEquals(List.of("八年级数学同步练习"), rows(list));
        assertEquals("八年级", ((TextView) screen.findViewById(R.id.grade)).getText().toString());
        assertFalse(screen.findViewById(R.id.shadow).getVisibility() == View.VISIBLE);

        // the "all" choice brings back the default label and the whole list
        screen.findViewById(R.id.grade_layout).performClick();
        TestUtil.waitFor(() -> screen.findViewById(R.id.shadow).getVisibility() == View.VISIBLE);
        pick(0);
        TestUtil.waitFor(() -> rows(list).contains("七年级数学同步练习"));
        assertEquals("全部年级", ((TextView) screen.findViewById(R.id.grade)).getText().toString());
    }
}
