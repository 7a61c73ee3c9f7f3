/*
 * Gives typed access to a start/end time picker made of six NumberPickers, their grouping layouts
 * and two divider views. inflate builds R.layout.camera_cloud_cruise_timepicker and passes the
 * root to bind. bind resolves each child by id in a fixed order and builds the binding only once
 * all ten have been found. The result exposes the root through getRoot and the children as public
 * final fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.NumberPicker;

public final class CameraCloudCruiseTimepickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker endHour;

  @NonNull
  public final NumberPicker endMinute;

  @NonNull
  public final NumberPicker endTimeMode;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final NumberPicker startHour;

  @NonNull
  public final NumberPicker startMinute;

  @NonNull
  public final NumberPicker startTimeMode;

  @NonNull
  public final View vLineDown;

  @NonNull
  public final View vLineUp;

  private CameraCloudCruiseTimepickerBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker endHour, @NonNull NumberPicker endMinute,
      @NonNull NumberPicker endTimeMode, @NonNull LinearLayout llTime,
      @NonNull RelativeLayout rlNp, @NonNull NumberPicker startHour,
      @NonNull NumberPicker startMinute, @NonNull NumberPicker startTimeMode,
      @NonNull View vLineDown, @NonNull View vLineUp) {
    this.rootView = rootView;
    this.endHour = endHour;
    this.endMinute = endMinute;
    this.endTimeMode = endTimeMode;
    this.llTime = llTime;
    this.rlNp = rlNp;
    this.startHour = startHour;
    this.startMinute = startMinute;
    this.startTimeMode = startTimeMode;
    this.vLineDown = vLineDown;
    this.vLineUp = vLineUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it.
    // addView then attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_cloud_cruise_timepicker, parent, false);
    // Attachment happens before bind, so if bind throws, the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource id that was not found.
    int id;
    // Each lookup first stores its id in id, then leaves this block if the view is null; the code
    // after the block reads id to name the missing view. Lookups run in the order shown, so when
    // several views are absent only the first one checked is reported. For example, if both
    // start_hour and v_line_up are missing, the message names start_hour.
    missingId: {
      id = R.id.end_hour;
      NumberPicker endHour = ViewBindings.findChildViewById(rootView, id);
      if (endHour == null) {
        break missingId;
      }

      id = R.id.end_minute;
      NumberPicker endMinute = ViewBindings.findChildViewById(rootView, id);
      if (endMinute == null) {
        break missingId;
      }

      id = R.id.end_time_mode;
      NumberPicker endTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMode == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rl_np;
      RelativeLayout rlNp = ViewBindings.findChildViewById(rootView, id);
      if (rlNp == null) {
        break missingId;
      }

      id = R.id.start_hour;
      NumberPicker startHour = ViewBindings.findChildViewById(rootView, id);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.start_minute;
      NumberPicker startMinute = ViewBindings.findChildViewById(rootView, id);
      if (startMinute == null) {
        break missingId;
      }

      id = R.id.start_time_mode;
      NumberPicker startTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMode == null) {
        break missingId;
      }

      id = R.id.v_line_down;
      View vLineDown = ViewBindings.findChildViewById(rootView, id);
      if (vLineDown == null) {
        break missingId;
      }

      id = R.id.v_line_up;
      View vLineUp = ViewBindings.findChildViewById(rootView, id);
      if (vLineUp == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new CameraCloudCruiseTimepickerBinding((RelativeLayout) rootView, endHour, endMinute,
          endTimeMode, llTime, rlNp, startHour, startMinute, startTimeMode, vLineDown, vLineUp);
    }
    // getResourceName returns the full package:type/entry name, so a missing end_hour gives a
    // message ending in id/end_hour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
