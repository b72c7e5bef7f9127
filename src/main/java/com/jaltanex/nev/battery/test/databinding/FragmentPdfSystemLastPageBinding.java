/*
 * Binds the fragment_pdf_system_last_page layout: a LinearLayout root holding two RecyclerViews
 * and an inner LinearLayout. Both inflate overloads end in bind. bind looks up dataStreamRv, then
 * lay_stream_list, then systemInfoRv, and stops at the first one that is absent by throwing a
 * NullPointerException with that id's resource name. Because the private constructor is reached
 * only after all three lookups succeed, every public field of a returned binding is non-null.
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

public final class FragmentPdfSystemLastPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dataStreamRv;

  /**
   * Must be a LinearLayout. A view of another type under lay_stream_list throws ClassCastException
   * in bind, not the missing-view error.
   */
  @NonNull
  public final LinearLayout layStreamList;

  @NonNull
  public final RecyclerView systemInfoRv;

  /**
   * The two RecyclerView parameters share a type, so swapping dataStreamRv and systemInfoRv in a
   * call would compile but bind the wrong lists.
   */
  private FragmentPdfSystemLastPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dataStreamRv, @NonNull LinearLayout layStreamList,
      @NonNull RecyclerView systemInfoRv) {
    this.rootView = rootView;
    this.dataStreamRv = dataStreamRv;
    this.layStreamList = layStreamList;
    this.systemInfoRv = systemInfoRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfSystemLastPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfSystemLastPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachment off keeps the returned view as the root and
    // still lets parent supply layout params.
    View root = inflater.inflate(R.layout.fragment_pdf_system_last_page, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfSystemLastPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Order matters for the report. For example, if lay_stream_list and systemInfoRv are both
      // missing, the search stops at lay_stream_list and only that name appears in the message.
      id = R.id.dataStreamRv;
      RecyclerView dataStreamRv = ViewBindings.findChildViewById(rootView, id);
      if (dataStreamRv == null) {
        break missingId;
      }

      id = R.id.lay_stream_list;
      LinearLayout layStreamList = ViewBindings.findChildViewById(rootView, id);
      if (layStreamList == null) {
        break missingId;
      }

      id = R.id.systemInfoRv;
      RecyclerView systemInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoRv == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentPdfSystemLastPageBinding((LinearLayout) rootView, dataStreamRv,
          layStreamList, systemInfoRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
