/*
 * Holds final handles to the three views of fragment_report_download, a RecyclerView and a bottom
 * LinearLayout containing btnCancel, and supplies static factories for its binding. The inflate
 * overloads without a component use the default component and delegate to the overloads that call
 * inflateInternal with this layout id. bind wraps a view that is already inflated. No variables
 * are declared, so list contents and the cancel action are set by the caller through these fields.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_report_download, the report downloads in progress.
 */
public abstract class FragmentReportDownloadBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  /**
   * A plain Button with no handler set here; its click listener is attached by the caller.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentReportDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, Button btnCancel, RecyclerView recyclerview) {
    // The base constructor records the root and component before the handles are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnCancel = btnCancel;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentReportDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentReportDownloadBinding>inflateInternal(inflater, R.layout.fragment_report_download, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false together leave the root detached.
    return ViewDataBinding.<FragmentReportDownloadBinding>inflateInternal(inflater, R.layout.fragment_report_download, null, false, component);
  }

  public static FragmentReportDownloadBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_report_download root for this cast to hold.
    return (FragmentReportDownloadBinding)bind(component, view, R.layout.fragment_report_download);
  }
}
