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

/** Binds weather_enum_item: one weather value in a cell. */
public final class WeatherEnumItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonCell cellWeatherEnum;

  private WeatherEnumItemBinding(@NonNull FrameLayout rootView, @NonNull CommonCell cellWeatherEnum) {
    this.rootView = rootView;
    this.cellWeatherEnum = cellWeatherEnum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherEnumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherEnumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_enum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherEnumItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_weather_enum;
      CommonCell cellWeatherEnum = ViewBindings.findChildViewById(rootView, id);
      if (cellWeatherEnum == null) {
        break missingId;
      }

      return new WeatherEnumItemBinding((FrameLayout) rootView, cellWeatherEnum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
