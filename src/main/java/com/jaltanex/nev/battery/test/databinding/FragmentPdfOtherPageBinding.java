/*
 * Holds typed references to thirty-five views of the fragment_pdf_other_page layout, plus its
 * root, so callers can reach the battery-temperature, data-stream and system-info sections without
 * repeated lookups. Both inflate methods build the view tree from that layout and then call bind.
 * bind looks up each child by id in a fixed order, and it either builds the binding or throws an
 * exception naming the first id it could not find. An instance never changes after it is built,
 * because every field is final and is set once in the private constructor.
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

/**
 * Implements ViewBinding, so generic code can get the root through getRoot without knowing this
 * concrete type; the class keeps no state beyond the view references.
 */
public final class FragmentPdfOtherPageBinding implements ViewBinding {
  /**
   * The inflated layout root. It is private and exposed only through getRoot, whose return type
   * narrows ViewBinding's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null once bind returns, because bind throws before construction if
   * any lookup fails.
   */
  @NonNull
  public final RecyclerView batteryTempRv;

  @NonNull
  public final RecyclerView dataStreamRv;

  /**
   * Declared as plain View, so only View methods are available on this reference without a cast,
   * whatever class the layout uses for it.
   */
  @NonNull
  public final View dataStreamTopLine;

  @NonNull
  public final View errorView2;

  @NonNull
  public final TextView labelAvgTemp;

  @NonNull
  public final TextView labelDiffTemp;

  @NonNull
  public final TextView labelMaxTemp;

  @NonNull
  public final TextView labelMaxTempPos;

  @NonNull
  public final TextView labelMinTemp;

  @NonNull
  public final TextView labelMinTempPos;

  @NonNull
  public final TextView labelNumOfTemp;

  @NonNull
  public final ConstraintLayout layBatteryTemp;

  @NonNull
  public final ConstraintLayout layBatteryTempContent;

  @NonNull
  public final LinearLayout layDataStream;

  @NonNull
  public final LinearLayout layDataStreamTable;

  @NonNull
  public final LinearLayout laySystemInfo;

  @NonNull
  public final View maximumView2;

  @NonNull
  public final View minimumView2;

  @NonNull
  public final RecyclerView recyclerview1;

  @NonNull
  public final TextView subTitleDataStream;

  @NonNull
  public final View sysInfoTopLine;

  @NonNull
  public final RecyclerView systemInfoRv;

  @NonNull
  public final View tempTopLine;

  @NonNull
  public final TextView tvAvgTemp;

  @NonNull
  public final TextView tvBatteryTemp;

  @NonNull
  public final TextView tvDiffTemp;

  @NonNull
  public final TextView tvFaultCode;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMaxTempPos;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvMinTempPos;

  @NonNull
  public final TextView tvNoBatteryTempData;

  @NonNull
  public final TextView tvNoDataStream;

  @NonNull
  public final TextView tvNoSysInfo;

