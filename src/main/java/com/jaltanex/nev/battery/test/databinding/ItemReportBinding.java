/*
 * Gives typed access to the six required children of the item_report layout, one of them the
 * project's CloudButton widget. A view tree from either inflate overload, or one supplied
 * directly, goes through bind. bind checks the children in field order and builds an instance only
 * when all are present. The root and every child are held in final fields for the life of the
 * binding.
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
import com.jaltanex.nev.battery.test.view.widget.CloudButton;

public final class ItemReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloudButton btnCloud;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvReportName;

  private ItemReportBinding(@NonNull ConstraintLayout rootView, @NonNull CloudButton btnCloud,
      @NonNull ImageView checkbox, @NonNull ImageView ivMore, @NonNull ImageView reportIcon,
      @NonNull TextView tvCreateTime, @NonNull TextView tvReportName) {
    this.rootView = rootView;
    this.btnCloud = btnCloud;
    this.checkbox = checkbox;
    this.ivMore = ivMore;
    this.reportIcon = reportIcon;
    this.tvCreateTime = tvCreateTime;
    this.tvReportName = tvReportName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; the root is added by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first null wins: if both btn_cloud and checkbox are
      // missing, the error names btn_cloud only.
      id = R.id.btn_cloud;
      CloudButton btnCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnCloud == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_report_name;
      TextView tvReportName = ViewBindings.findChildViewById(rootView, id);
      if (tvReportName == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemReportBinding((ConstraintLayout) rootView, btnCloud, checkbox, ivMore,
          reportIcon, tvCreateTime, tvReportName);
    }
    // id still holds the ID of the child that broke out, which getResourceName turns into its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
