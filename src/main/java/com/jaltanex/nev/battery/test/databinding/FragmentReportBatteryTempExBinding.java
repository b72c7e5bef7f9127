/*
 * Wraps the views of the fragment_report_battery_temp_ex layout: a root LinearLayout, a content
 * LinearLayout, six CompareDataView rows and a no-data TextView. Callers get an instance from
 * inflate, which inflates the layout and passes the root to bind, or call bind on a root they
 * already have. bind looks up each required child by id in a fixed order and either builds the
 * holder or throws NullPointerException naming the first id it could not find.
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
 * Every view is found once in bind and kept in a final field, so the holder never changes after
 * construction.
 */
public final class FragmentReportBatteryTempExBinding implements ViewBinding {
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
  public final CompareDataView temperatureDeviation;

  @NonNull
  public final TextView tvNoData;

  private FragmentReportBatteryTempExBinding(@NonNull LinearLayout rootView,
      @NonNull CompareDataView averageCellTemperature, @NonNull LinearLayout content,
      @NonNull CompareDataView maxTemperatureLocation,
      @NonNull CompareDataView maximumCellTemperature,
      @NonNull CompareDataView minTemperatureLocation,
      @NonNull CompareDataView minimumCellTemperature,
      @NonNull CompareDataView temperatureDeviation, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.averageCellTemperature = averageCellTemperature;
    this.content = content;
    this.maxTemperatureLocation = maxTemperatureLocation;
    this.maximumCellTemperature = maximumCellTemperature;
    this.minTemperatureLocation = minTemperatureLocation;
    this.minimumCellTemperature = minimumCellTemperature;
    this.temperatureDeviation = temperatureDeviation;
    this.tvNoData = tvNoData;
  }

  /**
   * Returns the same root that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static FragmentReportBatteryTempExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBatteryTempExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.fragment_report_battery_temp_ex, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when any child is missing, and ClassCastException when rootView is
   * not a LinearLayout.
   */
  @NonNull
  public static FragmentReportBatteryTempExBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found;
    // only the first missing view is reported.
    missingId: {
      id = R.id.average_cell_temperature;
      // Searches only rootView's descendants; a root that is not a ViewGroup yields null, which
      // ends the search here.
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

      // Reached only when all eight lookups succeed.
      return new FragmentReportBatteryTempExBinding((LinearLayout) rootView, averageCellTemperature,
          content, maxTemperatureLocation, maximumCellTemperature, minTemperatureLocation,
          minimumCellTemperature, temperatureDeviation, tvNoData);
    }
    // getResourceName turns the id into its package:type/name form, so the message ends in
    // id/tv_no_data when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
