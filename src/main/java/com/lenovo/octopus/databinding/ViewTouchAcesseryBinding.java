/*
 * Binds a FrameLayout layout that holds one ImageView with id view_touch_acessery_control. Both
 * inflate overloads end in bind, which resolves that single child and then builds the binding
 * around the root.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ViewTouchAcesseryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView viewTouchAcesseryControl;

    private ViewTouchAcesseryBinding(@NonNull FrameLayout rootView, @NonNull ImageView viewTouchAcesseryControl) {
        this.rootView = rootView;
        this.viewTouchAcesseryControl = viewTouchAcesseryControl;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTouchAcesseryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach getRoot() and supply layout params itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTouchAcesseryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is used only for layout params here. The add happens below when attachToParent is
        // true, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.view_touch_acessery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTouchAcesseryBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a failed bind always names view_touch_acessery_control.
        missingId: {
            id = R.id.view_touch_acessery_control;
            ImageView viewTouchAcesseryControl = ViewBindings.findChildViewById(rootView, id);
            if (viewTouchAcesseryControl == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after the child is found, so a root of another type
            // throws ClassCastException here rather than a NullPointerException.
            return new ViewTouchAcesseryBinding((FrameLayout) rootView, viewTouchAcesseryControl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
