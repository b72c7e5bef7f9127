/*
 * Wraps the fragment_pdf_battery_voltage layout, a FrameLayout root holding one RecyclerView, in a
 * typed binding. An instance is built in exactly one way: an inflate overload inflates the layout
 * and hands the root to bind, or a caller passes an already inflated view straight to bind. bind
 * then either finds the RecyclerView or throws a NullPointerException carrying the id's resource
 * name.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class FragmentPdfBatteryVoltageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind assigns this from the lookup of R.id.recyclerview and refuses to build a binding without
   * it, so the field is never null.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private FragmentPdfBatteryVoltageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfBatteryVoltageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment, so no parent layout params
    // apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBatteryVoltageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, which keeps the return value the root itself while layout
    // params still come from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_pdf_battery_voltage, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBatteryVoltageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentPdfBatteryVoltageBinding((FrameLayout) rootView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
