/*
 * Shows six string properties of a ReportVehicle (vciSN, vin, brand, series, model and
 * batteryMenu) in six text views. It also wraps five included horizontal dividing lines in
 * bindings of their own. The constructor maps the tree into a 12-slot array: slot 0 is the root,
 * slots 1 to 6 are the text views and slots 7 to 11 are the dividers. It then marks everything
 * dirty. setVehicle sets bit 0x1 and requests a rebind, and executeBindings snapshots and clears
 * mDirtyFlags under a lock before copying the strings across.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentReportBasicInfoBindingImpl extends FragmentReportBasicInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Each divider binding is null when its slot came back empty from mapping, so code using these
     * fields must check for null.
     */
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding dividerBinding1;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding dividerBinding2;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding dividerBinding3;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding dividerBinding4;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding dividerBinding5;
    @NonNull
    private final android.widget.TextView vciSnView;
    @NonNull
    private final android.widget.TextView vinView;
    @NonNull
    private final android.widget.TextView brandView;
    @NonNull
    private final android.widget.TextView seriesView;
    @NonNull
    private final android.widget.TextView modelView;
    @NonNull
    private final android.widget.TextView batteryMenuView;

    public FragmentReportBasicInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentReportBasicInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // A divider is bound only when its view was found; a missing one leaves the field null and
        // the constructor carries on.
        this.dividerBinding1 = (bindings[7] != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View) bindings[7]) : null;
        this.dividerBinding2 = (bindings[8] != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View) bindings[8]) : null;
        this.dividerBinding3 = (bindings[9] != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View) bindings[9]) : null;
        this.dividerBinding4 = (bindings[10] != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View) bindings[10]) : null;
        this.dividerBinding5 = (bindings[11] != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View) bindings[11]) : null;
        this.vciSnView = (android.widget.TextView) bindings[1];
        // The tag used during mapping is cleared once each text view is held in a field.
        this.vciSnView.setTag(null);
        this.vinView = (android.widget.TextView) bindings[2];
        this.vinView.setTag(null);
        this.brandView = (android.widget.TextView) bindings[3];
        this.brandView.setTag(null);
        this.seriesView = (android.widget.TextView) bindings[4];
        this.seriesView.setTag(null);
        this.modelView = (android.widget.TextView) bindings[5];
        this.modelView.setTag(null);
        this.batteryMenuView = (android.widget.TextView) bindings[6];
        this.batteryMenuView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial value with 0x2 and schedules the first pass.
        // The six views are therefore set, to null when there is no vehicle, even before
        // setVehicle is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is invalidate-all; together with the vehicle bit 0x1 it forms the 0x3
                // mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id of vehicle
        if (9 == variableId) {
            setVehicle((com.jaltanex.nev.battery.test.db.entity.ReportVehicle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVehicle(@Nullable com.jaltanex.nev.battery.test.db.entity.ReportVehicle Vehicle) {
        this.mVehicle = Vehicle;
        synchronized(this) {
            // For example, after the first pass has cleared the flags, setVehicle leaves 0x1, and
            // 0x1 & 0x3 = 1 makes the next pass reread all six properties.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the vehicle property are notified before the rebind is scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setVehicle that arrives during the
        // pass sets a new bit and schedules another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vehicleBatteryMenu = null;
        java.lang.String vehicleModel = null;
        java.lang.String vehicleBrand = null;
        java.lang.String vehicleSeries = null;
        java.lang.String vehicleVciSN = null;
        java.lang.String vehicleVin = null;
        com.jaltanex.nev.battery.test.db.entity.ReportVehicle vehicle = mVehicle;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null vehicle leaves all six strings null, so each view is given null.
                if (vehicle != null) {
                    // read vehicle.batteryMenu
                    vehicleBatteryMenu = vehicle.getBatteryMenu();
                    // read vehicle.model
                    vehicleModel = vehicle.getModel();
                    // read vehicle.brand
                    vehicleBrand = vehicle.getBrand();
                    // read vehicle.series
                    vehicleSeries = vehicle.getSeries();
                    // read vehicle.vciSN
                    vehicleVciSN = vehicle.getVciSN();
                    // read vehicle.vin
                    vehicleVin = vehicle.getVin();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All six views are updated together because one vehicle bit covers every property;
            // there is no bit per field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vciSnView, vehicleVciSN);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vinView, vehicleVin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandView, vehicleBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seriesView, vehicleSeries);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modelView, vehicleModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.batteryMenuView, vehicleBatteryMenu);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vehicle
        flag 1 (0x2L): null
    flag mapping end*/
}
