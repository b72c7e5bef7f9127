/*
 * Declares a data-binding class for R.layout.fragment_bind_vehicle that exposes a FrameLayout and
 * six TextViews as public final fields. It does not find its views itself: a subclass locates them
 * and passes them to the protected constructor. The inflate overloads go through
 * ViewDataBinding.inflateInternal, and the bind overloads go through ViewDataBinding's static
 * bind. Both are left to select the concrete class for this layout id. The overloads without a
 * component argument use DataBindingUtil.getDefaultComponent and then fall into the deprecated
 * overloads that take one explicitly.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentBindVehicleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView stepFlag1;

  @NonNull
  public final TextView stepFlag2;

  @NonNull
  public final TextView stepFlag3;

  @NonNull
  public final TextView stepText1;

  @NonNull
  public final TextView stepText2;

  @NonNull
  public final TextView stepText3;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged. The remaining
   * arguments are stored as-is, so their non-null status depends on the subclass that calls this.
   */
  protected FragmentBindVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, TextView stepFlag1, TextView stepFlag2, TextView stepFlag3,
      TextView stepText1, TextView stepText2, TextView stepText3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.stepFlag1 = stepFlag1;
    this.stepFlag2 = stepFlag2;
    this.stepFlag3 = stepFlag3;
    this.stepText1 = stepText1;
    this.stepText2 = stepText2;
    this.stepText3 = stepText3;
  }

  @NonNull
  public static FragmentBindVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component and defers to the four-argument overload, so both paths
    // inflate the same way.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The library inflates the layout with the given parent and attach flag and returns the
    // binding it associates with this layout.
    return ViewDataBinding.<FragmentBindVehicleBinding>inflateInternal(inflater, R.layout.fragment_bind_vehicle, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentBindVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Standalone inflation: no parent and never attached, matching the single-argument inflate.
    return ViewDataBinding.<FragmentBindVehicleBinding>inflateInternal(inflater, R.layout.fragment_bind_vehicle, null, false, component);
  }

  public static FragmentBindVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind produces a FragmentBindVehicleBinding subclass for
    // R.layout.fragment_bind_vehicle. A view inflated from another layout does not satisfy that.
    return (FragmentBindVehicleBinding)bind(component, view, R.layout.fragment_bind_vehicle);
  }
}
