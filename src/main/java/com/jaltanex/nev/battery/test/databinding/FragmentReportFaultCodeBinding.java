/*
 * Holds final handles to the six views of fragment_report_fault_code and provides the static
 * factories for its binding. The views are a title row with an arrow icon, a child LinearLayout, a
 * MaxHeightFrameLayout around a RecyclerView, and a no-data LinearLayout. The inflate overloads
 * without a component take the default component and delegate to the overloads that call
 * inflateInternal with this layout id, and bind attaches to an already inflated view. No variables
 * are declared, so the caller drives these views directly through the fields.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.lib.mvvm.view.custom.MaxHeightFrameLayout;
import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_report_fault_code, a folding report section: its title and a list of
 * limited height.
 */
public abstract class FragmentReportFaultCodeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout childLayout;

  /**
   * No binding expression rotates or swaps this icon; any change to it is made by the caller.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layNoData;

  @NonNull
  public final ConstraintLayout layTitle;

  /**
   * Typed as MaxHeightFrameLayout, so the layout must use that class at this id, or the subclass
   * cast fails with a ClassCastException.
   */
  @NonNull
  public final MaxHeightFrameLayout maxHeightFrameLayout;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentReportFaultCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout childLayout, ImageView ivArrow, LinearLayout layNoData,
      ConstraintLayout layTitle, MaxHeightFrameLayout maxHeightFrameLayout,
      RecyclerView recyclerview) {
    // The base constructor records the root and component before the handles are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.childLayout = childLayout;
    this.ivArrow = ivArrow;
    this.layNoData = layNoData;
    this.layTitle = layTitle;
    this.maxHeightFrameLayout = maxHeightFrameLayout;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentReportFaultCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportFaultCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentReportFaultCodeBinding>inflateInternal(inflater, R.layout.fragment_report_fault_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportFaultCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout params until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportFaultCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false together leave the root detached.
    return ViewDataBinding.<FragmentReportFaultCodeBinding>inflateInternal(inflater, R.layout.fragment_report_fault_code, null, false, component);
  }

  public static FragmentReportFaultCodeBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportFaultCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_report_fault_code root for this cast to hold.
    return (FragmentReportFaultCodeBinding)bind(component, view, R.layout.fragment_report_fault_code);
  }
}
