package com.alratec.scenepackage;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** What the scene screen tests share: signing in, reaching a list row, following to the next screen. */
final class SceneScreens {
    private SceneScreens() {
    }

    /**
     * Signs the local account in, loads its homes and devices into DataPool, removes the scenes that earlier
     * tests left in the cloud and empties the scene being made.
     */
    static void signInWithDevices() {
        Commander.logout();
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0);
        for (LinkageInfo old : cloudLinkages()) {
            AtomicReference<Integer> removed = new AtomicReference<>();
            Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_LINKAGE, old.getId(), (id, c) -> removed.set(c));
            waitFor(() -> removed.get() != null);
        }
        AtomicReference<Integer> code = new AtomicReference<>();
        Commander.gadgetListAll((list, c) -> code.set(c), true);
        waitFor(() -> code.get() != null);
        AtomicReference<Integer> homes = new AtomicReference<>();
        Commander.homeRoomListAll((n, c) -> homes.set(c), true);
        waitFor(() -> homes.get() != null);
        Constance.getmLinkageCondition().clear();
        Constance.getmLinkageAction().clear();
        Constance.setHasContent(false);
        Constance.setIsEditScene(false);
        Constance.setLinkageInfo(null);
        Constance.getWeekTimePeriodList().clear();
        Constance.getStartTime().clear();
        Constance.getEndTime().clear();
    }

    /** The view of row position of a list, after laying the list out. */
    static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The screen that activity started last, which must be of class type, started and shown. */
    static <T extends Activity> T next(Activity activity, Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user's linkages as the cloud holds them. */
    static LinkageInfo[] cloudLinkages() {
        AtomicReference<LinkageInfo[]> list = new AtomicReference<>();
        Commander.linkageListAll((HttpCmdCallback<LinkageInfo[]>) (l, c) -> list.set(l == null ? new LinkageInfo[0] : l), true);
        waitFor(() -> list.get() != null);
        return list.get();
    }
}
