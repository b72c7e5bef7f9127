/*
 * Declares the data-binding type for the fragment_message_details layout. It adds no view fields,
 * so callers reach views only through what ViewDataBinding itself offers, such as getRoot(). The
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.fragment_message_details,
 * and the bind overloads end in ViewDataBinding's static bind with that id. Overloads without a
 * component supply DataBindingUtil.getDefaultComponent().
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_message_details, a message.
 */
public abstract class FragmentMessageDetailsBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentMessageDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // There are no view fields to store, so the constructor only forwards to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, root must be non-null because the new tree is added to it. With
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageDetailsBinding>inflateInternal(inflater, R.layout.fragment_message_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageDetailsBinding>inflateInternal(inflater, R.layout.fragment_message_details, null, false, component);
  }

  /**
   * Wraps a tree that is already inflated, so no parent or attach flag is involved.
   */
  public static FragmentMessageDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_message_details root for this cast to hold.
    return (FragmentMessageDetailsBinding)bind(component, view, R.layout.fragment_message_details);
  }
}
