/*
 * Wraps the fragment_pdf_stream_first_page layout in a binding: a LinearLayout root, a
 * RecyclerView and a TextView. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up the two views in a fixed order and builds the binding only when both exist.
 * Otherwise it throws a NullPointerException naming the first id it failed to find.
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

public final class FragmentPdfStreamFirstPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so if it is absent its id is the one reported, whatever else is
   * missing.
   */
  @NonNull
  public final RecyclerView dataStreamRv;

  @NonNull
  public final TextView tvBasicInfo;

  private FragmentPdfStreamFirstPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dataStreamRv, @NonNull TextView tvBasicInfo) {
    this.rootView = rootView;
    this.dataStreamRv = dataStreamRv;
    this.tvBasicInfo = tvBasicInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfStreamFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfStreamFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the method returns the root itself, while any given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_pdf_stream_first_page, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfStreamFirstPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups stop at the first failure. For example, if both dataStreamRv and tv_basic_info are
      // absent, the error names dataStreamRv and tv_basic_info is never searched.
      id = R.id.dataStreamRv;
      RecyclerView dataStreamRv = ViewBindings.findChildViewById(rootView, id);
      if (dataStreamRv == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      // findChildViewById returns its generic type, so a view under this id that is not a TextView
      // throws ClassCastException here instead of giving null.
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentPdfStreamFirstPageBinding((LinearLayout) rootView, dataStreamRv,
          tvBasicInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
