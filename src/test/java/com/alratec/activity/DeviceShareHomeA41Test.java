package com.alratec.activity;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.views.PasswordInputEdt;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * A41: the sharing home page (DeviceShareHomePage with its two DeviceShareFragment tabs and
 * DeviceShareRcyAdapter) and receiving a device by its code (ReceivedDeviceActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareHomeA41Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        TestUtil.await(cb -> Commander.homeRoomListAll(cb, true));
    }

    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (String shown : texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareTab_listsOwnDevicesAndReceivedTabShowsNone() {
        DeviceShareHomePage page = Robolectric.buildActivity(DeviceShareHomePage.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> shows(root, "客厅灯 (客厅)"));
        assertTrue(texts(root).contains(page.getString(R.string.your_current_already_band_device)));

        page.findViewById(R.id.device_received_bar).performClick();
        waitFor(() -> page.getmReceivedFragment().getView() != null
                && page.getmReceivedFragment().getView().findViewById(R.id.empty_device_view_rl).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.received_share),
                ((TextView) page.getmReceivedFragment().getView().findViewById(R.id.empty_add_device)).getText().toString());
    }

    @Test
    public void receive_aWrongCodeIsRefused() {
        ReceivedDeviceActivity receive = Robolectric.buildActivity(ReceivedDeviceActivity.class).setup().get();
        ((PasswordInputEdt) receive.findViewById(R.id.input_edit)).setText("000000");
        TextView notice = receive.findViewById(R.id.tv_dev_share_verify_bottom);
        waitFor(() -> receive.getString(R.string.tv_dev_share_verify_bottom_str_error).equals(notice.getText().toString()));
        assertTrue(!receive.isFinishing());
    }
}
