/*
 * Gives typed access to seven CompareDataView children of a LinearLayout-rooted layout,
 * R.layout.fragment_battery_voltage_overview. Each inflate overload inflates the layout and ends
 * in bind, which is the only place the object is built. bind searches for the children one id at a
 * time, starting with average_cell_voltage and ending with voltage_deviation. If any child is
 * absent, no binding is created and a NullPointerException names the first missing id. The root
 * and the seven views are fixed in the private constructor and never reassigned.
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

public final class FragmentBatteryVoltageOverviewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout. The cast in bind is what enforces that
   * type, so a layout with a different root element fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompareDataView averageCellVoltage;

  @NonNull
  public final CompareDataView maxVoltageLocation;

  @NonNull
  public final CompareDataView maximumCellVoltage;

  @NonNull
  public final CompareDataView minVoltageLocation;

  @NonNull
  public final CompareDataView minimumCellVoltage;

  @NonNull
  public final CompareDataView totalBatteryVoltage;

  @NonNull
  public final CompareDataView voltageDeviation;

  private FragmentBatteryVoltageOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView averageCellVoltage, @NonNull CompareDataView maxVoltageLocation,
      @NonNull CompareDataView maximumCellVoltage, @NonNull CompareDataView minVoltageLocation,
      @NonNull CompareDataView minimumCellVoltage, @NonNull CompareDataView totalBatteryVoltage,
      @NonNull CompareDataView voltageDeviation) {
    this.rootView = rootView;
    this.averageCellVoltage = averageCellVoltage;
    this.maxVoltageLocation = maxVoltageLocation;
    this.maximumCellVoltage = maximumCellVoltage;
    this.minVoltageLocation = minVoltageLocation;
    this.minimumCellVoltage = minimumCellVoltage;
    this.totalBatteryVoltage = totalBatteryVoltage;
    this.voltageDeviation = voltageDeviation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. The returned root carries no
   * container-specific layout parameters.
   */
  @NonNull
  public static FragmentBatteryVoltageOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryVoltageOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards lets parent influence
    // layout parameters while this method controls attachment. With attachToParent true, parent
    // must not be null, because addView is called on it unguarded.
    View root = inflater.inflate(R.layout.fragment_battery_voltage_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryVoltageOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the failed view. For
    // example, if min_voltage_location is absent, the three earlier lookups succeed, id equals
    // R.id.min_voltage_location at the break, and the remaining three lookups never run.
    missingId: {
      id = R.id.average_cell_voltage;
      CompareDataView averageCellVoltage = ViewBindings.findChildViewById(rootView, id);
      if (averageCellVoltage == null) {
        break missingId;
      }

      id = R.id.max_voltage_location;
      CompareDataView maxVoltageLocation = ViewBindings.findChildViewById(rootView, id);
      if (maxVoltageLocation == null) {
        break missingId;
      }

      id = R.id.maximum_cell_voltage;
      CompareDataView maximumCellVoltage = ViewBindings.findChildViewById(rootView, id);
      if (maximumCellVoltage == null) {
        break missingId;
      }

      id = R.id.min_voltage_location;
      CompareDataView minVoltageLocation = ViewBindings.findChildViewById(rootView, id);
      if (minVoltageLocation == null) {
        break missingId;
      }

      id = R.id.minimum_cell_voltage;
      CompareDataView minimumCellVoltage = ViewBindings.findChildViewById(rootView, id);
      if (minimumCellVoltage == null) {
        break missingId;
      }

      id = R.id.total_battery_voltage;
      CompareDataView totalBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (totalBatteryVoltage == null) {
        break missingId;
      }

      id = R.id.voltage_deviation;
      CompareDataView voltageDeviation = ViewBindings.findChildViewById(rootView, id);
      if (voltageDeviation == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null, which backs the @NonNull annotations
      // on the public fields.
      return new FragmentBatteryVoltageOverviewBinding((LinearLayout) rootView, averageCellVoltage,
          maxVoltageLocation, maximumCellVoltage, minVoltageLocation, minimumCellVoltage,
          totalBatteryVoltage, voltageDeviation);
    }
    // Resolving the id to its resource name gives a readable message, which is thrown as a
    // NullPointerException rather than returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
