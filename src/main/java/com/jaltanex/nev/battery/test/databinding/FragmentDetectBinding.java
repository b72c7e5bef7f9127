/*
 * Declares the typed view fields for the detection home layout and the static entry points that
 * create them. inflate builds the view tree and bind attaches to an existing one, both through
 * ViewDataBinding, so what comes back is the concrete binding registered for fragment_detect. The
 * abstract class only stores the twenty-seven views handed to its constructor and holds no
 * variables or dirty state. All rebind work lives in the subclass.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.BatteryDataTypeTitle;
import com.jaltanex.nev.battery.test.view.widget.RangePanelView;
import com.jaltanex.nev.battery.test.view.widget.ScoreView;

/**
 * Base type for fragment_detect, the home page: vehicle picture, health, fault and usage cards, the
 * function buttons, the battery data panel and the score.
 */
public abstract class FragmentDetectBinding extends ViewDataBinding {
  @NonNull
  public final BatteryDataTypeTitle batteryDataTypeTitle;

  @NonNull
  public final ImageView btnPanelSwitch;

  @NonNull
  public final FrameLayout carPic;

  /**
   * A FrameLayout host that this class only stores; what gets placed inside it is up to the
   * caller.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivFaultCondition;

  @NonNull
  public final ImageView ivHealthStatus;

  @NonNull
  public final ImageView ivUsageHabits;

  @NonNull
  public final ConstraintLayout layBatteryData;

  @NonNull
  public final ConstraintLayout layBatteryHealthStatus;

  @NonNull
  public final LinearLayout layBatteryPackData;

  @NonNull
  public final LinearLayout layBatteryPackTest;

  @NonNull
  public final ConstraintLayout layBatteryUsageHabits;

  @NonNull
  public final LinearLayout layDataStream;

  @NonNull
  public final ConstraintLayout layFaultOfBattery;

  @NonNull
  public final LinearLayout layFaultScan;

  @NonNull
  public final LinearLayout laySmartReport;

  @NonNull
  public final ConstraintLayout layStateOfHealth;

  @NonNull
  public final RangePanelView rangePanelView;

  @NonNull
  public final ScoreView scoreView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvBatteryUsageAnalysis;

  @NonNull
  public final TextView tvCompareLast;

  @NonNull
  public final TextView tvCongratulate;

  @NonNull
  public final TextView tvFaultCondition;

  @NonNull
  public final TextView tvLatestUpdateTime;

  @NonNull
  public final TextView tvUsageHabits;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentDetectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryDataTypeTitle batteryDataTypeTitle, ImageView btnPanelSwitch, FrameLayout carPic,
      FrameLayout fragmentContainer, ImageView ivFaultCondition, ImageView ivHealthStatus,
      ImageView ivUsageHabits, ConstraintLayout layBatteryData,
      ConstraintLayout layBatteryHealthStatus, LinearLayout layBatteryPackData,
      LinearLayout layBatteryPackTest, ConstraintLayout layBatteryUsageHabits,
      LinearLayout layDataStream, ConstraintLayout layFaultOfBattery, LinearLayout layFaultScan,
      LinearLayout laySmartReport, ConstraintLayout layStateOfHealth, RangePanelView rangePanelView,
      ScoreView scoreView, SwipeRefreshLayout swipeRefreshLayout, TextView tvBatteryLevel,
      TextView tvBatteryUsageAnalysis, TextView tvCompareLast, TextView tvCongratulate,
      TextView tvFaultCondition, TextView tvLatestUpdateTime, TextView tvUsageHabits) {
    // The parent constructor runs first and sets up the binding's root and local-field slots; the
    // views are stored after it, so they are still null while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryDataTypeTitle = batteryDataTypeTitle;
    this.btnPanelSwitch = btnPanelSwitch;
    this.carPic = carPic;
    this.fragmentContainer = fragmentContainer;
    this.ivFaultCondition = ivFaultCondition;
    this.ivHealthStatus = ivHealthStatus;
    this.ivUsageHabits = ivUsageHabits;
    this.layBatteryData = layBatteryData;
    this.layBatteryHealthStatus = layBatteryHealthStatus;
    this.layBatteryPackData = layBatteryPackData;
    this.layBatteryPackTest = layBatteryPackTest;
    this.layBatteryUsageHabits = layBatteryUsageHabits;
    this.layDataStream = layDataStream;
    this.layFaultOfBattery = layFaultOfBattery;
    this.layFaultScan = layFaultScan;
    this.laySmartReport = laySmartReport;
    this.layStateOfHealth = layStateOfHealth;
    this.rangePanelView = rangePanelView;
    this.scoreView = scoreView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvBatteryUsageAnalysis = tvBatteryUsageAnalysis;
    this.tvCompareLast = tvCompareLast;
    this.tvCongratulate = tvCongratulate;
    this.tvFaultCondition = tvFaultCondition;
    this.tvLatestUpdateTime = tvLatestUpdateTime;
    this.tvUsageHabits = tvUsageHabits;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static FragmentDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates fragment_detect through DataBindingUtil, which looks up the binding
   * class registered for that layout id. The cast holds only while that mapping points at a
   * subclass of this type.
   */
  @NonNull
  @Deprecated
  public static FragmentDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetectBinding>inflateInternal(inflater, R.layout.fragment_detect, root, attachToRoot, component);
  }

  /**
   * Always inflates without a parent and without attaching, so the root gets no parent layout
   * params.
   */
  @NonNull
  public static FragmentDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, matching the one-argument form above: nothing is attached and no
    // parent is consulted for layout params.
    return ViewDataBinding.<FragmentDetectBinding>inflateInternal(inflater, R.layout.fragment_detect, null, false, component);
  }

  /**
   * Uses the default component, so it behaves like the deprecated two-argument bind given that
   * component.
   */
  public static FragmentDetectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_detect root for this cast to hold.
    return (FragmentDetectBinding)bind(component, view, R.layout.fragment_detect);
  }
}
