/*
 * Implements the backup binding by mapping the layout's two views and recording changed inputs as
 * bits in mDirtyFlags. On rebind, it turns enabled into a primitive and passes it to
 * BindingAttrs.setSelected for btnSwitch. setEnabled and invalidateAll set bits and request a
 * rebind, and executeBindings later reads and clears those bits under the object's lock.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.tools.BindingAttrs;

public class FragmentBackupBindingImpl extends FragmentBackupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBackupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots: index 0 is the root ConstraintLayout and index 1 is
        // btnSwitch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentBackupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags mapBindings used to locate these views.
        this.btnSwitch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass applies the current enabled value, even
        // while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything; it replaces rather than ORs any pending bits,
                // since it already covers them.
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
        // Id 1 is the same id setEnabled reports through notifyPropertyChanged; any other id
        // changes nothing and returns false.
        if (1 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // Bit 0x1 marks enabled as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags in one locked step means a setter called during this
            // pass sets fresh bits and requests another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = mEnabled;
        boolean safeUnboxEnabled = false;

        // Mask 0x3 catches either bit: after setEnabled the flags are 0x1, after invalidateAll
        // they are 0x2, and both run the update. safeUnbox turns a null enabled into false.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read safeUnbox(enabled)
                    safeUnboxEnabled = ViewDataBinding.safeUnbox(enabled);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAttrs.setSelected(this.btnSwitch, safeUnboxEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
