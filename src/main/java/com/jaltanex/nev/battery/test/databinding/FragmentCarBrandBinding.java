/*
 * Wraps a layout whose only element is a RecyclerView, so there is nothing to search for. bind
 * casts the given view and stores it as both the root and the recyclerview field, and the inflate
 * methods inflate R.layout.fragment_car_brand before calling bind.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaltanex.nev.battery.test.R;

public final class FragmentCarBrandBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentCarBrandBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarBrandBinding bind(@NonNull View rootView) {
    // There is no child lookup that would touch the view, and casting null succeeds. Without this
    // check, a null view would produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root of the inflated layout is not a
    // RecyclerView.
    RecyclerView recyclerview = (RecyclerView) rootView;

    return new FragmentCarBrandBinding((RecyclerView) rootView, recyclerview);
  }
}
