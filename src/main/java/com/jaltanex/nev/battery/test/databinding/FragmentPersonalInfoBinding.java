/*
 * Declares the data-binding class for the fragment_personal_info layout: ten view references
 * covering the avatar, username, company and address rows, plus a bindable User. setUser is left
 * to a subclass, and getUser returns mUser, which is null when no user has been assigned. Every
 * inflate and bind overload ends in ViewDataBinding with this layout's id, and those without a
 * component use DataBindingUtil's default.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.lib.mvvm.view.custom.MarqueeTextView;
import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.model.User;

public abstract class FragmentPersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout address;

  @NonNull
  public final ConstraintLayout avatar;

  @NonNull
  public final ConstraintLayout company;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final TextView labelCompany;

  @NonNull
  public final TextView labelUsername;

  /**
   * Typed as MarqueeTextView rather than TextView for address and company, so code using these
   * fields gets that class's methods without a cast.
   */
  @NonNull
  public final MarqueeTextView tvAddress;

  @NonNull
  public final MarqueeTextView tvCompany;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ConstraintLayout username;

  @Bindable
  protected User mUser;

  /**
   * The parameter order must match the order the subclass passes views in. Neighbours of the same
   * type, such as tvAddress and tvCompany, would swap silently if reordered.
   */
  protected FragmentPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout address, ConstraintLayout avatar, ConstraintLayout company,
      TextView labelAddress, TextView labelCompany, TextView labelUsername,
      MarqueeTextView tvAddress, MarqueeTextView tvCompany, TextView tvUsername,
      ConstraintLayout username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.avatar = avatar;
    this.company = company;
    this.labelAddress = labelAddress;
    this.labelCompany = labelCompany;
    this.labelUsername = labelUsername;
    this.tvAddress = tvAddress;
    this.tvCompany = tvCompany;
    this.tvUsername = tvUsername;
    this.username = username;
  }

  /**
   * Abstract, so the subclass decides how a new User is stored and when the views refresh.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalInfoBinding>inflateInternal(inflater, R.layout.fragment_personal_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalInfoBinding>inflateInternal(inflater, R.layout.fragment_personal_info, null, false, component);
  }

  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_personal_info.
    return (FragmentPersonalInfoBinding)bind(component, view, R.layout.fragment_personal_info);
  }
}
