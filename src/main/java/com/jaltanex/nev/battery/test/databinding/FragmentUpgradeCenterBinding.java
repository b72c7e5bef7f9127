/*
 * Declares the typed view fields of the upgrade-center layout and the static entry points that
 * build a binding for it, either by inflating the layout or by attaching to a root that is already
 * inflated. Every inflate and bind call ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_upgrade_center, and the forms without a component fill in the default one. The
 * concrete subclass supplies the views it finds in the layout. The fields are final, so they are
 * set once in the constructor and never change afterwards.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_upgrade_center, upgrades the app, the VCI firmware and the vehicle
 * packages.
 */
public abstract class FragmentUpgradeCenterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAppUpgrade;

  @NonNull
  public final Button btnFmUpgrade;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView labelAppUpgrade;

  @NonNull
  public final TextView labelFirmwareUpgrade;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvLatestAppVer;

  @NonNull
  public final TextView tvLatestFmVer;

  @NonNull
  public final TextView tvLocalAppVer;

  @NonNull
  public final TextView tvLocalFmVer;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentUpgradeCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAppUpgrade, Button btnFmUpgrade, LinearLayout empty, TextView labelAppUpgrade,
      TextView labelFirmwareUpgrade, RecyclerView recyclerview, TextView tips,
      TextView tvLatestAppVer, TextView tvLatestFmVer, TextView tvLocalAppVer,
      TextView tvLocalFmVer) {
    // Java requires the superclass constructor to run first; it receives the root and the local
    // field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAppUpgrade = btnAppUpgrade;
    this.btnFmUpgrade = btnFmUpgrade;
    this.empty = empty;
    this.labelAppUpgrade = labelAppUpgrade;
    this.labelFirmwareUpgrade = labelFirmwareUpgrade;
    this.recyclerview = recyclerview;
    this.tips = tips;
    this.tvLatestAppVer = tvLatestAppVer;
    this.tvLatestFmVer = tvLatestFmVer;
    this.tvLocalAppVer = tvLocalAppVer;
    this.tvLocalFmVer = tvLocalFmVer;
  }

  @NonNull
  public static FragmentUpgradeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpgradeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; as with LayoutInflater, attachToRoot decides whether the inflated view is
    // added to it.
    return ViewDataBinding.<FragmentUpgradeCenterBinding>inflateInternal(inflater, R.layout.fragment_upgrade_center, root, attachToRoot, component);
  }

  /**
   * With no parent, the binding comes back detached, and the caller must add its root to a view
   * tree.
   */
  @NonNull
  public static FragmentUpgradeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpgradeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUpgradeCenterBinding>inflateInternal(inflater, R.layout.fragment_upgrade_center, null, false, component);
  }

  /**
   * Looks up the binding through the default component; use the two-argument form to pass a
   * specific one.
   */
  public static FragmentUpgradeCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpgradeCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_upgrade_center root for this cast to hold.
    return (FragmentUpgradeCenterBinding)bind(component, view, R.layout.fragment_upgrade_center);
  }
}
