/*
 * Binds a layout rooted in a ConstraintLayout to its Button and ImageView so callers can reach
 * them as fields. inflate inflates R.layout.fragment_binding_success and ends in bind, which looks
 * up btn_back_to_home and then icon. bind throws a NullPointerException naming the first id that
 * is absent, so a binding is only ever created with both views present.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class FragmentBindingSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackToHome;

  @NonNull
  public final ImageView icon;

  private FragmentBindingSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackToHome, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.btnBackToHome = btnBackToHome;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation. The view is added to parent only afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_binding_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindingSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the failed id out of the block. If icon is missing, id is R.id.icon when the
    // error path reads it.
    missingId: {
      id = R.id.btn_back_to_home;
      Button btnBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentBindingSuccessBinding((ConstraintLayout) rootView, btnBackToHome, icon);
    }
    // Converts the id into its resource name so the message reads as a view name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
