/*
 * Binds the range_panel_view layout, including the project's BatteryHealthStatusProgressBar, to
 * typed final fields. Each inflate overload hands its root to bind, which finds the five required
 * children in order. bind builds the binding only when all are present, and it also takes a tree
 * inflated elsewhere.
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
import com.jaltanex.nev.battery.test.view.widget.BatteryHealthStatusProgressBar;

public final class RangePanelViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView labelHealthStatus;

  @NonNull
  public final TextView percentSign;

  /**
   * Its ID is progressBar, the same name the item_report_download layout uses. Because lookups
   * start from this binding's own root, it still gets the child from this layout.
   */
  @NonNull
  public final BatteryHealthStatusProgressBar progressBar;

  @NonNull
  public final TextView tvHealthStatus;

  private RangePanelViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull TextView labelHealthStatus, @NonNull TextView percentSign,
      @NonNull BatteryHealthStatusProgressBar progressBar, @NonNull TextView tvHealthStatus) {
    this.rootView = rootView;
    this.background = background;
    this.labelHealthStatus = labelHealthStatus;
    this.percentSign = percentSign;
    this.progressBar = progressBar;
    this.tvHealthStatus = tvHealthStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RangePanelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RangePanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. When attachToParent is true, addView below
    // attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.range_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RangePanelViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the ID being looked up so that a break reports the child that was missing, not
      // the last one found.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.label_health_status;
      TextView labelHealthStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelHealthStatus == null) {
        break missingId;
      }

      id = R.id.percent_sign;
      TextView percentSign = ViewBindings.findChildViewById(rootView, id);
      if (percentSign == null) {
        break missingId;
      }

      id = R.id.progressBar;
      BatteryHealthStatusProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_health_status;
      TextView tvHealthStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthStatus == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new RangePanelViewBinding((ConstraintLayout) rootView, background, labelHealthStatus,
          percentSign, progressBar, tvHealthStatus);
    }
    // Children after the missing one are skipped, so a missing percent_sign is reported even if
    // tv_health_status is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
