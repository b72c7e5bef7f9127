package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for dialog_fragment_firmware_upgrade, the firmware upgrade dialog: a progress bar and
 * its percentage.
 */
public abstract class DialogFragmentFirmwareUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected DialogFragmentFirmwareUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static DialogFragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentFirmwareUpgradeBinding>inflateInternal(inflater, R.layout.dialog_fragment_firmware_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentFirmwareUpgradeBinding>inflateInternal(inflater, R.layout.dialog_fragment_firmware_upgrade, null, false, component);
  }

  public static DialogFragmentFirmwareUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentFirmwareUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the dialog_fragment_firmware_upgrade root for this cast to hold.
    return (DialogFragmentFirmwareUpgradeBinding)bind(component, view, R.layout.dialog_fragment_firmware_upgrade);
  }
}
