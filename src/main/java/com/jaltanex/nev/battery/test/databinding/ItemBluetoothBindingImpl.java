/*
 * Shows a connection state on the Bluetooth item by marking tvState selected when state equals 2.
 * setState and setVariable store the value and set bit 0x1, invalidateAll sets bit 0x2, and each
 * asks for a rebind. executeBindings then takes and clears the bits under the instance lock and
 * updates tvState. The icon and name views are only held for callers; no expression touches them.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds a nearby VCI. state drives tvState.
 */
public class ItemBluetoothBindingImpl extends ItemBluetoothBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon and the name have ids in this map; slot 1, tvState, is found by its
        // binding tag instead, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_vci_icon, 2);
        sViewsWithIds.put(R.id.name, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemBluetoothBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, tvState, the icon and the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBluetoothBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the binding tag that was used to locate tvState.
        this.tvState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 6 is the id of the state variable; other ids return false, and a value that is not an
        // Integer throws ClassCastException.
        if (6 == variableId) {
            setState((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable java.lang.Integer State) {
        // The value is stored before the dirty bit is set and the rebind requested, so the next
        // pass picks it up.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of property 6 that the state changed.
        notifyPropertyChanged(6);
        super.requestRebind();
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
        // safeUnbox maps null to 0, so with no state set tvState is not selected. Example: state 2
        // selects it; state 1 or 3 clears it.
        java.lang.Integer state = mState;
        int safeUnboxState = 0;

        // 0x3 matches a state change or a full refresh; with neither bit set, tvState is left as
        // it is.
        if ((dirtyFlags & 0x3L) != 0) {
                // read safeUnbox(state)
                safeUnboxState = androidx.databinding.ViewDataBinding.safeUnbox(state);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvState.setSelected(safeUnboxState == 2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}
