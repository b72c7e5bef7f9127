/*
 * Binds the item_report_system_fault layout: a ConstraintLayout root with an ImageView, a
 * LinearLayout named listFaultCode and a TextView. Inflating goes through bind, which verifies all
 * three children exist before calling the private constructor. bind also accepts an already
 * inflated tree.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class ItemReportSystemFaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final LinearLayout listFaultCode;

  @NonNull
  public final TextView tvSysName;

  private ItemReportSystemFaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSuccess, @NonNull LinearLayout listFaultCode,
      @NonNull TextView tvSysName) {
    this.rootView = rootView;
    this.ivSuccess = ivSuccess;
    this.listFaultCode = listFaultCode;
    this.tvSysName = tvSysName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportSystemFaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportSystemFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. When attachToParent is true, the addView call
    // below does it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_report_system_fault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportSystemFaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id ahead of each lookup means the break leaves the ID of the missing child in it.
      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.list_fault_code;
      LinearLayout listFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (listFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_sys_name;
      TextView tvSysName = ViewBindings.findChildViewById(rootView, id);
      if (tvSysName == null) {
        break missingId;
      }

      // Valid only when the root view is a ConstraintLayout; other types throw ClassCastException.
      return new ItemReportSystemFaultBinding((ConstraintLayout) rootView, ivSuccess,
          listFaultCode, tvSysName);
    }
    // The full resource name is used in the message; a missing iv_success, for example, produces
    // one ending in id/iv_success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
