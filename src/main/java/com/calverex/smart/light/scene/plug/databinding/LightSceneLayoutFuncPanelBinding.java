/*
 * Wraps a panel made of a back icon, a shadow image, a pager tab strip, an error text and a view
 * pager. inflate places the layout's children straight into the caller's container and binds
 * against that container, which becomes the binding's root. bind finds each child by ID, in order,
 * and throws a NullPointerException naming the first one missing.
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
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.uispecs.component.tab.LightPagerTab;

public final class LightSceneLayoutFuncPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LightPagerTab ptScene;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ViewPager vpScene;

  private LightSceneLayoutFuncPanelBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivShadow, @NonNull LightPagerTab ptScene, @NonNull TextView tvError,
      @NonNull ViewPager vpScene) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShadow = ivShadow;
    this.ptScene = ptScene;
    this.tvError = tvError;
    this.vpScene = vpScene;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container given to inflate or bind, not a view produced by the layout itself.
    return rootView;
  }

  @NonNull
  public static LightSceneLayoutFuncPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent", since the annotation alone does not stop a null at
    // run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attach flag, this overload attaches the inflated children to parent. bind below
    // depends on that to find them.
    inflater.inflate(R.layout.light_scene_layout_func_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static LightSceneLayoutFuncPanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is updated before each search, so after a break it holds the ID of the first view that
    // was not found. For example, a missing tvError leaves id at R.id.tvError and vp_scene is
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

      id = R.id.pt_scene;
      LightPagerTab ptScene = ViewBindings.findChildViewById(rootView, id);
      if (ptScene == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vp_scene;
      ViewPager vpScene = ViewBindings.findChildViewById(rootView, id);
      if (vpScene == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so the container can be any view type.
      return new LightSceneLayoutFuncPanelBinding(rootView, ivBack, ivShadow, ptScene, tvError,
          vpScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
