package com.calverex.smart.uibizcomponents;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alratec.TestUtil;
import com.calverex.smart.uibizcomponents.external.ComponentStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The platform's part of a business-component placeholder (README): a page lays out a title, a
 * component placeholder and a footer; the platform's component service then hands the
 * placeholder the component view it made, which takes its place. Prints the page before and after.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentStubExample {
    @Test
    public void run() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(page);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text(page, "我的家"));
        ComponentStub stub = new ComponentStub(page);
        root.addView(stub, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160));
        root.addView(text(page, "全部设备"));
        page.setContentView(root);
        print("before", root);

        stub.setDelegateView(text(page, "场景: 回家模式"));
        print("after", root);
    }

    private static TextView text(Activity page, String text) {
        TextView view = new TextView(page);
        view.setText(text);
        return view;
    }

    private static void print(String step, LinearLayout root) {
        System.out.println("== " + step + ": " + TestUtil.texts(root));
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            System.out.println("  " + child.getClass().getSimpleName() + (child.getVisibility() == View.VISIBLE ? "" : " (gone)")
                    + " height " + child.getLayoutParams().height);
        }
    }
}
