/*
 * Abstract binding for the report's basic info layout, carrying one bindable ReportVehicle in
 * mVehicle. Subclasses implement setVehicle to store the vehicle and schedule a rebind, and
 * getVehicle returns whatever was last stored, possibly null. The static inflate and bind
 * overloads resolve R.layout.fragment_report_basic_info, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle;

public abstract class FragmentReportBasicInfoBinding extends ViewDataBinding {
    @Bindable
    protected ReportVehicle mVehicle;

    /**
     * The layout exposes no public view fields, so only the component, the root and the local
     * field count reach the base class.
     */
    protected FragmentReportBasicInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVehicle(@Nullable ReportVehicle vehicle);

    @Nullable
    public ReportVehicle getVehicle() {
        return mVehicle;
    }

    @NonNull
    public static FragmentReportBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the new tree is added to root; otherwise root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentReportBasicInfoBinding>inflateInternal(inflater, R.layout.fragment_report_basic_info, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentReportBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return ViewDataBinding.<FragmentReportBasicInfoBinding>inflateInternal(inflater, R.layout.fragment_report_basic_info, null, false, component);
    }

    @NonNull
    public static FragmentReportBasicInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReportBasicInfoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // view must be the root of an inflated fragment_report_basic_info layout for this cast to
        // hold.
        return (FragmentReportBasicInfoBinding)bind(component, view, R.layout.fragment_report_basic_info);
    }
}
