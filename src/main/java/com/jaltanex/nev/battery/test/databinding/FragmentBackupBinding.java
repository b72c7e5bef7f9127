/*
 * Declares the typed binding for the fragment_backup layout. It exposes the btnSwitch ImageView
 * and a nullable Boolean enabled variable. Static inflate and bind factories create the binding or
 * attach it to a view. A subclass implements setEnabled and decides how the value reaches the
 * view, and getEnabled only returns the stored field.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentBackupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnSwitch;

  @Bindable
  protected Boolean mEnabled;

  /**
   * Receives the view that the subclass's view mapping already found; _localFieldCount is the
   * number of observed local fields this binding tracks.
   */
  protected FragmentBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitch = btnSwitch;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBackupBinding>inflateInternal(inflater, R.layout.fragment_backup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the root view is neither attached nor given
    // parent layout params.
    return ViewDataBinding.<FragmentBackupBinding>inflateInternal(inflater, R.layout.fragment_backup, null, false, component);
  }

  public static FragmentBackupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBackupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_backup layout.
    return (FragmentBackupBinding)bind(component, view, R.layout.fragment_backup);
  }
}
