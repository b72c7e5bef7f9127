/*
 * Gives typed access to the password form's save button and three AppCompatEditText fields: old,
 * new and confirm. Static inflate and bind helpers are tied to R.layout.fragment_password. Helpers
 * without a component argument forward DataBindingUtil.getDefaultComponent() to their
 * component-taking overloads, which call ViewDataBinding.inflateInternal or bind. The views
 * themselves arrive through the protected constructor from the concrete subclass.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Base type for fragment_password, changes the password: old, new and confirmed password.
 */
public abstract class FragmentPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final AppCompatEditText editConfirmPwd;

  @NonNull
  public final AppCompatEditText editOldPwd;

  /**
   * Bound to edit_pwd, which takes slot 2, between the old field (slot 1) and the confirm field
   * (slot 3).
   */
  @NonNull
  public final AppCompatEditText editPwd;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout has no observable fields.
   */
  protected FragmentPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, AppCompatEditText editConfirmPwd, AppCompatEditText editOldPwd,
      AppCompatEditText editPwd) {
    // Parameters come in name order: btnSave, editConfirmPwd, editOldPwd, editPwd. All three text
    // fields share one type, so passing them in screen order would swap them without a compile
    // error.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.editConfirmPwd = editConfirmPwd;
    this.editOldPwd = editOldPwd;
    this.editPwd = editPwd;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.fragment_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.fragment_password, null, false, component);
  }

  public static FragmentPasswordBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_password root for this cast to hold.
    return (FragmentPasswordBinding)bind(component, view, R.layout.fragment_password);
  }
}
