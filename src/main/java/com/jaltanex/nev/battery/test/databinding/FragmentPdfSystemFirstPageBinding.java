/*
 * Binds the fragment_pdf_system_first_page layout, a LinearLayout root holding a RecyclerView and
 * a TextView, to typed final fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind is the only path to the private constructor. It checks systemInfoRv, then
 * tv_basic_info, and throws a NullPointerException with the first missing id's resource name
 * instead of returning a binding with a null view.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class FragmentPdfSystemFirstPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null because bind throws before construction if R.id.systemInfoRv has no view under the
   * root.
   */
  @NonNull
  public final RecyclerView systemInfoRv;

  @NonNull
  public final TextView tvBasicInfo;

  private FragmentPdfSystemFirstPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView systemInfoRv, @NonNull TextView tvBasicInfo) {
    this.rootView = rootView;
    this.systemInfoRv = systemInfoRv;
    this.tvBasicInfo = tvBasicInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfSystemFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment, so the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfSystemFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's root, while a given parent still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_pdf_system_first_page, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfSystemFirstPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names systemInfoRv, not
      // tv_basic_info.
      id = R.id.systemInfoRv;
      RecyclerView systemInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoRv == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      // A view with this id that is not a TextView makes the assignment throw ClassCastException,
      // not the missing-view error.
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentPdfSystemFirstPageBinding((LinearLayout) rootView, systemInfoRv,
          tvBasicInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
