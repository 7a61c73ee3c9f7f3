/*
 * Binds the personal_item_message_single_media layout, rooted in a RelativeLayout, to eight typed
 * child fields: a CheckBox, two SimpleDraweeViews, two ImageViews, a nested RelativeLayout and two
 * TextViews. The inflate overloads create the tree and hand it to bind. bind resolves each child
 * by id in the order the fields are declared and only then calls the private constructor. A
 * missing id aborts binding with an exception that names that id, so a returned binding has every
 * field set.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class PersonalItemMessageSingleMediaBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * bind casts the view under iv_choose to CheckBox, so the layout must place a CheckBox or a
     * subclass there or binding fails with ClassCastException.
     */
    @NonNull
    public final CheckBox ivChoose;

    @NonNull
    public final SimpleDraweeView ivMessageType;

    @NonNull
    public final SimpleDraweeView ivMsg;

    @NonNull
    public final ImageView ivVideoFlag;

    @NonNull
    public final ImageView messageClick;

    /**
     * A RelativeLayout found by id rl_media beneath the root, and so a different object from
     * rootView.
     */
    @NonNull
    public final RelativeLayout rlMedia;

    @NonNull
    public final TextView tvMessageTitle;

    @NonNull
    public final TextView tvMsgTime;

    @NonNull
    public static PersonalItemMessageSingleMediaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and no attach, giving a detached view without parent-derived
        // LayoutParams.
        return PersonalItemMessageSingleMediaBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PersonalItemMessageSingleMediaBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is fixed to false so the parent only supplies LayoutParams; any add follows
        // explicitly below.
        View inflate = layoutInflater.inflate(R.layout.personal_item_message_single_media, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but viewGroup is null.
            viewGroup.addView(inflate);
        }
        return PersonalItemMessageSingleMediaBinding.bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PersonalItemMessageSingleMediaBinding(@NonNull RelativeLayout relativeLayout,
            @NonNull CheckBox checkBox, @NonNull SimpleDraweeView simpleDraweeView,
            @NonNull SimpleDraweeView simpleDraweeView2, @NonNull ImageView imageView,
            @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout2,
            @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.ivChoose = checkBox;
        this.ivMessageType = simpleDraweeView;
        this.ivMsg = simpleDraweeView2;
        this.ivVideoFlag = imageView;
        this.messageClick = imageView2;
        this.rlMedia = relativeLayout2;
        this.tvMessageTitle = textView;
        this.tvMsgTime = textView2;
    }

    @NonNull
    public static PersonalItemMessageSingleMediaBinding bind(@NonNull View view) {
        // Each lookup overwrites id first, so after a failed check id still names the missing
        // view; when several are absent, lookup order decides which one is reported, e.g. iv_msg
        // before tv_msg_time.
        int id = R.id.iv_choose;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.iv_message_type;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
            if (simpleDraweeView != null) {
                id = R.id.iv_msg;
                SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
                if (simpleDraweeView2 != null) {
                    id = R.id.iv_video_flag;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.message_click;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = R.id.rl_media;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (relativeLayout != null) {
                                id = R.id.tv_message_title;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView != null) {
                                    id = R.id.tv_msg_time;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        // The root is cast to RelativeLayout only here, after all
                                        // eight children were found.
                                        return new PersonalItemMessageSingleMediaBinding((RelativeLayout) view, checkBox, simpleDraweeView, simpleDraweeView2, imageView, imageView2, relativeLayout, textView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric id left by the failed lookup into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
