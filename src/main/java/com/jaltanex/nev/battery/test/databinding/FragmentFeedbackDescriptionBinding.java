/*
 * Declares the typed binding for fragment_feedback_description, whose one exposed view is a
 * RecyclerView held in a final field set by the constructor. The inflate overloads inflate that
 * layout and return its binding, and the bind overloads attach to an existing root. Overloads
 * without a component pass DataBindingUtil's default component on to the deprecated ones.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentFeedbackDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Receives the RecyclerView already found and cast by a subclass.
   */
  protected FragmentFeedbackDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentFeedbackDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies layout parameters only, and the caller must add the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackDescriptionBinding>inflateInternal(inflater, R.layout.fragment_feedback_description, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackDescriptionBinding>inflateInternal(inflater, R.layout.fragment_feedback_description, null, false, component);
  }

  public static FragmentFeedbackDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base binding returned for this layout id.
    return (FragmentFeedbackDescriptionBinding)bind(component, view, R.layout.fragment_feedback_description);
  }
}
