package com.orange.note.common;

import org.robolectric.RuntimeEnvironment;
import com.alibaba.android.arouter.launcher.ARouter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alratec.TestUtil;
import com.orange.note.adapter.base.BaseQuickAdapter;
import com.orange.note.adapter.base.BaseViewHolder;
import com.orange.note.common.base.BaseListActivity;
import com.orange.note.common.utils.RxUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import rx.Observable;

/**
 * B60: the notes module's list screen base: pages of 20, refresh from page 1, a failed page asked
 * again, and the loading-state layer with retry.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteBaseListB60Test {
    /** A list screen whose pages are handed in by the test. */
    public static class PagedListActivity extends BaseListActivity<String, BaseViewHolder> {
        final Deque<Observable<List<String>>> pages = new ArrayDeque<>();
        final List<Integer> asked = new ArrayList<>();
        int retries;

        @Override
        public int getLayout() {
            return R.layout.common_view_popup_window_list;
        }

        @Override
        public String getBarTitle() {
            return "试卷";
        }

        @NonNull
        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(this);
        }

        @NonNull
        @Override
        public BaseQuickAdapter<String, BaseViewHolder> getAdapter() {
            return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_view_select_item) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, String item) {
                    helper.<TextView>getView(R.id.tv_item).setText(item);
                }
            };
        }

        @Override
        public int getRecyclerViewId() {
            return R.id.recyclerView;
        }

        @Override
        public Observable<List<String>> loadData(int pageNo, int pageSize) {
            asked.add(pageNo);
            return pages.poll();
        }

        @Override
        public void onLoadRetry() {
            retries++;
        }

        List<String> rows() {
            return mAdapter.getData();
        }

        /** The loading-state layer over the content. */
        View stateLayer() {
            return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(1);
        }
    }

    private static Observable<List<String>> page(int from, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add("卷" + (from + i));
        }
        // the notes service answers later, on the main thread
        return Observable.just(rows).observeOn(RxUtil.mainThread());
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PagedListActivity activity;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // created only: no rows are laid out, so no load-more starts by itself
        activity = Robolectric.buildActivity(PagedListActivity.class).create().get();
    }

    @Test
    public void b60PagesFollowEachOtherAndRefreshStartsAgain() {
        activity.pages.add(page(1, 20));
        activity.pages.add(page(21, 5));
        activity.pages.add(page(100, 3));

        activity.onRefresh();
        settle();
        activity.onLoadMoreRequested();
        settle();
        assertEquals(25, activity.rows().size());
        assertEquals("卷25", activity.rows().get(24));

        activity.onRefresh();
        settle();
        assertEquals(Arrays.asList(1, 2, 1), activity.asked);
        assertEquals(Arrays.asList("卷100", "卷101", "卷102"), activity.rows());
    }

    @Test
    public void b60FailedPageIsAskedAgain() {
        activity.pages.add(page(1, 20));
        activity.pages.add(Observable.<List<String>>error(new RuntimeException("网络错误")).observeOn(RxUtil.mainThread()));
        activity.pages.add(page(21, 20));

        activity.onRefresh();
        settle();
        activity.onLoadMoreRequested();
        settle();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        activity.onLoadMoreRequested();
        settle();

        assertEquals(Arrays.asList(1, 2, 2), activity.asked);
        assertEquals(40, activity.rows().size());
    }

    @Test
    public void b60LoadFailedLayerRetriesOnTap() {
        activity.showLoadFailed();
        List<String> shown = TestUtil.texts(activity.getWindow().getDecorView());
        assertTrue(shown.contains("加载失败，点击重试"));

        ((ViewGroup) activity.stateLayer()).getChildAt(0).performClick();
        activity.showLoadSuccess();

        assertEquals(1, activity.retries);
        assertFalse(TestUtil.texts(activity.getWindow().getDecorView()).contains("加载失败，点击重试"));
    }
}
