/*
 * Holds typed references to the views of the view_dialog_scene_view_type_6 layout: a
 * ColorPickerView, three seek bars, an image view and eleven text views under a ConstraintLayout
 * root. Callers either use one of the inflate methods, which both end in bind, or pass an already
 * inflated view straight to bind. bind resolves every view once, so each public field of a
 * finished binding is non-null and stays pointed at the same view.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.skydoves.colorpickerview.ColorPickerView;

/**
 * The constructor is private, so instances come only from bind, and a binding is tied to the one
 * view tree it was built from.
 */
public final class ViewDialogSceneViewType6Binding implements ViewBinding {
  /**
   * The top ConstraintLayout of the layout and the value getRoot returns; bind sets it to the very
   * view passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView civColor;

  /**
   * Refers to the same object as rootView, because bind fills it by casting rootView rather than
   * by looking up a child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ColorPickerView cpv;

  @NonNull
  public final AppCompatSeekBar seekBarB;

  @NonNull
  public final AppCompatSeekBar seekBarG;

  @NonNull
  public final AppCompatSeekBar seekBarR;

  @NonNull
  public final AppCompatTextView tvB;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvColor;

  @NonNull
  public final AppCompatTextView tvColorValue;

  @NonNull
  public final AppCompatTextView tvColorValuePre;

  @NonNull
  public final AppCompatTextView tvEnable;

  @NonNull
  public final AppCompatTextView tvG;

  @NonNull
  public final AppCompatTextView tvR;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only stores views that bind has already found and checked; it does no lookup or validation of
   * its own.
   */
  private ViewDialogSceneViewType6Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView civColor, @NonNull ConstraintLayout clRoot,
      @NonNull ColorPickerView cpv, @NonNull AppCompatSeekBar seekBarB,
      @NonNull AppCompatSeekBar seekBarG, @NonNull AppCompatSeekBar seekBarR,
      @NonNull AppCompatTextView tvB, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvColor, @NonNull AppCompatTextView tvColorValue,
      @NonNull AppCompatTextView tvColorValuePre, @NonNull AppCompatTextView tvEnable,
      @NonNull AppCompatTextView tvG, @NonNull AppCompatTextView tvR,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.civColor = civColor;
    this.clRoot = clRoot;
    this.cpv = cpv;
    this.seekBarB = seekBarB;
    this.seekBarG = seekBarG;
    this.seekBarR = seekBarR;
    this.tvB = tvB;
    this.tvCancel = tvCancel;
    this.tvColor = tvColor;
    this.tvColorValue = tvColorValue;
    this.tvColorValuePre = tvColorValuePre;
    this.tvEnable = tvEnable;
    this.tvG = tvG;
    this.tvR = tvR;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewDialogSceneViewType6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSceneViewType6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so it can build layout parameters suited to it, but always with
    // attach set to false; the view is added afterwards only when attachToParent is true, and then
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_dialog_scene_view_type_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one that is absent, so
   * when both tv_cancel and tv_title are missing the message names only tv_cancel, the earlier
   * one.
   */
  @NonNull
  public static ViewDialogSceneViewType6Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.civ_color;
      // findChildViewById searches the descendants of rootView, so the root itself never matches
      // an ID here.
      AppCompatImageView civColor = ViewBindings.findChildViewById(rootView, id);
      if (civColor == null) {
        break missingId;
      }

      // No lookup is needed here: the root is cast directly, so a root that is not a
      // ConstraintLayout fails with a ClassCastException rather than with the missing-view
      // message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cpv;
      ColorPickerView cpv = ViewBindings.findChildViewById(rootView, id);
      if (cpv == null) {
        break missingId;
      }

      id = R.id.seek_bar_b;
      AppCompatSeekBar seekBarB = ViewBindings.findChildViewById(rootView, id);
      if (seekBarB == null) {
        break missingId;
      }

      id = R.id.seek_bar_g;
      AppCompatSeekBar seekBarG = ViewBindings.findChildViewById(rootView, id);
      if (seekBarG == null) {
        break missingId;
      }

      id = R.id.seek_bar_r;
      AppCompatSeekBar seekBarR = ViewBindings.findChildViewById(rootView, id);
      if (seekBarR == null) {
        break missingId;
      }

      id = R.id.tv_b;
      AppCompatTextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_color;
      AppCompatTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_color_value;
      AppCompatTextView tvColorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorValue == null) {
        break missingId;
      }

      id = R.id.tv_color_value_pre;
      AppCompatTextView tvColorValuePre = ViewBindings.findChildViewById(rootView, id);
      if (tvColorValuePre == null) {
        break missingId;
      }

      id = R.id.tv_enable;
      AppCompatTextView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tv_g;
      AppCompatTextView tvG = ViewBindings.findChildViewById(rootView, id);
      if (tvG == null) {
        break missingId;
      }

      id = R.id.tv_r;
      AppCompatTextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView goes in twice, once as the root
      // and once as clRoot.
      return new ViewDialogSceneViewType6Binding((ConstraintLayout) rootView, civColor, clRoot, cpv,
          seekBarB, seekBarG, seekBarR, tvB, tvCancel, tvColor, tvColorValue, tvColorValuePre,
          tvEnable, tvG, tvR, tvTitle);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into a
    // readable name of the form package:id/entry, throwing Resources.NotFoundException instead if
    // the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
