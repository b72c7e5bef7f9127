/*
 * Binds the item_system_info layout to four typed child fields plus its ConstraintLayout root.
 * Each inflate overload ends in bind, which looks the children up in field order and builds the
 * binding only when none is missing. The child named btnClear is typed as a TextView, so callers
 * use it through TextView methods.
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

public final class ItemSystemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final LinearLayout listFaultCode;

  @NonNull
  public final TextView tvSysName;

  /**
   * Reached only from bind, after every child has been found, so no field is ever null.
   */
  private ItemSystemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClear,
      @NonNull ImageView ivSuccess, @NonNull LinearLayout listFaultCode,
      @NonNull TextView tvSysName) {
    this.rootView = rootView;
    this.btnClear = btnClear;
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
  public static ItemSystemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done separately by addView, which
    // fails if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_system_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order matters for errors: with btn_clear and tv_sys_name both absent, the message reports
      // btn_clear, the first one checked.
      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemSystemInfoBinding((ConstraintLayout) rootView, btnClear, ivSuccess,
          listFaultCode, tvSysName);
    }
    // id is whatever ID was last assigned before the break, that is, the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
