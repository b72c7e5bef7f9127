/*
 * Wraps the views of the fragment_report_battery_voltage layout: a root LinearLayout, a content
 * LinearLayout, eight CompareDataView rows, a RecyclerView and a no-data TextView. Both inflate
 * overloads end in bind, which callers can also use on a root they already have. bind looks up
 * eleven children by id in a fixed order; when all are present it builds a holder of final fields,
 * otherwise it throws NullPointerException naming the first id it could not find.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.CompareDataView;

/**
 * Immutable once built: the private constructor is reached only from bind, after every view is
 * found.
 */
public final class FragmentReportBatteryVoltageBinding implements ViewBinding {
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
  public final CompareDataView numOfCells;

  /**
   * A plain RecyclerView found by id; bind fails if the layout lacks it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CompareDataView totalBatteryVoltage;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final CompareDataView voltageDeviation;

  private FragmentReportBatteryVoltageBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView averageCellVoltage, @NonNull LinearLayout content,
      @NonNull CompareDataView maxVoltageLocation, @NonNull CompareDataView maximumCellVoltage,
      @NonNull CompareDataView minVoltageLocation, @NonNull CompareDataView minimumCellVoltage,
      @NonNull CompareDataView numOfCells, @NonNull RecyclerView recyclerview,
      @NonNull CompareDataView totalBatteryVoltage, @NonNull TextView tvNoData,
      @NonNull CompareDataView voltageDeviation) {
    this.rootView = rootView;
    this.averageCellVoltage = averageCellVoltage;
    this.content = content;
    this.maxVoltageLocation = maxVoltageLocation;
    this.maximumCellVoltage = maximumCellVoltage;
    this.minVoltageLocation = minVoltageLocation;
    this.minimumCellVoltage = minimumCellVoltage;
    this.numOfCells = numOfCells;
    this.recyclerview = recyclerview;
    this.totalBatteryVoltage = totalBatteryVoltage;
    this.tvNoData = tvNoData;
    this.voltageDeviation = voltageDeviation;
  }

  /**
   * Returns the root given to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent false, so the root is returned detached with no parent
   * layout params.
   */
  @NonNull
  public static FragmentReportBatteryVoltageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBatteryVoltageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_report_battery_voltage, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing child, and ClassCastException at the end if
   * rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentReportBatteryVoltageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Setting id before each lookup lets a break leave the id of the view not found; the checks
    // stop at the first miss.
    missingId: {
      id = R.id.average_cell_voltage;
      // Only rootView's descendants are searched; a root with no children to search returns null,
      // and bind fails on this first id.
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

      id = R.id.num_of_cells;
      CompareDataView numOfCells = ViewBindings.findChildViewById(rootView, id);
      if (numOfCells == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Present here and in the voltage_ex variant, but not in the two temperature layouts.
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

      // Reached only when all eleven lookups succeed.
      return new FragmentReportBatteryVoltageBinding((LinearLayout) rootView, averageCellVoltage,
          content, maxVoltageLocation, maximumCellVoltage, minVoltageLocation, minimumCellVoltage,
          numOfCells, recyclerview, totalBatteryVoltage, tvNoData, voltageDeviation);
    }
    // Builds the message from the id's package:type/name form, e.g. ending in id/voltage_deviation
    // when that last row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
