/*
 * Gives typed access to the views of the fragment_pdf_temp_last_page layout, rooted in a
 * ConstraintLayout. Both inflate methods end in bind, which can also take a tree inflated
 * elsewhere. bind looks up four required children by id and either builds the binding or throws,
 * naming the first one that is absent. The references are final and set once, so a binding never
 * changes after bind returns.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class FragmentPdfTempLastPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView batteryTempRv;

  @NonNull
  public final LinearLayout laySystemInfo;

  @NonNull
  public final RecyclerView systemInfoRv;

  @NonNull
  public final TextView tvBasicInfo;

  private FragmentPdfTempLastPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView batteryTempRv, @NonNull LinearLayout laySystemInfo,
      @NonNull RecyclerView systemInfoRv, @NonNull TextView tvBasicInfo) {
    this.rootView = rootView;
    this.batteryTempRv = batteryTempRv;
    this.laySystemInfo = laySystemInfo;
    this.systemInfoRv = systemInfoRv;
    this.tvBasicInfo = tvBasicInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfTempLastPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfTempLastPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself below, so the parent only
    // supplies layout params; if attachToParent is true, the parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pdf_temp_last_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfTempLastPageBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.batteryTempRv;
      RecyclerView batteryTempRv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTempRv == null) {
        break missingId;
      }

      id = R.id.lay_system_info;
      LinearLayout laySystemInfo = ViewBindings.findChildViewById(rootView, id);
      if (laySystemInfo == null) {
        break missingId;
      }

      id = R.id.systemInfoRv;
      RecyclerView systemInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoRv == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type makes bind
      // throw ClassCastException here.
      return new FragmentPdfTempLastPageBinding((ConstraintLayout) rootView, batteryTempRv,
          laySystemInfo, systemInfoRv, tvBasicInfo);
    }
    // getResourceName turns the int id back into its package:id/entry form, so a layout lacking
    // systemInfoRv yields a message ending in id/systemInfoRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
