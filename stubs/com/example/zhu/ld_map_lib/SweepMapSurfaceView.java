package com.example.zhu.ld_map_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the sweep-map library's map view (a robot vacuum's map); no map is drawn here.
 */
public class SweepMapSurfaceView extends SurfaceView {
    public SweepMapSurfaceView(Context context) {
        super(context);
    }

    public SweepMapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
