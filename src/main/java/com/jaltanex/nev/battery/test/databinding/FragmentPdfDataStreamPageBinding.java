/*
 * Binds the fragment_pdf_data_stream_page layout, whose root is a LinearLayout, and exposes the
 * RecyclerView inside it. The flow goes inflate, then bind, then the private constructor. bind is
 * the only caller of that constructor, and it passes only views it has found, so a missing
 * RecyclerView ends in a NullPointerException that names the id rather than in a half-filled
 * binding.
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

public final class FragmentPdfDataStreamPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.recyclerview under the root. It is non-null because bind throws before
   * construction when the lookup fails.
   */
  @NonNull
  public final RecyclerView recyclerview;

  private FragmentPdfDataStreamPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfDataStreamPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfDataStreamPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from parent, and the
    // call still returns the layout's root.
    View root = inflater.inflate(R.layout.fragment_pdf_data_stream_page, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent would throw NullPointerException on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfDataStreamPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new FragmentPdfDataStreamPageBinding((LinearLayout) rootView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
