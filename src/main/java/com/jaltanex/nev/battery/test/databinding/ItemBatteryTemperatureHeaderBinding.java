/*
 * Provides a view binding for item_battery_temperature_header: a LinearLayout root holding seven
 * CompareDataView children, each exposed as a final field. inflate inflates the layout against the
 * optional parent without attaching it, adds it with addView when attachToParent is true, and
 * passes the view to bind. bind resolves the seven children one at a time through
 * ViewBindings.findChildViewById, keeping the id being tried in a local variable. The first lookup
 * that returns null leaves the labelled block, and a NullPointerException is thrown carrying that
 * id's resource name. Once built, an instance has no mutable state.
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

public final class ItemBatteryTemperatureHeaderBinding implements ViewBinding {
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
  public final CompareDataView numOfCells;

  @NonNull
  public final CompareDataView temperatureDeviation;

  /**
   * Only bind calls this private constructor, after all seven children have been found, so every
   * field is non-null.
   */
  private ItemBatteryTemperatureHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView averageCellTemperature,
      @NonNull CompareDataView maxTemperatureLocation,
      @NonNull CompareDataView maximumCellTemperature,
      @NonNull CompareDataView minTemperatureLocation,
      @NonNull CompareDataView minimumCellTemperature, @NonNull CompareDataView numOfCells,
      @NonNull CompareDataView temperatureDeviation) {
    this.rootView = rootView;
    this.averageCellTemperature = averageCellTemperature;
    this.maxTemperatureLocation = maxTemperatureLocation;
    this.maximumCellTemperature = maximumCellTemperature;
    this.minTemperatureLocation = minTemperatureLocation;
    this.minimumCellTemperature = minimumCellTemperature;
    this.numOfCells = numOfCells;
    this.temperatureDeviation = temperatureDeviation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatteryTemperatureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatteryTemperatureHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated view itself rather than the parent, so bind receives the
    // header's own root. When attachToParent is true, the parent must not be null, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.item_battery_temperature_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatteryTemperatureHeaderBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the labelled block is left it still holds the
    // id that failed.
    int id;
    missingId: {
      // The lookups run in a fixed order: averages, the two locations, the two extremes, the cell
      // count, then the deviation. Only the first missing view is reported; for example, if
      // num_of_cells and temperature_deviation are both absent, the exception names num_of_cells.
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

      id = R.id.num_of_cells;
      CompareDataView numOfCells = ViewBindings.findChildViewById(rootView, id);
      if (numOfCells == null) {
        break missingId;
      }

      id = R.id.temperature_deviation;
      CompareDataView temperatureDeviation = ViewBindings.findChildViewById(rootView, id);
      if (temperatureDeviation == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemBatteryTemperatureHeaderBinding((LinearLayout) rootView, averageCellTemperature,
          maxTemperatureLocation, maximumCellTemperature, minTemperatureLocation,
          minimumCellTemperature, numOfCells, temperatureDeviation);
    }
    // getResourceName maps the failing numeric id to its package:type/entry name, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
