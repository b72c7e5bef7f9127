/*
 * Holds final handles to the fragment_report_details views and provides the static factories that
 * build the binding. The views are a toolbar holding ivBack, tvVehicleInfo and ivShare;
 * tvReportNumber and tvCreateTime; and five FrameLayouts named fragment1 to fragment5. The inflate
 * overloads without a component use the default component and delegate to the overloads that call
 * inflateInternal with this layout id, and bind attaches to an already inflated view. No variables
 * are declared, so text and contents are set by the caller through these fields.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_report_details, a saved report: the title bar and its five sections.
 */
public abstract class FragmentReportDetailsBinding extends ViewDataBinding {
  /**
   * Nothing in this binding puts content into fragment1 to fragment5; whatever they hold is added
   * by the caller.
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
   * Like ivShare, it has no click handling here; any listener is attached by the caller.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Starts with whatever text the layout gives it, since no binding expression writes to it.
   */
  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvReportNumber;

  @NonNull
  public final TextView tvVehicleInfo;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentReportDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragment1, FrameLayout fragment2, FrameLayout fragment3, FrameLayout fragment4,
      FrameLayout fragment5, ImageView ivBack, ImageView ivShare, ConstraintLayout toolbar,
      TextView tvCreateTime, TextView tvReportNumber, TextView tvVehicleInfo) {
    // The base constructor records the root and component before the handles are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragment1 = fragment1;
    this.fragment2 = fragment2;
    this.fragment3 = fragment3;
    this.fragment4 = fragment4;
    this.fragment5 = fragment5;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.toolbar = toolbar;
    this.tvCreateTime = tvCreateTime;
    this.tvReportNumber = tvReportNumber;
    this.tvVehicleInfo = tvVehicleInfo;
  }

  @NonNull
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentReportDetailsBinding>inflateInternal(inflater, R.layout.fragment_report_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false together leave the root detached.
    return ViewDataBinding.<FragmentReportDetailsBinding>inflateInternal(inflater, R.layout.fragment_report_details, null, false, component);
  }

  public static FragmentReportDetailsBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_report_details root for this cast to hold.
    return (FragmentReportDetailsBinding)bind(component, view, R.layout.fragment_report_details);
  }
}
