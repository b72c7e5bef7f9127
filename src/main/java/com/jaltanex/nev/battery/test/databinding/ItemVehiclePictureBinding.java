/*
 * Binds the item_vehicle_picture layout: three ImageViews, add, delete and pic, under a
 * ConstraintLayout root. Inflation and direct binding both go through bind, which checks all three
 * children before building the instance.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class ItemVehiclePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView pic;

  /**
   * Private, so the only way to get an instance is through bind or inflate, which guarantee
   * non-null arguments.
   */
  private ItemVehiclePictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull ImageView delete, @NonNull ImageView pic) {
    this.rootView = rootView;
    this.add = add;
    this.delete = delete;
    this.pic = pic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehiclePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehiclePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. addView below attaches it only on request and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.item_vehicle_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehiclePictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups stop at the first null child, and id keeps that child's ID for the message
      // below.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // Works only when the root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemVehiclePictureBinding((ConstraintLayout) rootView, add, delete, pic);
    }
    // With delete missing, for instance, pic is never looked up and the message ends in id/delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
