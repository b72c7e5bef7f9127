/*
 * Connects the views of the battery health data-binding layout to the typed fields of
 * FragmentBatteryHealthBinding. mapBindings fills an array from the inflated hierarchy. Slot 0
 * holds the root ScrollView, and the other slots hold the views listed in the static id table. The
 * private constructor casts each slot and passes it to the superclass. The class has no variables
 * and observes no fields, so rebinding only sets and clears a single dirty bit: invalidateAll sets
 * it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltanex.nev.battery.test.R;

public class FragmentBatteryHealthBindingImpl extends FragmentBatteryHealthBinding {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its index in the bindings array. Index 0 is reserved for the
     * root, which is not listed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    static {
        sIncludes = null;
        // Indices 1 to 43 are each used once, so with the root at 0 the array needs 44 slots. A
        // new view needs the next free index and a higher count in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rangePanelView, 1);
        sViewsWithIds.put(R.id.label_total_mileage, 2);
        sViewsWithIds.put(R.id.tv_total_mileage, 3);
        sViewsWithIds.put(R.id.tv_last_updated, 4);
        sViewsWithIds.put(R.id.rated_view, 5);
        sViewsWithIds.put(R.id.label_current_battery_capacity, 6);
        sViewsWithIds.put(R.id.guideline1, 7);
        sViewsWithIds.put(R.id.factory_view, 8);
        sViewsWithIds.put(R.id.label_factory_battery_capacity, 9);
        sViewsWithIds.put(R.id.lineChartView, 10);
        sViewsWithIds.put(R.id.cycle_view, 11);
        sViewsWithIds.put(R.id.label_charging_cycles, 12);
        sViewsWithIds.put(R.id.tv_charging_cycles, 13);
        sViewsWithIds.put(R.id.guideline2, 14);
        sViewsWithIds.put(R.id.full_view, 15);
        sViewsWithIds.put(R.id.label_full_charge_cycles, 16);
        sViewsWithIds.put(R.id.tv_full_charge_cycles, 17);
        sViewsWithIds.put(R.id.pieChart, 18);
        sViewsWithIds.put(R.id.label_total_charging_energy, 19);
        sViewsWithIds.put(R.id.tv_total_charging_energy, 20);
        sViewsWithIds.put(R.id.unit_total_charging_energy, 21);
        sViewsWithIds.put(R.id.label_avg_power_consumption, 22);
        sViewsWithIds.put(R.id.lay_avg_power_consumption, 23);
        sViewsWithIds.put(R.id.tv_avg_left_value, 24);
        sViewsWithIds.put(R.id.tv_avg_left_unit, 25);
        sViewsWithIds.put(R.id.tv_separator, 26);
        sViewsWithIds.put(R.id.tv_avg_right_value, 27);
        sViewsWithIds.put(R.id.tv_avg_right_unit, 28);
        sViewsWithIds.put(R.id.iv_drop_arrow, 29);
        sViewsWithIds.put(R.id.label_max_allowed_charging_power, 30);
        sViewsWithIds.put(R.id.tv_maximum_allowable_charging_power, 31);
        sViewsWithIds.put(R.id.unit_maximum_allowable_charging_power, 32);
        sViewsWithIds.put(R.id.label_max_allowed_discharge_power, 33);
        sViewsWithIds.put(R.id.tv_maximum_allowable_discharge_power, 34);
        sViewsWithIds.put(R.id.unit_maximum_allowable_discharge_power, 35);
        sViewsWithIds.put(R.id.lay_charging_energy, 36);
        sViewsWithIds.put(R.id.edit_charging_energy, 37);
        sViewsWithIds.put(R.id.lay_unit_price, 38);
        sViewsWithIds.put(R.id.edit_unit_price, 39);
        sViewsWithIds.put(R.id.btn_start_calculation, 40);
        sViewsWithIds.put(R.id.tv_total_fee, 41);
        sViewsWithIds.put(R.id.tv_unit, 42);
        sViewsWithIds.put(R.id.iv_calculator_title_bg, 43);
    }

    public FragmentBatteryHealthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 44 must stay one more than the largest index in sViewsWithIds, or the constructor
        // below reads past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private FragmentBatteryHealthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not the index order. For example,
        // the first argument is slot 40 (the start-calculation button) and the second is slot 11
        // (the cycle view). The 0 is the count of observed local fields, which is consistent with
        // onFieldChange never reacting.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[40]
                , (android.view.View) bindings[11]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[37]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[39]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[14]
                , (android.widget.ImageView) bindings[43]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[38]
                , (com.jaltanex.nev.battery.test.view.widget.BatteryCapacityLineChartView) bindings[10]
                , (com.jaltanex.nev.battery.test.view.widget.ChargingCyclePieChartView) bindings[18]
                , (com.jaltanex.nev.battery.test.view.widget.RangePanelView) bindings[1]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[21]
        );
        // The root sits in slot 0 and must be a ScrollView, or this cast throws
        // ClassCastException.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so later lookups on the same view can find it.
        setRootTag(root);
        // Sets the dirty bit and schedules the first rebind. This overwrites the all-ones initial
        // value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is done under the object's lock because executeBindings clears the same field
        // under that lock, possibly on another call path.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or invalidateAll until the next executeBindings resets
        // the flags to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and value and stores nothing, because the class has no variable fields.
        // Callers therefore always see true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty bit; no view values are written here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
