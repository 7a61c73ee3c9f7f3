/*
 * Wraps a panel holding a back icon, a shadow image, a range seek bar and a title text. The
 * layout's children are placed straight into the caller's container. inflate attaches them to the
 * given parent and binds against that parent, which then serves as the root. bind looks up the
 * four IDs in order and throws a NullPointerException naming the first absent one.
 */
package com.calverex.smart.light.scene.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.uispecs.component.seekbar.LightRangeSeekBar;

public final class LightSceneLayoutRangePanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LightRangeSeekBar lightRangeSeekBar;

  @NonNull
  public final TextView tvPanelTitle;

  private LightSceneLayoutRangePanelBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivShadow, @NonNull LightRangeSeekBar lightRangeSeekBar,
      @NonNull TextView tvPanelTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShadow = ivShadow;
    this.lightRangeSeekBar = lightRangeSeekBar;
    this.tvPanelTitle = tvPanelTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container passed to inflate or bind; no root view of the layout's own is kept.
    return rootView;
  }

  @NonNull
  public static LightSceneLayoutRangePanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflation, since the annotation is
    // not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated children to parent. That is why the next line
    // binds on parent instead of on a returned view.
    inflater.inflate(R.layout.light_scene_layout_range_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static LightSceneLayoutRangePanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The searches go iv_back, ivShadow, light_range_seek_bar, tv_panel_title. When
    // light_range_seek_bar is missing, id still holds its value at the break and the title is
    // never searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.light_range_seek_bar;
      LightRangeSeekBar lightRangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightRangeSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_panel_title;
      TextView tvPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelTitle == null) {
        break missingId;
      }

      // No cast is applied, so any container holding the four IDs can serve as rootView.
      return new LightSceneLayoutRangePanelBinding(rootView, ivBack, ivShadow, lightRangeSeekBar,
          tvPanelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
