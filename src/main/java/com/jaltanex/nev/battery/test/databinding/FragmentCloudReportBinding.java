/*
 * Declares a data-binding class for R.layout.fragment_cloud_report exposing nine views as public
 * final fields. These are two ConstraintLayouts, a Button, two ImageViews, a RecyclerView, a
 * LinearLayout, a SmartRefreshLayout and a TextView. The protected constructor stores views
 * already located by a subclass. The static inflate and bind methods delegate to ViewDataBinding's
 * inflateInternal and bind, which pick the concrete class by layout id. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent to the deprecated overload that
 * takes one.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentCloudReportBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView icNoVehicle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvSelectedNum;

  /**
   * Arguments arrive in the order the subclass supplies them and are assigned unchanged. Swapping
   * two views of the same type, such as bottom and empty or checkbox and icNoVehicle, would
   * compile but bind the wrong view.
   */
  protected FragmentCloudReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottom, Button btnDownload, ImageView checkbox, ConstraintLayout empty,
      ImageView icNoVehicle, RecyclerView recyclerview, LinearLayout selectAll,
      SmartRefreshLayout smartRefreshLayout, TextView tvSelectedNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnDownload = btnDownload;
    this.checkbox = checkbox;
    this.empty = empty;
    this.icNoVehicle = icNoVehicle;
    this.recyclerview = recyclerview;
    this.selectAll = selectAll;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvSelectedNum = tvSelectedNum;
  }

  @NonNull
  public static FragmentCloudReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The library inflates R.layout.fragment_cloud_report and, when attachToParent is true,
    // attaches it to parent.
    return ViewDataBinding.<FragmentCloudReportBinding>inflateInternal(inflater, R.layout.fragment_cloud_report, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentCloudReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, returning a detached root.
    return ViewDataBinding.<FragmentCloudReportBinding>inflateInternal(inflater, R.layout.fragment_cloud_report, null, false, component);
  }

  public static FragmentCloudReportBinding bind(@NonNull View view) {
    // Same as the deprecated bind but with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from R.layout.fragment_cloud_report, so that
    // the library returns a FragmentCloudReportBinding subclass.
    return (FragmentCloudReportBinding)bind(component, view, R.layout.fragment_cloud_report);
  }
}
