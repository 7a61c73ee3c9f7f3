/*
 * Binds the personal_item_nodisturb_alarm_list layout, a RelativeLayout root holding an ImageView
 * and three TextViews that bind finds by id. bind reuses the root itself for the rl field, so rl
 * and getRoot return the same object. The inflate overloads only create the tree, optionally
 * attach it and defer to bind.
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

public final class PersonalItemNodisturbAlarmListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrowMore;

    /**
     * Same object as rootView: bind casts the passed view instead of searching for it, so changes
     * made through rl act on the root.
     */
    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final TextView tvSchedulerDevice;

    @NonNull
    public final TextView tvSchedulerLoops;

    @NonNull
    public final TextView tvSchedulerTime;

    @NonNull
    public static PersonalItemNodisturbAlarmListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached inflation with no parent LayoutParams.
        return PersonalItemNodisturbAlarmListBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PersonalItemNodisturbAlarmListBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies LayoutParams here; the view is never attached during inflation.
        View inflate = layoutInflater.inflate(R.layout.personal_item_nodisturb_alarm_list, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws NullPointerException here.
            viewGroup.addView(inflate);
        }
        return PersonalItemNodisturbAlarmListBinding.bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PersonalItemNodisturbAlarmListBinding(@NonNull RelativeLayout relativeLayout,
            @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = relativeLayout;
        this.ivArrowMore = imageView;
        this.rl = relativeLayout2;
        this.tvSchedulerDevice = textView;
        this.tvSchedulerLoops = textView2;
        this.tvSchedulerTime = textView3;
    }

    @NonNull
    public static PersonalItemNodisturbAlarmListBinding bind(@NonNull View view) {
        int id = R.id.iv_arrow_more;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The cast happens before the remaining lookups, so a root of another type throws
            // ClassCastException even if the three TextViews exist.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            id = R.id.tv_scheduler_device;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.tv_scheduler_loops;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.tv_scheduler_time;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        // relativeLayout is passed twice, once as the root and once as rl.
                        return new PersonalItemNodisturbAlarmListBinding(relativeLayout, imageView, relativeLayout, textView, textView2, textView3);
                    }
                }
            }
        }
        // id holds the failed lookup, e.g. tv_scheduler_loops when that TextView is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
