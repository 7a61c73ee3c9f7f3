/*
 * Binds the activity_scene_select_unit layout, whose root is a RelativeLayout, to three typed
 * child fields, one of them a CustormNumberPicker. inflate creates the tree and delegates to bind.
 * bind either returns a fully populated binding or throws for the first view ID it cannot find.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.alratec.views.CustormNumberPicker;

public final class ActivitySceneSelectUnitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameNumberPickerStart;

  @NonNull
  public final CustormNumberPicker numberPicker;

  @NonNull
  public final TextView tvNumberPickerStartRight;

  private ActivitySceneSelectUnitBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameNumberPickerStart, @NonNull CustormNumberPicker numberPicker,
      @NonNull TextView tvNumberPickerStartRight) {
    this.rootView = rootView;
    this.frameNumberPickerStart = frameNumberPickerStart;
    this.numberPicker = numberPicker;
    this.tvNumberPickerStartRight = tvNumberPickerStartRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, a narrower type than ViewBinding's View, so callers can use
    // layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivitySceneSelectUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSelectUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scene_select_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSelectUnitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_number_picker_start;
      FrameLayout frameNumberPickerStart = ViewBindings.findChildViewById(rootView, id);
      if (frameNumberPickerStart == null) {
        break missingId;
      }

      id = R.id.number_picker;
      // findChildViewById is generic, so the found view must be a CustormNumberPicker or a
      // subclass; a view of another type under this ID fails with ClassCastException here instead
      // of giving null.
      CustormNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.tv_number_picker_start_right;
      TextView tvNumberPickerStartRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPickerStartRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivitySceneSelectUnitBinding((RelativeLayout) rootView, frameNumberPickerStart,
          numberPicker, tvNumberPickerStartRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
