/*
 * Wraps the view tree of the personal_item_message_report layout, whose root is a
 * ConstraintLayout, and exposes fifteen of its descendants as typed final fields so callers skip
 * repeated findViewById calls. Both inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order and calls the private constructor only after every lookup has
 * succeeded. The instance holds nothing but these references, so a binding stays tied to the one
 * view tree it was built from. A layout that lacks any of the ids makes bind throw instead of
 * returning a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.AlarmImageLayout;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

/**
 * Implements ViewBinding so generic code can reach the row's root through getRoot without knowing
 * this concrete class.
 */
public final class PersonalItemMessageReportBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout; getRoot returns it, and every public
     * field below was found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBoxWithAnim cbSelect;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout flContent;

    @NonNull
    public final ImageView ivAudioIcon;

    @NonNull
    public final DecryptImageView ivBg;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final ImageView ivVideoFlag;

    @NonNull
    public final RelativeLayout rlAudio;

    @NonNull
    public final RelativeLayout rlAudioIconBg;

    @NonNull
    public final AlarmImageLayout rlBg;

    @NonNull
    public final TextView tvAudioLong;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Held as a plain View because bind only checks that some view carries view_line and never
     * casts it to a narrower type.
     */
    @NonNull
    public final View viewLine;

    @NonNull
    public static PersonalItemMessageReportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout_* attributes produce no LayoutParams; use
        // the three-argument form when the row will live inside a container.
        return PersonalItemMessageReportBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PersonalItemMessageReportBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes are turned into LayoutParams
        // for it; attachToRoot stays false so the inflater never adds the view itself.
        View inflate = layoutInflater.inflate(R.layout.personal_item_message_report, viewGroup, false);
        // Adding happens only on request; with attachToParent true, a null viewGroup fails on the
        // next line with a NullPointerException, so true must come with a real parent.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional add, so the returned binding wraps the same view that may
        // now sit in the parent.
        return PersonalItemMessageReportBinding.bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; arguments are positional, so a new view means changing this signature and the call in
     * bind together.
     */
    private PersonalItemMessageReportBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull CheckBoxWithAnim checkBoxWithAnim, @NonNull ConstraintLayout constraintLayout2,
            @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView,
            @NonNull DecryptImageView decryptImageView, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull RelativeLayout relativeLayout,
            @NonNull RelativeLayout relativeLayout2, @NonNull AlarmImageLayout alarmImageLayout,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull View view) {
        this.rootView = constraintLayout;
        this.cbSelect = checkBoxWithAnim;
        this.clContent = constraintLayout2;
        this.flContent = constraintLayout3;
        this.ivAudioIcon = imageView;
        this.ivBg = decryptImageView;
        this.ivTag = imageView2;
        this.ivVideoFlag = imageView3;
        this.rlAudio = relativeLayout;
        this.rlAudioIconBg = relativeLayout2;
        this.rlBg = alarmImageLayout;
        this.tvAudioLong = textView;
        this.tvContent = textView2;
        this.tvTime = textView3;
        this.tvTitle = textView4;
        this.viewLine = view;
    }

    @NonNull
    public static PersonalItemMessageReportBinding bind(@NonNull View view) {
        View view2;
        // id is reassigned before every lookup so that, when the nested checks fall through, the
        // throw at the end reports the first id not found; a layout lacking tv_time yields a
        // message ending in id/tv_time.
        int id = R.id.cb_select;
        // findChildViewById searches under the root; if the id belongs to a view of another type,
        // the cast throws ClassCastException rather than yielding null.
        CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) ViewBindings.findChildViewById(view, id);
        if (checkBoxWithAnim != null) {
            id = R.id.cl_content;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.fl_content;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (constraintLayout2 != null) {
                    id = R.id.iv_audio_icon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.iv_bg;
                        DecryptImageView decryptImageView = (DecryptImageView) ViewBindings.findChildViewById(view, id);
                        if (decryptImageView != null) {
                            id = R.id.iv_tag;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView2 != null) {
                                id = R.id.iv_video_flag;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView3 != null) {
                                    id = R.id.rl_audio;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                    if (relativeLayout != null) {
                                        id = R.id.rl_audio_icon_bg;
                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                        if (relativeLayout2 != null) {
                                            id = R.id.rl_bg;
                                            AlarmImageLayout alarmImageLayout = (AlarmImageLayout) ViewBindings.findChildViewById(view, id);
                                            if (alarmImageLayout != null) {
                                                id = R.id.tv_audio_long;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView != null) {
                                                    id = R.id.tv_content;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView2 != null) {
                                                        id = R.id.tv_time;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView3 != null) {
                                                            id = R.id.tv_title;
                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                            // The last two checks share one condition, and id
                                                            // becomes view_line inside the expression only after
                                                            // tv_title was found, so a missing tv_title still
                                                            // reports tv_title and a missing view_line reports
                                                            // view_line.
                                                            if (textView4 != null && (view2 = ViewBindings.findChildViewById(view, (id = R.id.view_line))) != null) {
                                                                // The root itself is cast here, not looked up; a
                                                                // root that is not a ConstraintLayout throws
                                                                // ClassCastException even though all fifteen
                                                                // children were found.
                                                                return new PersonalItemMessageReportBinding((ConstraintLayout) view, checkBoxWithAnim, constraintLayout, constraintLayout2, imageView, decryptImageView, imageView2, imageView3, relativeLayout, relativeLayout2, alarmImageLayout, textView, textView2, textView3, textView4, view2);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the exception is a NullPointerException by
        // type, and no binding is built.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
