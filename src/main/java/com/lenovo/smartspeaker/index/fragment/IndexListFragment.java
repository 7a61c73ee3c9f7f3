package com.lenovo.smartspeaker.index.fragment;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smartspeaker.R;

/**
 * A play-centre tab that shows its content as lines of text in one list, loaded when the tab's
 * view is made.
 */
public abstract class IndexListFragment extends BaseIndexFragment {
    protected LinearLayout mBody;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_index_list;
    }

    @Override
    public void initView(View view) {
        mBody = view.findViewById(R.id.ll_index_list);
        requestData(true);
    }

    /** Adds a line of text of the given size (sp) to the list. */
    protected TextView addLine(String text, int sp) {
        return addLine(mBody, text, sp);
    }

    /** Adds a line of text of the given size (sp) to a list. */
    public static TextView addLine(ViewGroup body, String text, int sp) {
        TextView tv = new TextView(body.getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setPadding(0, 12, 0, 12);
        body.addView(tv);
        return tv;
    }
}
