/*
 * Declares the typed fields of the Bluetooth list item, an icon, a name and a state text, plus a
 * bindable Integer state that the concrete subclass turns into view updates. The inflate and bind
 * methods build a binding for R.layout.item_bluetooth, and the short forms pass the default
 * component.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for item_bluetooth, a nearby VCI: name and connection state.
 */
public abstract class ItemBluetoothBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVciIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvState;

  /**
   * The last value given to setState; it is an Integer rather than an int, so it stays null until
   * a state is set.
   */
  @Bindable
  protected Integer mState;

  protected ItemBluetoothBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVciIcon, TextView name, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVciIcon = ivVciIcon;
    this.name = name;
    this.tvState = tvState;
  }

  /**
   * Implemented by the concrete binding, which stores the value, sets a dirty bit and asks for a
   * rebind.
   */
  public abstract void setState(@Nullable Integer state);

  @Nullable
  public Integer getState() {
    // May be null if setState was never called or was given null.
    return mState;
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBluetoothBinding>inflateInternal(inflater, R.layout.item_bluetooth, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the item comes back detached.
    return ViewDataBinding.<ItemBluetoothBinding>inflateInternal(inflater, R.layout.item_bluetooth, null, false, component);
  }

  public static ItemBluetoothBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBluetoothBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the item_bluetooth root for this cast to hold.
    return (ItemBluetoothBinding)bind(component, view, R.layout.item_bluetooth);
  }
}
