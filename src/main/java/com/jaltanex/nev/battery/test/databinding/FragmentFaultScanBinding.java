/*
 * Declares the typed binding for fragment_fault_scan, with six final view references set once
 * through the constructor and one bindable ReportVehicle variable. Static factories either inflate
 * the layout or bind an existing view. The concrete subclass implements setVehicle so that a new
 * vehicle schedules a rebind, while getVehicle only returns the stored field. Factories without a
 * component pass DataBindingUtil's default one to the deprecated overloads.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle;

public abstract class FragmentFaultScanBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClearAll;

  @NonNull
  public final Group loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView title;

  /**
   * Marked bindable so the vehicle has a property id for change notification; the subclass writes
   * it in setVehicle.
   */
  @Bindable
  protected ReportVehicle mVehicle;

  /**
   * The views arrive already found and cast by the subclass.
   */
  protected FragmentFaultScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClearAll, Group loading, TextView message, ProgressBar progressBar,
      RecyclerView recyclerview, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearAll = btnClearAll;
    this.loading = loading;
    this.message = message;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  /**
   * The subclass stores the vehicle and schedules a rebind of the texts that show it; null is
   * allowed.
   */
  public abstract void setVehicle(@Nullable ReportVehicle vehicle);

  @Nullable
  public ReportVehicle getVehicle() {
    // Returns the last value stored, or null before any set.
    return mVehicle;
  }

  @NonNull
  public static FragmentFaultScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false the caller adds the root
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaultScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFaultScanBinding>inflateInternal(inflater, R.layout.fragment_fault_scan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaultScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaultScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFaultScanBinding>inflateInternal(inflater, R.layout.fragment_fault_scan, null, false, component);
  }

  public static FragmentFaultScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaultScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base type returned for this layout id.
    return (FragmentFaultScanBinding)bind(component, view, R.layout.fragment_fault_scan);
  }
}
