/*
 * Wraps the views of the fragment_report_battery_voltage_ex layout: a root LinearLayout, a content
 * LinearLayout, seven CompareDataView rows and a no-data TextView. inflate inflates the layout,
 * optionally attaches it to a parent and then calls bind, which also works on a root the caller
 * already has. bind checks nine children in a fixed order and returns a holder of final fields, or
 * throws NullPointerException naming the first id not found.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.CompareDataView;

/**
 * Each field is final and set once, from views that bind has already found.
 */
public final class FragmentReportBatteryVoltageExBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompareDataView averageCellVoltage;

  @NonNull
  public final LinearLayout content;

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
  public final TextView tvNoData;

  @NonNull
  public final CompareDataView voltageDeviation;

  private FragmentReportBatteryVoltageExBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView averageCellVoltage, @NonNull LinearLayout content,
      @NonNull CompareDataView maxVoltageLocation, @NonNull CompareDataView maximumCellVoltage,
      @NonNull CompareDataView minVoltageLocation, @NonNull CompareDataView minimumCellVoltage,
      @NonNull CompareDataView totalBatteryVoltage, @NonNull TextView tvNoData,
      @NonNull CompareDataView voltageDeviation) {
    this.rootView = rootView;
    this.averageCellVoltage = averageCellVoltage;
    this.content = content;
    this.maxVoltageLocation = maxVoltageLocation;
    this.maximumCellVoltage = maximumCellVoltage;
    this.minVoltageLocation = minVoltageLocation;
    this.minimumCellVoltage = minimumCellVoltage;
    this.totalBatteryVoltage = totalBatteryVoltage;
    this.tvNoData = tvNoData;
    this.voltageDeviation = voltageDeviation;
  }

  /**
   * Returns the LinearLayout root that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static FragmentReportBatteryVoltageExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBatteryVoltageExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_report_battery_voltage_ex, parent, false);
    // Calls addView on the parent without a check, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * NullPointerException on the first missing child; ClassCastException at the end if rootView is
   * not a LinearLayout.
   */
  @NonNull
  public static FragmentReportBatteryVoltageExBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Every step writes id before its lookup, so after a break id names the missing view; later
    // views are not checked.
    missingId: {
      id = R.id.average_cell_voltage;
      // The search covers descendants of rootView only, and yields null when rootView has no
      // children, so bind fails at this first id.
      CompareDataView averageCellVoltage = ViewBindings.findChildViewById(rootView, id);
      if (averageCellVoltage == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.voltage_deviation;
      CompareDataView voltageDeviation = ViewBindings.findChildViewById(rootView, id);
      if (voltageDeviation == null) {
        break missingId;
      }

      // Runs only after all nine lookups have found their views.
      return new FragmentReportBatteryVoltageExBinding((LinearLayout) rootView, averageCellVoltage,
          content, maxVoltageLocation, maximumCellVoltage, minVoltageLocation, minimumCellVoltage,
          totalBatteryVoltage, tvNoData, voltageDeviation);
    }
    // The id's package:type/name form becomes the message, e.g. ending in id/total_battery_voltage
    // when that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
