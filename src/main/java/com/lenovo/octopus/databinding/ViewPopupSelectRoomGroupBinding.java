/*
 * Wraps the popup layout for picking a room group, which holds a LoopView wheel, a cancel text and
 * left and right labels, so callers get typed views instead of calling findViewById themselves.
 * Both inflate overloads end in bind, and bind can also be called on a root inflated elsewhere.
 * bind resolves each required child and builds the instance only after all of them are found.
 * popLayout and the root are the same LinearLayout. A layout that lacks any required id fails
 * inside bind, not later when a field is first used.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.alratec.views.loopview.LoopView;

public final class ViewPopupSelectRoomGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoopView loopView;

    /**
     * Same object as rootView: bind casts the root itself instead of searching for a child with
     * this id.
     */
    @NonNull
    public final LinearLayout popLayout;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    private ViewPopupSelectRoomGroupBinding(@NonNull LinearLayout rootView, @NonNull LoopView loopView,
            @NonNull LinearLayout popLayout, @NonNull AppCompatTextView tvCancel, @NonNull TextView tvLeft,
            @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.loopView = loopView;
        this.popLayout = popLayout;
        this.tvCancel = tvCancel;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupSelectRoomGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is not added
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupSelectRoomGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build the root's layout params from
        // parent while leaving the add to the check below. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.view_popup_select_room_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupSelectRoomGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break out of this block id holds the
        // first view that was not found. Lookups run in the order written.
        missingId: {
            id = R.id.loopView;
            LoopView loopView = ViewBindings.findChildViewById(rootView, id);
            if (loopView == null) {
                break missingId;
            }

            // The cast comes after the loopView lookup, so a root that is not a LinearLayout
            // throws ClassCastException only once loopView has been found.
            LinearLayout popLayout = (LinearLayout) rootView;

            id = R.id.tv_cancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tvRight;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            return new ViewPopupSelectRoomGroupBinding((LinearLayout) rootView, loopView, popLayout, tvCancel, tvLeft,
                    tvRight);
        }
        // Turns the numeric id into its resource name for the message. For example, if tvLeft is
        // absent, the message names package:id/tvLeft.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
