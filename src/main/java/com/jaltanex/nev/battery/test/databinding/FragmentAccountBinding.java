/*
 * Gives typed access to the fragment_account layout, exposing its btnModify Button and tvAccount
 * TextView as public final fields. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_account, and the bind overloads end in
 * ViewDataBinding's static bind with that id. Overloads that take no component fill it from
 * DataBindingUtil.getDefaultComponent().
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_account, the account page: the email and a modify button.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {
  /**
   * Both view fields are final and set only in the constructor, so they keep the views captured at
   * inflation or bind time.
   */
  @NonNull
  public final Button btnModify;

  @NonNull
  public final TextView tvAccount;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnModify, TextView tvAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnModify = btnModify;
    this.tvAccount = tvAccount;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the typed binding for the freshly inflated tree. When attachToRoot is true, root
    // must not be null because the new tree is added to it.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil.getDefaultComponent() returns null unless a default was set with
    // DataBindingUtil.setDefaultComponent, so a null component is the usual case here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }

  public static FragmentAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_account root for this cast to hold.
    return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
  }
}
