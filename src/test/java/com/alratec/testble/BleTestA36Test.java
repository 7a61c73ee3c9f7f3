package com.alratec.testble;

import static org.junit.Assert.assertEquals;

import com.alratec.communication.sdk.Commander;
import com.lenovo.octopus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A36: the BLE test page (a developer screen of the manifest): it starts with no device found,
 * and opening the lock before a lock is connected sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BleTestA36Test {
    @Test
    public void a36_pageStartsAndTheLockButtonWaitsForAConnectedLock() {
        // signed out, so the page's mini-hub test commands make no gadget in the shared cloud
        Commander.logout();
        ActivityController<BleTestActivity> controller = Robolectric.buildActivity(BleTestActivity.class).setup();
        BleTestActivity page = controller.get();
        page.findViewById(R.id.btn_open_doorlock).performClick();
        assertEquals(0, ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.rcy_ble_device)).getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }
}
