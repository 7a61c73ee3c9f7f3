/*
 * Binds the default progress HUD layout: a circular progress bar, big and small loading images and
 * a message text under a LinearLayout root. Both inflate overloads pass their inflated tree to
 * bind. bind looks up the four children in a fixed order and constructs the binding only when
 * every lookup succeeds. A missing view stops binding at once with a NullPointerException that
 * names its resource, so the public fields of a built instance are never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.alratec.views.svprogresshud.view.SVCircleProgressBar;

public final class ViewSvprogressdefaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SVCircleProgressBar circleProgressBar;

    @NonNull
    public final ImageView ivBigLoading;

    @NonNull
    public final ImageView ivSmallLoading;

    @NonNull
    public final TextView tvMsg;

    private ViewSvprogressdefaultBinding(@NonNull LinearLayout rootView,
            @NonNull SVCircleProgressBar circleProgressBar, @NonNull ImageView ivBigLoading,
            @NonNull ImageView ivSmallLoading, @NonNull TextView tvMsg) {
        this.rootView = rootView;
        this.circleProgressBar = circleProgressBar;
        this.ivBigLoading = ivBigLoading;
        this.ivSmallLoading = ivSmallLoading;
        this.tvMsg = tvMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSvprogressdefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached, with no layout params from a container, until the caller adds
        // getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSvprogressdefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater; the root is added below only when asked,
        // and that needs a non-null parent.
        View root = inflater.inflate(R.layout.view_svprogressdefault, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSvprogressdefaultBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first miss. For example, if circleProgressBar is found but
        // ivBigLoading is not, id is R.id.ivBigLoading when the break leaves the block, and the
        // ivSmallLoading and tvMsg lookups never run.
        missingId: {
            id = R.id.circleProgressBar;
            SVCircleProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressBar == null) {
                break missingId;
            }

            id = R.id.ivBigLoading;
            ImageView ivBigLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivBigLoading == null) {
                break missingId;
            }

            id = R.id.ivSmallLoading;
            ImageView ivSmallLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivSmallLoading == null) {
                break missingId;
            }

            id = R.id.tvMsg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a root that is not a
            // LinearLayout passes every lookup and then throws ClassCastException here.
            return new ViewSvprogressdefaultBinding((LinearLayout) rootView, circleProgressBar, ivBigLoading,
                    ivSmallLoading, tvMsg);
        }
        // The message carries the resource name of the id left in id, in the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
