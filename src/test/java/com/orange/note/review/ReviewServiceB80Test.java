package com.orange.note.review;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.note.common.remote.ReviewService;
import com.orange.note.review.event.PaperListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * B80: the review service that other modules reach through the router tells the paper lists to
 * refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewServiceB80Test {
    public static class PaperList {
        final List<PaperListEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(PaperListEvent event) {
            events.add(event);
        }
    }

    @Test
    public void b80NotifyReachesThePaperLists() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        PaperList list = new PaperList();
        EventBus.getDefault().register(list);
        try {
            ARouter.getInstance().navigation(ReviewService.class).notifyPaperBabyListFragment();
        } finally {
            EventBus.getDefault().unregister(list);
        }

        assertEquals(1, list.events.size());
        assertFalse(list.events.get(0).getShowTitle());
        assertEquals(Integer.valueOf(1), list.events.get(0).getType());
    }
}
