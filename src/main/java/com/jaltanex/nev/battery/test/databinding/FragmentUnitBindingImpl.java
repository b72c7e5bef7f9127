/*
 * Keeps two text views, metric and imperial, in step with an Integer unit so that the one matching
 * the value shows as selected. setUnit or setVariable stores the value and sets a dirty bit,
 * invalidateAll sets the full-refresh bit, and each asks for a rebind. executeBindings later takes
 * and clears the bits under the instance lock and applies the selection. The dirty-flag word is
 * the state shared between the setters and executeBindings, and it is guarded by that lock.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds picks the metric or imperial unit. unit drives metric, imperial.
 */
public class FragmentUnitBindingImpl extends FragmentUnitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUnitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slot 1 metric and slot 2 imperial; with no id map, mapBindings finds
        // all three by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUnitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Drops the binding tags that mapBindings used to find these views.
        this.imperial.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.metric.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with the full-refresh bit, so the first pass binds
        // both views.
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
        // 7 is the id of this layout's unit variable; any other id returns false, and a value that
        // is not an Integer throws ClassCastException.
        if (7 == variableId) {
            setUnit((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnit(@Nullable java.lang.Integer Unit) {
        this.mUnit = Unit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
        // safeUnbox turns a null unit into 0, so with no unit set metric is selected. Example:
        // unit 1 selects imperial and deselects metric; unit 5 deselects both.
        java.lang.Integer unit = mUnit;
        int safeUnboxUnit = 0;

        // 0x3 matches a unit change (0x1) or a full refresh (0x2); with neither bit set, both
        // views are left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
                // read safeUnbox(unit)
                safeUnboxUnit = androidx.databinding.ViewDataBinding.safeUnbox(unit);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.metric.setSelected(safeUnboxUnit == 0);
            this.imperial.setSelected(safeUnboxUnit == 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): unit
        flag 1 (0x2L): null
    flag mapping end*/
}
