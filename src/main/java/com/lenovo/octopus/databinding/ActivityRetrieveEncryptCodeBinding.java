/*
 * Binds the views of the activity_retrieve_encrypt_code layout, including an included title
 * layout, to typed final fields. inflate builds the tree and calls bind, which looks up each child
 * by id in a fixed order. bind wraps the included layout's root in a TitleLayoutBinding partway
 * through. It throws on the first id it cannot find.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivityRetrieveEncryptCodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bntResetCode;

  @NonNull
  public final EditText etInputCode;

  @NonNull
  public final LinearLayout llSetCode;

  /**
   * Nested binding whose root is the view found under title_layout.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private; bind calls it only after all six lookups have succeeded.
   */
  private ActivityRetrieveEncryptCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bntResetCode, @NonNull EditText etInputCode,
      @NonNull LinearLayout llSetCode, @NonNull TitleLayoutBinding titleLayout,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.bntResetCode = bntResetCode;
    this.etInputCode = etInputCode;
    this.llSetCode = llSetCode;
    this.titleLayout = titleLayout;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrieveEncryptCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the tree stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrieveEncryptCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; attaching happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_retrieve_encrypt_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrieveEncryptCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The first failing lookup, in the order shown, decides the id in the error.
      id = R.id.bnt_reset_code;
      Button bntResetCode = ViewBindings.findChildViewById(rootView, id);
      if (bntResetCode == null) {
        break missingId;
      }

      id = R.id.et_input_code;
      EditText etInputCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.ll_set_code;
      LinearLayout llSetCode = ViewBindings.findChildViewById(rootView, id);
      if (llSetCode == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as a plain View since it is the root of an included layout.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view error for an id inside the included layout,
      // before the lookups below run.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      // If the nested bind succeeded, id is reassigned here, so a later failure reports the
      // phone-number or timer id, not title_layout.
      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityRetrieveEncryptCodeBinding((ConstraintLayout) rootView, bntResetCode,
          etInputCode, llSetCode, binding_titleLayout, tvPhoneNumber, tvTimer);
    }
    // Example: with tv_timer missing, id holds R.id.tv_timer and the message ends with
    // package:id/tv_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
