/*
 * Wraps one inflated report_share_bottom_sheet layout with typed, final references to the download
 * and wechat text views and the ivCloseDialog image. Callers reach it through inflate, which
 * passes the new root to bind, or through bind on an existing view; bind finds download,
 * ivCloseDialog and wechat in that order and throws on the first one absent.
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
 * Binds report_share_bottom_sheet, shares a report: WeChat or download. An instance holds download,
 * ivCloseDialog and wechat, none of them null.
 */
public final class ReportShareBottomSheetBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView download;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView wechat;

  private ReportShareBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView download, @NonNull ImageView ivCloseDialog, @NonNull TextView wechat) {
    this.rootView = rootView;
    this.download = download;
    this.ivCloseDialog = ivCloseDialog;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.report_share_bottom_sheet, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportShareBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves the missing one in id: if download is
    // found and iv_close_dialog is not, the message names iv_close_dialog and wechat is not
    // searched.
    missingId: {
      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Only reached once all three children are found; a root of another type than
      // ConstraintLayout then throws ClassCastException.
      return new ReportShareBottomSheetBinding((ConstraintLayout) rootView, download, ivCloseDialog,
          wechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
