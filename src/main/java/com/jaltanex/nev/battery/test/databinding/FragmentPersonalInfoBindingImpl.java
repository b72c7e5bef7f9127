/*
 * Binds a user's username, organisation name and address into three text views of the personal
 * info layout. The constructor maps the inflated tree into an 11-slot array, passes the views to
 * the superclass and marks everything dirty. setUser or setVariable stores a user and sets a dirty
 * bit. executeBindings then reads and clears the bits and pushes the strings into the views. The
 * bits in mDirtyFlags are shared state, guarded by synchronizing on this binding.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltanex.nev.battery.test.R;

public class FragmentPersonalInfoBindingImpl extends FragmentPersonalInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found only by id go into slots 4 to 10 of the bindings array. Slot 0 is the root,
        // and slots 1 to 3 hold the three text views that carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.label_username, 6);
        sViewsWithIds.put(R.id.company, 7);
        sViewsWithIds.put(R.id.label_company, 8);
        sViewsWithIds.put(R.id.address, 9);
        sViewsWithIds.put(R.id.label_address, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentPersonalInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills 11 slots, which the private constructor then
        // reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.jaltanex.lib.mvvm.view.custom.MarqueeTextView) bindings[3]
            , (com.jaltanex.lib.mvvm.view.custom.MarqueeTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tags that identified the bound views during mapping are cleared once each view is
        // held in a field.
        this.rootLayout.setTag(null);
        this.tvAddress.setTag(null);
        this.tvCompany.setTag(null);
        this.tvUsername.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit. invalidateAll narrows the flags to 0x2
        // and schedules the first pass, so the views are filled even if no user is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit. Because executeBindings tests the mask 0x3,
                // this bit alone is enough to rebind all three texts.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 8, the user, is handled; any other id returns false and nothing is stored.
        boolean variableSet = true;
        // 8 is the variable id of user
        if (8 == variableId) {
            setUser((com.jaltanex.nev.battery.test.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.jaltanex.nev.battery.test.model.User User) {
        this.mUser = User;
        synchronized(this) {
            // Setting bit 0x1 before requestRebind means the next pass sees (0x1 & 0x3) != 0 and
            // rereads the user. Repeated calls before that pass just OR the same bit in.
            mDirtyFlags |= 0x1L;
        }
        // Registered observers are told that the user property changed before the rebind is
        // requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are registered (the local field count is 0), so there is no
            // field change to react to.
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setUser that races with this pass
        // sets a fresh bit and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userOrgName = null;
        java.lang.String userAddress = null;
        java.lang.String userUsername = null;
        com.jaltanex.nev.battery.test.model.User user = mUser;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user the three strings stay null, and each text view is given null.
                if (user != null) {
                    // read user.orgName
                    userOrgName = user.getOrgName();
                    // read user.address
                    userAddress = user.getAddress();
                    // read user.username
                    userUsername = user.getUsername();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, userAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompany, userOrgName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, userUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
