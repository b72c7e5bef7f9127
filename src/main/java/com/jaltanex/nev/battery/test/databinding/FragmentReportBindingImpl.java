/*
 * Implements the fragment_report binding by locating its views by slot index and keeping the
 * bottom bar's visibility in step with isEdit. setIsEdit stores the value, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. A later executeBindings clears the flags
 * and, if either bit was set, shows bottom for true and hides it for false or null. mDirtyFlags is
 * the only state shared between the setters and the binding pass, and each access to it holds the
 * object lock.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds the local report list; in edit mode a bottom bar selects and deletes. isEdit drives bottom.
 */
public class FragmentReportBindingImpl extends FragmentReportBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
        // and slot 1 is bottom, which has no entry here, so it is found through its binding tag
        // instead of its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_download, 2);
        sViewsWithIds.put(R.id.smartRefreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.empty, 5);
        sViewsWithIds.put(R.id.ic_no_report, 6);
        sViewsWithIds.put(R.id.select_all, 7);
        sViewsWithIds.put(R.id.checkbox, 8);
        sViewsWithIds.put(R.id.tv_selected_num, 9);
        sViewsWithIds.put(R.id.btn_delete, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 11 slots, covering indexes 0 to 10: the root, bottom and the nine ids in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is watched, which is also why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tag once mapBindings has used it to find bottom.
        this.bottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first pass hides bottom even while isEdit is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing into them, because 0x2 alone satisfies the
                // 0x3 test in executeBindings.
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
        // Only variable id 4 is routed to setIsEdit; any other id makes the method return false,
        // so the caller can tell that nothing was applied.
        if (4 == variableId) {
            setIsEdit((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEdit(@Nullable java.lang.Boolean IsEdit) {
        // Writes the field before setting the flag, so the pass that the flag triggers reads the
        // new value.
        this.mIsEdit = IsEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 4, the same id that setVariable accepts, and then
        // schedules the rebind.
        notifyPropertyChanged(4);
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
            // Copies and clears the flags under the lock, so a setIsEdit arriving mid-pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once; the rest of the pass uses this snapshot.
        java.lang.Boolean isEdit = mIsEdit;
        boolean safeUnboxIsEdit = false;

        // safeUnbox maps null to false. For example, after setIsEdit(true) the flags are 0x1, 0x1
        // & 0x3 is nonzero, and bottom becomes VISIBLE; after setIsEdit(null) it becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                // read safeUnbox(isEdit)
                safeUnboxIsEdit = androidx.databinding.ViewDataBinding.safeUnbox(isEdit);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Uses GONE rather than INVISIBLE, so the bar takes no space outside edit mode.
            this.bottom.setVisibility(safeUnboxIsEdit ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEdit
        flag 1 (0x2L): null
    flag mapping end*/
}
