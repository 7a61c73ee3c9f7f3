package com.alratec.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alratec.views.tagview.TagContainerLayout;
import com.lenovo.octopus.R;
import com.alratec.views.tagview.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Rules of shared views that screens rest on: the weight ruler of the profile
 * (PersonalInformationActivity) and the "×" of the device filter tags (DeviceMessageScreenFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void personalInformation_weightRulerDragReportsTenthsAndStopsAtEnds() {
        Context context = RuntimeEnvironment.getApplication();
        SliderRuler ruler = new SliderRuler(context);
        float gap = 12 * context.getResources().getDisplayMetrics().density;
        ruler.reset(100, new ColorDrawable(), new ColorDrawable(), new ColorDrawable(), 12, 11, 10, 109);
        final int[] value = {-1};
        ruler.setSliderChangedListener(current -> value[0] = current);
        new FrameLayout(context).addView(ruler);
        ruler.layout(0, 0, 400, 100);

        drag(ruler, 300, 300 - 5 * gap);
        assertEquals(105, value[0]);
        // Dragging far right stops at 0, far left at 109 kg (1090 tenths).
        drag(ruler, 0, 100000);
        assertEquals(0, value[0]);
        drag(ruler, 100000, 0);
        assertEquals(1090, value[0]);
    }

    @Test
    public void deviceMessageScreen_tagCrossTapIsCrossClickElsewhereTagClick() {
        Context context = RuntimeEnvironment.getApplication();
        TagContainerLayout container = new TagContainerLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tag_enable_cross, "true").build());
        final StringBuilder heard = new StringBuilder();
        container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                heard.append("click ").append(position).append(' ').append(text).append(';');
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                heard.append("cross ").append(position).append(';');
            }
        });
        container.setTags(Arrays.asList("客厅灯", "卧室灯"));
        container.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        container.layout(0, 0, 1000, container.getMeasuredHeight());
        View tag = container.getChildAt(1);

        tap(tag, tag.getWidth() - tag.getPaddingRight() - 1);
        tap(tag, tag.getPaddingLeft() + 1);
        assertEquals("cross 1;click 1 卧室灯;", heard.toString());
    }

    private static void tap(View view, float x) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.performClick();
    }

    private static void drag(View view, float fromX, float toX) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}
