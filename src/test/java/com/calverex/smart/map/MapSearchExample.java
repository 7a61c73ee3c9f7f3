package com.calverex.smart.map;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.map.generalmap.widget.MapAddressSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The map page's part of the address search box (README): the page lays the box out and listens
 * to it; the user taps it, types an address, taps the clear button, then the back icon. Prints
 * what the page is told and the box's state after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSearchExample {
    @Test
    public void run() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        root.setFocusableInTouchMode(true);
        MapAddressSearchView box = new MapAddressSearchView(page);
        box.setHint("搜索地址");
        root.addView(box, new FrameLayout.LayoutParams(600, 120));
        page.setContentView(root);
        box.setOnTextChangeListener(s -> System.out.println("page told: text \"" + s + "\""));
        box.setOnClearListener(() -> System.out.println("page told: clear"));
        box.setOnLeftClickListener(new MapAddressSearchView.OnLeftClickListener() {
            @Override
            public void back() {
                System.out.println("page told: back");
                box.clearFocus();
            }

            @Override
            public void search() {
                System.out.println("page told: search");
            }
        });
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 120);
        state("idle", box);
        tap(box, box.getWidth() / 2f);
        box.requestFocus();
        state("tapped", box);
        box.setText("西湖区文三路");
        state("typed", box);
        tap(box, box.getWidth() - box.getPaddingRight() - 2);
        state("cleared", box);
        tap(box, box.getPaddingLeft() + 2);
        state("back", box);
    }

    private static void tap(MapAddressSearchView box, float x) throws InterruptedException {
        Thread.sleep(MapAddressSearchView.ANIMATION_TIME_MS + 50);
        long now = SystemClock.uptimeMillis();
        box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 60, 0));
    }

    private static void state(String step, MapAddressSearchView box) {
        System.out.printf("%-8s text=\"%s\" searching=%s clear-button=%s%n", step, box.getText(), box.isSearching(),
                box.getCompoundDrawables()[2] != null);
    }
}
