/*
 * Declares the data-binding type for the fragment_data_stream layout and holds a loading
 * LinearLayout and a RecyclerView named recyclerview as public final fields. The inflate overloads
 * end in ViewDataBinding.inflateInternal with R.layout.fragment_data_stream, and the bind
 * overloads end in ViewDataBinding's static bind with the same id. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_data_stream, the live data stream list with its loading panel.
 */
public abstract class FragmentDataStreamBinding extends ViewDataBinding {
  /**
   * Held separately from recyclerview, so each view can be shown or hidden on its own.
   */
  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentDataStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loading, RecyclerView recyclerview) {
    // ViewDataBinding is set up first, as Java requires, and both view fields are assigned after
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentDataStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null because the inflated tree is added to it.
    // When it is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDataStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDataStreamBinding>inflateInternal(inflater, R.layout.fragment_data_stream, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDataStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDataStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDataStreamBinding>inflateInternal(inflater, R.layout.fragment_data_stream, null, false, component);
  }

  /**
   * Wraps an existing view tree and creates no new views.
   */
  public static FragmentDataStreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDataStreamBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_data_stream root for this cast to hold.
    return (FragmentDataStreamBinding)bind(component, view, R.layout.fragment_data_stream);
  }
}
