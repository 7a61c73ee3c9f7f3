package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.uispecs.component.cell.CommonCell;
import com.calverex.smart.scene.construct.R;

/** Binds construct_action_item: one kind of task in a cell. */
public final class ConstructActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonCell cellActionItem;

  private ConstructActionItemBinding(@NonNull FrameLayout rootView, @NonNull CommonCell cellActionItem) {
    this.rootView = rootView;
    this.cellActionItem = cellActionItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_action_item;
      CommonCell cellActionItem = ViewBindings.findChildViewById(rootView, id);
      if (cellActionItem == null) {
        break missingId;
      }

      return new ConstructActionItemBinding((FrameLayout) rootView, cellActionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
