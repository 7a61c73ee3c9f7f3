package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_ty_auto_scene: the refreshable list of automations and the empty hint.
 */
public final class FragmentTyAutoSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView rcyAutoScene;

  @NonNull
  public final SmartRefreshLayout refreshAutoScene;

  private FragmentTyAutoSceneBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull RecyclerView rcyAutoScene, @NonNull SmartRefreshLayout refreshAutoScene) {
    this.rootView = rootView;
    this.empty = empty;
    this.rcyAutoScene = rcyAutoScene;
    this.refreshAutoScene = refreshAutoScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTyAutoSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTyAutoSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ty_auto_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTyAutoSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.rcy_auto_scene;
      RecyclerView rcyAutoScene = ViewBindings.findChildViewById(rootView, id);
      if (rcyAutoScene == null) {
        break missingId;
      }

      id = R.id.refresh_auto_scene;
      SmartRefreshLayout refreshAutoScene = ViewBindings.findChildViewById(rootView, id);
      if (refreshAutoScene == null) {
        break missingId;
      }

      return new FragmentTyAutoSceneBinding((LinearLayout) rootView, empty, rcyAutoScene,
          refreshAutoScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
