/*
 * Declares the typed fields of the vehicle-info layout, six VehicleInfoInputBox views, plus a
 * bindable ReportVehicle that the concrete subclass receives through setVehicle. The static
 * inflate and bind methods build a binding for R.layout.fragment_vehicle_info, and the short forms
 * add the default component. Code that shows a vehicle calls setVehicle on the instance and can
 * read the value back with getVehicle.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle;
import com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox;

/**
 * Base type for fragment_vehicle_info, the bound vehicle's info boxes, filled from the vehicle.
 */
public abstract class FragmentVehicleInfoBinding extends ViewDataBinding {
  @NonNull
  public final VehicleInfoInputBox batteryMenu;

  @NonNull
  public final VehicleInfoInputBox brand;

  @NonNull
  public final VehicleInfoInputBox model;

  @NonNull
  public final VehicleInfoInputBox series;

  @NonNull
  public final VehicleInfoInputBox sn;

  @NonNull
  public final VehicleInfoInputBox vin;

  @Bindable
  protected ReportVehicle mVehicle;

  /**
   * _localFieldCount tells the superclass how many observable fields it tracks.
   */
  protected FragmentVehicleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VehicleInfoInputBox batteryMenu, VehicleInfoInputBox brand, VehicleInfoInputBox model,
      VehicleInfoInputBox series, VehicleInfoInputBox sn, VehicleInfoInputBox vin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryMenu = batteryMenu;
    this.brand = brand;
    this.model = model;
    this.series = series;
    this.sn = sn;
    this.vin = vin;
  }

  public abstract void setVehicle(@Nullable ReportVehicle vehicle);

  @Nullable
  public ReportVehicle getVehicle() {
    // Returns null until a vehicle has been set.
    return mVehicle;
  }

  @NonNull
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating into a root without attaching to it still gives the new view the root's layout
    // parameters.
    return ViewDataBinding.<FragmentVehicleInfoBinding>inflateInternal(inflater, R.layout.fragment_vehicle_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVehicleInfoBinding>inflateInternal(inflater, R.layout.fragment_vehicle_info, null, false, component);
  }

  public static FragmentVehicleInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVehicleInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_vehicle_info root for this cast to hold.
    return (FragmentVehicleInfoBinding)bind(component, view, R.layout.fragment_vehicle_info);
  }
}
