/*
 * Declares the feedback list layout's eight typed view fields and one bindable flag, mIsEdit, plus
 * the static inflate and bind entry points. These go through ViewDataBinding, so the binding
 * registered for fragment_feedback_list is returned. The flag is read by getIsEdit and has no
 * setter here besides the abstract setIsEdit, so the concrete binding decides how a change reaches
 * the views.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type for fragment_feedback_list, the feedback list; in edit mode a bottom bar selects and
 * deletes.
 */
public abstract class FragmentFeedbackListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvSelectedNum;

  @Bindable
  protected Boolean mIsEdit;

  /**
   * Unlike layouts without observables, where the subclass passes a constant 0, the field count
   * here comes from the caller. mIsEdit is not set here, so it starts null.
   */
  protected FragmentFeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, ImageView btnDelete, ImageView checkbox, LinearLayout empty,
      RecyclerView recyclerview, LinearLayout selectAll, SmartRefreshLayout smartRefreshLayout,
      TextView tvSelectedNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnDelete = btnDelete;
    this.checkbox = checkbox;
    this.empty = empty;
    this.recyclerview = recyclerview;
    this.selectAll = selectAll;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvSelectedNum = tvSelectedNum;
  }

  /**
   * Abstract, so storing the value and reapplying it to the views is left to the concrete binding;
   * null is allowed.
   */
  public abstract void setIsEdit(@Nullable Boolean isEdit);

  @Nullable
  public Boolean getIsEdit() {
    // Returns the stored value as is, which is null until something assigns mIsEdit.
    return mIsEdit;
  }

  @NonNull
  public static FragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackListBinding>inflateInternal(inflater, R.layout.fragment_feedback_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so nothing is attached and no parent layout params apply.
   */
  @NonNull
  public static FragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackListBinding>inflateInternal(inflater, R.layout.fragment_feedback_list, null, false, component);
  }

  public static FragmentFeedbackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the fragment_feedback_list root for this cast to hold.
    return (FragmentFeedbackListBinding)bind(component, view, R.layout.fragment_feedback_list);
  }
}
