/*
 * Binds the personal_item_nodisturb_device_family layout, a RelativeLayout root with an ImageView,
 * a CheckBoxWithAnim and a TextView found by id. No public field here points at the root, so it is
 * reached only through getRoot. inflate creates and optionally attaches the tree, and bind fails
 * with the first missing id rather than build a partial binding.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalItemNodisturbDeviceFamilyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivFamilyPushPullIcon;

    @NonNull
    public final CheckBoxWithAnim ivNodisturbFamilyCheck;

    @NonNull
    public final TextView tvDeviceFamilyName;

    @NonNull
    public static PersonalItemNodisturbDeviceFamilyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached inflation; the parent-less root gets no container LayoutParams.
        return PersonalItemNodisturbDeviceFamilyBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PersonalItemNodisturbDeviceFamilyBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Parent used only for LayoutParams; attachToRoot stays false.
        View inflate = layoutInflater.inflate(R.layout.personal_item_nodisturb_device_family, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true, else NullPointerException.
            viewGroup.addView(inflate);
        }
        return PersonalItemNodisturbDeviceFamilyBinding.bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PersonalItemNodisturbDeviceFamilyBinding(@NonNull RelativeLayout relativeLayout,
            @NonNull ImageView imageView, @NonNull CheckBoxWithAnim checkBoxWithAnim,
            @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.ivFamilyPushPullIcon = imageView;
        this.ivNodisturbFamilyCheck = checkBoxWithAnim;
        this.tvDeviceFamilyName = textView;
    }

    @NonNull
    public static PersonalItemNodisturbDeviceFamilyBinding bind(@NonNull View view) {
        // id is reset before each lookup so the final throw can name the missing view.
        int id = R.id.iv_family_push_pull_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iv_nodisturb_family_check;
            CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) ViewBindings.findChildViewById(view, id);
            if (checkBoxWithAnim != null) {
                id = R.id.tv_device_family_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The root cast happens last, after all three children were found; a different
                    // root type throws ClassCastException.
                    return new PersonalItemNodisturbDeviceFamilyBinding((RelativeLayout) view, imageView, checkBoxWithAnim, textView);
                }
            }
        }
        // Reports the id of the failed lookup, e.g. tv_device_family_name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
