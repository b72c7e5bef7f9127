/*
 * Maps the item_pdf_system_info layout onto typed fields so callers reach its five named child
 * views without their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds every required child, stops at the first one absent, and otherwise hands them
 * all to the private constructor. bind can also wrap a tree that was inflated elsewhere, as long
 * as it holds the same IDs.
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

public final class ItemPdfSystemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final ConstraintLayout laySysHeader;

  @NonNull
  public final LinearLayout listFaultCode;

  @NonNull
  public final TextView tvFaultNum;

  @NonNull
  public final TextView tvSysName;

  private ItemPdfSystemInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOk,
      @NonNull ConstraintLayout laySysHeader, @NonNull LinearLayout listFaultCode,
      @NonNull TextView tvFaultNum, @NonNull TextView tvSysName) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.laySysHeader = laySysHeader;
    this.listFaultCode = listFaultCode;
    this.tvFaultNum = tvFaultNum;
    this.tvSysName = tvSysName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfSystemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfSystemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is left to
    // the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_pdf_system_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfSystemInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID of the first
      // child not found.
      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.lay_sys_header;
      ConstraintLayout laySysHeader = ViewBindings.findChildViewById(rootView, id);
      if (laySysHeader == null) {
        break missingId;
      }

      id = R.id.list_fault_code;
      LinearLayout listFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (listFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_fault_num;
      TextView tvFaultNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultNum == null) {
        break missingId;
      }

      id = R.id.tv_sys_name;
      TextView tvSysName = ViewBindings.findChildViewById(rootView, id);
      if (tvSysName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemPdfSystemInfoBinding((LinearLayout) rootView, ivOk, laySysHeader,
          listFaultCode, tvFaultNum, tvSysName);
    }
    // Only a break reaches here. The resource name makes the message readable, for example ending
    // in id/tv_sys_name when that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
