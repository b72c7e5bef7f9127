/*
 * Holds direct references to the six CompareDataView children of a layout whose root is a
 * LinearLayout, so callers can reach them without repeated lookups. Both inflate methods inflate
 * R.layout.fragment_battery_voltage_ex and then hand the view to bind, and bind can also be called
 * on a view that is already inflated. bind searches for the children in a fixed order and builds
 * the object only when all six are present. Otherwise it throws, naming the first id it could not
 * find. Every field is final and set once in the private constructor, so a binding always points
 * at the same views.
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

public final class FragmentBatteryVoltageExBinding implements ViewBinding {
  /**
   * The layout's top-level view, reached only through getRoot. bind casts it to LinearLayout, so
   * the layout's root element must be one or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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

  private FragmentBatteryVoltageExBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView maxVoltageLocation, @NonNull CompareDataView maximumCellVoltage,
      @NonNull CompareDataView minVoltageLocation, @NonNull CompareDataView minimumCellVoltage,
      @NonNull CompareDataView totalBatteryVoltage, @NonNull CompareDataView voltageDeviation) {
    this.rootView = rootView;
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
   * Passes a null parent, so the inflater has no container to derive the root's layout parameters
   * from, and nothing attaches the view anywhere.
   */
  @NonNull
  public static FragmentBatteryVoltageExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryVoltageExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false and added by hand afterwards, so parent
    // still supplies layout parameters. Passing true for attachToParent requires a non-null
    // parent, because parent.addView is called directly on it.
    View root = inflater.inflate(R.layout.fragment_battery_voltage_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryVoltageExBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends each failed lookup straight to the error path while id still holds
    // the id that failed. Reaching the return inside the block therefore means every lookup
    // succeeded.
    missingId: {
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

      // Only the first six lookups are children. The root itself is taken as given and cast here.
      return new FragmentBatteryVoltageExBinding((LinearLayout) rootView, maxVoltageLocation,
          maximumCellVoltage, minVoltageLocation, minimumCellVoltage, totalBatteryVoltage,
          voltageDeviation);
    }
    // getResourceName turns the numeric id into its full name, for example
    // package:id/min_voltage_location, so the exception message identifies the missing view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
