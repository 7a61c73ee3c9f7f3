/*
 * Binds the views of the activity_problem_feedback_new layout, which has a LinearLayout root and
 * six required children, to typed final fields. inflate builds the view tree and passes its root
 * to bind. bind looks up every child by id and either returns a filled instance or throws, naming
 * the first missing id. bind can also wrap a tree inflated elsewhere.
 */
package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;
import com.alratec.views.tagview.TagContainerLayout;

public final class ActivityProblemFeedbackNewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedbackDescription;

  @NonNull
  public final EditText feedbackPhone;

  @NonNull
  public final RecyclerView rvPics;

  @NonNull
  public final TagContainerLayout tagContainer;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDescCount;

  /**
   * Only bind calls this constructor, and only once every view has been found, so no field is ever
   * null.
   */
  private ActivityProblemFeedbackNewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText feedbackDescription, @NonNull EditText feedbackPhone,
      @NonNull RecyclerView rvPics, @NonNull TagContainerLayout tagContainer,
      @NonNull TextView tvCommit, @NonNull TextView tvDescCount) {
    this.rootView = rootView;
    this.feedbackDescription = feedbackDescription;
    this.feedbackPhone = feedbackPhone;
    this.rvPics = rvPics;
    this.tagContainer = tagContainer;
    this.tvCommit = tvCommit;
    this.tvDescCount = tvDescCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProblemFeedbackNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the returned tree has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProblemFeedbackNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: with true, LayoutInflater would return the parent instead of
    // this layout's root, which bind requires; attaching is done by the explicit addView instead,
    // and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_problem_feedback_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProblemFeedbackNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The order of lookups decides which id the error reports when more than one view is
      // missing.
      id = R.id.feedback_description;
      EditText feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedback_phone;
      EditText feedbackPhone = ViewBindings.findChildViewById(rootView, id);
      if (feedbackPhone == null) {
        break missingId;
      }

      id = R.id.rv_pics;
      RecyclerView rvPics = ViewBindings.findChildViewById(rootView, id);
      if (rvPics == null) {
        break missingId;
      }

      id = R.id.tag_container;
      // findChildViewById is generic, so if a view with this id has another class, the implicit
      // cast on this assignment throws ClassCastException rather than returning null.
      TagContainerLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_desc_count;
      TextView tvDescCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityProblemFeedbackNewBinding((LinearLayout) rootView, feedbackDescription,
          feedbackPhone, rvPics, tagContainer, tvCommit, tvDescCount);
    }
    // Example: if only tv_commit is missing, id still equals R.id.tv_commit here, and the message
    // ends with its name in the form package:id/tv_commit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
