package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Binds view_dialog_scene_view_type_2: title, the less/equal/greater choice, the value slider with
 * its range, and the buttons.
 */
public final class ViewDialogSceneViewType2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageView civEquivalentTo;

  @NonNull
  public final ImageView civGreaterThan;

  @NonNull
  public final ImageView civLessThan;

  @NonNull
  public final LinearLayout compare;

  @NonNull
  public final TextView equalText;

  @NonNull
  public final TextView greaterText;

  @NonNull
  public final TextView lessText;

  @NonNull
  public final LinearLayout llEquivalentTo;

  @NonNull
  public final LinearLayout llGreaterThan;

  @NonNull
  public final LinearLayout llLessThan;

  @NonNull
  public final LinearLayout range;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnable;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  private ViewDialogSceneViewType2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull ImageView civEquivalentTo,
      @NonNull ImageView civGreaterThan, @NonNull ImageView civLessThan, @NonNull LinearLayout compare, @NonNull TextView equalText,
      @NonNull TextView greaterText, @NonNull TextView lessText,
      @NonNull LinearLayout llEquivalentTo, @NonNull LinearLayout llGreaterThan,
      @NonNull LinearLayout llLessThan, @NonNull LinearLayout range, @NonNull SeekBar seekBar,
      @NonNull TextView tvCancel, @NonNull TextView tvEnable, @NonNull TextView tvMax,
      @NonNull TextView tvMin, @NonNull TextView tvNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.civEquivalentTo = civEquivalentTo;
    this.civGreaterThan = civGreaterThan;
    this.civLessThan = civLessThan;
    this.compare = compare;
    this.equalText = equalText;
    this.greaterText = greaterText;
    this.lessText = lessText;
    this.llEquivalentTo = llEquivalentTo;
    this.llGreaterThan = llGreaterThan;
    this.llLessThan = llLessThan;
    this.range = range;
    this.seekBar = seekBar;
    this.tvCancel = tvCancel;
    this.tvEnable = tvEnable;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSceneViewType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSceneViewType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_scene_view_type_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSceneViewType2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.civ_equivalent_to;
      ImageView civEquivalentTo = ViewBindings.findChildViewById(rootView, id);
      if (civEquivalentTo == null) {
        break missingId;
      }

      id = R.id.civ_greater_than;
      ImageView civGreaterThan = ViewBindings.findChildViewById(rootView, id);
      if (civGreaterThan == null) {
        break missingId;
      }

      id = R.id.civ_less_than;
      ImageView civLessThan = ViewBindings.findChildViewById(rootView, id);
      if (civLessThan == null) {
        break missingId;
      }

      id = R.id.compare;
      LinearLayout compare = ViewBindings.findChildViewById(rootView, id);
      if (compare == null) {
        break missingId;
      }

      id = R.id.equal_text;
      TextView equalText = ViewBindings.findChildViewById(rootView, id);
      if (equalText == null) {
        break missingId;
      }

      id = R.id.greater_text;
      TextView greaterText = ViewBindings.findChildViewById(rootView, id);
      if (greaterText == null) {
        break missingId;
      }

      id = R.id.less_text;
      TextView lessText = ViewBindings.findChildViewById(rootView, id);
      if (lessText == null) {
        break missingId;
      }

      id = R.id.ll_equivalent_to;
      LinearLayout llEquivalentTo = ViewBindings.findChildViewById(rootView, id);
      if (llEquivalentTo == null) {
        break missingId;
      }

      id = R.id.ll_greater_than;
      LinearLayout llGreaterThan = ViewBindings.findChildViewById(rootView, id);
      if (llGreaterThan == null) {
        break missingId;
      }

      id = R.id.ll_less_than;
      LinearLayout llLessThan = ViewBindings.findChildViewById(rootView, id);
      if (llLessThan == null) {
        break missingId;
      }

      id = R.id.range;
      LinearLayout range = ViewBindings.findChildViewById(rootView, id);
      if (range == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_enable;
      TextView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewDialogSceneViewType2Binding((LinearLayout) rootView, buttons, civEquivalentTo,
          civGreaterThan, civLessThan, compare,
          equalText, greaterText, lessText, llEquivalentTo, llGreaterThan, llLessThan, range,
          seekBar, tvCancel, tvEnable, tvMax, tvMin, tvNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
