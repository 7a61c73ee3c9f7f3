/*
 * Row view that shows a device class name and its device count in one formatted label. An option
 * hides the row's tag area for every class except one.
 */
package com.alratec.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.utils.DebugLog;
import com.alratec.utils.UIUtility;

public class GadgetClassTypeItemLayout extends RelativeLayout {
    TextView textView;
    String mClassName;
    String mGadgetCount;
    Activity m_activity;
    RelativeLayout mTag;
    private boolean isaddfailbindhub;

    /**
     * The context is cast to Activity, so it must be one or a ClassCastException is thrown. If
     * className or countdevice is null, loadData is skipped and the label stays as the layout
     * defines it.
     */
    public GadgetClassTypeItemLayout(boolean isaddfailbindhub, Context context, String className, String countdevice) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_gadget_class_item, this, true);
        textView = (TextView) findViewById(R.id.gadet_class_item_txt);
        mTag = (RelativeLayout) findViewById(R.id.rl_tag);
        setOnClickListener(click);
        m_activity = (Activity) context;
        mClassName = className;
        mGadgetCount = countdevice;
        this.isaddfailbindhub = isaddfailbindhub;
        if (mClassName != null && mGadgetCount != null) {
            loadData();
        }


    }

    private void loadData() {
        String fString = getResources().getString(R.string.gadget_add_class_name);
        // The class name fills the first placeholder of the string resource and the count fills
        // the second, in argument order.
        fString = String.format(fString, mClassName, mGadgetCount);
        DebugLog.w("mClassName = " + mClassName);
        // With isaddfailbindhub set, only the class whose name equals the device_tag_1 string gets
        // the text. Any other class leaves the text unset and hides mTag.
        if (isaddfailbindhub) {
            if (mClassName.equals(UIUtility.getString(R.string.device_tag_1))) {
                textView.setText(fString);
            } else {
                mTag.setVisibility(GONE);
            }
        } else {
            textView.setText(fString);
        }

    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {

        }
    };

}
