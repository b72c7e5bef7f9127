/*
 * Provides a view binding for home_battery_data_type_title, holding the LinearLayout root, an
 * indicator view and two TextViews. inflate inflates the layout against the parent, adds it to the
 * parent itself if asked, and then calls bind. bind looks up the three child ids in a fixed order.
 * The first id it cannot find ends the lookup and raises a NullPointerException that names that
 * resource. There is no state beyond the final view references.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class HomeBatteryDataTypeTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tvBatteryTemp;

  @NonNull
  public final TextView tvBatteryVoltage;

  private HomeBatteryDataTypeTitleBinding(@NonNull LinearLayout rootView, @NonNull View indicator,
      @NonNull TextView tvBatteryTemp, @NonNull TextView tvBatteryVoltage) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvBatteryTemp = tvBatteryTemp;
    this.tvBatteryVoltage = tvBatteryVoltage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBatteryDataTypeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBatteryDataTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new view itself, so it can be handed to bind. The addView
    // call below attaches it, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.home_battery_data_type_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBatteryDataTypeTitleBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the message after the labelled block names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_battery_temp;
      TextView tvBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTemp == null) {
        break missingId;
      }

      id = R.id.tv_battery_voltage;
      TextView tvBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryVoltage == null) {
        break missingId;
      }

      // The root view must be a LinearLayout; a root of any other type fails at this cast with
      // ClassCastException.
      return new HomeBatteryDataTypeTitleBinding((LinearLayout) rootView, indicator, tvBatteryTemp,
          tvBatteryVoltage);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
