/*
 * Declares the data-binding type for the fragment_language layout, whose one exposed view is the
 * RecyclerView field recyclerview. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.fragment_language, and each bind overload ends in ViewDataBinding's static bind
 * with that id. The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_language, the language list.
 */
public abstract class FragmentLanguageBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor, so an adapter set on it later attaches to the list
   * captured when the binding was made.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root, so root must then be non-null. With false,
    // root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLanguageBinding>inflateInternal(inflater, R.layout.fragment_language, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<FragmentLanguageBinding>inflateInternal(inflater, R.layout.fragment_language, null, false, component);
  }

  public static FragmentLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_language root for this cast to hold.
    return (FragmentLanguageBinding)bind(component, view, R.layout.fragment_language);
  }
}
