package com.lenovo.smartspeaker.activity;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alratec.CloudTestApplication;
import com.alratec.communication.sdk.Commander;
import com.alratec.utils.UIUtility;
import com.google.gson.JsonObject;
import com.lenovo.smartspeaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens of the speaker module that the older interface opens: the audiobook sample (B57) and
 * the bell picker of the speaker's alarms (B56).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerScreensTest {

    @Test
    public void B57_audioBookSample_isCountedAndBackCloses() {
        if (Commander.checkLoginState() != 0) {
            UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
            waitFor(() -> Commander.checkLoginState() == 0);
        }
        int before = pageViews("1");
        SpeakerAudioBookSampleActivity page = Robolectric.buildActivity(SpeakerAudioBookSampleActivity.class).setup().get();
        waitFor(() -> pageViews("1") == before + 1);
        page.findViewById(R.id.ib_back).performClick();
        assertTrue(page.isFinishing());
    }

    private static int pageViews(String page) {
        int n = 0;
        synchronized (CloudTestApplication.cloud.reports) {
            for (JsonObject r : CloudTestApplication.cloud.reports) {
                n += "statistics".equals(r.get("report").getAsString()) && r.has("page")
                        && page.equals(r.get("page").getAsString()) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void B56_bellPicker_marksTheGivenBellAndReturnsTheChosenOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeakerAlarmClock_AlarmActivity.class)
                .putExtra("AlarmName", "早安");
        SpeakerAlarmClock_AlarmActivity picker = Robolectric.buildActivity(SpeakerAlarmClock_AlarmActivity.class, intent)
                .setup().get();
        ListView list = picker.findViewById(R.id.listView);
        assertEquals(java.util.Arrays.asList("默认铃声", "活力", "早安", "新的一天"), texts(list));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.img).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.img).getVisibility());

        list.performItemClick(list.getChildAt(1), 1, 1);
        picker.findViewById(R.id.ib_back).performClick();
        assertEquals(200, shadowOf(picker).getResultCode());
        assertEquals("活力", shadowOf(picker).getResultIntent().getStringExtra("AlarmName"));
    }
}
