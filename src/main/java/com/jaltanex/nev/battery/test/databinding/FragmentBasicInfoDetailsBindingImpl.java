/*
 * Implements the basic info details binding by mapping twelve view slots and binding five nested
 * divider layouts. On rebind, it copies six strings from the Report into six text views. setReport
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings reads and clears
 * those bits under the object's lock, and rebuilds every text when either bit is set. A null
 * report leaves all six strings null, and that null is what each text view receives.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentBasicInfoDetailsBindingImpl extends FragmentBasicInfoDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Root LinearLayout taken from slot 0.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * The five divider bindings are nullable because each one is built only when its raw view was
     * found in slots 7 to 11.
     */
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding mboundView01;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding mboundView02;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding mboundView03;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding mboundView04;
    @Nullable
    private final com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding mboundView05;
    /**
     * Text views from slots 1 to 6, which executeBindings fills with vciSn, vin, brand, series,
     * model and batteryMenu in that order.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentBasicInfoDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 12 slots: 0 is the root, 1 to 6 are the text views, and 7 to 11 are
        // the roots of the included divider layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentBasicInfoDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each included slot is null-checked before HorizontalDividingLineBinding.bind, so a slot
        // with no view leaves that field null.
        Object mboundView1Raw = bindings[7];
        this.mboundView01 = (mboundView1Raw != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View)mboundView1Raw) : null;
        Object mboundView2Raw = bindings[8];
        this.mboundView02 = (mboundView2Raw != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View)mboundView2Raw) : null;
        Object mboundView3Raw = bindings[9];
        this.mboundView03 = (mboundView3Raw != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View)mboundView3Raw) : null;
        Object mboundView4Raw = bindings[10];
        this.mboundView04 = (mboundView4Raw != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View)mboundView4Raw) : null;
        Object mboundView5Raw = bindings[11];
        this.mboundView05 = (mboundView5Raw != null) ? com.jaltanex.lib.mvvm.databinding.HorizontalDividingLineBinding.bind((android.view.View)mboundView5Raw) : null;
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Starts with the full-refresh bit so the first pass fills every text view from the
        // current report, even when it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces pending bits because it already covers the report bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 matches the id setReport reports through notifyPropertyChanged; other ids change
        // nothing and return false.
        if (5 == variableId) {
            setReport((com.jaltanex.nev.battery.test.db.entity.Report) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReport(@Nullable com.jaltanex.nev.battery.test.db.entity.Report Report) {
        this.mReport = Report;
        synchronized(this) {
            // Bit 0x1 marks the report as changed. The field holds the same object the caller
            // passed, so later edits to that object show only after another rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the report never trigger a rebind
        // by themselves.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and zero under the lock: a setReport during this pass sets new bits and
            // requests another pass.
            mDirtyFlags = 0;
        }
        com.jaltanex.nev.battery.test.db.entity.Report report = mReport;
        java.lang.String reportSeries = null;
        java.lang.String reportBrand = null;
        java.lang.String reportBatteryMenu = null;
        java.lang.String reportVin = null;
        java.lang.String reportModel = null;
        java.lang.String reportVciSn = null;

        // Example: after setReport(r) the flags are 0x1, and 0x1 & 0x3 is 1, so r's six getters
        // are read; after invalidateAll the flags are 0x2 and the same path runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null report the getters are skipped, and all six strings keep their null
                // defaults.
                if (report != null) {
                    // read report.series
                    reportSeries = report.getSeries();
                    // read report.brand
                    reportBrand = report.getBrand();
                    // read report.batteryMenu
                    reportBatteryMenu = report.getBatteryMenu();
                    // read report.vin
                    reportVin = report.getVin();
                    // read report.model
                    reportModel = report.getModel();
                    // read report.vciSn
                    reportVciSn = report.getVciSn();
                }
        }
        // All six views are updated together whenever either bit was set, even if only one value
        // changed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, reportVciSn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, reportVin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, reportBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, reportSeries);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, reportModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, reportBatteryMenu);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
