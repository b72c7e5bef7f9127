/*
 * Binds the fragment_pdf_temp_first_page layout to a ConstraintLayout root and 22 typed child
 * views: two RecyclerViews, one LinearLayout, three plain Views and sixteen TextViews. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up the views one at a
 * time in the same order as the constructor's parameters and breaks out at the first id with no
 * matching view. That break makes it throw a NullPointerException with the id's resource name.
 * Only when all 22 lookups succeed does it call the private constructor, so every public field of
 * a returned binding is non-null.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class FragmentPdfTempFirstPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView batteryTempRv;

  /**
   * Typed as plain View, so any widget under error_view satisfies bind, unlike the TextView
   * fields, where another type throws ClassCastException.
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

  /**
   * Must be a LinearLayout. A view of any other type under lay_system_info makes bind throw
   * ClassCastException on assignment.
   */
  @NonNull
  public final LinearLayout laySystemInfo;

  /**
   * Like errorView and minimumView, typed as View, so bind accepts any view type under
   * maximum_view.
   */
  @NonNull
  public final View maximumView;

  @NonNull
  public final View minimumView;

  @NonNull
  public final RecyclerView systemInfoRv;

  @NonNull
  public final TextView tvAvgTemp;

  @NonNull
  public final TextView tvBasicInfo;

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
   * Most parameters are TextViews, so a reordered argument in a call still compiles but binds the
   * wrong label or value. Call sites must keep the parameters in the order the fields are assigned
   * below.
   */
  private FragmentPdfTempFirstPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView batteryTempRv, @NonNull View errorView, @NonNull TextView labelAvgTemp,
      @NonNull TextView labelDiffTemp, @NonNull TextView labelMaxTemp,
      @NonNull TextView labelMaxTempPos, @NonNull TextView labelMinTemp,
      @NonNull TextView labelMinTempPos, @NonNull TextView labelNumOfCells,
      @NonNull LinearLayout laySystemInfo, @NonNull View maximumView, @NonNull View minimumView,
      @NonNull RecyclerView systemInfoRv, @NonNull TextView tvAvgTemp, @NonNull TextView tvBasicInfo,
      @NonNull TextView tvBatteryTemp, @NonNull TextView tvDiffTemp, @NonNull TextView tvMaxTemp,
      @NonNull TextView tvMaxTempPos, @NonNull TextView tvMinTemp, @NonNull TextView tvMinTempPos,
      @NonNull TextView tvNumOfCells) {
    this.rootView = rootView;
    this.batteryTempRv = batteryTempRv;
    this.errorView = errorView;
    this.labelAvgTemp = labelAvgTemp;
    this.labelDiffTemp = labelDiffTemp;
    this.labelMaxTemp = labelMaxTemp;
    this.labelMaxTempPos = labelMaxTempPos;
    this.labelMinTemp = labelMinTemp;
    this.labelMinTempPos = labelMinTempPos;
    this.labelNumOfCells = labelNumOfCells;
    this.laySystemInfo = laySystemInfo;
    this.maximumView = maximumView;
    this.minimumView = minimumView;
    this.systemInfoRv = systemInfoRv;
    this.tvAvgTemp = tvAvgTemp;
    this.tvBasicInfo = tvBasicInfo;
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
    return rootView;
  }

  @NonNull
  public static FragmentPdfTempFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no parent layout params and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfTempFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ConstraintLayout root, while layout params
    // still come from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_pdf_temp_first_page, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfTempFirstPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first failure. For example, if tv_basic_info
      // and tv_num_of_cells are both absent, the error names tv_basic_info, the 15th lookup, and
      // the 22nd is never tried.
      id = R.id.batteryTempRv;
      RecyclerView batteryTempRv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTempRv == null) {
        break missingId;
      }

      id = R.id.error_view;
      // Any view found under error_view passes, since the target type is View. Only its absence
      // breaks out.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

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

      id = R.id.lay_system_info;
      // findChildViewById returns its generic type, so a non-LinearLayout under lay_system_info
      // throws ClassCastException here instead of reaching the null check.
      LinearLayout laySystemInfo = ViewBindings.findChildViewById(rootView, id);
      if (laySystemInfo == null) {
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

      id = R.id.systemInfoRv;
      RecyclerView systemInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoRv == null) {
        break missingId;
      }

      id = R.id.tv_avg_temp;
      TextView tvAvgTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTemp == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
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

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout, even after
      // all 22 child lookups have succeeded.
      return new FragmentPdfTempFirstPageBinding((ConstraintLayout) rootView, batteryTempRv,
          errorView, labelAvgTemp, labelDiffTemp, labelMaxTemp, labelMaxTempPos, labelMinTemp,
          labelMinTempPos, labelNumOfCells, laySystemInfo, maximumView, minimumView, systemInfoRv,
          tvAvgTemp, tvBasicInfo, tvBatteryTemp, tvDiffTemp, tvMaxTemp, tvMaxTempPos, tvMinTemp,
          tvMinTempPos, tvNumOfCells);
    }
    // The id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
