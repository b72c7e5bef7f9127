/*
 * Declares the typed view handles and the nullable isEdit flag for the fragment_report layout,
 * together with the static factories that create its binding. Each inflate overload without a
 * component fetches the default component and passes it to the overload that takes one, which
 * calls inflateInternal with R.layout.fragment_report. bind does the same for a view that has
 * already been inflated. The constructor only stores the views a subclass locates in the layout.
 * Storing isEdit is left to that subclass, so getIsEdit returns whatever value the subclass last
 * wrote.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type for fragment_report, the local report list; in edit mode a bottom bar selects and
 * deletes.
 */
public abstract class FragmentReportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView icNoReport;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvSelectedNum;

  /**
   * Boxed, so it can hold null before any setIsEdit call; code that unboxes it has to handle null,
   * which the Impl does by treating it as false.
   */
  @Bindable
  protected Boolean mIsEdit;

  /**
   * A subclass calls this once it has located each view; because the fields are final, the handles
   * cannot be swapped for the life of the binding.
   */
  protected FragmentReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, ImageView btnDelete, ImageView btnDownload, ImageView checkbox,
      LinearLayout empty, ImageView icNoReport, RecyclerView recyclerview, LinearLayout selectAll,
      SmartRefreshLayout smartRefreshLayout, TextView tvSelectedNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.checkbox = checkbox;
    this.empty = empty;
    this.icNoReport = icNoReport;
    this.recyclerview = recyclerview;
    this.selectAll = selectAll;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvSelectedNum = tvSelectedNum;
  }

  /**
   * The Impl stores the value, marks it dirty and schedules a rebind, so the view change lands on
   * the next binding pass rather than inside this call.
   */
  public abstract void setIsEdit(@Nullable Boolean isEdit);

  @Nullable
  public Boolean getIsEdit() {
    // Returns the stored object unchanged, so it is null, not false, until a value has been set.
    return mIsEdit;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout params until
    // the caller adds it somewhere.
    return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, null, false, component);
  }

  public static FragmentReportBinding bind(@NonNull View view) {
    // Uses the default component, matching the one-argument inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_report root for this cast to hold.
    return (FragmentReportBinding)bind(component, view, R.layout.fragment_report);
  }
}
