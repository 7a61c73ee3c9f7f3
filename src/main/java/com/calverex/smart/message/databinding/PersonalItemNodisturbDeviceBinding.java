/*
 * Binds the personal_item_nodisturb_device layout, a RelativeLayout root with a SimpleDraweeView,
 * a CheckBoxWithAnim and a TextView found by id. The root doubles as rlNodisturbDevice, so that
 * field and getRoot give the same view. inflate builds the tree and optionally attaches it, then
 * bind checks the three children in order and throws, naming the first absent id, if one is
 * missing.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalItemNodisturbDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView ivDeviceIcon;

    @NonNull
    public final CheckBoxWithAnim ivNodisturbDeviceCheck;

    /**
     * The root itself, not a child: bind casts the passed view and stores it both here and in
     * rootView.
     */
    @NonNull
    public final RelativeLayout rlNodisturbDevice;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public static PersonalItemNodisturbDeviceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent, so the root gets no LayoutParams from a container.
        return PersonalItemNodisturbDeviceBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PersonalItemNodisturbDeviceBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false; attaching is done separately only when asked.
        View inflate = layoutInflater.inflate(R.layout.personal_item_nodisturb_device, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true, else
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return PersonalItemNodisturbDeviceBinding.bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PersonalItemNodisturbDeviceBinding(@NonNull RelativeLayout relativeLayout,
            @NonNull SimpleDraweeView simpleDraweeView, @NonNull CheckBoxWithAnim checkBoxWithAnim,
            @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.ivDeviceIcon = simpleDraweeView;
        this.ivNodisturbDeviceCheck = checkBoxWithAnim;
        this.rlNodisturbDevice = relativeLayout2;
        this.tvDeviceName = textView;
    }

    @NonNull
    public static PersonalItemNodisturbDeviceBinding bind(@NonNull View view) {
        int id = R.id.iv_device_icon;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
        if (simpleDraweeView != null) {
            id = R.id.iv_nodisturb_device_check;
            CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) ViewBindings.findChildViewById(view, id);
            if (checkBoxWithAnim != null) {
                // Cast between lookups: a non-RelativeLayout root throws ClassCastException once
                // the first two children have been found.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                id = R.id.tv_device_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // relativeLayout appears twice, filling both rootView and rlNodisturbDevice.
                    return new PersonalItemNodisturbDeviceBinding(relativeLayout, simpleDraweeView, checkBoxWithAnim, relativeLayout, textView);
                }
            }
        }
        // id names whichever of the three lookups failed, e.g. tv_device_name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
