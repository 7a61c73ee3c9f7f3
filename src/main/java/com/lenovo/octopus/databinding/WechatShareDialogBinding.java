/*
 * Binds a share dialog layout that holds a cancel Button and two RelativeLayout share rows under a
 * LinearLayout root. Both inflate overloads end in bind. bind looks up the button and the two rows
 * in order and builds the binding only when all three are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class WechatShareDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancelshare;

    @NonNull
    public final RelativeLayout rlShareFriend;

    @NonNull
    public final RelativeLayout rlShareWechat;

    private WechatShareDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelshare,
            @NonNull RelativeLayout rlShareFriend, @NonNull RelativeLayout rlShareWechat) {
        this.rootView = rootView;
        this.btnCancelshare = btnCancelshare;
        this.rlShareFriend = rlShareFriend;
        this.rlShareWechat = rlShareWechat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WechatShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WechatShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params only. The add below runs when attachToParent is true and
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.wechat_share_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WechatShareDialogBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. For example, if btn_cancelshare and rl_share_friend are
        // found but rl_share_wechat is not, id ends as R.id.rl_share_wechat and the message names
        // it.
        missingId: {
            id = R.id.btn_cancelshare;
            Button btnCancelshare = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelshare == null) {
                break missingId;
            }

            id = R.id.rl_share_friend;
            RelativeLayout rlShareFriend = ViewBindings.findChildViewById(rootView, id);
            if (rlShareFriend == null) {
                break missingId;
            }

            id = R.id.rl_share_wechat;
            RelativeLayout rlShareWechat = ViewBindings.findChildViewById(rootView, id);
            if (rlShareWechat == null) {
                break missingId;
            }

            // The root is cast after the children are found, so a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new WechatShareDialogBinding((LinearLayout) rootView, btnCancelshare, rlShareFriend, rlShareWechat);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
