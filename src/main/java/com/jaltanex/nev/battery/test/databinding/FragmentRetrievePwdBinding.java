/*
 * Declares the data-binding type for the fragment_retrieve_pwd layout, whose single exposed view
 * is the FrameLayout fragmentContainer. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_retrieve_pwd, and each bind overload ends
 * in ViewDataBinding's static bind with that id. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_retrieve_pwd, hosts the steps of retrieving a password.
 */
public abstract class FragmentRetrievePwdBinding extends ViewDataBinding {
  /**
   * A FrameLayout, so it can be the container view that child fragments are placed into.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentRetrievePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer) {
    // The superclass constructor runs first, and fragmentContainer is stored after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static FragmentRetrievePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root, so root must be non-null then. With false, root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetrievePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRetrievePwdBinding>inflateInternal(inflater, R.layout.fragment_retrieve_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetrievePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetrievePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view gets no container layout parameters and stays unattached.
    return ViewDataBinding.<FragmentRetrievePwdBinding>inflateInternal(inflater, R.layout.fragment_retrieve_pwd, null, false, component);
  }

  public static FragmentRetrievePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRetrievePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_retrieve_pwd root for this cast to hold.
    return (FragmentRetrievePwdBinding)bind(component, view, R.layout.fragment_retrieve_pwd);
  }
}
