/*
 * Gives typed access to the fragment_smart_report views: a NestedScrollView, five FrameLayout
 * containers and a save button. Every static inflate and bind overload resolves to ViewDataBinding
 * with this layout id. FragmentSmartReportBindingImpl then fills the final fields here once, from
 * slots 1 to 7 of its mapped view array.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_smart_report, the smart report: its five sections and the save button.
 */
public abstract class FragmentSmartReportBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSaveReport;

  /**
   * fragment1 to fragment5 are FrameLayout containers taken from slots 2 to 6; this binding puts
   * no content into them.
   */
  @NonNull
  public final FrameLayout fragment1;

  @NonNull
  public final FrameLayout fragment2;

  @NonNull
  public final FrameLayout fragment3;

  @NonNull
  public final FrameLayout fragment4;

  @NonNull
  public final FrameLayout fragment5;

  /**
   * Mapped at slot 1, ahead of the five containers in the layout's order.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentSmartReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSaveReport, FrameLayout fragment1, FrameLayout fragment2, FrameLayout fragment3,
      FrameLayout fragment4, FrameLayout fragment5, NestedScrollView nestedScrollView) {
    // Must precede the assignments so the base class registers the root and component first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSaveReport = btnSaveReport;
    this.fragment1 = fragment1;
    this.fragment2 = fragment2;
    this.fragment3 = fragment3;
    this.fragment4 = fragment4;
    this.fragment5 = fragment5;
    this.nestedScrollView = nestedScrollView;
  }

  @NonNull
  public static FragmentSmartReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library creates for this layout id; with attachToRoot true the root
    // is also added to root.
    return ViewDataBinding.<FragmentSmartReportBinding>inflateInternal(inflater, R.layout.fragment_smart_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is returned detached and without LayoutParams from a container.
    return ViewDataBinding.<FragmentSmartReportBinding>inflateInternal(inflater, R.layout.fragment_smart_report, null, false, component);
  }

  /**
   * Use on a view already inflated from fragment_smart_report instead of inflating a new tree.
   */
  public static FragmentSmartReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_smart_report root for this cast to hold.
    return (FragmentSmartReportBinding)bind(component, view, R.layout.fragment_smart_report);
  }
}
