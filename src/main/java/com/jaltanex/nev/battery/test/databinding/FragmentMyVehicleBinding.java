/*
 * Declares the data-binding type for the fragment_my_vehicle layout, holding btnSave and btnUnbind
 * Buttons and a fragmentContainer FrameLayout as public final fields. Every inflate overload
 * reaches ViewDataBinding.inflateInternal with R.layout.fragment_my_vehicle, and both bind
 * overloads reach ViewDataBinding's static bind with that id. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_my_vehicle, the bound vehicle: its info page, unbind and save.
 */
public abstract class FragmentMyVehicleBinding extends ViewDataBinding {
  /**
   * The two buttons are separate final fields, so each can carry its own click listener.
   */
  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnUnbind;

  /**
   * Exposed as a FrameLayout so it can serve as the container view when child fragments are added
   * to it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentMyVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, Button btnUnbind, FrameLayout fragmentContainer) {
    // Java requires the superclass call first, so the three view fields are stored only after
    // ViewDataBinding has taken the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.btnUnbind = btnUnbind;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static FragmentMyVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the typed binding for the new tree. attachToRoot true needs a non-null root; false
    // uses root only for layout parameters.
    return ViewDataBinding.<FragmentMyVehicleBinding>inflateInternal(inflater, R.layout.fragment_my_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyVehicleBinding>inflateInternal(inflater, R.layout.fragment_my_vehicle, null, false, component);
  }

  public static FragmentMyVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_my_vehicle root for this cast to hold.
    return (FragmentMyVehicleBinding)bind(component, view, R.layout.fragment_my_vehicle);
  }
}
