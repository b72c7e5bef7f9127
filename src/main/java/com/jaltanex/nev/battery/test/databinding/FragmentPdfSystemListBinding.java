/*
 * Inflates or binds the fragment_pdf_system_list layout and exposes its LinearLayout root and one
 * RecyclerView. inflate hands the root to bind. bind either finds the RecyclerView and calls the
 * private constructor, or throws a NullPointerException that names the missing id, so a binding
 * never holds a null view.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class FragmentPdfSystemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled only from a successful lookup of R.id.systemInfoRv in bind, so it is never null.
   */
  @NonNull
  public final RecyclerView systemInfoRv;

  private FragmentPdfSystemListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView systemInfoRv) {
    this.rootView = rootView;
    this.systemInfoRv = systemInfoRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfSystemListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfSystemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not the parent, comes back, with layout params taken from
    // parent when present.
    View root = inflater.inflate(R.layout.fragment_pdf_system_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfSystemListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.systemInfoRv;
      // A view under this id that is not a RecyclerView throws ClassCastException on assignment
      // rather than reaching the null check.
      RecyclerView systemInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FragmentPdfSystemListBinding((LinearLayout) rootView, systemInfoRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
