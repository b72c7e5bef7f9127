/*
 * Connects fragment_fault_scan to FragmentFaultScanBinding and shows a ReportVehicle's brand,
 * series and model in three TextViews. mapBindings fills 13 slots: view ids give slots 7 to 12 and
 * binding tags give slots 0 to 6, which include two divider layouts bound by hand. setVehicle and
 * invalidateAll each set a bit in mDirtyFlags and schedule a pass. executeBindings snapshots and
 * clears those bits under the lock and rewrites the texts when either bit was set.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public class FragmentFaultScanBindingImpl extends FragmentFaultScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views exposed as fields are listed; the vehicle texts in slots 2 to 4 have no entry
        // and are found through binding tags.
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.recyclerview, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.message, 10);
        sViewsWithIds.put(R.id.loading, 11);
        sViewsWithIds.put(R.id.btn_clear_all, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout boundView0;
    @NonNull
    private final android.widget.LinearLayout boundView1;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding mboundView11;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentFaultScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFaultScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.boundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        // Slots 5 and 6 are the roots of two includes bound with HorizontalDividingLineBinding;
        // each stays null when its slot was not filled.
        this.mboundView11 = bindings[5] != null ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView12 = bindings[6] != null ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View) bindings[6]) : null;
        // Slots 2, 3 and 4 receive brand, series and model in executeBindings.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass runs even before any vehicle is set and passes null to
        // all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; assigning instead of OR-ing is enough because the
                // pass treats it like any other set bit.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the property id of the vehicle variable, and any other id is refused with false; a
        // value that is not a ReportVehicle makes the cast throw ClassCastException.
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
        // The field is written before the flag is set, so a pass that later takes the lock and
        // finds bit 0x1 reads this vehicle or a newer one.
        this.mVehicle = Vehicle;
        synchronized(this) {
            // OR keeps an invalidate-all bit that may already be pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners registered on this binding for id 9.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a set that arrives during this pass
        // leaves its bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all three texts come from the same object even if setVehicle runs
        // meanwhile.
        com.jaltanex.nev.battery.test.db.entity.ReportVehicle vehicle = mVehicle;
        java.lang.String vehicleModel = null;
        java.lang.String vehicleBrand = null;
        java.lang.String vehicleSeries = null;

        // 0x3 covers both bits: after setVehicle the flags are 0x1, and 0x1 & 0x3 is 1; after
        // invalidateAll they are 0x2, and 0x2 & 0x3 is 2; both are non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null vehicle leaves all three strings null.
                if (vehicle != null) {
                    // read vehicle.model
                    vehicleModel = vehicle.getModel();
                    // read vehicle.brand
                    vehicleBrand = vehicle.getBrand();
                    // read vehicle.series
                    vehicleSeries = vehicle.getSeries();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Brand, series and model are passed even when null, so setting a null vehicle also
            // clears the shown texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vehicleBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vehicleSeries);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vehicleModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vehicle
        flag 1 (0x2L): null
    flag mapping end*/
}
