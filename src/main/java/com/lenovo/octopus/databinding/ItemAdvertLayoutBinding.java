package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Binds item_advert_layout: the advert picture and its close button.
 */
public final class ItemAdvertLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final LinearLayout llDeleteParent;

  @NonNull
  public final ImageView rimagAdvice;

  private ItemAdvertLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView deleteText,
      @NonNull LinearLayout llDeleteParent, @NonNull ImageView rimagAdvice) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.llDeleteParent = llDeleteParent;
    this.rimagAdvice = rimagAdvice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_advert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.ll_delete_parent;
      LinearLayout llDeleteParent = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteParent == null) {
        break missingId;
      }

      id = R.id.rimag_advice;
      ImageView rimagAdvice = ViewBindings.findChildViewById(rootView, id);
      if (rimagAdvice == null) {
        break missingId;
      }

      return new ItemAdvertLayoutBinding((RelativeLayout) rootView, deleteText, llDeleteParent,
          rimagAdvice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
