/*
 * Gives typed access to the 21 child views of the fragment_pdf_voltage_last_page layout, rooted in
 * a ConstraintLayout: two RecyclerViews, four plain Views and fifteen TextViews. Both inflate
 * methods end in bind. bind walks the ids in a fixed order, stops at the first view it cannot find
 * and throws with that id's resource name. Only when every view is present does it call the
 * private constructor. The references are final, so one binding stays tied to the one tree it was
 * built from.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class FragmentPdfVoltageLastPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView batteryTempRv;

  @NonNull
  public final RecyclerView batteryVolRv;

  /**
   * Typed as plain View, so the layout may use any view class under error_view; the same holds for
   * line1, maximumView and minimumView.
   */
  @NonNull
  public final View errorView;

  @NonNull
  public final TextView labelAvgTemp;

  @NonNull
  public final TextView labelDiffTemp;

  @NonNull
  public final TextView labelMaxTemp;

  @NonNull
  public final TextView labelMaxTempPos;

  @NonNull
  public final TextView labelMinTemp;

  @NonNull
  public final TextView labelMinTempPos;

  @NonNull
  public final TextView labelNumOfCells;

  @NonNull
  public final View line1;

  @NonNull
  public final View maximumView;

  @NonNull
  public final View minimumView;

  @NonNull
  public final TextView tvAvgTemp;

  @NonNull
  public final TextView tvBatteryTemp;

  @NonNull
  public final TextView tvDiffTemp;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMaxTempPos;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvMinTempPos;

  @NonNull
  public final TextView tvNumOfCells;

  /**
   * Parameter order must match the argument list in bind. Many neighbours share a type (fifteen
   * TextViews), so a swapped pair would still compile and wire the wrong view to a field.
   */
  private FragmentPdfVoltageLastPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView batteryTempRv, @NonNull RecyclerView batteryVolRv,
      @NonNull View errorView, @NonNull TextView labelAvgTemp, @NonNull TextView labelDiffTemp,
      @NonNull TextView labelMaxTemp, @NonNull TextView labelMaxTempPos,
      @NonNull TextView labelMinTemp, @NonNull TextView labelMinTempPos,
      @NonNull TextView labelNumOfCells, @NonNull View line1, @NonNull View maximumView,
      @NonNull View minimumView, @NonNull TextView tvAvgTemp, @NonNull TextView tvBatteryTemp,
      @NonNull TextView tvDiffTemp, @NonNull TextView tvMaxTemp, @NonNull TextView tvMaxTempPos,
      @NonNull TextView tvMinTemp, @NonNull TextView tvMinTempPos, @NonNull TextView tvNumOfCells) {
    this.rootView = rootView;
    this.batteryTempRv = batteryTempRv;
    this.batteryVolRv = batteryVolRv;
    this.errorView = errorView;
    this.labelAvgTemp = labelAvgTemp;
    this.labelDiffTemp = labelDiffTemp;
    this.labelMaxTemp = labelMaxTemp;
    this.labelMaxTempPos = labelMaxTempPos;
    this.labelMinTemp = labelMinTemp;
    this.labelMinTempPos = labelMinTempPos;
    this.labelNumOfCells = labelNumOfCells;
    this.line1 = line1;
    this.maximumView = maximumView;
    this.minimumView = minimumView;
    this.tvAvgTemp = tvAvgTemp;
    this.tvBatteryTemp = tvBatteryTemp;
    this.tvDiffTemp = tvDiffTemp;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMaxTempPos = tvMaxTempPos;
    this.tvMinTemp = tvMinTemp;
    this.tvMinTempPos = tvMinTempPos;
    this.tvNumOfCells = tvNumOfCells;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, typed as ConstraintLayout; every field reference
    // points into this tree.
    return rootView;
  }

  @NonNull
  public static FragmentPdfVoltageLastPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfVoltageLastPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself below, so the parent only
    // supplies layout params; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pdf_voltage_last_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the same lookups apply whether or not the view is
    // attached.
    return bind(root);
  }

  @NonNull
  public static FragmentPdfVoltageLastPageBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      // R.id values are app-wide, so batteryTempRv shares its id with the other layout's view of
      // that name; findChildViewById only searches below rootView, so each binding still finds the
      // view in its own tree.
      id = R.id.batteryTempRv;
      // The generic lookup casts to the declared type, so a view with this id but of another class
      // throws ClassCastException rather than breaking out.
      RecyclerView batteryTempRv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTempRv == null) {
        break missingId;
      }

      id = R.id.batteryVolRv;
      RecyclerView batteryVolRv = ViewBindings.findChildViewById(rootView, id);
      if (batteryVolRv == null) {
        break missingId;
      }

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // label_ and tv_ ids are looked up as separate views, so the layout needs both the label_
      // and the tv_ view of each pair.
      id = R.id.label_avg_temp;
      TextView labelAvgTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelAvgTemp == null) {
        break missingId;
      }

      id = R.id.label_diff_temp;
      TextView labelDiffTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelDiffTemp == null) {
        break missingId;
      }

      id = R.id.label_max_temp;
      TextView labelMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxTemp == null) {
        break missingId;
      }

      id = R.id.label_max_temp_pos;
      TextView labelMaxTempPos = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxTempPos == null) {
        break missingId;
      }

      id = R.id.label_min_temp;
      TextView labelMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelMinTemp == null) {
        break missingId;
      }

      id = R.id.label_min_temp_pos;
      TextView labelMinTempPos = ViewBindings.findChildViewById(rootView, id);
      if (labelMinTempPos == null) {
        break missingId;
      }

      id = R.id.label_num_of_cells;
      TextView labelNumOfCells = ViewBindings.findChildViewById(rootView, id);
      if (labelNumOfCells == null) {
        break missingId;
      }

      // line1, maximum_view and minimum_view are checked like the rest, so every one of these
      // plain views must exist in the layout, whatever its role, for bind to succeed.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.maximum_view;
      View maximumView = ViewBindings.findChildViewById(rootView, id);
      if (maximumView == null) {
        break missingId;
      }

      id = R.id.minimum_view;
      View minimumView = ViewBindings.findChildViewById(rootView, id);
      if (minimumView == null) {
        break missingId;
      }

      id = R.id.tv_avg_temp;
      TextView tvAvgTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTemp == null) {
        break missingId;
      }

      id = R.id.tv_battery_temp;
      TextView tvBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTemp == null) {
        break missingId;
      }

      id = R.id.tv_diff_temp;
      TextView tvDiffTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffTemp == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      TextView tvMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_max_temp_pos;
      TextView tvMaxTempPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTempPos == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      TextView tvMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp_pos;
      TextView tvMinTempPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTempPos == null) {
        break missingId;
      }

      id = R.id.tv_num_of_cells;
      TextView tvNumOfCells = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfCells == null) {
        break missingId;
      }

      // Reached only after all 21 lookups succeed; the cast needs a ConstraintLayout root, or bind
      // throws ClassCastException.
      return new FragmentPdfVoltageLastPageBinding((ConstraintLayout) rootView, batteryTempRv,
          batteryVolRv, errorView, labelAvgTemp, labelDiffTemp, labelMaxTemp, labelMaxTempPos,
          labelMinTemp, labelMinTempPos, labelNumOfCells, line1, maximumView, minimumView, tvAvgTemp,
          tvBatteryTemp, tvDiffTemp, tvMaxTemp, tvMaxTempPos, tvMinTemp, tvMinTempPos, tvNumOfCells);
    }
    // Because the checks run in a fixed order, a layout missing both label_min_temp and
    // tv_min_temp reports only label_min_temp, the earlier one; once that is fixed, a rerun
    // reports tv_min_temp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
