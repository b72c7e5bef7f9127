/*
 * Binds the setup_menu row layout to typed fields for its divider, icon, name and value views.
 * inflate loads the layout detached, adds it to the parent only when asked, then delegates to
 * bind; bind can also wrap a view that was inflated elsewhere. Lookups run in the order divider,
 * icon, name, value. The first one that returns null ends the search and throws
 * NullPointerException naming that ID, so an instance is built only when all four views are
 * present.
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

/**
 * Binds setup_menu, a menu row: icon, name, value and divider. An instance holds divider, icon,
 * name and value, none of them null.
 */
public final class SetupMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  private SetupMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.setup_menu, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, even though the
      // parent is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path, with id still set to the ID that was not found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after all
      // four child lookups have succeeded.
      return new SetupMenuBinding((ConstraintLayout) rootView, divider, icon, name, value);
    }
    // For example, a layout that has divider and icon but lacks R.id.name stops at the third
    // lookup, so the message reports the resource name of R.id.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
