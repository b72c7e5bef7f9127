/*
 * Abstract data binding for activity_base_title that holds the two views with ids and offers
 * static inflate and bind factories. The forms without a component pass DataBindingUtil's default
 * component to the deprecated overloads. Those overloads either inflate
 * R.layout.activity_base_title through ViewDataBinding.inflateInternal or bind a view that already
 * exists.
 */
package com.jaltanex.lib.mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.lib.mvvm.R;
import com.jaltanex.lib.mvvm.view.custom.TitleBar;

/**
 * Binding for activity_base_title: the title bar above the container that holds the fragments.
 */
public abstract class ActivityBaseTitleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TitleBar titleBar;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, and the view fields
     * are final and set here once.
     */
    protected ActivityBaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout fragmentContainer, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBaseTitleBinding>inflateInternal(inflater, R.layout.activity_base_title, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
        // parent.
        return ViewDataBinding.<ActivityBaseTitleBinding>inflateInternal(inflater, R.layout.activity_base_title, null, false, component);
    }

    @NonNull
    public static ActivityBaseTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBaseTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view's layout being activity_base_title, because bind looks up
        // the binding by that layout id.
        return (ActivityBaseTitleBinding)bind(component, view, R.layout.activity_base_title);
    }
}
