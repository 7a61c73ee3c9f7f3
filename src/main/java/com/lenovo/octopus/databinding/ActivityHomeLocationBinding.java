package com.lenovo.octopus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.lenovo.octopus.R;

/**
 * Binds activity_home_location: the title bar, the map and the locate button.
 */
public final class ActivityHomeLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aciLocation;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final CommonTitleLayoutBinding title;

  private ActivityHomeLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView aciLocation, @NonNull MapView mapView,
      @NonNull CommonTitleLayoutBinding title) {
    this.rootView = rootView;
    this.aciLocation = aciLocation;
    this.mapView = mapView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.aciLocation;
      ImageView aciLocation = ViewBindings.findChildViewById(rootView, id);
      if (aciLocation == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_title = CommonTitleLayoutBinding.bind(title);

      return new ActivityHomeLocationBinding((LinearLayout) rootView, aciLocation, mapView,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
