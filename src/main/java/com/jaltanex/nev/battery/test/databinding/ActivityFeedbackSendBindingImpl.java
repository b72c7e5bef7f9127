/*
 * Copies a Feedback's text into the views of the feedback send screen. setFeedback stores the
 * object and sets dirty bit 0x1, invalidateAll sets bit 0x2, and both call requestRebind, which
 * later runs executeBindings. That method takes and clears the flags under the lock and, if either
 * bit was set, reads eight strings from the Feedback and writes them to their views. Nothing
 * inside the Feedback is observed, so later edits to it show only after setFeedback or
 * invalidateAll runs again.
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
 * Writes the feedback being edited into its fields: the diagnosis title, the vehicle, the
 * description, the remarks and the contact.
 */
public class ActivityFeedbackSendBindingImpl extends ActivityFeedbackSendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression; their slots, 9 to 14, follow the bound views in
        // slots 1 to 8 and the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 9);
        sViewsWithIds.put(R.id.asterisk1, 10);
        sViewsWithIds.put(R.id.asterisk2, 11);
        sViewsWithIds.put(R.id.recyclerview, 12);
        sViewsWithIds.put(R.id.btn_save, 13);
        sViewsWithIds.put(R.id.btn_send, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFeedbackSendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots, indices 0 to 14, cover the root, the eight bound views and the six views
        // listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields. The arguments follow the superclass's parameter
        // order, not slot order, so brand is slot 2 and title is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[2]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[8]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[6]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[4]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[1]
            , (com.jaltanex.lib.mvvm.view.custom.TitleBar) bindings[9]
            , (com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox) bindings[5]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.brand.setTag(null);
        this.contact.setTag(null);
        this.description.setTag(null);
        this.displacement.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.model.setTag(null);
        this.remarks.setTag(null);
        this.title.setTag(null);
        this.year.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first pass runs even before any Feedback is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with the single
                // invalidate bit.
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
        // 2 is the id this layout gives the feedback variable; any other id is ignored and
        // reported back as false.
        if (2 == variableId) {
            setFeedback((com.jaltanex.lib.diagnosis.db.entity.Feedback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedback(@Nullable com.jaltanex.lib.diagnosis.db.entity.Feedback Feedback) {
        this.mFeedback = Feedback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // requestRebind defers executeBindings, so several setFeedback calls in a row are bound in
        // one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a setFeedback that arrives
        // during binding sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all eight values come from the same Feedback.
        com.jaltanex.lib.diagnosis.db.entity.Feedback feedback = mFeedback;
        java.lang.String feedbackDiagnosticTitle = null;
        java.lang.String feedbackBrand = null;
        java.lang.String feedbackModel = null;
        java.lang.String feedbackDisplacement = null;
        java.lang.String feedbackYear = null;
        java.lang.String feedbackDescription = null;
        java.lang.String feedbackRemarks = null;
        java.lang.String feedbackContact = null;

        // Mask 0x3 covers both bits. After construction the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the values are read; a null Feedback leaves all eight values null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (feedback != null) {
                    // read feedback.diagnosticTitle
                    feedbackDiagnosticTitle = feedback.getDiagnosticTitle();
                    // read feedback.brand
                    feedbackBrand = feedback.getBrand();
                    // read feedback.model
                    feedbackModel = feedback.getModel();
                    // read feedback.displacement
                    feedbackDisplacement = feedback.getDisplacement();
                    // read feedback.year
                    feedbackYear = feedback.getYear();
                    // read feedback.description
                    feedbackDescription = feedback.getDescription();
                    // read feedback.remarks
                    feedbackRemarks = feedback.getRemarks();
                    // read feedback.contact
                    feedbackContact = feedback.getContact();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All eight views are written whenever either bit is set, even when the values are
            // null.
            this.title.setValueText(feedbackDiagnosticTitle);
            this.brand.setValueText(feedbackBrand);
            this.model.setValueText(feedbackModel);
            this.displacement.setValueText(feedbackDisplacement);
            this.year.setValueText(feedbackYear);
            this.description.setValueText(feedbackDescription);
            // remarks is an edit text; this adapter skips the write when the text already matches,
            // leaving the cursor where it was.
            TextViewBindingAdapter.setText(this.remarks, feedbackRemarks);
            this.contact.setValueText(feedbackContact);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedback
        flag 1 (0x2L): null
    flag mapping end*/
}
