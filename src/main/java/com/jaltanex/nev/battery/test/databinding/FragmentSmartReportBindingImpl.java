/*
 * Concrete binding for fragment_smart_report. mapBindings fills an eight-slot array: the
 * ConstraintLayout root in slot 0, the scroll view in slot 1, the five containers in slots 2 to 6
 * and the save button in slot 7. The private constructor casts these into the base fields. The
 * layout binds no data, so the only state kept is one dirty bit that invalidateAll sets and
 * executeBindings clears.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds the smart report.
 */
public class FragmentSmartReportBindingImpl extends FragmentSmartReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 1);
        sViewsWithIds.put(R.id.fragment1, 2);
        sViewsWithIds.put(R.id.fragment2, 3);
        sViewsWithIds.put(R.id.fragment3, 4);
        sViewsWithIds.put(R.id.fragment4, 5);
        sViewsWithIds.put(R.id.fragment5, 6);
        // Each number here is the index read in the private constructor, so R.id.btn_save_report
        // at 7 becomes btnSaveReport.
        sViewsWithIds.put(R.id.btn_save_report, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSmartReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSmartReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            );
        // The root must be a ConstraintLayout, the type this cast expects for slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the flag at 0x1 and one rebind queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this binding's lock, so a rebind request from another thread cannot
        // interleave with the pass that clears the flags.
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
        // Takes and resets the flags in one locked step; a later invalidate sets the bit again.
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
