/*
 * Wires the already inflated vehicle-association layout to typed fields: the constructor walks the
 * view tree once with mapBindings, hands seven found views to the parent class, and tags the root
 * so the binding can be found from it later. The layout declares no variables, so setVariable,
 * onFieldChange and executeBindings have nothing to apply. The only state is mDirtyFlags, which
 * invalidateAll sets and executeBindings clears under this object's lock, while hasPendingBindings
 * reports whether a rebind is still due.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds binds a vehicle to the VCI.
 */
public class FragmentAssociateVehicleBindingImpl extends FragmentAssociateVehicleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so the ids
        // start at 1.
        sViewsWithIds.put(R.id.sn, 1);
        sViewsWithIds.put(R.id.vin, 2);
        sViewsWithIds.put(R.id.brand, 3);
        sViewsWithIds.put(R.id.series, 4);
        sViewsWithIds.put(R.id.model, 5);
        sViewsWithIds.put(R.id.battery_menu, 6);
        sViewsWithIds.put(R.id.btn_bind_vehicle, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentAssociateVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers slot 0 for the root plus slots 1 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAssociateVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the parent constructor's parameter order, not slot order, so
        // battery_menu's slot 6 comes first and sn's slot 1 comes sixth.
        super(bindingComponent, root, 0
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[6]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[3]
            , (android.widget.Button) bindings[7]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[5]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[4]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[1]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag that mapBindings relied on to place the root in slot 0; setRootTag
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
