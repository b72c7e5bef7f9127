/*
 * Pushes six string properties of a ReportVehicle into six VehicleInfoInputBox widgets that sit
 * inside a ScrollView root. The constructor resolves the seven views from a 7-slot array, clears
 * their tags and calls invalidateAll. invalidateAll sets dirty bit 0x2, while setVehicle stores
 * the vehicle, sets bit 0x1 and schedules a rebind. executeBindings takes and clears the bits
 * under the object lock; if either bit was set, it reads each property and writes it to its box.
 * mDirtyFlags is the only state these methods share, and each access to it is guarded by
 * synchronized(this).
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentVehicleInfoBindingImpl extends FragmentVehicleInfoBinding  {

    /**
     * Both tables are null, so mapBindings gets neither included layouts nor an id-to-slot table
     * for locating the seven views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentVehicleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: slot 0 holds the root ScrollView and slots 1 to 6
        // hold the input boxes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVehicleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange just returns false. The casts are passed in the superclass's parameter
        // order, so their slot indices are not sequential.
        super(bindingComponent, root, 0
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[6]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[3]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[5]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[4]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[1]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[2]
            );
        // The tags carried the markers mapBindings used to find these views, and they are cleared
        // once the views are resolved.
        this.batteryMenu.setTag(null);
        this.brand.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.model.setTag(null);
        this.series.setTag(null);
        this.sn.setTag(null);
        this.vin.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the current vehicle, which is
        // still null here, into all six boxes.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 instead of OR-ing, then schedules a rebind. Because
     * executeBindings tests the mask 0x3, this bit alone makes all six values be written again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from an invalidateAll or setVehicle until the next executeBindings clears the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 9 is accepted; any other id returns false and changes nothing. A non-ReportVehicle
     * value for id 9 fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the "vehicle" binding variable
        if (9 == variableId) {
            setVehicle((com.jaltanex.nev.battery.test.db.entity.ReportVehicle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVehicle(@Nullable com.jaltanex.nev.battery.test.db.entity.ReportVehicle Vehicle) {
        this.mVehicle = Vehicle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * There are no observed fields (the local field count is 0), so no field change can request a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setVehicle that arrives during the
        // write-out sets a new bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vehicleBatteryMenu = null;
        java.lang.String vehicleBrand = null;
        java.lang.String vehicleModel = null;
        java.lang.String vehicleSeries = null;
        java.lang.String vehicleVciSN = null;
        java.lang.String vehicleVin = null;
        com.jaltanex.nev.battery.test.db.entity.ReportVehicle vehicle = mVehicle;

        // 0x3 covers both bits. For example, after setVehicle the flags are 0x1, and 0x1 & 0x3 =
        // 1, so the properties are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vehicle != null) {
                    // read vehicle.batteryMenu
                    vehicleBatteryMenu = vehicle.getBatteryMenu();
                    // read vehicle.brand
                    vehicleBrand = vehicle.getBrand();
                    // read vehicle.model
                    vehicleModel = vehicle.getModel();
                    // read vehicle.series
                    vehicleSeries = vehicle.getSeries();
                    // read vehicle.vciSN
                    vehicleVciSN = vehicle.getVciSN();
                    // read vehicle.vin
                    vehicleVin = vehicle.getVin();
                }
        }
        // The same mask guards the writes, so a pass with no dirty bits leaves every box
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.batteryMenu.setValueText(vehicleBatteryMenu);
            this.brand.setValueText(vehicleBrand);
            this.model.setValueText(vehicleModel);
            this.series.setValueText(vehicleSeries);
            this.sn.setValueText(vehicleVciSN);
            this.vin.setValueText(vehicleVin);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vehicle
        flag 1 (0x2L): null
    flag mapping end*/
}
