/*
 * Inflates the common_layout resource as this view's children and keeps a reference to the
 * RecyclerView found in it.
 */
package com.alratec.views.selection;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lenovo.octopus.R;

public class CommonLayout extends LinearLayout{
    private RecyclerView mRvCommonData;
    public CommonLayout(Activity context) {
        super(context);
        // Inflating with this as root and attach set to true adds the views directly to this
        // layout, so initView can find them.
        LayoutInflater.from(context).inflate(R.layout.common_layout,this,true);
        initView();
    }

    private void initView() {
        mRvCommonData = findViewById(R.id.rv_commondata);
    }

    private void initRvCommonData() {

    }
}
