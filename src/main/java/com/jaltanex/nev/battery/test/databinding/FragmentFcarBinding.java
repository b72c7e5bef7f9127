/*
 * Declares the typed binding for fragment_fcar, with a retry button, a fragment container, an
 * error layout and its message text. Each is held in a final field set once in the constructor,
 * and static factories build the binding. The inflate overloads inflate that layout and return its
 * binding, and the bind overloads attach to an existing root view. Overloads without a component
 * pass DataBindingUtil's default component to the deprecated ones.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentFcarBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout layError;

  @NonNull
  public final TextView tvErrMsg;

  /**
   * Takes the views already found and cast by the subclass, in this parameter order.
   */
  protected FragmentFcarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRetry, FrameLayout fragmentContainer, ConstraintLayout layError, TextView tvErrMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.fragmentContainer = fragmentContainer;
    this.layError = layError;
    this.tvErrMsg = tvErrMsg;
  }

  @NonNull
  public static FragmentFcarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters, and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFcarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns its binding, typed by the explicit type
    // argument.
    return ViewDataBinding.<FragmentFcarBinding>inflateInternal(inflater, R.layout.fragment_fcar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFcarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFcarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so nothing is attached.
    return ViewDataBinding.<FragmentFcarBinding>inflateInternal(inflater, R.layout.fragment_fcar, null, false, component);
  }

  public static FragmentFcarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFcarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the base binding type.
    return (FragmentFcarBinding)bind(component, view, R.layout.fragment_fcar);
  }
}
