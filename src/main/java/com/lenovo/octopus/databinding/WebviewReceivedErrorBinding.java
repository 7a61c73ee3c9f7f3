/*
 * Binds the layout shown when a web view reports a load error: an image, a refresh LinearLayout
 * and a tips text under a ConstraintLayout root. inflate builds the tree and calls bind. bind
 * finds the three children in order and constructs the binding only if all exist; otherwise it
 * throws a NullPointerException naming the first missing id. webviewReceivedErrorLayout and
 * getRoot() return the same ConstraintLayout.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class WebviewReceivedErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final LinearLayout llRefresh;

    @NonNull
    public final TextView tvTips;

    /**
     * Holds rootView itself, taken by a cast in bind rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout webviewReceivedErrorLayout;

    private WebviewReceivedErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
            @NonNull LinearLayout llRefresh, @NonNull TextView tvTips,
            @NonNull ConstraintLayout webviewReceivedErrorLayout) {
        this.rootView = rootView;
        this.iv = iv;
        this.llRefresh = llRefresh;
        this.tvTips = tvTips;
        this.webviewReceivedErrorLayout = webviewReceivedErrorLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebviewReceivedErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebviewReceivedErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater always gets attach false; the root is added below only on request, and that
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.webview_received_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewReceivedErrorBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order iv, ll_refresh, tv_tips. Because id is set before each one, a
        // break leaves id on the first missing view.
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.ll_refresh;
            LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
            if (llRefresh == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The cast follows all three lookups, so a non-ConstraintLayout root with the children
            // present throws ClassCastException here.
            ConstraintLayout webviewReceivedErrorLayout = (ConstraintLayout) rootView;

            return new WebviewReceivedErrorBinding((ConstraintLayout) rootView, iv, llRefresh, tvTips,
                    webviewReceivedErrorLayout);
        }
        // Converts the id into a name of the form package:id/ll_refresh for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
