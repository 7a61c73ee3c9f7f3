package com.alratec.activity.privacy;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;


import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.activity.GuiDeActivity;
import com.alratec.ui3.activity.home.HomePageMainActivity;
import com.google.gson.JsonObject;
import com.lenovo.octopus.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job A1: the privacy-consent screen the app starts on.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Before
    public void versionKnown() {
        CloudTestApplication.cloud.privacyRecords.clear();
        waitFor(() -> MMKV.defaultMMKV().decodeString("privacy_version") != null);
    }

    private PrivacyActivity start(Intent intent) {
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void launcherIsThePrivacyScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PrivacyActivity.class.getName(), launch.getComponent().getClassName());
        PrivacyActivity activity = start(launch);
        assertTrue(TestUtil.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.privacy_agree)));
        assertTrue(activity.infoText.getText().toString().startsWith("感谢您使用智享家"));
    }

    @Test
    public void agreeRecordsConsentThenGuideOnceThenMainScreen() {
        PrivacyActivity activity = start(new Intent());
        activity.agreeButton.performClick();
        waitFor(() -> CloudTestApplication.cloud.privacyRecords.size() == 1);
        JsonObject record = CloudTestApplication.cloud.privacyRecords.get(0);
        assertEquals("1", record.get("agree").getAsString());
        assertEquals("1.0", record.get("version").getAsString());
        assertEquals("android", record.get("os_type").getAsString());
        assertEquals(GuiDeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        PrivacyActivity again = start(new Intent());
        again.agreeButton.performClick();
        assertEquals(HomePageMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // every agreement is uploaded; wait for it, so that it does not land in a later test
        waitFor(() -> CloudTestApplication.cloud.privacyRecords.size() == 2);
    }

    @Test
    public void refuseThenBrowseOpensMainScreenWithoutConsent() {
        PrivacyActivity activity = start(new Intent());
        activity.disagreeButton.performClick();
        PopupWindow popup = activity.privacySelectPop;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_browse_only).performClick();
        assertEquals(HomePageMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CloudTestApplication.cloud.privacyRecords.isEmpty());
    }

    @Test
    public void fromWidgetAnswersTheCallerInsteadOfNavigating() {
        PrivacyActivity activity = start(new Intent().putExtra("from_widget", true));
        activity.disagreeButton.performClick();
        activity.privacySelectPop.getContentView().findViewById(R.id.tv_exit_app).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        PrivacyActivity agreed = start(new Intent().putExtra("from_widget", true));
        agreed.agreeButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(agreed).getResultCode());
        assertTrue(agreed.isFinishing());
        waitFor(() -> CloudTestApplication.cloud.privacyRecords.size() == 1);
    }
}
