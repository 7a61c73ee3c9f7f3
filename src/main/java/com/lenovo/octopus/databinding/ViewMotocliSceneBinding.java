/*
 * Binds the view_motocli_scene layout: a FrameLayout, two text views, two image views and a nested
 * ConstraintLayout under a ConstraintLayout root. Creation flows from inflate into bind, which
 * resolves six children by ID and reuses the root itself as the root field. A binding exists only
 * once all six are found.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ViewMotocliSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final AppCompatImageView holder;

  @NonNull
  public final ConstraintLayout home;

  @NonNull
  public final TextView homeTv;

  @NonNull
  public final AppCompatImageView ivFold;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout sceneContainer;

  /**
   * Takes the views in the order bind resolves them; root and rootView receive the same object.
   */
  private ViewMotocliSceneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyTip,
      @NonNull AppCompatImageView holder, @NonNull ConstraintLayout home,
      @NonNull TextView homeTv, @NonNull AppCompatImageView ivFold, @NonNull ConstraintLayout root,
      @NonNull FrameLayout sceneContainer) {
    this.rootView = rootView;
    this.emptyTip = emptyTip;
    this.holder = holder;
    this.home = home;
    this.homeTv = homeTv;
    this.ivFold = ivFold;
    this.root = root;
    this.sceneContainer = sceneContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMotocliSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMotocliSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens below with addView, so
    // parent still supplies layout parameters when attachToParent is false.
    View root = inflater.inflate(R.layout.view_motocli_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding or throws NullPointerException naming the first missing child in lookup
   * order.
   */
  @NonNull
  public static ViewMotocliSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.holder;
      AppCompatImageView holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.home;
      // The view found under this ID is assigned as a ConstraintLayout; if it has a different
      // class the assignment fails with ClassCastException, which the null check does not cover.
      ConstraintLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_tv;
      TextView homeTv = ViewBindings.findChildViewById(rootView, id);
      if (homeTv == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      AppCompatImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      // Placed between the iv_fold and scene_container lookups, this step cannot fail for lack of
      // a child, only through the cast.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scene_container;
      FrameLayout sceneContainer = ViewBindings.findChildViewById(rootView, id);
      if (sceneContainer == null) {
        break missingId;
      }

      return new ViewMotocliSceneBinding((ConstraintLayout) rootView, emptyTip, holder, home,
          homeTv, ivFold, root, sceneContainer);
    }
    // id holds the last ID attempted, which is the missing one because every lookup sets id just
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
