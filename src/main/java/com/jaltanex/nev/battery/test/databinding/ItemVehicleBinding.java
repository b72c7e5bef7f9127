/*
 * Binds the item_vehicle layout, exposing two TextViews and two ImageViews beneath a
 * ConstraintLayout root. bind is the single place that resolves the children. Both inflate
 * overloads call it with a freshly inflated root, and it throws rather than return a binding with
 * a missing child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class ItemVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brandInfo;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView plateNo;

  private ItemVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brandInfo,
      @NonNull ImageView checked, @NonNull ImageView pic, @NonNull TextView plateNo) {
    this.rootView = rootView;
    this.brandInfo = brandInfo;
    this.checked = checked;
    this.pic = pic;
    this.plateNo = plateNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, so no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every lookup so the exception can name the exact child that was
      // absent.
      id = R.id.brand_info;
      TextView brandInfo = ViewBindings.findChildViewById(rootView, id);
      if (brandInfo == null) {
        break missingId;
      }

      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.plate_no;
      TextView plateNo = ViewBindings.findChildViewById(rootView, id);
      if (plateNo == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemVehicleBinding((ConstraintLayout) rootView, brandInfo, checked, pic, plateNo);
    }
    // A missing plate_no, for example, yields a message ending in id/plate_no; earlier children
    // were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
