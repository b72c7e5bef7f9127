/*
 * Wraps the views of the fragment_report_battery_tmp layout: a root LinearLayout, a content
 * LinearLayout, seven CompareDataView rows, a RecyclerView and a no-data TextView. inflate
 * inflates the layout, optionally adds it to a parent and passes the root to bind, which callers
 * may also use on a root they already have. bind finds all ten children in a fixed order and
 * returns a holder of final fields, or throws NullPointerException naming the first id absent from
 * the tree.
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
 * All fields are final and set once by the private constructor, which only bind calls.
 */
public final class FragmentReportBatteryTmpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompareDataView averageCellTemperature;

  @NonNull
  public final LinearLayout content;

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

  /**
   * Found by R.id.recyclerview like the other children, so a layout without it fails in bind.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CompareDataView temperatureDeviation;

  @NonNull
  public final TextView tvNoData;

  private FragmentReportBatteryTmpBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView averageCellTemperature, @NonNull LinearLayout content,
      @NonNull CompareDataView maxTemperatureLocation,
      @NonNull CompareDataView maximumCellTemperature,
      @NonNull CompareDataView minTemperatureLocation,
      @NonNull CompareDataView minimumCellTemperature, @NonNull CompareDataView numOfCells,
      @NonNull RecyclerView recyclerview, @NonNull CompareDataView temperatureDeviation,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.averageCellTemperature = averageCellTemperature;
    this.content = content;
    this.maxTemperatureLocation = maxTemperatureLocation;
    this.maximumCellTemperature = maximumCellTemperature;
    this.minTemperatureLocation = minTemperatureLocation;
    this.minimumCellTemperature = minimumCellTemperature;
    this.numOfCells = numOfCells;
    this.recyclerview = recyclerview;
    this.temperatureDeviation = temperatureDeviation;
    this.tvNoData = tvNoData;
  }

  /**
   * Returns the LinearLayout that bind was given as its root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent with attachToParent false means the root comes back detached, without parent
   * layout params.
   */
  @NonNull
  public static FragmentReportBatteryTmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBatteryTmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params on the root without
    // adding it yet.
    View root = inflater.inflate(R.layout.fragment_report_battery_tmp, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException on the first missing child, or with ClassCastException at the
   * end if rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentReportBatteryTmpBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // id is assigned before every lookup, so breaking out leaves it naming the view that was
    // missing; later views are not checked.
    missingId: {
      id = R.id.average_cell_temperature;
      // The lookup covers rootView's descendants but not rootView itself, and returns null when
      // rootView has no children to search.
      CompareDataView averageCellTemperature = ViewBindings.findChildViewById(rootView, id);
      if (averageCellTemperature == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // This lookup and the RecyclerView one below are the two steps the temp_ex variant does not
      // have.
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

      id = R.id.temperature_deviation;
      CompareDataView temperatureDeviation = ViewBindings.findChildViewById(rootView, id);
      if (temperatureDeviation == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Runs only after all ten lookups have found their views.
      return new FragmentReportBatteryTmpBinding((LinearLayout) rootView, averageCellTemperature,
          content, maxTemperatureLocation, maximumCellTemperature, minTemperatureLocation,
          minimumCellTemperature, numOfCells, recyclerview, temperatureDeviation, tvNoData);
    }
    // Gives the id's package:type/name form, so a missing num_of_cells row shows up as
    // id/num_of_cells in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
