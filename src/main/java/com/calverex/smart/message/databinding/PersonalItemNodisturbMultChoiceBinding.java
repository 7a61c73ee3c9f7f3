/*
 * Binds the personal_item_nodisturb_mult_choice layout, a RelativeLayout root with a
 * CheckBoxWithAnim and a TextView found by id. The rl field is the root itself, so rl and getRoot
 * return the same view. inflate creates and optionally attaches the tree, then bind checks both
 * children and throws with the missing id's name if either is absent.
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

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalItemNodisturbMultChoiceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBoxWithAnim checkimg;

    /**
     * Same object as rootView; bind stores the cast root in both fields.
     */
    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final TextView tv;

    @NonNull
    public static PersonalItemNodisturbMultChoiceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return PersonalItemNodisturbMultChoiceBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PersonalItemNodisturbMultChoiceBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false; the parent only provides LayoutParams.
        View inflate = layoutInflater.inflate(R.layout.personal_item_nodisturb_mult_choice, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws NullPointerException here.
            viewGroup.addView(inflate);
        }
        return PersonalItemNodisturbMultChoiceBinding.bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PersonalItemNodisturbMultChoiceBinding(@NonNull RelativeLayout relativeLayout,
            @NonNull CheckBoxWithAnim checkBoxWithAnim, @NonNull RelativeLayout relativeLayout2,
            @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.checkimg = checkBoxWithAnim;
        this.rl = relativeLayout2;
        this.tv = textView;
    }

    @NonNull
    public static PersonalItemNodisturbMultChoiceBinding bind(@NonNull View view) {
        int id = R.id.checkimg;
        CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) ViewBindings.findChildViewById(view, id);
        if (checkBoxWithAnim != null) {
            // The root is cast after checkimg was found but before tv is looked up, so a wrong
            // root type throws ClassCastException first.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            id = R.id.tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new PersonalItemNodisturbMultChoiceBinding(relativeLayout, checkBoxWithAnim, relativeLayout, textView);
            }
        }
        // id is checkimg or tv, whichever lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
