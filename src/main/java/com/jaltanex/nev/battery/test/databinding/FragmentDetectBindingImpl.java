/*
 * Connects the detect screen's inflated view tree to the typed view fields of
 * FragmentDetectBinding. The static table maps 25 view ids to slots 3 through 27 of a 28-slot
 * array that mapBindings fills by walking the layout. Slots 0 to 2 are found by their binding tags
 * instead. The private constructor casts each slot into the superclass constructor, clears those
 * tags and marks the binding dirty. The layout binds no expressions, so a binding pass only clears
 * the dirty flag.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public class FragmentDetectBindingImpl extends FragmentDetectBinding {

    /**
     * No included layouts are registered here, so the include in slot 2 is bound by hand in the
     * constructor rather than through this table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array; for example R.id.car_pic
        // maps to 3, and bindings[3] is passed as the third view argument, a FrameLayout, to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.car_pic, 3);
        sViewsWithIds.put(R.id.tv_latest_update_time, 4);
        sViewsWithIds.put(R.id.lay_battery_health_status, 5);
        sViewsWithIds.put(R.id.rangePanelView, 6);
        sViewsWithIds.put(R.id.lay_state_of_health, 7);
        sViewsWithIds.put(R.id.iv_health_status, 8);
        sViewsWithIds.put(R.id.tv_battery_level, 9);
        sViewsWithIds.put(R.id.lay_fault_of_battery, 10);
        sViewsWithIds.put(R.id.iv_fault_condition, 11);
        sViewsWithIds.put(R.id.tv_fault_condition, 12);
        sViewsWithIds.put(R.id.lay_battery_usage_habits, 13);
        sViewsWithIds.put(R.id.iv_usage_habits, 14);
        sViewsWithIds.put(R.id.tv_usage_habits, 15);
        sViewsWithIds.put(R.id.lay_fault_scan, 16);
        sViewsWithIds.put(R.id.lay_data_stream, 17);
        sViewsWithIds.put(R.id.lay_battery_pack_test, 18);
        sViewsWithIds.put(R.id.lay_smart_report, 19);
        sViewsWithIds.put(R.id.lay_battery_data, 20);
        sViewsWithIds.put(R.id.tv_compare_last, 21);
        sViewsWithIds.put(R.id.btn_panel_switch, 22);
        sViewsWithIds.put(R.id.fragment_container, 23);
        sViewsWithIds.put(R.id.batteryDataTypeTitle, 24);
        sViewsWithIds.put(R.id.tv_battery_usage_analysis, 25);
        sViewsWithIds.put(R.id.tv_congratulate, 26);
        sViewsWithIds.put(R.id.scoreView, 27);
    }
    // views
    @Nullable
    private final com.jaltanex.nev.battery.test.databinding.ExplainBatteryDataColorBinding mboundView1;

    public FragmentDetectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array size, one slot per indexed view, 0 through 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentDetectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; the 0 is the count of
        // observed local fields, and none are observed here.
        super(bindingComponent, root, 0
            , (com.jaltanex.nev.battery.test.view.widget.BatteryDataTypeTitle) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.jaltanex.nev.battery.test.view.widget.RangePanelView) bindings[6]
            , (com.jaltanex.nev.battery.test.view.widget.ScoreView) bindings[27]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            );
        // Slots 0 and 1 carry binding tags that are only needed to find them during mapping, so
        // the tags are cleared here.
        this.layBatteryPackData.setTag(null);
        // Slot 2 holds the root of the included ExplainBatteryDataColorBinding layout; if nothing
        // was mapped there, the field stays null instead of calling bind on null.
        this.mboundView1 = bindings[2] != null ? com.jaltanex.nev.battery.test.databinding.ExplainBatteryDataColorBinding.bind((android.view.View) bindings[2]) : null;
        this.swipeRefreshLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the single flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding has, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is scheduled and has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; the value is ignored and true is returned for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only clears the flag, after which
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
