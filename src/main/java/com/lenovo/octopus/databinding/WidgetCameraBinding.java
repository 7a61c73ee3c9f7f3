/*
 * Wraps a layout whose LinearLayout root is the only view exposed. No child ids are looked up, so
 * bind accepts any non-null root that casts to LinearLayout.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lenovo.octopus.R;

public final class WidgetCameraBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private WidgetCameraBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching only on request keeps parent usable for layout params; a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.widget_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCameraBinding bind(@NonNull View rootView) {
        // No child lookup exists here to fail first, so this is the only guard, and its message is
        // just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new WidgetCameraBinding((LinearLayout) rootView);
    }
}
