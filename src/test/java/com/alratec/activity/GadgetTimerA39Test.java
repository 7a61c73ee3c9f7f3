package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.ClockInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A39: a timer of a device is made on SettingTimingActivity, listed by TimingActivity and opened
 * again for editing, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GadgetTimerA39Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
    }

    private static ClockInfo clockOf(String gadgetId) {
        ClockInfo[] clocks = DataPool.clockGetAll();
        if (clocks != null) {
            for (ClockInfo c : clocks) {
                if (gadgetId.equals(c.getGadgetId())) {
                    return c;
                }
            }
        }
        return null;
    }

    @Test
    public void timer_savedThenListedAndOpenedForEditing() {
        SettingTimingActivity create = Robolectric.buildActivity(SettingTimingActivity.class, new Intent()
                .putExtra("gadGetId", "g1").putExtra("TimingActivity", "Timing")
                .putExtra("TA", "NoSelect").putExtra("TIM", "TIM")).setup().get();
        create.findViewById(R.id.btn_save).performClick();
        waitFor(create::isFinishing);
        assertEquals(TimingActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());

        AtomicInteger code = new AtomicInteger(-1);
        Commander.clockListAll((o, c) -> code.set(c), true);
        waitFor(() -> code.get() >= 0);
        ClockInfo clock = clockOf("g1");
        assertEquals("0", clock.getStatus());
        assertTrue(clock.getTime().matches("\\d\\d:\\d\\d"));

        TimingActivity list = Robolectric.buildActivity(TimingActivity.class,
                new Intent().putExtra("gadGetId", "g1")).setup().get();
        ListView rows = list.findViewById(R.id.lv_timing);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingTimingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(clock.getId(), edit.getStringExtra("clockId"));
        assertEquals("Select", edit.getStringExtra("TA"));

        // the stand-in's home is shared by all tests: the timer goes again
        code.set(-1);
        Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_CLOCK, clock.getId(), (o, c) -> code.set(c));
        waitFor(() -> code.get() >= 0);
    }

    @Test
    public void timer_removedElsewhere_editScreenStillOpens() {
        SettingTimingActivity edit = Robolectric.buildActivity(SettingTimingActivity.class, new Intent()
                .putExtra("gadGetId", "g1").putExtra("TA", "Select").putExtra("clockId", "removed")).setup().get();
        assertTrue(!edit.isFinishing());
    }
}
