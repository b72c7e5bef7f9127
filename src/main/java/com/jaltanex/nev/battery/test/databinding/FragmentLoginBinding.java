/*
 * Declares the login form's view fields and the bindable User for fragment_login, leaving setUser
 * to the subclass. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or
 * bind with the layout id, and these pick the concrete binding class. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The constructor only stores the ten views
 * it is given, so the subclass decides which array slot feeds each field.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.model.User;

/**
 * Base type for fragment_login, the login form: email, password, remember-password, privacy
 * agreement and links.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView agree;

  @NonNull
  public final TextView btnForgotPwd;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnReg;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatEditText editPwd;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivSavePwd;

  @NonNull
  public final LinearLayout layRememberPwd;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Holds the last value given to setUser, and getUser returns it as is, including null. The
   * subclass does not observe the User's own fields, so only a new setUser call refreshes the
   * views.
   */
  @Bindable
  protected User mUser;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The parameter order
   * here is the order in which the subclass casts its bindings array.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView agree, TextView btnForgotPwd, Button btnLogin, TextView btnReg,
      AppCompatEditText editEmail, AppCompatEditText editPwd, ImageView ivEye, ImageView ivSavePwd,
      LinearLayout layRememberPwd, TextView tvPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agree = agree;
    this.btnForgotPwd = btnForgotPwd;
    this.btnLogin = btnLogin;
    this.btnReg = btnReg;
    this.editEmail = editEmail;
    this.editPwd = editPwd;
    this.ivEye = ivEye;
    this.ivSavePwd = ivSavePwd;
    this.layRememberPwd = layRememberPwd;
    this.tvPrivacy = tvPrivacy;
  }

  /**
   * The subclass stores the user, marks it dirty and schedules a rebind.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_login through DataBindingUtil and returns the binding tied
    // to its root, cast to this type.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and false, so the root gets no layout params from a parent and is
    // not attached.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Works on a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_login root for this cast to hold.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
