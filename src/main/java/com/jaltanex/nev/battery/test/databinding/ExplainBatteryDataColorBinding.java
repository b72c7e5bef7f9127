package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds explain_battery_data_color, the legend of the maximum and minimum colours.
 */
public final class ExplainBatteryDataColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ExplainBatteryDataColorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplainBatteryDataColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplainBatteryDataColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.explain_battery_data_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplainBatteryDataColorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout. Any other type throws ClassCastException here.
    return new ExplainBatteryDataColorBinding((LinearLayout) rootView);
  }
}
