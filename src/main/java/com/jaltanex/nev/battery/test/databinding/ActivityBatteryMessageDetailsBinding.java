/*
 * Declares the typed view holder for the message-details layout: public references to the views
 * that carry ids, a bindable MessageVehicle variable, and static factories that inflate the layout
 * or attach to an existing view. Writing vehicle values into views happens in a subclass that
 * implements setVehicle. Every factory ends in ViewDataBinding's inflateInternal or bind with the
 * activity_battery_message_details layout, using the default binding component unless one is
 * passed.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.lib.mvvm.view.custom.TitleBar;
import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.db.entity.MessageVehicle;

public abstract class ActivityBatteryMessageDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView carPic;
  
  @NonNull
  public final TitleBar toolbar;
  
  @NonNull
  public final TextView tvBatteryDataType;
  
  @NonNull
  public final TextView tvMsgTitle;
  
  /**
   * Assigned by the subclass's setVehicle before it requests a rebind; getVehicle returns it
   * unchanged and it stays null until set.
   */
  @Bindable
  protected MessageVehicle mVehicle;
  
  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable fields the subclass tracks.
   */
  protected ActivityBatteryMessageDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView carPic, TitleBar toolbar, TextView tvBatteryDataType,
      TextView tvMsgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carPic = carPic;
    this.toolbar = toolbar;
    this.tvBatteryDataType = tvBatteryDataType;
    this.tvMsgTitle = tvMsgTitle;
  }
  
  public abstract void setVehicle(@Nullable MessageVehicle vehicle);
  
  @Nullable
  public MessageVehicle getVehicle() {
    return mVehicle;
  }
  
  @NonNull
  public static ActivityBatteryMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_battery_message_details, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBatteryMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBatteryMessageDetailsBinding>inflateInternal(inflater, R.layout.activity_battery_message_details, root, attachToRoot, component);
  }
  
  @NonNull
  public static ActivityBatteryMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_battery_message_details, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBatteryMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityBatteryMessageDetailsBinding>inflateInternal(inflater, R.layout.activity_battery_message_details, null, false, component);
  }
  
  public static ActivityBatteryMessageDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityBatteryMessageDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view that was inflated from this layout, then narrows
    // it to this type.
    return (ActivityBatteryMessageDetailsBinding)bind(component, view, R.layout.activity_battery_message_details);
  }
}
