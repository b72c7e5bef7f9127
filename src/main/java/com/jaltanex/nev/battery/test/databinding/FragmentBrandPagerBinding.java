/*
 * Declares a data-binding class for R.layout.fragment_brand_pager with three public views: a
 * SmartRefreshLayout, a RecyclerView named tab and a ViewPager2 named vp2. The protected
 * constructor only stores what a subclass has already located. All inflate and bind paths end in
 * ViewDataBinding's static helpers, keyed by the layout id, which choose the concrete class.
 * Overloads that take no component use DataBindingUtil.getDefaultComponent before delegating.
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
import androidx.viewpager2.widget.ViewPager2;

import com.jaltanex.nev.battery.test.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentBrandPagerBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RecyclerView tab;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Stores the three views as given. _localFieldCount and the other leading arguments pass
   * straight to ViewDataBinding.
   */
  protected FragmentBrandPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout smartRefreshLayout, RecyclerView tab, ViewPager2 vp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefreshLayout = smartRefreshLayout;
    this.tab = tab;
    this.vp2 = vp2;
  }

  @NonNull
  public static FragmentBrandPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component, so this and the deprecated overload behave the same apart from
    // the component used.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrandPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The library inflates R.layout.fragment_brand_pager, attaching to parent only if
    // attachToParent is true, and returns its binding.
    return ViewDataBinding.<FragmentBrandPagerBinding>inflateInternal(inflater, R.layout.fragment_brand_pager, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentBrandPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrandPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, as in the single-argument form.
    return ViewDataBinding.<FragmentBrandPagerBinding>inflateInternal(inflater, R.layout.fragment_brand_pager, null, false, component);
  }

  public static FragmentBrandPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrandPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding chosen for R.layout.fragment_brand_pager being a
    // FragmentBrandPagerBinding.
    return (FragmentBrandPagerBinding)bind(component, view, R.layout.fragment_brand_pager);
  }
}
