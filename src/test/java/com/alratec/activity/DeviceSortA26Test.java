package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.views.GridRecyclerView;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * A26: the device sort grid DeviceSortActivity saves the order of the devices and deletes the
 * selected ones in one batch, through the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSortA26Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        TestUtil.await(cb -> Commander.hubListAll(cb, true));
    }

    /** The grid of the screen with all its cells laid out. */
    private static GridRecyclerView laidOut(DeviceSortActivity sort) {
        GridRecyclerView grid = sort.findViewById(R.id.rv_content);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 6000);
        return grid;
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_product_name)).getText().toString();
    }

    @Test
    public void sortGrid_savesTheOrderAndDeletesThePreselectedDevice() {
        // a scratch socket, since the stand-in's home is shared by all tests
        Set<String> before = new HashSet<>();
        for (GadgetInfo g : DataPool.gadgetGetAll()) {
            before.add(g.getId());
        }
        Commander.gadgetScan("t_socket");
        waitFor(() -> DataPool.gadgetGetAll().length == before.size() + 1);
        String scratch = null;
        for (GadgetInfo g : DataPool.gadgetGetAll()) {
            if (!before.contains(g.getId())) {
                scratch = g.getId();
            }
        }
        assertNotNull(scratch);

        DeviceSortActivity sort = Robolectric.buildActivity(DeviceSortActivity.class,
                new Intent().putExtra("device_id", scratch)).setup().get();
        // the last device is dragged first
        GridRecyclerView grid = laidOut(sort);
        int last = grid.getAdapter().getItemCount() - 1;
        String moved = name(grid.getChildAt(last));
        sort.callback.onMove(grid, grid.findViewHolderForAdapterPosition(last), grid.findViewHolderForAdapterPosition(0));
        sort.findViewById(R.id.tv_complete).performClick();
        String sorted = scratch;
        waitFor(() -> DataPool.getDeviceSorts() != null && DataPool.getDeviceSorts().contains(sorted));

        // signed out and in again, the grid shows the order saved
        signIn();
        sort = Robolectric.buildActivity(DeviceSortActivity.class,
                new Intent().putExtra("device_id", scratch)).setup().get();
        assertEquals(moved, name(laidOut(sort).getChildAt(0)));
        sort.findViewById(R.id.tv_select_all).performClick();
        int cells = ((GridRecyclerView) sort.findViewById(R.id.rv_content)).getAdapter().getItemCount();
        assertEquals("已选中" + cells + "项",
                ((TextView) sort.findViewById(R.id.tv_title)).getText().toString());
        // back to the one preselected device: only the scratch socket goes
        sort = Robolectric.buildActivity(DeviceSortActivity.class,
                new Intent().putExtra("device_id", scratch)).setup().get();
        sort.findViewById(R.id.ll_delete).performClick();
        String gone = scratch;
        waitFor(() -> DataPool.gadgetInfoById(gone) == null);
        assertEquals(before.size(), DataPool.gadgetGetAll().length);
    }
}
