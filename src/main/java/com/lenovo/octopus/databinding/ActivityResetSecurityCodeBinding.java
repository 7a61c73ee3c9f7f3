/*
 * Binds the views of the activity_reset_security_code layout, two input fields with their
 * container layouts, a button and an included title layout, to typed final fields. inflate builds
 * the tree and passes its root to bind. bind finds each child by id and wraps the included layout
 * in a TitleLayoutBinding. It returns the instance only when every view is present and otherwise
 * throws, naming the first missing id.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

public final class ActivityResetSecurityCodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etEnterAgain;

  @NonNull
  public final EditText etEnterCode;

  @NonNull
  public final LinearLayout llInputAgainParent;

  @NonNull
  public final LinearLayout llInputParent;

  /**
   * Nested binding for the included title layout; its children are reached through it rather than
   * through fields here.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  /**
   * Private; bind calls it only after every lookup and the nested bind have succeeded.
   */
  private ActivityResetSecurityCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull EditText etEnterAgain, @NonNull EditText etEnterCode,
      @NonNull LinearLayout llInputAgainParent, @NonNull LinearLayout llInputParent,
      @NonNull TitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etEnterAgain = etEnterAgain;
    this.etEnterCode = etEnterCode;
    this.llInputAgainParent = llInputAgainParent;
    this.llInputParent = llInputParent;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetSecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetSecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root and not the parent; the attach case is
    // handled by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetSecurityCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The order of lookups fixes which id is reported when several views are absent.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_enter_again;
      EditText etEnterAgain = ViewBindings.findChildViewById(rootView, id);
      if (etEnterAgain == null) {
        break missingId;
      }

      id = R.id.et_enter_code;
      EditText etEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (etEnterCode == null) {
        break missingId;
      }

      id = R.id.ll_input_again_parent;
      LinearLayout llInputAgainParent = ViewBindings.findChildViewById(rootView, id);
      if (llInputAgainParent == null) {
        break missingId;
      }

      id = R.id.ll_input_parent;
      LinearLayout llInputParent = ViewBindings.findChildViewById(rootView, id);
      if (llInputParent == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as a plain View since it is the root of an included layout.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs the nested binding's own lookups; a missing view inside the included layout throws
      // from there and names that inner id.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      // Reached only with all six views in hand; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityResetSecurityCodeBinding((ConstraintLayout) rootView, btnConfirm,
          etEnterAgain, etEnterCode, llInputAgainParent, llInputParent, binding_titleLayout);
    }
    // Example: with et_enter_again missing, id holds R.id.et_enter_again and the message ends with
    // package:id/et_enter_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
