package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lenovo.octopus.R;

/**
 * Binds activity_create_home: the title bar, home name and address inputs and the locate action.
 */
public final class ActivityCreateHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mEtHomeName;

  @NonNull
  public final EditText mInputAddress;

  @NonNull
  public final CommonTitleLayoutBinding mTitle;

  @NonNull
  public final TextView mTvClickLocation;

  private ActivityCreateHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText mEtHomeName,
      @NonNull EditText mInputAddress, @NonNull CommonTitleLayoutBinding mTitle,
      @NonNull TextView mTvClickLocation) {
    this.rootView = rootView;
    this.mEtHomeName = mEtHomeName;
    this.mInputAddress = mInputAddress;
    this.mTitle = mTitle;
    this.mTvClickLocation = mTvClickLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.mEtHomeName;
      EditText mEtHomeName = ViewBindings.findChildViewById(rootView, id);
      if (mEtHomeName == null) {
        break missingId;
      }

      id = R.id.mInputAddress;
      EditText mInputAddress = ViewBindings.findChildViewById(rootView, id);
      if (mInputAddress == null) {
        break missingId;
      }

      id = R.id.mTitle;
      View mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_mTitle = CommonTitleLayoutBinding.bind(mTitle);

      id = R.id.mTvClickLocation;
      TextView mTvClickLocation = ViewBindings.findChildViewById(rootView, id);
      if (mTvClickLocation == null) {
        break missingId;
      }

      return new ActivityCreateHomeBinding((LinearLayout) rootView, mEtHomeName, mInputAddress,
          binding_mTitle, mTvClickLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
