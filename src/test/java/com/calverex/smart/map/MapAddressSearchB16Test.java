package com.calverex.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.smart.map.generalmap.widget.MapAddressSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** B16: the map address search box: idle search icon, back icon and clear button while typing. */
@RunWith(RobolectricTestRunner.class)
public class MapAddressSearchB16Test {
    @Test
    public void b16TypingShowsClearAndTappingItEmptiesTheBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        MapAddressSearchView box = new MapAddressSearchView(activity);
        root.addView(box, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        List<String> told = new ArrayList<>();
        box.setOnClearListener(() -> told.add("clear"));
        box.setOnLeftClickListener(new MapAddressSearchView.OnLeftClickListener() {
            @Override
            public void back() {
                told.add("back");
            }

            @Override
            public void search() {
                told.add("search");
            }
        });
        assertFalse(box.isSearching());
        assertNull(box.getCompoundDrawables()[2]);

        box.requestFocus();
        assertTrue(box.isSearching());
        box.setText("北京");
        assertNotNull(box.getCompoundDrawables()[2]);
        assertEquals(0xFF222222, box.getCurrentTextColor());

        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 200);
        float x = box.getWidth() - box.getPaddingRight() - 2;
        long now = SystemClock.uptimeMillis();
        box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);
        assertEquals(List.of("clear"), told);
    }
}
