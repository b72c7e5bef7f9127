/*
 * Declares the typed binding for fragment_basic_info_details, which carries one nullable Report
 * variable and exposes no view fields. Static inflate and bind methods create or attach the
 * binding for that layout. A subclass implements setReport and copies the report's values into the
 * views.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.db.entity.Report;

public abstract class FragmentBasicInfoDetailsBinding extends ViewDataBinding {
  /**
   * Set only through the subclass's setReport, so it stays null until then.
   */
  @Bindable
  protected Report mReport;

  /**
   * No views are passed up because none of this layout's views are public fields here.
   */
  protected FragmentBasicInfoDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setReport(@Nullable Report report);

  @Nullable
  public Report getReport() {
    return mReport;
  }

  @NonNull
  public static FragmentBasicInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBasicInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBasicInfoDetailsBinding>inflateInternal(inflater, R.layout.fragment_basic_info_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBasicInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBasicInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentBasicInfoDetailsBinding>inflateInternal(inflater, R.layout.fragment_basic_info_details, null, false, component);
  }

  public static FragmentBasicInfoDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBasicInfoDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_basic_info_details layout.
    return (FragmentBasicInfoDetailsBinding)bind(component, view, R.layout.fragment_basic_info_details);
  }
}
