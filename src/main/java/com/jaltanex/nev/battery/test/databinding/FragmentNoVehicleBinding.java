/*
 * Gives typed access to the fragment_no_vehicle layout through two public final fields, the
 * btnBindVehicle Button and the icNoVehicles ImageView. All inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_no_vehicle, and the bind overloads end in
 * ViewDataBinding's static bind with that id. DataBindingUtil.getDefaultComponent() fills the
 * component wherever a caller omits it.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_no_vehicle, shown while no vehicle is bound.
 */
public abstract class FragmentNoVehicleBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so a listener set on it applies to the button
   * found at creation.
   */
  @NonNull
  public final Button btnBindVehicle;

  @NonNull
  public final ImageView icNoVehicles;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentNoVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBindVehicle, ImageView icNoVehicles) {
    // ViewDataBinding is initialised before either view field is stored, as the language requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBindVehicle = btnBindVehicle;
    this.icNoVehicles = icNoVehicles;
  }

  @NonNull
  public static FragmentNoVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root, which must then be non-null.
    // When it is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoVehicleBinding>inflateInternal(inflater, R.layout.fragment_no_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoVehicleBinding>inflateInternal(inflater, R.layout.fragment_no_vehicle, null, false, component);
  }

  /**
   * Binds views already inflated elsewhere, so no new view is created here.
   */
  public static FragmentNoVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_no_vehicle root for this cast to hold.
    return (FragmentNoVehicleBinding)bind(component, view, R.layout.fragment_no_vehicle);
  }
}
