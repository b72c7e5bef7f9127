/*
 * Binds the fragment_battery_temperature_ex layout, a LinearLayout root holding six
 * CompareDataView children. bind looks each child up by id in a fixed order and stops at the first
 * one that is absent. In that case it throws NullPointerException naming that id's resource.
 * inflate builds the view tree and then defers to bind.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.CompareDataView;

public final class FragmentBatteryTemperatureExBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompareDataView averageCellTemperature;

  @NonNull
  public final CompareDataView maxTemperatureLocation;

  @NonNull
  public final CompareDataView maximumCellTemperature;

  @NonNull
  public final CompareDataView minTemperatureLocation;

  @NonNull
  public final CompareDataView minimumCellTemperature;

  @NonNull
  public final CompareDataView temperatureDeviation;

  private FragmentBatteryTemperatureExBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView averageCellTemperature,
      @NonNull CompareDataView maxTemperatureLocation,
      @NonNull CompareDataView maximumCellTemperature,
      @NonNull CompareDataView minTemperatureLocation,
      @NonNull CompareDataView minimumCellTemperature,
      @NonNull CompareDataView temperatureDeviation) {
    this.rootView = rootView;
    this.averageCellTemperature = averageCellTemperature;
    this.maxTemperatureLocation = maxTemperatureLocation;
    this.maximumCellTemperature = maximumCellTemperature;
    this.minTemperatureLocation = minTemperatureLocation;
    this.minimumCellTemperature = minimumCellTemperature;
    this.temperatureDeviation = temperatureDeviation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryTemperatureExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryTemperatureExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but is never attached by the inflater;
    // attaching is done here only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_battery_temperature_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryTemperatureExBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the error message names the exact view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and falls through
    // to the throw.
    missingId: {
      id = R.id.average_cell_temperature;
      CompareDataView averageCellTemperature = ViewBindings.findChildViewById(rootView, id);
      if (averageCellTemperature == null) {
        break missingId;
      }

      id = R.id.max_temperature_location;
      CompareDataView maxTemperatureLocation = ViewBindings.findChildViewById(rootView, id);
      if (maxTemperatureLocation == null) {
        break missingId;
      }

      id = R.id.maximum_cell_temperature;
      CompareDataView maximumCellTemperature = ViewBindings.findChildViewById(rootView, id);
      if (maximumCellTemperature == null) {
        break missingId;
      }

      id = R.id.min_temperature_location;
      CompareDataView minTemperatureLocation = ViewBindings.findChildViewById(rootView, id);
      if (minTemperatureLocation == null) {
        break missingId;
      }

      id = R.id.minimum_cell_temperature;
      CompareDataView minimumCellTemperature = ViewBindings.findChildViewById(rootView, id);
      if (minimumCellTemperature == null) {
        break missingId;
      }

      id = R.id.temperature_deviation;
      CompareDataView temperatureDeviation = ViewBindings.findChildViewById(rootView, id);
      if (temperatureDeviation == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentBatteryTemperatureExBinding((LinearLayout) rootView, averageCellTemperature,
          maxTemperatureLocation, maximumCellTemperature, minTemperatureLocation,
          minimumCellTemperature, temperatureDeviation);
    }
    // Converts the missing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
