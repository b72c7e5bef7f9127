/*
 * Declares the typed binding for fragment_email_reg, with nine view references and static
 * factories. Each view is held in a final field that the subclass constructor sets once. The
 * inflate overloads inflate that layout and return its binding, and the bind overloads attach to a
 * view that is already inflated. Variants without a component argument pass DataBindingUtil's
 * default component to the deprecated ones that take it.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentEmailRegBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGetVerifCode;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final ImageView checkbox;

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

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Receives the views already located and cast by the subclass; _localFieldCount, the number of
   * observed fields, is forwarded to ViewDataBinding.
   */
  protected FragmentEmailRegBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGetVerifCode, Button btnNextStep, ImageView checkbox,
      AppCompatEditText editEmail, AppCompatEditText editVerifCode, ConstraintLayout layEmail,
      ConstraintLayout layVerifCode, TextView title, TextView tvPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetVerifCode = btnGetVerifCode;
    this.btnNextStep = btnNextStep;
    this.checkbox = checkbox;
    this.editEmail = editEmail;
    this.editVerifCode = editVerifCode;
    this.layEmail = layEmail;
    this.layVerifCode = layVerifCode;
    this.title = title;
    this.tvPrivacy = tvPrivacy;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static FragmentEmailRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns the binding created for it, typed
    // by the explicit type argument.
    return ViewDataBinding.<FragmentEmailRegBinding>inflateInternal(inflater, R.layout.fragment_email_reg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmailRegBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEmailRegBinding>inflateInternal(inflater, R.layout.fragment_email_reg, null, false, component);
  }

  /**
   * Expects the root of an inflated fragment_email_reg layout and returns the binding for it.
   */
  public static FragmentEmailRegBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmailRegBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the base binding type for this layout id, so the cast narrows it.
    return (FragmentEmailRegBinding)bind(component, view, R.layout.fragment_email_reg);
  }
}
