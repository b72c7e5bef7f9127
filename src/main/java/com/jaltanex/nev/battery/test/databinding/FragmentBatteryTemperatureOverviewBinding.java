/*
 * Binds the fragment_battery_temperature_overview layout, a LinearLayout root with six
 * CompareDataView children, in the same way as the _ex binding. bind searches for the children in
 * a fixed order and returns a binding only if every one is present. Otherwise it throws
 * NullPointerException with the resource name of the first absent id.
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

public final class FragmentBatteryTemperatureOverviewBinding implements ViewBinding {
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

  private FragmentBatteryTemperatureOverviewBinding(@NonNull LinearLayout rootView,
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
  public static FragmentBatteryTemperatureOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryTemperatureOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates using parent for layout params without attaching. The root is added afterwards only
    // if attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_battery_temperature_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryTemperatureOverviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the failing view when the block is exited early.
    int id;
    // A break from anywhere inside skips the return and reaches the exception below.
    missingId: {
      id = R.id.average_cell_temperature;
      CompareDataView averageCellTemperature = ViewBindings.findChildViewById(rootView, id);
      // If average_cell_temperature is absent, the search stops here and the remaining five
      // lookups are skipped.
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

      // Only reached when none of the six lookups returned null. The root is cast to LinearLayout.
      return new FragmentBatteryTemperatureOverviewBinding((LinearLayout) rootView,
          averageCellTemperature, maxTemperatureLocation, maximumCellTemperature,
          minTemperatureLocation, minimumCellTemperature, temperatureDeviation);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
