/*
 * Holds the views of the battery status report layout and runs the data-binding rebind cycle for
 * it. The static table gives each view id a slot in the array that mapBindings fills, and the
 * constructor hands slots 1 to 13 to the superclass as typed views. A long of dirty flags records
 * whether a rebind is pending: invalidateAll sets it and asks for a rebind, and executeBindings
 * clears it without touching any view.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public class FragmentReportBatteryStatusBindingImpl extends FragmentReportBatteryStatusBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry gives an id's slot in the bindings array; for example R.id.rangePanelView
        // goes to slot 1, which the constructor casts to RangePanelView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rangePanelView, 1);
        sViewsWithIds.put(R.id.iv_battery_level, 2);
        sViewsWithIds.put(R.id.tv_battery_level, 3);
        sViewsWithIds.put(R.id.iv_fault_condition, 4);
        sViewsWithIds.put(R.id.tv_fault_condition, 5);
        sViewsWithIds.put(R.id.iv_usage_habits, 6);
        sViewsWithIds.put(R.id.tv_usage_habits, 7);
        sViewsWithIds.put(R.id.note, 8);
        sViewsWithIds.put(R.id.iv_note, 9);
        sViewsWithIds.put(R.id.tv_note, 10);
        sViewsWithIds.put(R.id.suggest, 11);
        sViewsWithIds.put(R.id.iv_success, 12);
        sViewsWithIds.put(R.id.tv_suggest, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentReportBatteryStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root in slot 0 plus the 13 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentReportBatteryStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.jaltanex.nev.battery.test.view.widget.RangePanelView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 holds the root, which is kept here instead of being passed to the superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 1, so the first rebind has work pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are read and written under this lock in every method here that touches them.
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
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; with no expressions to evaluate, hasPendingBindings returns false
        // once this runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
