/*
 * Declares the main screen's eleven view fields and the bindable Integer index for fragment_main,
 * with setIndex left to the subclass. The constructor stores the views in the order its parameters
 * give them, and the subclass decides which slot of its bindings array goes to each. The static
 * inflate and bind overloads load or attach R.layout.fragment_main through ViewDataBinding. They
 * use DataBindingUtil.getDefaultComponent() when no component is passed.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_main, the main screen: title bar with vehicle and VCI state, the page
 * container and the three bottom tabs.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomNavigationView;

  @NonNull
  public final TextView fcar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final LinearLayout layCarInfo;

  @NonNull
  public final TextView me;

  @NonNull
  public final TextView report;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvVehicleInfo;

  /**
   * The last value given to setIndex, possibly null. The subclass treats null as 0 when it chooses
   * the selected tab.
   */
  @Bindable
  protected Integer mIndex;

  /**
   * _localFieldCount counts the observable fields the subclass tracks; the subclass passes 0.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomNavigationView, TextView fcar, FrameLayout fragmentContainer,
      ImageView ivAction, ImageView ivConnect, LinearLayout layCarInfo, TextView me,
      TextView report, ConstraintLayout toolbar, TextView tvBadge, TextView tvVehicleInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.fcar = fcar;
    this.fragmentContainer = fragmentContainer;
    this.ivAction = ivAction;
    this.ivConnect = ivConnect;
    this.layCarInfo = layCarInfo;
    this.me = me;
    this.report = report;
    this.toolbar = toolbar;
    this.tvBadge = tvBadge;
    this.tvVehicleInfo = tvVehicleInfo;
  }

  /**
   * Stores the index, marks it dirty and schedules a rebind that selects the matching tab.
   */
  public abstract void setIndex(@Nullable Integer index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_main and returns the binding tied to its root, cast to
    // this type.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root is neither attached nor given layout params from a
    // parent.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_main root for this cast to hold.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
