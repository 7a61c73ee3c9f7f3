/*
 * Binds a media row, a RelativeLayout root holding a background image and a video-flag image, both
 * as public final fields. inflate creates the layout and calls bind. bind finds
 * iv_media_background and then iv_video_flag, and constructs the instance only if both exist.
 * Otherwise it throws, naming the first absent ID.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class PersonalItemMessageMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivMediaBackground;

  @NonNull
  public final SimpleDraweeView ivVideoFlag;

  @NonNull
  public static PersonalItemMessageMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemMessageMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row root. Attaching is then done by hand,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_item_message_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PersonalItemMessageMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivMediaBackground, @NonNull SimpleDraweeView ivVideoFlag) {
    this.rootView = rootView;
    this.ivMediaBackground = ivMediaBackground;
    this.ivVideoFlag = ivVideoFlag;
  }

  @NonNull
  public static PersonalItemMessageMediaBinding bind(@NonNull View rootView) {
    int id;
    // If the background resolves but the flag does not, id holds R.id.iv_video_flag at the break.
    // The exception then names iv_video_flag.
    missingId: {
      id = R.id.iv_media_background;
      SimpleDraweeView ivMediaBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaBackground == null) {
        break missingId;
      }

      id = R.id.iv_video_flag;
      SimpleDraweeView ivVideoFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFlag == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type throws ClassCastException.
      return new PersonalItemMessageMediaBinding((RelativeLayout) rootView, ivMediaBackground,
          ivVideoFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
