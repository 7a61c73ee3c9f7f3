package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alratec.communication.sdk.Commander;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A33: adding a cable hub: its guide (HubAddActivity) leads to the bind page (HubBindActivity),
 * which, with no hub found on the network, sends the user to the failure page with code -1.
 */
@RunWith(RobolectricTestRunner.class)
public class HubAddA33Test {

    @Test
    public void cableHubGuide_leadsToBind_andNoHubFoundFails() {
        Commander.logout();
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0);
        Intent start = new Intent().putExtra("classId", "hub").putExtra("gadgettypename", "网关")
                .putExtra("gadgettypeid", "1000001").putExtra("vendor", "octopus");

        HubAddActivity guide = Robolectric.buildActivity(HubAddActivity.class, start).setup().get();
        guide.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HubBindActivity.class.getName(), next.getComponent().getClassName());

        HubBindActivity bind = Robolectric.buildActivity(HubBindActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        bind.findViewById(R.id.btn_bind).performClick();
        Intent failed = shadowOf(bind).getNextStartedActivity();
        assertEquals(HubBindFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(-1, failed.getIntExtra("response_code", 0));
    }
}
