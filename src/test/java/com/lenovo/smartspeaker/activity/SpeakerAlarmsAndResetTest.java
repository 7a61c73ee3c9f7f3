package com.lenovo.smartspeaker.activity;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.alratec.communication.sdk.Commander;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;
import com.lenovo.smartspeaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/**
 * The speaker's alarm list with its editor (B56) and the soft-AP Wi-Fi reset guide (B58).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerAlarmsAndResetTest {

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void B56_alarmList_addsEditsAndDeletesAnAlarmOfTheSpeaker() {
        if (Commander.checkLoginState() != 0) {
            UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
            waitFor(() -> Commander.checkLoginState() == 0);
        }
        BundleUtils.setCurrentPlayGid("g2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SpeakerAlarmClockActivity.class).putExtra("gadgetid", "g2");
        ActivityController<SpeakerAlarmClockActivity> ctl = Robolectric.buildActivity(SpeakerAlarmClockActivity.class, open).setup();
        SpeakerAlarmClockActivity list = ctl.get();
        ListView lv = list.findViewById(R.id.listview);
        assertEquals(0, rows(lv));

        list.findViewById(R.id.ib_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("speaker_isaddalarm", false));
        SpeakerAddAndEditAlarmClockActivity editor = Robolectric.buildActivity(SpeakerAddAndEditAlarmClockActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.et_alarm_name)).setText("起床");
        ((TimePicker) editor.findViewById(R.id.tp_alarm_time)).setHour(7);
        ((TimePicker) editor.findViewById(R.id.tp_alarm_time)).setMinute(30);
        editor.findViewById(R.id.cb_week_1).performClick();
        editor.findViewById(R.id.bt_save).performClick();
        waitFor(editor::isFinishing);
        // the speaker reports the change: the list reloads while it shows
        waitFor(() -> rows(lv) == 1);
        assertTrue(texts(lv).contains("07:30"));
        assertTrue(texts(lv).contains("起床"));

        lv.performItemClick(null, 1, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertFalse(edit.getBooleanExtra("speaker_isaddalarm", true));
        assertEquals("默认铃声", edit.getStringExtra("speaker_alarm_name"));
        editor = Robolectric.buildActivity(SpeakerAddAndEditAlarmClockActivity.class, edit).setup().get();
        assertEquals("起床", ((EditText) editor.findViewById(R.id.et_alarm_name)).getText().toString());
        editor.findViewById(R.id.bt_delete).performClick();
        waitFor(editor::isFinishing);
        ctl.pause().resume();
        waitFor(() -> rows(lv) == 0);
    }

    @Test
    public void B56_alarmEditor_ringsTodayWhenTheTimeIsAheadElseTomorrow() {
        Calendar now = Calendar.getInstance();
        now.set(2026, 0, 1, 8, 0, 0);
        long today730 = SpeakerAddAndEditAlarmClockActivity.nextRing(now, 7, 30);
        long today900 = SpeakerAddAndEditAlarmClockActivity.nextRing(now, 9, 0);
        assertEquals(24 * 3600 - 30 * 60, today730 - now.getTimeInMillis() / 1000);
        assertEquals(3600, today900 - now.getTimeInMillis() / 1000);
    }

    @Test
    public void B58_softApReset_nextOnlyAfterTheLightIsConfirmed() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SoftAPConfigResetFirstActivity.class)
                .putExtra("wifiName", "家里的网").putExtra("inputWifiPwd", "pw").putExtra("vendor", "v")
                .putExtra("gadgettypeid", "t_speaker").putExtra("gadgettypename", "音箱");
        SoftAPConfigResetFirstActivity first = Robolectric.buildActivity(SoftAPConfigResetFirstActivity.class, open).setup().get();
        assertFalse(first.findViewById(R.id.bt_next_stp).isEnabled());

        first.findViewById(R.id.tv_yellow_not_light).performClick();
        assertEquals(TTSErrorActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        first.findViewById(R.id.cb_yellow_light).performClick();
        first.findViewById(R.id.bt_next_stp).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SoftAPConfigResetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pw", next.getStringExtra("inputWifiPwd"));
        SoftAPConfigResetActivity second = Robolectric.buildActivity(SoftAPConfigResetActivity.class, next).setup().get();
        assertTrue(texts(second.getWindow().getDecorView()).contains("音箱将连接到：家里的网"));
    }
}
