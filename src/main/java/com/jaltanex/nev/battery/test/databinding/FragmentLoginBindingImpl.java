/*
 * Puts a User's email and password into the two edit fields of the login form. The constructor
 * maps eleven views, clears the tags of the three bound ones and asks for a full bind. setUser
 * stores the user, sets bit 0x1 in mDirtyFlags and requests a rebind, and invalidateAll sets bit
 * 0x2. executeBindings takes and clears both bits under the lock. When either bit is set, it reads
 * the getters and writes the text.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds the login form. user drives editEmail, editPwd.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without binding expressions are looked up by id. The root at 0 and the two
        // edit fields at indices 1 and 2 come from their binding tags.
        sViewsWithIds.put(R.id.iv_eye, 3);
        sViewsWithIds.put(R.id.lay_remember_pwd, 4);
        sViewsWithIds.put(R.id.iv_save_pwd, 5);
        sViewsWithIds.put(R.id.btn_forgot_pwd, 6);
        sViewsWithIds.put(R.id.btn_login, 7);
        sViewsWithIds.put(R.id.btn_reg, 8);
        sViewsWithIds.put(R.id.agree, 9);
        sViewsWithIds.put(R.id.tv_privacy, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots are the root, the two edit fields and the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        this.editEmail.setTag(null);
        this.editPwd.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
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
        // Id 8 is the one setUser passes to notifyPropertyChanged. Any other id returns false, and
        // a value that is not a User throws ClassCastException.
        if (8 == variableId) {
            setUser((com.jaltanex.nev.battery.test.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.jaltanex.nev.battery.test.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Taking and clearing the bits under the lock means a setUser during this pass sets a
            // new bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        com.jaltanex.nev.battery.test.model.User user = mUser;
        java.lang.String userEmail = null;
        java.lang.String userPassword = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null user leaves both strings null, so the next pass clears both fields rather
                // than keeping the old text.
                if (user != null) {
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.password
                    userPassword = user.getPassword();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged. Rebinding
            // the same user therefore does not reset the cursor or fire text watchers.
            TextViewBindingAdapter.setText(this.editEmail, userEmail);
            TextViewBindingAdapter.setText(this.editPwd, userPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
