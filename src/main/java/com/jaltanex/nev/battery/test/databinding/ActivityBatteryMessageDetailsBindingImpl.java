/*
 * Implements the message-details binding: at construction it collects the layout's 17 binding
 * slots, keeps the root, container and six text views, wraps up to five included divider layouts,
 * and schedules a first rebind. setVehicle and setVariable store the MessageVehicle, set a dirty
 * bit and request a rebind; executeBindings later consumes the bits and copies the vehicle's VCI
 * serial, VIN, brand, series, model and battery menu into the six text views. mDirtyFlags is the
 * state those paths share, and each access to it takes the instance lock.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding;
import com.jaltanex.lib.mvvm.view.custom.TitleBar;
import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.db.entity.MessageVehicle;

public class ActivityBatteryMessageDetailsBindingImpl extends ActivityBatteryMessageDetailsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Bit 0x1 marks a changed vehicle and 0x2 a full invalidation; starting at -1 marks everything
   * dirty until the constructor's invalidateAll sets it to 0x2.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mboundView0;
  
  @NonNull
  private final LinearLayout mboundView1;
  
  @Nullable
  private final HorizontalDividingLineBinding mboundView11;
  
  @Nullable
  private final HorizontalDividingLineBinding mboundView12;
  
  @Nullable
  private final HorizontalDividingLineBinding mboundView13;
  
  @Nullable
  private final HorizontalDividingLineBinding mboundView14;
  
  @Nullable
  private final HorizontalDividingLineBinding mboundView15;
  
  @NonNull
  private final TextView mboundView2;
  
  @NonNull
  private final TextView mboundView3;
  
  @NonNull
  private final TextView mboundView4;
  
  @NonNull
  private final TextView mboundView5;
  
  @NonNull
  private final TextView mboundView6;
  
  @NonNull
  private final TextView mboundView7;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the id-bearing views to slots 13 through 16, after slots 0 through 12 for tagged and
    // included views; mapBindings is asked for 17 slots in total.
    sViewsWithIds.put(R.id.toolbar, 13);
    sViewsWithIds.put(R.id.tv_msg_title, 14);
    sViewsWithIds.put(R.id.tv_battery_data_type, 15);
    sViewsWithIds.put(R.id.car_pic, 16);
  }
  
  public ActivityBatteryMessageDetailsBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  
  private ActivityBatteryMessageDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Hands the id-mapped slots to the base class in its parameter order: car picture from 16,
    // toolbar from 13, data type text from 15, message title from 14.
    super(bindingComponent, root, 0, (ImageView) bindings[16], (TitleBar) bindings[13], (TextView) bindings[15], (TextView) bindings[14]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Slots 8 through 12 hold the roots of included divider layouts; each present one gets its own
    // binding, and an empty slot leaves its field null.
    Object childBinding8 = bindings[8];
    if (childBinding8 != null) {
      this.mboundView11 = HorizontalDividingLineBinding.bind((View)childBinding8);
    } else {
      this.mboundView11 = null;
    }
    Object childBinding9 = bindings[9];
    if (childBinding9 != null) {
      this.mboundView12 = HorizontalDividingLineBinding.bind((View)childBinding9);
    } else {
      this.mboundView12 = null;
    }
    Object childBinding10 = bindings[10];
    if (childBinding10 != null) {
      this.mboundView13 = HorizontalDividingLineBinding.bind((View)childBinding10);
    } else {
      this.mboundView13 = null;
    }
    Object childBinding11 = bindings[11];
    if (childBinding11 != null) {
      this.mboundView14 = HorizontalDividingLineBinding.bind((View)childBinding11);
    } else {
      this.mboundView14 = null;
    }
    Object childBinding12 = bindings[12];
    if (childBinding12 != null) {
      this.mboundView15 = HorizontalDividingLineBinding.bind((View)childBinding12);
    } else {
      this.mboundView15 = null;
    }
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills the text views even before any
    // vehicle is set.
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, which is enough because executeBindings rebuilds every view when
      // any bit in 0x3 is set.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 9 is the vehicle id from BR; any other id is rejected by returning false.
    if (9 == variableId) {
      setVehicle((MessageVehicle)variable);
      return true;
    } 
    return false;
  }
  
  public void setVehicle(@Nullable MessageVehicle Vehicle) {
    this.mVehicle = Vehicle;
    synchronized (this) {
      // ORs so a pending invalidation bit is kept; the actual view update is deferred to the
      // rebind that requestRebind schedules.
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count passed up is 0), so this never
    // asks for a rebind.
    return false;
  }
  
  protected void executeBindings() {
    long dirtyFlags = 0L;
    // Reading and clearing under the lock means a setVehicle that runs meanwhile sets a fresh bit
    // and gets its own rebind.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    MessageVehicle vehicle = this.mVehicle;
    // Example: after setVehicle the flags are 0x1 and after invalidateAll 0x2; either gives a
    // nonzero result here, so all six views are rewritten.
    long dirtyFlagsOrDefault = dirtyFlags & 0x3L;
    String vehicleBatteryMenu = null;
    String vehicleModel = null;
    String vehicleBrand = null;
    String vehicleVin = null;
    String vehicleSeries = null;
    String vehicleVciSN = null;
    // With a null vehicle all six strings stay null, so every text view is cleared instead of
    // keeping the old values.
    if (dirtyFlagsOrDefault != 0L && 
      vehicle != null) {
      vehicleBatteryMenu = vehicle.getBatteryMenu();
      vehicleModel = vehicle.getModel();
      vehicleBrand = vehicle.getBrand();
      vehicleSeries = vehicle.getSeries();
      vehicleVciSN = vehicle.getVciSN();
      vehicleVin = vehicle.getVin();
    } 
    if (dirtyFlagsOrDefault != 0L) {
      TextViewBindingAdapter.setText(this.mboundView2, vehicleVciSN);
      TextViewBindingAdapter.setText(this.mboundView3, vehicleVin);
      TextViewBindingAdapter.setText(this.mboundView4, vehicleBrand);
      TextViewBindingAdapter.setText(this.mboundView5, vehicleSeries);
      TextViewBindingAdapter.setText(this.mboundView6, vehicleModel);
      TextViewBindingAdapter.setText(this.mboundView7, vehicleBatteryMenu);
    } 
  }
}
