/*
 * Declares final references to seven views of the fragment_battery_pack_testing layout, along with
 * the static entry points that produce a concrete binding. The inflate overloads build the binding
 * through ViewDataBinding.inflateInternal. The bind overloads build it from a view that already
 * exists. The overloads without a component pass DataBindingUtil's default component. The fields
 * are set once, by the subclass constructor.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentBatteryPackTestingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBatteryTemp;

  @NonNull
  public final TextView tvBatteryVoltage;

  /**
   * Only a subclass can call this. Its argument order must match the field order given here, and
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
   */
  protected FragmentBatteryPackTestingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, FrameLayout fragmentContainer,
      ConstraintLayout loading, TextView message, ProgressBar progressBar, TextView tvBatteryTemp,
      TextView tvBatteryVoltage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.fragmentContainer = fragmentContainer;
    this.loading = loading;
    this.message = message;
    this.progressBar = progressBar;
    this.tvBatteryTemp = tvBatteryTemp;
    this.tvBatteryVoltage = tvBatteryVoltage;
  }

  @NonNull
  public static FragmentBatteryPackTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument form with the default component. When attachToParent is true,
    // the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBatteryPackTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflation and binding happen in one step, keyed by the layout id, so the returned object
    // already holds all seven views.
    return ViewDataBinding.<FragmentBatteryPackTestingBinding>inflateInternal(inflater, R.layout.fragment_battery_pack_testing, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentBatteryPackTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. The root is therefore neither attached nor given layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBatteryPackTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the caller must add the root to a hierarchy itself.
    return ViewDataBinding.<FragmentBatteryPackTestingBinding>inflateInternal(inflater, R.layout.fragment_battery_pack_testing, null, false, component);
  }

  public static FragmentBatteryPackTestingBinding bind(@NonNull View view) {
    // Uses the default component; view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBatteryPackTestingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding to build for the view. The result is cast to this
    // abstract type.
    return (FragmentBatteryPackTestingBinding)bind(component, view, R.layout.fragment_battery_pack_testing);
  }
}
