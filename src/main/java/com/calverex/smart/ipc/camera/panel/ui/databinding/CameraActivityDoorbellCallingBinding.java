/*
 * Binds the doorbell calling screen. Its RelativeLayout root holds a picture container with a
 * drawee image and a loading view, two speaker action views and two text lines. Both inflate
 * overloads end in bind, which looks up all seven children by ID and passes them to the private
 * constructor. On the first missing child, bind throws instead of returning.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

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
import com.calverex.smart.camera.uiview.loading.ErrorLoadingView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraActivityDoorbellCallingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgDoorBellPic;

  @NonNull
  public final ErrorLoadingView imgLoading;

  /**
   * The two speaker views share the DrawableTextView type and are told apart only by their IDs,
   * img_speaker_active and img_speaker_cancel.
   */
  @NonNull
  public final DrawableTextView imgSpeakerActive;

  @NonNull
  public final DrawableTextView imgSpeakerCancel;

  @NonNull
  public final RelativeLayout rlDoorBellPic;

  @NonNull
  public final TextView tvDoorbellTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public static CameraActivityDoorbellCallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, the parent only supplies layout parameters for the inflated root.
    // Attaching is left to the addView call below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private CameraActivityDoorbellCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgDoorBellPic, @NonNull ErrorLoadingView imgLoading,
      @NonNull DrawableTextView imgSpeakerActive, @NonNull DrawableTextView imgSpeakerCancel,
      @NonNull RelativeLayout rlDoorBellPic, @NonNull TextView tvDoorbellTitle,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.imgDoorBellPic = imgDoorBellPic;
    this.imgLoading = imgLoading;
    this.imgSpeakerActive = imgSpeakerActive;
    this.imgSpeakerCancel = imgSpeakerCancel;
    this.rlDoorBellPic = rlDoorBellPic;
    this.tvDoorbellTitle = tvDoorbellTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public static CameraActivityDoorbellCallingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, which names its ID.
    int id;
    // The lookup order matches the constructor order, and id is reassigned just before each
    // lookup. For example, if the drawee image is found but the loading view is not, id holds
    // R.id.img_loading at the break.
    missingId: {
      id = R.id.img_door_bell_pic;
      SimpleDraweeView imgDoorBellPic = ViewBindings.findChildViewById(rootView, id);
      if (imgDoorBellPic == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ErrorLoadingView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_speaker_active;
      DrawableTextView imgSpeakerActive = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeakerActive == null) {
        break missingId;
      }

      id = R.id.img_speaker_cancel;
      DrawableTextView imgSpeakerCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeakerCancel == null) {
        break missingId;
      }

      id = R.id.rl_door_bell_pic;
      RelativeLayout rlDoorBellPic = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorBellPic == null) {
        break missingId;
      }

      id = R.id.tv_doorbell_title;
      TextView tvDoorbellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorbellTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with ClassCastException.
      return new CameraActivityDoorbellCallingBinding((RelativeLayout) rootView, imgDoorBellPic,
          imgLoading, imgSpeakerActive, imgSpeakerCancel, rlDoorBellPic, tvDoorbellTitle,
          tvSubTitle);
    }
    // getResourceName turns the integer ID into its full resource name, so the exception text
    // names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
