/*
 * Declares the typed binding for the fragment_battery_health layout. It holds a final, non-null
 * reference to each view passed in: edit fields, text views, layout containers, guidelines and
 * three custom chart or panel views. It declares no bindable variables, so callers drive the
 * screen by working on these fields directly. Static inflate and bind methods create the binding
 * from the layout or attach it to an existing root. A subclass supplies the views through the
 * protected constructor.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.BatteryCapacityLineChartView;
import com.jaltanex.nev.battery.test.view.widget.ChargingCyclePieChartView;
import com.jaltanex.nev.battery.test.view.widget.RangePanelView;

public abstract class FragmentBatteryHealthBinding extends ViewDataBinding {
  /**
   * Every field here is final and set once in the constructor, so it keeps pointing at the same
   * view object for the life of the binding.
   */
  @NonNull
  public final Button btnStartCalculation;

  /**
   * cycleView, factoryView, fullView and ratedView are typed as plain View, so only View methods
   * are available on them without a cast.
   */
  @NonNull
  public final View cycleView;

  /**
   * Typed as AppCompatEditText, so text listeners and getText() can be used without a cast.
   */
  @NonNull
  public final AppCompatEditText editChargingEnergy;

  @NonNull
  public final AppCompatEditText editUnitPrice;

  @NonNull
  public final View factoryView;

  @NonNull
  public final View fullView;

  /**
   * Guidelines only position other children of a ConstraintLayout and draw nothing, so changing
   * their percent or offset moves the views constrained to them.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivCalculatorTitleBg;

  @NonNull
  public final ImageView ivDropArrow;

  /**
   * Each TextView field refers to a separate view, so setting text on one leaves its label, value
   * and unit neighbours unchanged.
   */
  @NonNull
  public final TextView labelAvgPowerConsumption;

  @NonNull
  public final TextView labelChargingCycles;

  @NonNull
  public final TextView labelCurrentBatteryCapacity;

  @NonNull
  public final TextView labelFactoryBatteryCapacity;

  @NonNull
  public final TextView labelFullChargeCycles;

  @NonNull
  public final TextView labelMaxAllowedChargingPower;

  @NonNull
  public final TextView labelMaxAllowedDischargePower;

  @NonNull
  public final TextView labelTotalChargingEnergy;

  @NonNull
  public final TextView labelTotalMileage;

  /**
   * layAvgPowerConsumption is a ConstraintLayout while the other two lay fields are LinearLayouts;
   * changing a container's visibility also affects every view inside it.
   */
  @NonNull
  public final ConstraintLayout layAvgPowerConsumption;

  @NonNull
  public final LinearLayout layChargingEnergy;

  @NonNull
  public final LinearLayout layUnitPrice;

  /**
   * The three custom views keep their own classes as field types, so their specific methods can be
   * called without casts; their behaviour lives in those classes.
   */
  @NonNull
  public final BatteryCapacityLineChartView lineChartView;

  @NonNull
  public final ChargingCyclePieChartView pieChart;

  @NonNull
  public final RangePanelView rangePanelView;

  @NonNull
  public final View ratedView;

  @NonNull
  public final TextView tvAvgLeftUnit;

  @NonNull
  public final TextView tvAvgLeftValue;

  @NonNull
  public final TextView tvAvgRightUnit;

  @NonNull
  public final TextView tvAvgRightValue;

  @NonNull
  public final TextView tvChargingCycles;

  @NonNull
  public final TextView tvFullChargeCycles;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvMaximumAllowableChargingPower;

  @NonNull
  public final TextView tvMaximumAllowableDischargePower;

  @NonNull
  public final TextView tvSeparator;

  @NonNull
  public final TextView tvTotalChargingEnergy;

  @NonNull
  public final TextView tvTotalFee;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView unitMaximumAllowableChargingPower;

  @NonNull
  public final TextView unitMaximumAllowableDischargePower;

  @NonNull
  public final TextView unitTotalChargingEnergy;

  /**
   * Arguments are matched to fields purely by position. Swapping two View or two TextView
   * arguments would still compile but store the wrong widget in each field.
   */
  protected FragmentBatteryHealthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnStartCalculation, View cycleView,
      AppCompatEditText editChargingEnergy, AppCompatEditText editUnitPrice, View factoryView,
      View fullView, Guideline guideline1, Guideline guideline2, ImageView ivCalculatorTitleBg,
      ImageView ivDropArrow, TextView labelAvgPowerConsumption, TextView labelChargingCycles,
      TextView labelCurrentBatteryCapacity, TextView labelFactoryBatteryCapacity,
      TextView labelFullChargeCycles, TextView labelMaxAllowedChargingPower,
      TextView labelMaxAllowedDischargePower, TextView labelTotalChargingEnergy,
      TextView labelTotalMileage, ConstraintLayout layAvgPowerConsumption,
      LinearLayout layChargingEnergy, LinearLayout layUnitPrice,
      BatteryCapacityLineChartView lineChartView, ChargingCyclePieChartView pieChart,
      RangePanelView rangePanelView, View ratedView, TextView tvAvgLeftUnit, TextView tvAvgLeftValue,
      TextView tvAvgRightUnit, TextView tvAvgRightValue, TextView tvChargingCycles,
      TextView tvFullChargeCycles, TextView tvLastUpdated,
      TextView tvMaximumAllowableChargingPower, TextView tvMaximumAllowableDischargePower,
      TextView tvSeparator, TextView tvTotalChargingEnergy, TextView tvTotalFee,
      TextView tvTotalMileage, TextView tvUnit, TextView unitMaximumAllowableChargingPower,
      TextView unitMaximumAllowableDischargePower, TextView unitTotalChargingEnergy) {
    // The parent records the binding component, root and observed local field count before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartCalculation = btnStartCalculation;
    this.cycleView = cycleView;
    this.editChargingEnergy = editChargingEnergy;
    this.editUnitPrice = editUnitPrice;
    this.factoryView = factoryView;
    this.fullView = fullView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivCalculatorTitleBg = ivCalculatorTitleBg;
    this.ivDropArrow = ivDropArrow;
    this.labelAvgPowerConsumption = labelAvgPowerConsumption;
    this.labelChargingCycles = labelChargingCycles;
    this.labelCurrentBatteryCapacity = labelCurrentBatteryCapacity;
    this.labelFactoryBatteryCapacity = labelFactoryBatteryCapacity;
    this.labelFullChargeCycles = labelFullChargeCycles;
    this.labelMaxAllowedChargingPower = labelMaxAllowedChargingPower;
    this.labelMaxAllowedDischargePower = labelMaxAllowedDischargePower;
    this.labelTotalChargingEnergy = labelTotalChargingEnergy;
    this.labelTotalMileage = labelTotalMileage;
    this.layAvgPowerConsumption = layAvgPowerConsumption;
    this.layChargingEnergy = layChargingEnergy;
    this.layUnitPrice = layUnitPrice;
    this.lineChartView = lineChartView;
    this.pieChart = pieChart;
    this.rangePanelView = rangePanelView;
    this.ratedView = ratedView;
    this.tvAvgLeftUnit = tvAvgLeftUnit;
    this.tvAvgLeftValue = tvAvgLeftValue;
    this.tvAvgRightUnit = tvAvgRightUnit;
    this.tvAvgRightValue = tvAvgRightValue;
    this.tvChargingCycles = tvChargingCycles;
    this.tvFullChargeCycles = tvFullChargeCycles;
    this.tvLastUpdated = tvLastUpdated;
    this.tvMaximumAllowableChargingPower = tvMaximumAllowableChargingPower;
    this.tvMaximumAllowableDischargePower = tvMaximumAllowableDischargePower;
    this.tvSeparator = tvSeparator;
    this.tvTotalChargingEnergy = tvTotalChargingEnergy;
    this.tvTotalFee = tvTotalFee;
    this.tvTotalMileage = tvTotalMileage;
    this.tvUnit = tvUnit;
    this.unitMaximumAllowableChargingPower = unitMaximumAllowableChargingPower;
    this.unitMaximumAllowableDischargePower = unitMaximumAllowableDischargePower;
    this.unitTotalChargingEnergy = unitTotalChargingEnergy;
  }

  @NonNull
  public static FragmentBatteryHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBatteryHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_battery_health and returns its binding; with
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentBatteryHealthBinding>inflateInternal(inflater, R.layout.fragment_battery_health, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBatteryHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root view gets no parent layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBatteryHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBatteryHealthBinding>inflateInternal(inflater, R.layout.fragment_battery_health, null, false, component);
  }

  public static FragmentBatteryHealthBinding bind(@NonNull View view) {
    // Attaches a binding to a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBatteryHealthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_battery_health layout.
    return (FragmentBatteryHealthBinding)bind(component, view, R.layout.fragment_battery_health);
  }
}
