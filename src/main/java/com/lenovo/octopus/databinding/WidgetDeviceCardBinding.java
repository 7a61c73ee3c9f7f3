/*
 * Binds a device card layout under a FrameLayout root. It holds background, type and icon images;
 * name, room, status, last-message and sleep texts; an error container with its message and retry
 * texts; and two further containers, deviceContainer and wcon. Both inflate overloads hand the
 * inflated tree to bind. bind checks fourteen child ids in a fixed order and builds the binding
 * only when all of them resolve. Otherwise it throws a NullPointerException naming the first
 * missing id, so every public field of a built instance is non-null. The root field and getRoot()
 * return the same FrameLayout.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class WidgetDeviceCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final ImageView change;

    @NonNull
    public final RelativeLayout deviceContainer;

    @NonNull
    public final FrameLayout errContainer;

    @NonNull
    public final TextView errMsg;

    @NonNull
    public final ImageView ivDeviceType;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView lastMsg;

    @NonNull
    public final TextView retry;

    /**
     * Same object as rootView: bind casts the root instead of looking up a child, so this is not a
     * separate nested frame.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView sleepBtn;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRoomName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final FrameLayout wcon;

    /**
     * Private, so bind is the only way to create an instance, and it calls this only after every
     * lookup has succeeded.
     */
    private WidgetDeviceCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg, @NonNull ImageView change,
            @NonNull RelativeLayout deviceContainer, @NonNull FrameLayout errContainer, @NonNull TextView errMsg,
            @NonNull ImageView ivDeviceType, @NonNull ImageView ivIcon, @NonNull TextView lastMsg,
            @NonNull TextView retry, @NonNull FrameLayout root, @NonNull TextView sleepBtn, @NonNull TextView tvName,
            @NonNull TextView tvRoomName, @NonNull TextView tvStatus, @NonNull FrameLayout wcon) {
        this.rootView = rootView;
        this.bg = bg;
        this.change = change;
        this.deviceContainer = deviceContainer;
        this.errContainer = errContainer;
        this.errMsg = errMsg;
        this.ivDeviceType = ivDeviceType;
        this.ivIcon = ivIcon;
        this.lastMsg = lastMsg;
        this.retry = retry;
        this.root = root;
        this.sleepBtn = sleepBtn;
        this.tvName = tvName;
        this.tvRoomName = tvRoomName;
        this.tvStatus = tvStatus;
        this.wcon = wcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetDeviceCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the card is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetDeviceCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater always gets attach false. The root is added below only when asked, which
        // needs a non-null parent, and parent is passed so the layout params match it.
        View root = inflater.inflate(R.layout.widget_device_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetDeviceCardBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it on the first missing view. For
        // example, if err_msg is absent, bg, change, device_container and err_container pass, id
        // becomes R.id.err_msg, and the nine lookups after it never run.
        missingId: {
            id = R.id.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.change;
            ImageView change = ViewBindings.findChildViewById(rootView, id);
            if (change == null) {
                break missingId;
            }

            id = R.id.device_container;
            RelativeLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
            if (deviceContainer == null) {
                break missingId;
            }

            id = R.id.err_container;
            FrameLayout errContainer = ViewBindings.findChildViewById(rootView, id);
            if (errContainer == null) {
                break missingId;
            }

            id = R.id.err_msg;
            TextView errMsg = ViewBindings.findChildViewById(rootView, id);
            if (errMsg == null) {
                break missingId;
            }

            id = R.id.iv_device_type;
            ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceType == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.last_msg;
            TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
            if (lastMsg == null) {
                break missingId;
            }

            id = R.id.retry;
            TextView retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            // The cast sits between the retry and sleep_btn lookups, so a root that is not a
            // FrameLayout throws ClassCastException only after the first nine children are found.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.sleep_btn;
            TextView sleepBtn = ViewBindings.findChildViewById(rootView, id);
            if (sleepBtn == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // wcon is the last lookup, so reaching the constructor means all fourteen children
            // exist.
            id = R.id.wcon;
            FrameLayout wcon = ViewBindings.findChildViewById(rootView, id);
            if (wcon == null) {
                break missingId;
            }

            // The same root view is passed twice, as rootView and as root.
            return new WidgetDeviceCardBinding((FrameLayout) rootView, bg, change, deviceContainer, errContainer,
                    errMsg, ivDeviceType, ivIcon, lastMsg, retry, root, sleepBtn, tvName, tvRoomName, tvStatus, wcon);
        }
        // getResourceName yields a name like package:id/tv_status, and that name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
