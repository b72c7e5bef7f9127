/*
 * Gives typed access to seven views of fragment_set_password: the password and confirmation
 * inputs, an eye icon beside each, the rows holding them, and a sign-up button. All static inflate
 * and bind overloads pass this layout id to ViewDataBinding, which creates
 * FragmentSetPasswordBindingImpl. That constructor casts the mapped views and sets the final
 * fields here exactly once.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_set_password, sets the password of a new account.
 */
public abstract class FragmentSetPasswordBinding extends ViewDataBinding {
  /**
   * Only assigned in the constructor, so callers may keep the reference for as long as they keep
   * the binding.
   */
  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final AppCompatEditText editConfirmPwd;

  @NonNull
  public final AppCompatEditText editPwd;

  /**
   * Mapped at slot 3, next after editPwd in the layout's order, while ivEye2 comes next after
   * editConfirmPwd.
   */
  @NonNull
  public final ImageView ivEye1;

  @NonNull
  public final ImageView ivEye2;

  @NonNull
  public final LinearLayout layConfirmPassword;

  @NonNull
  public final LinearLayout layPassword;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSignUp, AppCompatEditText editConfirmPwd, AppCompatEditText editPwd,
      ImageView ivEye1, ImageView ivEye2, LinearLayout layConfirmPassword,
      LinearLayout layPassword) {
    // Called before the field stores so the root and binding component are registered with the
    // base class first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignUp = btnSignUp;
    this.editConfirmPwd = editConfirmPwd;
    this.editPwd = editPwd;
    this.ivEye1 = ivEye1;
    this.ivEye2 = ivEye2;
    this.layConfirmPassword = layConfirmPassword;
    this.layPassword = layPassword;
  }

  /**
   * With attachToRoot true the root is added to the given parent during inflation; with false the
   * parent only supplies LayoutParams.
   */
  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached and without LayoutParams
    // from a container.
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, null, false, component);
  }

  public static FragmentSetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_set_password root for this cast to hold.
    return (FragmentSetPasswordBinding)bind(component, view, R.layout.fragment_set_password);
  }
}
