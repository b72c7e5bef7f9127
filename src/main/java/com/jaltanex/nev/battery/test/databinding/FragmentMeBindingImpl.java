/*
 * Connects the inflated "me" page layout to its typed view fields. A static table gives fourteen
 * view ids the slots 1–14, and mapBindings fills a 15-slot array from the root, with the root
 * ScrollView in slot 0. The private constructor casts each slot and hands it to the superclass.
 * Since the layout declares no variables or observables, the only state is mDirtyFlags:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds the "me" page.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_username, 2);
        sViewsWithIds.put(R.id.my_vehicle, 3);
        sViewsWithIds.put(R.id.upgrade_center, 4);
        sViewsWithIds.put(R.id.firmware_repair, 5);
        sViewsWithIds.put(R.id.language, 6);
        sViewsWithIds.put(R.id.unit, 7);
        sViewsWithIds.put(R.id.cache, 8);
        sViewsWithIds.put(R.id.account, 9);
        sViewsWithIds.put(R.id.password, 10);
        sViewsWithIds.put(R.id.backup, 11);
        sViewsWithIds.put(R.id.feedback, 12);
        sViewsWithIds.put(R.id.about, 13);
        sViewsWithIds.put(R.id.btn_logout, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one root slot plus the fourteen mapped ids. sIncludes is null because no included
        // layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in superclass parameter order, not slot order: slot 13 comes first
        // and slot 1 third. Each index must match the view type at that id, or the cast throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[13]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[11]
            , (android.widget.Button) bindings[14]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[8]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[12]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[5]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[6]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[3]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[7]
            , (com.jaltanex.nev.battery.test.view.widget.SetupMenu) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain tag once mapBindings has read it. setRootTag then records this
        // binding on the root view so it can be looked up from that view later.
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
            // Zeroing the flags here is what makes hasPendingBindings return false after a pass.
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