  @NonNull
  public final TextView tvNumOfTemp;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded. It stores the
   * references without checking them, so the argument order must match the field list exactly.
   * Swapping two arguments of the same type, such as two TextViews, would still compile but would
   * wire the wrong view.
   */
  private FragmentPdfOtherPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView batteryTempRv, @NonNull RecyclerView dataStreamRv,
      @NonNull View dataStreamTopLine, @NonNull View errorView2, @NonNull TextView labelAvgTemp,
      @NonNull TextView labelDiffTemp, @NonNull TextView labelMaxTemp,
      @NonNull TextView labelMaxTempPos, @NonNull TextView labelMinTemp,
      @NonNull TextView labelMinTempPos, @NonNull TextView labelNumOfTemp,
      @NonNull ConstraintLayout layBatteryTemp,
      @NonNull ConstraintLayout layBatteryTempContent, @NonNull LinearLayout layDataStream,
      @NonNull LinearLayout layDataStreamTable, @NonNull LinearLayout laySystemInfo,
      @NonNull View maximumView2, @NonNull View minimumView2,
      @NonNull RecyclerView recyclerview1, @NonNull TextView subTitleDataStream,
      @NonNull View sysInfoTopLine, @NonNull RecyclerView systemInfoRv,
      @NonNull View tempTopLine, @NonNull TextView tvAvgTemp, @NonNull TextView tvBatteryTemp,
      @NonNull TextView tvDiffTemp, @NonNull TextView tvFaultCode, @NonNull TextView tvMaxTemp,
      @NonNull TextView tvMaxTempPos, @NonNull TextView tvMinTemp, @NonNull TextView tvMinTempPos,
      @NonNull TextView tvNoBatteryTempData, @NonNull TextView tvNoDataStream,
      @NonNull TextView tvNoSysInfo, @NonNull TextView tvNumOfTemp) {
    this.rootView = rootView;
    this.batteryTempRv = batteryTempRv;
    this.dataStreamRv = dataStreamRv;
    this.dataStreamTopLine = dataStreamTopLine;
    this.errorView2 = errorView2;
    this.labelAvgTemp = labelAvgTemp;
    this.labelDiffTemp = labelDiffTemp;
    this.labelMaxTemp = labelMaxTemp;
    this.labelMaxTempPos = labelMaxTempPos;
    this.labelMinTemp = labelMinTemp;
    this.labelMinTempPos = labelMinTempPos;
    this.labelNumOfTemp = labelNumOfTemp;
    this.layBatteryTemp = layBatteryTemp;
    this.layBatteryTempContent = layBatteryTempContent;
    this.layDataStream = layDataStream;
    this.layDataStreamTable = layDataStreamTable;
    this.laySystemInfo = laySystemInfo;
    this.maximumView2 = maximumView2;
    this.minimumView2 = minimumView2;
    this.recyclerview1 = recyclerview1;
    this.subTitleDataStream = subTitleDataStream;
    this.sysInfoTopLine = sysInfoTopLine;
    this.systemInfoRv = systemInfoRv;
    this.tempTopLine = tempTopLine;
    this.tvAvgTemp = tvAvgTemp;
    this.tvBatteryTemp = tvBatteryTemp;
    this.tvDiffTemp = tvDiffTemp;
    this.tvFaultCode = tvFaultCode;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMaxTempPos = tvMaxTempPos;
    this.tvMinTemp = tvMinTemp;
    this.tvMinTempPos = tvMinTempPos;
    this.tvNoBatteryTempData = tvNoBatteryTempData;
    this.tvNoDataStream = tvNoDataStream;
    this.tvNoSysInfo = tvNoSysInfo;
    this.tvNumOfTemp = tvNumOfTemp;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind; after inflate, that is the freshly
   * inflated root, not the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers that attach the root themselves. No parent is passed, so LayoutInflater does not
   * apply the root's layout_ attributes from the XML until the view is added to a container.
   */
  @NonNull
  public static FragmentPdfOtherPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfOtherPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to LayoutInflater, because with attachToRoot true it would return
    // the parent instead of the layout root, and bind needs the layout root. The parent is still
    // passed so the root gets layout parameters generated for that parent.
    View root = inflater.inflate(R.layout.fragment_pdf_other_page, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException. The root is added before bind runs, so a failed lookup leaves it
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id, in the same order as the fields, and builds
   * the binding only when all 35 are found. ViewBindings.findChildViewById searches the children
   * of rootView rather than rootView itself.
   */
  @NonNull
  public static FragmentPdfOtherPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be named in the exception.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the exception with id still holding the failed id. Example: if label_max_temp is absent,
    // the first six lookups succeed, id is left at R.id.label_max_temp, and the message names that
    // resource.
    missingId: {
      id = R.id.batteryTempRv;
      // The generic result type is inferred from the local variable, so a view with this id but an
      // unrelated class fails here with a ClassCastException rather than the missing-view message.
      RecyclerView batteryTempRv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTempRv == null) {
        break missingId;
      }

      id = R.id.dataStreamRv;
      RecyclerView dataStreamRv = ViewBindings.findChildViewById(rootView, id);
      if (dataStreamRv == null) {
        break missingId;
      }

      id = R.id.dataStreamTopLine;
      View dataStreamTopLine = ViewBindings.findChildViewById(rootView, id);
      if (dataStreamTopLine == null) {
        break missingId;
      }

      id = R.id.error_view2;
      View errorView2 = ViewBindings.findChildViewById(rootView, id);
      if (errorView2 == null) {
        break missingId;
      }

      id = R.id.label_avg_temp;
      TextView labelAvgTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelAvgTemp == null) {
        break missingId;
      }

      id = R.id.label_diff_temp;
      TextView labelDiffTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelDiffTemp == null) {
        break missingId;
      }

      id = R.id.label_max_temp;
      TextView labelMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxTemp == null) {
        break missingId;
      }

      id = R.id.label_max_temp_pos;
      TextView labelMaxTempPos = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxTempPos == null) {
        break missingId;
      }

      id = R.id.label_min_temp;
      TextView labelMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelMinTemp == null) {
        break missingId;
      }

      id = R.id.label_min_temp_pos;
      TextView labelMinTempPos = ViewBindings.findChildViewById(rootView, id);
      if (labelMinTempPos == null) {
        break missingId;
      }

      id = R.id.label_num_of_temp;
      TextView labelNumOfTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelNumOfTemp == null) {
        break missingId;
      }

      id = R.id.lay_battery_temp;
      ConstraintLayout layBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (layBatteryTemp == null) {
        break missingId;
      }

      id = R.id.lay_battery_temp_content;
      ConstraintLayout layBatteryTempContent = ViewBindings.findChildViewById(rootView, id);
      if (layBatteryTempContent == null) {
        break missingId;
      }

      id = R.id.lay_data_stream;
      LinearLayout layDataStream = ViewBindings.findChildViewById(rootView, id);
      if (layDataStream == null) {
        break missingId;
      }

      id = R.id.lay_data_stream_table;
      LinearLayout layDataStreamTable = ViewBindings.findChildViewById(rootView, id);
      if (layDataStreamTable == null) {
        break missingId;
      }

      id = R.id.lay_system_info;
      LinearLayout laySystemInfo = ViewBindings.findChildViewById(rootView, id);
      if (laySystemInfo == null) {
        break missingId;
      }

      id = R.id.maximum_view2;
      View maximumView2 = ViewBindings.findChildViewById(rootView, id);
      if (maximumView2 == null) {
        break missingId;
      }

      id = R.id.minimum_view2;
      View minimumView2 = ViewBindings.findChildViewById(rootView, id);
      if (minimumView2 == null) {
        break missingId;
      }

      id = R.id.recyclerview1;
      RecyclerView recyclerview1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview1 == null) {
        break missingId;
      }

      id = R.id.sub_title_data_stream;
      TextView subTitleDataStream = ViewBindings.findChildViewById(rootView, id);
      if (subTitleDataStream == null) {
        break missingId;
      }

      id = R.id.sysInfoTopLine;
      View sysInfoTopLine = ViewBindings.findChildViewById(rootView, id);
      if (sysInfoTopLine == null) {
        break missingId;
      }

      id = R.id.systemInfoRv;
      RecyclerView systemInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoRv == null) {
        break missingId;
      }

      id = R.id.tempTopLine;
      View tempTopLine = ViewBindings.findChildViewById(rootView, id);
      if (tempTopLine == null) {
        break missingId;
      }

      id = R.id.tv_avg_temp;
      TextView tvAvgTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTemp == null) {
        break missingId;
      }

      id = R.id.tv_battery_temp;
      TextView tvBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTemp == null) {
        break missingId;
      }

      id = R.id.tv_diff_temp;
      TextView tvDiffTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffTemp == null) {
        break missingId;
      }

      id = R.id.tv_fault_code;
      TextView tvFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      TextView tvMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_max_temp_pos;
      TextView tvMaxTempPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTempPos == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      TextView tvMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp_pos;
      TextView tvMinTempPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTempPos == null) {
        break missingId;
      }

      id = R.id.tv_no_battery_temp_data;
      TextView tvNoBatteryTempData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBatteryTempData == null) {
        break missingId;
      }

      id = R.id.tv_no_data_stream;
      TextView tvNoDataStream = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataStream == null) {
        break missingId;
      }

      id = R.id.tv_no_sys_info;
      TextView tvNoSysInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSysInfo == null) {
        break missingId;
      }

      id = R.id.tv_num_of_temp;
      TextView tvNumOfTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfTemp == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast is the only type check on the
      // root and throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPdfOtherPageBinding((ConstraintLayout) rootView, batteryTempRv,
          dataStreamRv, dataStreamTopLine, errorView2, labelAvgTemp, labelDiffTemp, labelMaxTemp,
          labelMaxTempPos, labelMinTemp, labelMinTempPos, labelNumOfTemp, layBatteryTemp,
          layBatteryTempContent, layDataStream, layDataStreamTable, laySystemInfo, maximumView2,
          minimumView2, recyclerview1, subTitleDataStream, sysInfoTopLine, systemInfoRv,
          tempTopLine, tvAvgTemp, tvBatteryTemp, tvDiffTemp, tvFaultCode, tvMaxTemp, tvMaxTempPos,
          tvMinTemp, tvMinTempPos, tvNoBatteryTempData, tvNoDataStream, tvNoSysInfo, tvNumOfTemp);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message. The local may reuse the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id ends here, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
