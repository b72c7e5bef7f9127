/*
 * Binds the item_report_download layout, exposing its ProgressBar, icon and two text views as
 * final typed fields. Both inflate overloads inflate the layout and route the root through bind.
 * bind only builds an instance once all four children are found, and a tree from elsewhere can be
 * passed to it directly.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

public final class ItemReportDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final TextView tvReportName;

  @NonNull
  public final TextView tvState;

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * for null.
   */
  private ItemReportDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView reportIcon,
      @NonNull TextView tvReportName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.reportIcon = reportIcon;
    this.tvReportName = tvReportName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout parameters from it, while the attach itself is
    // done by addView below. That call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_report_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first child not found ends the search at once; the rest are not looked up.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.tv_report_name;
      TextView tvReportName = ViewBindings.findChildViewById(rootView, id);
      if (tvReportName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; otherwise ClassCastException is thrown.
      return new ItemReportDownloadBinding((ConstraintLayout) rootView, progressBar, reportIcon,
          tvReportName, tvState);
    }
    // id names the child that triggered the break, so a missing tv_state yields a message ending
    // in id/tv_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
