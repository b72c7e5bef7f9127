/*
 * Declares the data-binding type for the fragment_address layout and exposes a btnSave Button and
 * an edit AppCompatEditText as public final fields. Each inflate overload leads to
 * ViewDataBinding.inflateInternal with R.layout.fragment_address. Each bind overload leads to
 * ViewDataBinding's static bind with the same id, and DataBindingUtil.getDefaultComponent() is
 * used wherever no component is passed.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_address, edits the address: one text field and a save button.
 */
public abstract class FragmentAddressBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  /**
   * Typed as AppCompatEditText, so callers get that class directly without casting the found view.
   */
  @NonNull
  public final AppCompatEditText edit;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, AppCompatEditText edit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.edit = edit;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_address and returns its binding. attachToRoot true needs a
    // non-null root, while false uses root only for layout parameters.
    return ViewDataBinding.<FragmentAddressBinding>inflateInternal(inflater, R.layout.fragment_address, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the new root view takes no layout parameters from a container and
    // is attached to nothing.
    return ViewDataBinding.<FragmentAddressBinding>inflateInternal(inflater, R.layout.fragment_address, null, false, component);
  }

  public static FragmentAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_address root for this cast to hold.
    return (FragmentAddressBinding)bind(component, view, R.layout.fragment_address);
  }
}
