package com.alratec.ui3.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.activity.ThreePartyAccountSettingActivity;
import com.alratec.ui3.activity.home.HomePageMainActivity;
import com.alratec.ui3.fragment.SettingPageFragment;
import com.alratec.ui3.fragment.AboutUsFragment;
import com.alratec.ui3.fragment.MyHomeFragment;
import com.lenovo.octopus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A55: About us, the panel the mine tab shows beside its list on tablets: the version, the
 * update check (the stand-in upgrade server has nothing newer), and the cancel-account note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class AboutUsA55Test {
    private ActivityController<HomePageMainActivity> controller;

    @Before
    public void signIn() {
        TestUtil.signIn();
    }

    @After
    public void signInAgain() {
        // the screen's pages leave the event bus
        controller.pause().stop().destroy();
        // the other tests start from the signed-in account
        TestUtil.signIn();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aboutUs_A55_showsTheVersionChecksForUpdatesAndExplainsCancelling() {
        controller = Robolectric.buildActivity(HomePageMainActivity.class).setup();
        HomePageMainActivity main = controller.get();
        main.findViewById(R.id.rb_tab_mine).performClick();
        FragmentManager fm = main.getSupportFragmentManager();
        View mine = fm.findFragmentByTag("page" + R.id.rb_tab_mine).getView();
        idle(0);
        assertTrue(fm.findFragmentByTag(MyHomeFragment.class.getSimpleName()).isVisible());

        mine.findViewById(R.id.mItemAboutUs).performClick();
        idle(0);
        Fragment about = fm.findFragmentByTag(AboutUsFragment.class.getSimpleName());
        assertTrue(about.isVisible());
        assertFalse(fm.findFragmentByTag(MyHomeFragment.class.getSimpleName()).isVisible());
        View page = about.getView();
        assertEquals("当前版本 1.0", ((TextView) page.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.already_new).getVisibility());
        page.findViewById(R.id.rl_update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // the cancel-account row explains how an account is cancelled; its button closes it
        page.findViewById(R.id.rl_logout_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_logout_account_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, Commander.checkLoginState());
    }

    @Test
    public void settingsPanel_A18_theThirdPartyAccountRowOpensThoseAccounts() {
        controller = Robolectric.buildActivity(HomePageMainActivity.class).setup();
        HomePageMainActivity main = controller.get();
        main.findViewById(R.id.rb_tab_mine).performClick();
        FragmentManager fm = main.getSupportFragmentManager();
        idle(0);
        fm.findFragmentByTag("page" + R.id.rb_tab_mine).getView().findViewById(R.id.mItemSettings).performClick();
        idle(0);
        fm.findFragmentByTag(SettingPageFragment.class.getSimpleName()).getView().findViewById(R.id.rl_account).performClick();
        assertEquals(ThreePartyAccountSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
