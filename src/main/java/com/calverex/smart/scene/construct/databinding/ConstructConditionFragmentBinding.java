package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

/** Binds construct_condition_fragment: the kinds of condition, then those of plug-ins. */
public final class ConstructConditionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvConstructCondition;

  @NonNull
  public final RecyclerView rvExtConstructCondition;

  private ConstructConditionFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvConstructCondition, @NonNull RecyclerView rvExtConstructCondition) {
    this.rootView = rootView;
    this.rvConstructCondition = rvConstructCondition;
    this.rvExtConstructCondition = rvExtConstructCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_condition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructConditionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_construct_condition;
      RecyclerView rvConstructCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvConstructCondition == null) {
        break missingId;
      }

      id = R.id.rv_ext_construct_condition;
      RecyclerView rvExtConstructCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvExtConstructCondition == null) {
        break missingId;
      }

      return new ConstructConditionFragmentBinding((LinearLayout) rootView, rvConstructCondition, rvExtConstructCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
