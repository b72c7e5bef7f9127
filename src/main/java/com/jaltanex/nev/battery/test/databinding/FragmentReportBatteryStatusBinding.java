/*
 * Abstract binding for the battery status report layout, exposing thirteen views as public final
 * fields. These are five image views, two ConstraintLayout sections named note and suggest, a
 * RangePanelView and five text views. A subclass resolves the views from the inflated tree and
 * passes them into the constructor once. The static inflate and bind overloads locate
 * R.layout.fragment_report_battery_status and use DataBindingUtil.getDefaultComponent() when no
 * component is given. No bindable variable is declared.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.RangePanelView;

public abstract class FragmentReportBatteryStatusBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and stays fixed for the life of the
     * binding.
     */
    @NonNull
    public final ImageView ivBatteryLevel;
    @NonNull
    public final ImageView ivFaultCondition;
    @NonNull
    public final ImageView ivNote;
    @NonNull
    public final ImageView ivSuccess;
    @NonNull
    public final ImageView ivUsageHabits;
    @NonNull
    public final ConstraintLayout note;
    @NonNull
    public final RangePanelView rangePanelView;
    @NonNull
    public final ConstraintLayout suggest;
    @NonNull
    public final TextView tvBatteryLevel;
    @NonNull
    public final TextView tvFaultCondition;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvSuggest;
    @NonNull
    public final TextView tvUsageHabits;

    /**
     * Every view arrives by position. The five ImageViews, the five TextViews and the two
     * ConstraintLayouts each share a type, so an argument out of order still compiles but binds a
     * field to the wrong view.
     */
    protected FragmentReportBatteryStatusBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivBatteryLevel, ImageView ivFaultCondition,
            ImageView ivNote, ImageView ivSuccess, ImageView ivUsageHabits,
            ConstraintLayout note, RangePanelView rangePanelView, ConstraintLayout suggest,
            TextView tvBatteryLevel, TextView tvFaultCondition, TextView tvNote, TextView tvSuggest,
            TextView tvUsageHabits) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBatteryLevel = ivBatteryLevel;
        this.ivFaultCondition = ivFaultCondition;
        this.ivNote = ivNote;
        this.ivSuccess = ivSuccess;
        this.ivUsageHabits = ivUsageHabits;
        this.note = note;
        this.rangePanelView = rangePanelView;
        this.suggest = suggest;
        this.tvBatteryLevel = tvBatteryLevel;
        this.tvFaultCondition = tvFaultCondition;
        this.tvNote = tvNote;
        this.tvSuggest = tvSuggest;
        this.tvUsageHabits = tvUsageHabits;
    }

    @NonNull
    public static FragmentReportBatteryStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the new tree is added to root; otherwise root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBatteryStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentReportBatteryStatusBinding>inflateInternal(inflater, R.layout.fragment_report_battery_status, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentReportBatteryStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Works like the parent-taking form with no parent and no attachment, giving a detached
        // tree.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBatteryStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentReportBatteryStatusBinding>inflateInternal(inflater, R.layout.fragment_report_battery_status, null, false, component);
    }

    @NonNull
    public static FragmentReportBatteryStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBatteryStatusBinding bind(@NonNull View view,
            @Nullable Object component) {
        // view must be the root of an inflated fragment_report_battery_status layout for this cast
        // to hold.
        return (FragmentReportBatteryStatusBinding)bind(component, view, R.layout.fragment_report_battery_status);
    }
}
