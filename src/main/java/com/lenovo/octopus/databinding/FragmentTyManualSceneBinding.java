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
 * Binds fragment_ty_manual_scene: the refreshable list of tap-to-run scenes and the empty hint.
 */
public final class FragmentTyManualSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView rcyManualScene;

  @NonNull
  public final SmartRefreshLayout refreshManualScene;

  private FragmentTyManualSceneBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull RecyclerView rcyManualScene, @NonNull SmartRefreshLayout refreshManualScene) {
    this.rootView = rootView;
    this.empty = empty;
    this.rcyManualScene = rcyManualScene;
    this.refreshManualScene = refreshManualScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTyManualSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTyManualSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ty_manual_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTyManualSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.rcy_manual_scene;
      RecyclerView rcyManualScene = ViewBindings.findChildViewById(rootView, id);
      if (rcyManualScene == null) {
        break missingId;
      }

      id = R.id.refresh_manual_scene;
      SmartRefreshLayout refreshManualScene = ViewBindings.findChildViewById(rootView, id);
      if (refreshManualScene == null) {
        break missingId;
      }

      return new FragmentTyManualSceneBinding((LinearLayout) rootView, empty, rcyManualScene,
          refreshManualScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
