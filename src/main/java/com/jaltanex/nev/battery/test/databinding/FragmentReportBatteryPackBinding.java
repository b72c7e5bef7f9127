/*
 * Abstract binding for the battery pack report layout, exposing a FrameLayout container and two
 * text views, tvBatteryVoltage and tvBatteryTemp. The subclass resolves these views and passes
 * them in through the constructor. The static inflate and bind overloads locate
 * R.layout.fragment_report_battery_pack and fall back to DataBindingUtil.getDefaultComponent()
 * when no component is supplied. No bindable variable is declared.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentReportBatteryPackBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final TextView tvBatteryTemp;
    @NonNull
    public final TextView tvBatteryVoltage;

    /**
     * Arguments are assigned by position, and tvBatteryTemp and tvBatteryVoltage share a type.
     * Swapping them at the call site would still compile but would wire each field to the other
     * view.
     */
    protected FragmentReportBatteryPackBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout fragmentContainer, TextView tvBatteryTemp,
            TextView tvBatteryVoltage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.tvBatteryTemp = tvBatteryTemp;
        this.tvBatteryVoltage = tvBatteryVoltage;
    }

    @NonNull
    public static FragmentReportBatteryPackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the new tree is added to root; when false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBatteryPackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentReportBatteryPackBinding>inflateInternal(inflater, R.layout.fragment_report_battery_pack, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentReportBatteryPackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBatteryPackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is null and attachment is false, so the returned root is detached.
        return ViewDataBinding.<FragmentReportBatteryPackBinding>inflateInternal(inflater, R.layout.fragment_report_battery_pack, null, false, component);
    }

    @NonNull
    public static FragmentReportBatteryPackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBatteryPackBinding bind(@NonNull View view,
            @Nullable Object component) {
        // view must be the root of an inflated fragment_report_battery_pack layout for this cast
        // to hold.
        return (FragmentReportBatteryPackBinding)bind(component, view, R.layout.fragment_report_battery_pack);
    }
}
