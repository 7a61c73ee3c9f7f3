package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.uispecs.component.cell.CommonCell;
import com.calverex.smart.scene.condition.R;

/** Binds weather_list_item: one weather kind in a cell. */
public final class WeatherListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonCell cellWeatherList;

  private WeatherListItemBinding(@NonNull FrameLayout rootView, @NonNull CommonCell cellWeatherList) {
    this.rootView = rootView;
    this.cellWeatherList = cellWeatherList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_weather_list;
      CommonCell cellWeatherList = ViewBindings.findChildViewById(rootView, id);
      if (cellWeatherList == null) {
        break missingId;
      }

      return new WeatherListItemBinding((FrameLayout) rootView, cellWeatherList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
