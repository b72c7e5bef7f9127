/*
 * Marks one of three bottom tabs as selected from the Integer variable index. The constructor maps
 * twelve views, clears the tags of the root and the three tab TextViews, and requests a full bind.
 * setIndex stores the value, sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears both bits under the lock, then updates all three tabs together.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds the main screen. index drives report, fcar, me.
 */
public class FragmentMainBindingImpl extends FragmentMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id go to these indices. Indices 1 to 3 are the tabs report, fcar and me,
        // found through their binding tags, and 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.lay_car_info, 5);
        sViewsWithIds.put(R.id.tv_vehicle_info, 6);
        sViewsWithIds.put(R.id.iv_connect, 7);
        sViewsWithIds.put(R.id.iv_action, 8);
        sViewsWithIds.put(R.id.tv_badge, 9);
        sViewsWithIds.put(R.id.fragment_container, 10);
        sViewsWithIds.put(R.id.bottom_navigation_view, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the index order, so slot 11
        // comes first as bottomNavigationView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        this.fcar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.me.setTag(null);
        this.report.setTag(null);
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
        // Id 3 matches the notifyPropertyChanged call in setIndex. Other ids return false, and a
        // value that is not an Integer throws ClassCastException.
        if (3 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIndex(@Nullable java.lang.Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Clearing under the lock lets a setIndex that arrives mid-pass set a new bit and
            // schedule its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.Integer index = mIndex;
        int safeUnboxIndex = 0;

        // A full refresh (0x2) and a new index (0x1) both pass this mask of 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
                // read safeUnbox(index)
                safeUnboxIndex = androidx.databinding.ViewDataBinding.safeUnbox(index);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Exactly one tab is selected for 0, 1 or 2. A null index unboxes to 0 and selects
            // report, while any other number, such as 5 or -1, leaves all three unselected.
            this.report.setSelected(safeUnboxIndex == 0);
            this.fcar.setSelected(safeUnboxIndex == 1);
            this.me.setSelected(safeUnboxIndex == 2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): index
        flag 1 (0x2L): null
    flag mapping end*/
}
