/*
 * Holds final references to the seven views of the fragment_verify_email layout: two text views, a
 * button, two edit fields and two ConstraintLayouts. It also offers static factories that inflate
 * that layout or wrap a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * inflateInternal or bind with R.layout.fragment_verify_email and cast the result to this type.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentVerifyEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGetVerifCode;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatEditText editVerifCode;

  @NonNull
  public final ConstraintLayout layEmail;

  @NonNull
  public final ConstraintLayout layVerifCode;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes in views it has already resolved. _localFieldCount is handed to
   * ViewDataBinding unchanged and sets how many observable fields the subclass tracks.
   */
  protected FragmentVerifyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGetVerifCode, Button btnNextStep, AppCompatEditText editEmail,
      AppCompatEditText editVerifCode, ConstraintLayout layEmail, ConstraintLayout layVerifCode,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetVerifCode = btnGetVerifCode;
    this.btnNextStep = btnNextStep;
    this.editEmail = editEmail;
    this.editVerifCode = editVerifCode;
    this.layEmail = layEmail;
    this.layVerifCode = layVerifCode;
    this.title = title;
  }

  /**
   * The root supplies layout params to the inflated view even when attachToRoot is false; when it
   * is true, the view is also added to root.
   */
  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyEmailBinding>inflateInternal(inflater, R.layout.fragment_verify_email, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyEmailBinding>inflateInternal(inflater, R.layout.fragment_verify_email, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_verify_email, because the result of the
   * three-argument bind is cast to this type.
   */
  public static FragmentVerifyEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVerifyEmailBinding)bind(component, view, R.layout.fragment_verify_email);
  }
}
