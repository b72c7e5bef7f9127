/*
 * Looks up the eight CompareDataView children of the battery voltage header once and keeps them in
 * final fields, so callers reach them without searching the tree again. inflate creates the layout
 * and hands its root to bind. bind finds each view by id and builds the instance if all are
 * present; otherwise it throws with the resource name of the missing id. It keeps no dirty state
 * and schedules no rebinds; it only holds references.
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

/**
 * Binds item_battery_voltage_header, the summary above the cell voltage list. An instance holds
 * averageCellVoltage, maxVoltageLocation, maximumCellVoltage, minVoltageLocation,
 * minimumCellVoltage, numOfCells, totalBatteryVoltage and voltageDeviation, none of them null.
 */
public final class ItemBatteryVoltageHeaderBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; the view fields all sit beneath it.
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
  public final CompareDataView numOfCells;

  @NonNull
  public final CompareDataView totalBatteryVoltage;

  @NonNull
  public final CompareDataView voltageDeviation;

  private ItemBatteryVoltageHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView averageCellVoltage, @NonNull CompareDataView maxVoltageLocation,
      @NonNull CompareDataView maximumCellVoltage, @NonNull CompareDataView minVoltageLocation,
      @NonNull CompareDataView minimumCellVoltage, @NonNull CompareDataView numOfCells,
      @NonNull CompareDataView totalBatteryVoltage, @NonNull CompareDataView voltageDeviation) {
    this.rootView = rootView;
    this.averageCellVoltage = averageCellVoltage;
    this.maxVoltageLocation = maxVoltageLocation;
    this.maximumCellVoltage = maximumCellVoltage;
    this.minVoltageLocation = minVoltageLocation;
    this.minimumCellVoltage = minimumCellVoltage;
    this.numOfCells = numOfCells;
    this.totalBatteryVoltage = totalBatteryVoltage;
    this.voltageDeviation = voltageDeviation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatteryVoltageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached header; the caller adds getRoot to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatteryVoltageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.item_battery_voltage_header, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatteryVoltageHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before it searches, so after a break id holds the first view not
    // found, and the code after the block can name it.
    missingId: {
      id = R.id.average_cell_voltage;
      // findChildViewById returns null when no view under rootView has this id; the order of the
      // lookups decides which missing id is reported.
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

      id = R.id.num_of_cells;
      CompareDataView numOfCells = ViewBindings.findChildViewById(rootView, id);
      if (numOfCells == null) {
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

      // The root must be a LinearLayout. Any other type throws ClassCastException here.
      return new ItemBatteryVoltageHeaderBinding((LinearLayout) rootView, averageCellVoltage,
          maxVoltageLocation, maximumCellVoltage, minVoltageLocation, minimumCellVoltage,
          numOfCells, totalBatteryVoltage, voltageDeviation);
    }
    // getResourceName turns the integer id into its package:type/name form; for example, a missing
    // max_voltage_location gives a message ending in id/max_voltage_location.
    String missingId = rootView.getResources().getResourceName(id);
    // Every call to bind either returns a binding with all fields filled or throws here, so no
    // field can end up null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
