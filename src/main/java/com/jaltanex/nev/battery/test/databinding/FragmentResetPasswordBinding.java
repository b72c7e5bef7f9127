/*
 * Gives typed access to seven views of the fragment_reset_password layout: two password inputs, an
 * eye icon for each, the two rows that hold them, and a button. Every static inflate or bind
 * overload ends in the base ViewDataBinding call with this layout id. The library then builds
 * FragmentResetPasswordBindingImpl, whose constructor fills these final fields once from its
 * mapped view array.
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
 * Base type for fragment_reset_password, sets a new password after the email check.
 */
public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned only in the constructor, so it always refers to a view
   * of the one layout instance this binding wraps.
   */
  @NonNull
  public final Button btnReset;

  @NonNull
  public final AppCompatEditText editConfirmPwd;

  @NonNull
  public final AppCompatEditText editPwd;

  /**
   * Mapped right after editPwd in the layout's view order, and eye2 right after editConfirmPwd.
   */
  @NonNull
  public final ImageView eye1;

  @NonNull
  public final ImageView eye2;

  @NonNull
  public final LinearLayout layConfirmPassword;

  @NonNull
  public final LinearLayout layPassword;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReset, AppCompatEditText editConfirmPwd, AppCompatEditText editPwd, ImageView eye1,
      ImageView eye2, LinearLayout layConfirmPassword, LinearLayout layPassword) {
    // Must run first so the base class holds the root and binding component before any view field
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.editConfirmPwd = editConfirmPwd;
    this.editPwd = editPwd;
    this.eye1 = eye1;
    this.eye2 = eye2;
    this.layConfirmPassword = layConfirmPassword;
    this.layPassword = layPassword;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentResetPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_password, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root gets no LayoutParams from a container and is returned
   * unattached.
   */
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentResetPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_password, null, false, component);
  }

  /**
   * Wraps a view tree that was inflated elsewhere instead of creating a new one.
   */
  public static FragmentResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_reset_password root for this cast to hold.
    return (FragmentResetPasswordBinding)bind(component, view, R.layout.fragment_reset_password);
  }
}
