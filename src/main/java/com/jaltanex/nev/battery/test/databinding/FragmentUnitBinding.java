/*
 * Gives typed access to the two TextViews of fragment_unit, imperial and metric, plus a nullable
 * Integer unit. The base class only stores and returns unit; setUnit is abstract, so a subclass
 * decides how a new value is kept and applied. Instances come from the static inflate and bind
 * overloads, which all pass this layout id to ViewDataBinding.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_unit, picks the metric or imperial unit.
 */
public abstract class FragmentUnitBinding extends ViewDataBinding {
  @NonNull
  public final TextView imperial;

  @NonNull
  public final TextView metric;

  @Bindable
  protected Integer mUnit;

  protected FragmentUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imperial, TextView metric) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imperial = imperial;
    this.metric = metric;
  }

  /**
   * Accepts null, as the annotation allows; what a new value changes in the views is up to the
   * subclass.
   */
  public abstract void setUnit(@Nullable Integer unit);

  @Nullable
  public Integer getUnit() {
    // Returns null until setUnit has stored a value, so callers unboxing to int must check first.
    return mUnit;
  }

  @NonNull
  public static FragmentUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUnitBinding>inflateInternal(inflater, R.layout.fragment_unit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUnitBinding>inflateInternal(inflater, R.layout.fragment_unit, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_unit view instead of inflating one.
   */
  public static FragmentUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_unit root for this cast to hold.
    return (FragmentUnitBinding)bind(component, view, R.layout.fragment_unit);
  }
}
