/*
 * Inflates or binds the fragment_pdf_battery_temp layout and keeps typed references to its
 * FrameLayout root and a single RecyclerView. Both inflate overloads finish in bind. bind finds
 * the RecyclerView under the root and either builds the binding or throws an error that names the
 * missing id, so an instance never holds a null view.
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

public final class FragmentPdfBatteryTempBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only by bind, from the view found under R.id.recyclerview, so it is non-null for the life
   * of the binding.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private FragmentPdfBatteryTempBinding(@NonNull FrameLayout rootView,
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
  public static FragmentPdfBatteryTempBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBatteryTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached here, so the inflater builds the root's layout params
    // from parent and still returns the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pdf_battery_temp, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBatteryTempBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated root is not a FrameLayout.
      return new FragmentPdfBatteryTempBinding((FrameLayout) rootView, recyclerview);
    }
    // getResourceName turns the int id back into its package:type/name form, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
