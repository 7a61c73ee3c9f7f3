/*
 * Binds the view_popup_ai layout, whose LinearLayout root contains a ConstraintLayout and a
 * WebView. bind resolves both by ID and reuses the root as popLayout, throwing with the missing
 * view's name if a lookup fails.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ViewPopupAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPopAi;

  @NonNull
  public final LinearLayout popLayout;

  @NonNull
  public final WebView webview;

  private ViewPopupAiBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPopAi,
      @NonNull LinearLayout popLayout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.clPopAi = clPopAi;
    this.popLayout = popLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attachment is done with addView when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_popup_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupAiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // cl_pop_ai is searched before webview, so when both are absent the message names cl_pop_ai.
    missingId: {
      id = R.id.cl_pop_ai;
      ConstraintLayout clPopAi = ViewBindings.findChildViewById(rootView, id);
      if (clPopAi == null) {
        break missingId;
      }

      // Casts the root itself, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout popLayout = (LinearLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ViewPopupAiBinding((LinearLayout) rootView, clPopAi, popLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
