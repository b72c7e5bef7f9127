/*
 * Builds a typed handle on the item_car_update layout: both inflate overloads create the view tree
 * unattached and hand its root to bind, and bind can also take a root inflated elsewhere. bind
 * looks up seven required child views in a fixed order, stops at the first one it cannot find and
 * throws NullPointerException naming that id. Only when every lookup succeeds does it cast the
 * root and call the private constructor, so any instance a caller holds has all fields set and
 * final.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds item_car_update, a vehicle package with its versions and upgrade state. An instance holds
 * btnUpgrade, icon, progressBar, tvCarName, tvLatestVer, tvLocalVer and tvState, none of them null.
 */
public final class ItemCarUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvLatestVer;

  @NonNull
  public final TextView tvLocalVer;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so instances come only from bind after each view has been found; it stores the
   * references without further checks.
   */
  private ItemCarUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpgrade,
      @NonNull ImageView icon, @NonNull ProgressBar progressBar, @NonNull TextView tvCarName,
      @NonNull TextView tvLatestVer, @NonNull TextView tvLocalVer, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.icon = icon;
    this.progressBar = progressBar;
    this.tvCarName = tvCarName;
    this.tvLatestVer = tvLatestVer;
    this.tvLocalVer = tvLocalVer;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static ItemCarUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.item_car_update, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException, so attaching
    // needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id holding the id just looked up; for example, if tv_latest_ver is absent,
    // id is R.id.tv_latest_ver, tv_local_ver and tv_state are never searched, and the message
    // names tv_latest_ver.
    missingId: {
      id = R.id.btn_upgrade;
      // The result is cast to Button on assignment, so a view of another type under btn_upgrade
      // throws ClassCastException rather than reaching the null check.
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      TextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_latest_ver;
      TextView tvLatestVer = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestVer == null) {
        break missingId;
      }

      id = R.id.tv_local_ver;
      TextView tvLocalVer = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalVer == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here.
      return new ItemCarUpdateBinding((ConstraintLayout) rootView, btnUpgrade, icon, progressBar,
          tvCarName, tvLatestVer, tvLocalVer, tvState);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
