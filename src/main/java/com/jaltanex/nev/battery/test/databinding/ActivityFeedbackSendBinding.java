/*
 * Declares the typed view holder for the feedback-sending layout: public references to fourteen
 * id-bearing views, including input boxes for vehicle details and contact, save and send buttons,
 * a remarks field and a list, plus a bindable Feedback variable. A subclass must implement
 * setFeedback to store the variable and push it into views. The static factories inflate
 * activity_feedback_send or attach to an existing view through ViewDataBinding, using the default
 * binding component unless one is supplied.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.lib.diagnosis.db.entity.Feedback;
import com.jaltanex.lib.mvvm.view.custom.TitleBar;
import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox;

public abstract class ActivityFeedbackSendBinding extends ViewDataBinding {
  @NonNull
  public final TextView asterisk1;
  
  @NonNull
  public final TextView asterisk2;
  
  @NonNull
  public final VehicleInfoInputBox brand;
  
  @NonNull
  public final Button btnSave;
  
  @NonNull
  public final Button btnSend;
  
  @NonNull
  public final VehicleInfoInputBox contact;
  
  @NonNull
  public final VehicleInfoInputBox description;
  
  @NonNull
  public final VehicleInfoInputBox displacement;
  
  @NonNull
  public final VehicleInfoInputBox model;
  
  @NonNull
  public final RecyclerView recyclerview;
  
  @NonNull
  public final AppCompatEditText remarks;
  
  @NonNull
  public final VehicleInfoInputBox title;
  
  @NonNull
  public final TitleBar titleBar;
  
  @NonNull
  public final VehicleInfoInputBox year;
  
  /**
   * Null until setFeedback runs; getFeedback returns it exactly as stored.
   */
  @Bindable
  protected Feedback mFeedback;
  
  /**
   * Each view argument goes into a final field, so the set of views is fixed for the binding's
   * lifetime; a subclass must pass them in this parameter order.
   */
  protected ActivityFeedbackSendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView asterisk1, TextView asterisk2, VehicleInfoInputBox brand, Button btnSave,
      Button btnSend, VehicleInfoInputBox contact, VehicleInfoInputBox description,
      VehicleInfoInputBox displacement, VehicleInfoInputBox model, RecyclerView recyclerview,
      AppCompatEditText remarks, VehicleInfoInputBox title, TitleBar titleBar,
      VehicleInfoInputBox year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.asterisk1 = asterisk1;
    this.asterisk2 = asterisk2;
    this.brand = brand;
    this.btnSave = btnSave;
    this.btnSend = btnSend;
    this.contact = contact;
    this.description = description;
    this.displacement = displacement;
    this.model = model;
    this.recyclerview = recyclerview;
    this.remarks = remarks;
    this.title = title;
    this.titleBar = titleBar;
    this.year = year;
  }
  
  /**
   * Abstract so the layout-specific subclass decides how the Feedback value reaches the views.
   */
  public abstract void setFeedback(@Nullable Feedback feedback);
  
  @Nullable
  public Feedback getFeedback() {
    return mFeedback;
  }
  
  @NonNull
  public static ActivityFeedbackSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ActivityFeedbackSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityFeedbackSendBinding>inflateInternal(inflater, R.layout.activity_feedback_send, root, attachToRoot, component);
  }
  
  @NonNull
  public static ActivityFeedbackSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ActivityFeedbackSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<ActivityFeedbackSendBinding>inflateInternal(inflater, R.layout.activity_feedback_send, null, false, component);
  }
  
  public static ActivityFeedbackSendBinding bind(@NonNull View view) {
    // Delegates to the two-argument form with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityFeedbackSendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_feedback_send; a binding for another
    // layout would fail it with ClassCastException.
    return (ActivityFeedbackSendBinding)bind(component, view, R.layout.activity_feedback_send);
  }
}
