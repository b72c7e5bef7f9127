/*
 * Declares the view fields of fragment_me, with no bindable variables: the avatar, the user name,
 * the logout button and eleven SetupMenu entries. The protected constructor stores the fourteen
 * views it receives in parameter order. The static inflate and bind overloads load or attach
 * R.layout.fragment_me through ViewDataBinding. They pass DataBindingUtil.getDefaultComponent()
 * when no component is given.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.SetupMenu;

/**
 * Base type for fragment_me, the "me" page: avatar, user name, the setting menus and log out.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * The fields are public and final, so callers reach each view directly, for example
   * binding.about, without findViewById.
   */
  @NonNull
  public final SetupMenu about;

  @NonNull
  public final SetupMenu account;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final SetupMenu backup;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final SetupMenu cache;

  @NonNull
  public final SetupMenu feedback;

  @NonNull
  public final SetupMenu firmwareRepair;

  @NonNull
  public final SetupMenu language;

  @NonNull
  public final SetupMenu myVehicle;

  @NonNull
  public final SetupMenu password;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final SetupMenu unit;

  @NonNull
  public final SetupMenu upgradeCenter;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SetupMenu about, SetupMenu account, ImageView avatar, SetupMenu backup, Button btnLogout,
      SetupMenu cache, SetupMenu feedback, SetupMenu firmwareRepair, SetupMenu language,
      SetupMenu myVehicle, SetupMenu password, TextView tvUsername, SetupMenu unit,
      SetupMenu upgradeCenter) {
    // The superclass keeps the root and the component. The fields below are final and are set only
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.account = account;
    this.avatar = avatar;
    this.backup = backup;
    this.btnLogout = btnLogout;
    this.cache = cache;
    this.feedback = feedback;
    this.firmwareRepair = firmwareRepair;
    this.language = language;
    this.myVehicle = myVehicle;
    this.password = password;
    this.tvUsername = tvUsername;
    this.unit = unit;
    this.upgradeCenter = upgradeCenter;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_me and returns the binding tied to its root, cast to this
    // type.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_me, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_me root for this cast to hold.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
