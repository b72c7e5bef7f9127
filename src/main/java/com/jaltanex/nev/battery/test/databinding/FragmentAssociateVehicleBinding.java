/*
 * Declares the vehicle association page's seven views as public fields, along with the static
 * entry points that create or attach a binding for fragment_associate_vehicle. The inflate
 * overloads without a component fetch the default DataBindingComponent, and every inflate path
 * ends in inflateInternal with this layout id. The one-argument inflate passes no parent and no
 * attach. The bind pair works the same way for a view that already exists. Concrete instances come
 * from a subclass that passes the views to the protected constructor.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox;

/**
 * Base type for fragment_associate_vehicle, binds a vehicle to the VCI: serial number, VIN, brand,
 * series, model and battery pack menu.
 */
public abstract class FragmentAssociateVehicleBinding extends ViewDataBinding {
  @NonNull
  public final VehicleInfoInputBox batteryMenu;

  @NonNull
  public final VehicleInfoInputBox brand;

  @NonNull
  public final Button btnBindVehicle;

  @NonNull
  public final VehicleInfoInputBox model;

  @NonNull
  public final VehicleInfoInputBox series;

  @NonNull
  public final VehicleInfoInputBox sn;

  @NonNull
  public final VehicleInfoInputBox vin;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentAssociateVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VehicleInfoInputBox batteryMenu, VehicleInfoInputBox brand, Button btnBindVehicle,
      VehicleInfoInputBox model, VehicleInfoInputBox series, VehicleInfoInputBox sn,
      VehicleInfoInputBox vin) {
    // The base type takes the component, the root and the number of observable fields to track
    // before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    // The parameters run in alphabetical order of field name, batteryMenu through vin, not in
    // layout order, so callers must match them by name.
    this.batteryMenu = batteryMenu;
    this.brand = brand;
    this.btnBindVehicle = btnBindVehicle;
    this.model = model;
    this.series = series;
    this.sn = sn;
    this.vin = vin;
  }

  @NonNull
  public static FragmentAssociateVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssociateVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAssociateVehicleBinding>inflateInternal(inflater, R.layout.fragment_associate_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssociateVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the XML root are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssociateVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the result is detached. The caller must add getRoot to a
    // container itself.
    return ViewDataBinding.<FragmentAssociateVehicleBinding>inflateInternal(inflater, R.layout.fragment_associate_vehicle, null, false, component);
  }

  public static FragmentAssociateVehicleBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_associate_vehicle, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssociateVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_associate_vehicle root for this cast to hold.
    return (FragmentAssociateVehicleBinding)bind(component, view, R.layout.fragment_associate_vehicle);
  }
}
