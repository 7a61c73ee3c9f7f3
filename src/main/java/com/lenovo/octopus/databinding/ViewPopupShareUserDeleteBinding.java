/*
 * Binds the popup layout for deleting a shared user: a title, a delete text and a cancel text
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind checks the
 * three required children in order and constructs the binding only when all three exist; otherwise
 * it throws a NullPointerException naming the first absent id. popLayout and the root are the same
 * view.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ViewPopupShareUserDeleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout popLayout;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvTitle;

    private ViewPopupShareUserDeleteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout popLayout,
            @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.popLayout = popLayout;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupShareUserDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any container, so the caller must add getRoot() to a parent
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupShareUserDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. Adding happens below only on request, and parent is
        // still passed so the root's layout params come from it. A true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.view_popup_share_user_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupShareUserDeleteBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id most recently tried. For example, if tv_cancel is found but
        // tv_delete is not, id becomes R.id.tv_delete, the break skips the tv_title lookup, and
        // the message names tv_delete.
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any id is checked.
            LinearLayout popLayout = (LinearLayout) rootView;

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewPopupShareUserDeleteBinding((LinearLayout) rootView, popLayout, tvCancel, tvDelete,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
