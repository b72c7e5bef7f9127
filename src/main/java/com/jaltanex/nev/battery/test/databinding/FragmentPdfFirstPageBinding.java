/*
 * Binds the layout R.layout.fragment_pdf_first_page to typed fields, so callers read views
 * directly instead of searching the tree each time. Both inflate methods build the layout and pass
 * its root to bind, which also accepts a root inflated elsewhere. bind looks up each required id
 * under that root in a fixed sequence. Only when every id is found does it call the private
 * constructor, which stores the views in final fields; getRoot returns the root itself. Any absent
 * id stops the whole binding with a NullPointerException that names that id, so no partly filled
 * instance is ever produced.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.view.widget.RangePanelView;

/**
 * Implementing ViewBinding lets generic code reach the tree through getRoot alone. The class is
 * final and its constructor private, so instances come only from bind, called either directly or
 * through inflate.
 */
public final class FragmentPdfFirstPageBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. Its ConstraintLayout type comes from the cast
   * in bind, which throws ClassCastException if the view passed there is of any other class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so it points at the same view for
   * the life of this object; re-inflating the layout needs a new binding. The NonNull marks hold
   * because bind constructs only after every lookup has returned non-null.
   */
  @NonNull
  public final RecyclerView batteryTempRv;

  @NonNull
  public final RecyclerView dataStreamRv;

  /**
   * Typed as plain View, so the layout may put any View subclass under this id, and callers get
   * only View methods without a cast. The same holds for errorView2, line1, line2 and the maximum
   * and minimum views.
   */
  @NonNull
  public final View errorView;

  @NonNull
  public final View errorView2;

  /**
   * ImageView fields accept an ImageView or any subclass under their ids; bind sets no image or
   * drawable on them.
   */
  @NonNull
  public final ImageView ivBatteryLevel;

  @NonNull
  public final ImageView ivFaultCondition;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivSuggest;

  @NonNull
  public final ImageView ivUsageHabits;

  /**
   * The label and tv fields are all TextView. The shown code sets no text on any of them, so
   * filling them is left to whoever holds this binding.
   */
  @NonNull
  public final TextView labelAvgTemp;

  /**
   * Fields ending in Ex are bound from ids ending in _ex and are looked up separately from their
   * plain-named partners, so the layout must contain both ids for bind to succeed.
   */
  @NonNull
  public final TextView labelAvgTempEx;

  @NonNull
  public final TextView labelAvgVol;

  @NonNull
  public final TextView labelDiffAvg;

  @NonNull
  public final TextView labelDiffAvgEx;

  @NonNull
  public final TextView labelDiffTemp;

  @NonNull
  public final TextView labelDiffTempEx;

  @NonNull
  public final TextView labelMaxTemp;

  @NonNull
  public final TextView labelMaxTempEx;

  @NonNull
  public final TextView labelMaxTempPos;

  @NonNull
  public final TextView labelMaxTempPosEx;

  @NonNull
  public final TextView labelMaxVol;

  @NonNull
  public final TextView labelMaxVolEx;

  @NonNull
  public final TextView labelMaxVolPos;

  @NonNull
  public final TextView labelMaxVolPosEx;

  @NonNull
  public final TextView labelMinTemp;

  @NonNull
  public final TextView labelMinTempEx;

  @NonNull
  public final TextView labelMinTempPos;

  @NonNull
  public final TextView labelMinTempPosEx;

  @NonNull
  public final TextView labelMinVol;

  @NonNull
  public final TextView labelMinVolEx;

  @NonNull
  public final TextView labelMinVolPos;

  @NonNull
  public final TextView labelMinVolPosEx;

  @NonNull
  public final TextView labelNumOfTemp;

  @NonNull
  public final TextView labelNumOfVol;

  @NonNull
  public final TextView labelTotalVol;

  @NonNull
  public final TextView labelTotalVolEx;

  /**
   * Here and in the other ConstraintLayout fields, the view under the id must be a
   * ConstraintLayout or a subclass. A different container type under the id makes bind fail at
   * that lookup with ClassCastException, not with the missing-id message.
   */
  @NonNull
  public final ConstraintLayout layBatteryLevel;

  @NonNull
  public final ConstraintLayout layBatteryTemp;

  @NonNull
  public final ConstraintLayout layBatteryTempContent;

  @NonNull
  public final ConstraintLayout layBatteryTempContentEx;

  @NonNull
  public final ConstraintLayout layBatteryVolContent;

  @NonNull
  public final ConstraintLayout layBatteryVolContentEx;

  @NonNull
  public final ConstraintLayout layBatteryVoltage;

  /**
   * One of three LinearLayout fields, together with layDataStreamTable and laySystemInfo; the
   * layout must declare these ids on LinearLayout views or subclasses for their lookups to pass.
   */
  @NonNull
  public final LinearLayout layDataStream;

  @NonNull
  public final LinearLayout layDataStreamTable;

  @NonNull
  public final ConstraintLayout layFaultOfBattery;

  @NonNull
  public final ConstraintLayout layNote;

  @NonNull
  public final LinearLayout laySystemInfo;

  @NonNull
  public final ConstraintLayout layUsageHabits;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View maximumView;

  @NonNull
  public final View maximumView2;

  @NonNull
  public final View minimumView;

  @NonNull
  public final View minimumView2;

  /**
   * Uses the app's own widget class, so the lookup accepts only a RangePanelView or subclass under
   * this id.
   */
  @NonNull
  public final RangePanelView rangePanelView;

  /**
   * One of four RecyclerView fields, along with batteryTempRv, dataStreamRv and systemInfoRv. Each
   * is bound by id only; nothing here sets an adapter on any of them.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView subTitleDataStream;

  @NonNull
  public final RecyclerView systemInfoRv;

  @NonNull
  public final TextView tvAvgTemp;

  @NonNull
  public final TextView tvAvgTempEx;

  @NonNull
  public final TextView tvAvgVol;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvBasicInfoLeft;

  @NonNull
  public final TextView tvBasicInfoRight;

  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvBatteryStatus;

  @NonNull
  public final TextView tvBatteryTemp;

  @NonNull
  public final TextView tvBatteryVoltage;

  @NonNull
  public final TextView tvDiffTemp;

  @NonNull
  public final TextView tvDiffTempEx;

  @NonNull
  public final TextView tvDiffVol;

  @NonNull
  public final TextView tvDiffVolEx;

  @NonNull
  public final TextView tvFaultCode;

  @NonNull
  public final TextView tvFaultCondition;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMaxTempEx;

  @NonNull
  public final TextView tvMaxTempPos;

  @NonNull
  public final TextView tvMaxTempPosEx;

  @NonNull
  public final TextView tvMaxVol;

  @NonNull
  public final TextView tvMaxVolEx;

  @NonNull
  public final TextView tvMaxVolPos;

  @NonNull
  public final TextView tvMaxVolPosEx;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvMinTempEx;

  @NonNull
  public final TextView tvMinTempPos;

  @NonNull
  public final TextView tvMinTempPosEx;

  @NonNull
  public final TextView tvMinVol;

  @NonNull
  public final TextView tvMinVolEx;

  @NonNull
  public final TextView tvMinVolPos;

  @NonNull
  public final TextView tvMinVolPosEx;

  @NonNull
  public final TextView tvNoBatteryTempData;

  @NonNull
  public final TextView tvNoBatteryVolData;

  @NonNull
  public final TextView tvNoDataStream;

  @NonNull
  public final TextView tvNoSysInfo;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNumOfTemp;

  @NonNull
  public final TextView tvNumOfVol;

  @NonNull
  public final TextView tvReportNumber;

  @NonNull
  public final TextView tvSuggest;

  @NonNull
  public final TextView tvTotalVol;

  @NonNull
  public final TextView tvTotalVolEx;

  @NonNull
  public final TextView tvUsageHabits;

  /**
   * Only bind calls this, and it passes arguments strictly by position. Many neighbouring
   * parameters share the TextView type, so swapping two of them in this list or in the call in
   * bind still compiles but wires a field to the wrong view. Keep both lists in field-declaration
   * order.
   */
  private FragmentPdfFirstPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView batteryTempRv, @NonNull RecyclerView dataStreamRv,
      @NonNull View errorView, @NonNull View errorView2, @NonNull ImageView ivBatteryLevel,
      @NonNull ImageView ivFaultCondition, @NonNull ImageView ivNote, @NonNull ImageView ivSuggest,
      @NonNull ImageView ivUsageHabits, @NonNull TextView labelAvgTemp,
      @NonNull TextView labelAvgTempEx, @NonNull TextView labelAvgVol,
      @NonNull TextView labelDiffAvg, @NonNull TextView labelDiffAvgEx,
      @NonNull TextView labelDiffTemp, @NonNull TextView labelDiffTempEx,
      @NonNull TextView labelMaxTemp, @NonNull TextView labelMaxTempEx,
      @NonNull TextView labelMaxTempPos, @NonNull TextView labelMaxTempPosEx,
      @NonNull TextView labelMaxVol, @NonNull TextView labelMaxVolEx,
      @NonNull TextView labelMaxVolPos, @NonNull TextView labelMaxVolPosEx,
      @NonNull TextView labelMinTemp, @NonNull TextView labelMinTempEx,
      @NonNull TextView labelMinTempPos, @NonNull TextView labelMinTempPosEx,
      @NonNull TextView labelMinVol, @NonNull TextView labelMinVolEx,
      @NonNull TextView labelMinVolPos, @NonNull TextView labelMinVolPosEx,
      @NonNull TextView labelNumOfTemp, @NonNull TextView labelNumOfVol,
      @NonNull TextView labelTotalVol, @NonNull TextView labelTotalVolEx,
      @NonNull ConstraintLayout layBatteryLevel, @NonNull ConstraintLayout layBatteryTemp,
      @NonNull ConstraintLayout layBatteryTempContent,
      @NonNull ConstraintLayout layBatteryTempContentEx,
      @NonNull ConstraintLayout layBatteryVolContent,
      @NonNull ConstraintLayout layBatteryVolContentEx,
      @NonNull ConstraintLayout layBatteryVoltage, @NonNull LinearLayout layDataStream,
      @NonNull LinearLayout layDataStreamTable, @NonNull ConstraintLayout layFaultOfBattery,
      @NonNull ConstraintLayout layNote, @NonNull LinearLayout laySystemInfo,
      @NonNull ConstraintLayout layUsageHabits, @NonNull View line1, @NonNull View line2,
      @NonNull View maximumView, @NonNull View maximumView2, @NonNull View minimumView,
      @NonNull View minimumView2, @NonNull RangePanelView rangePanelView,
      @NonNull RecyclerView recyclerview, @NonNull TextView subTitleDataStream,
      @NonNull RecyclerView systemInfoRv, @NonNull TextView tvAvgTemp,
      @NonNull TextView tvAvgTempEx, @NonNull TextView tvAvgVol, @NonNull TextView tvBasicInfo,
      @NonNull TextView tvBasicInfoLeft, @NonNull TextView tvBasicInfoRight,
      @NonNull TextView tvBatteryLevel, @NonNull TextView tvBatteryStatus,
      @NonNull TextView tvBatteryTemp, @NonNull TextView tvBatteryVoltage,
      @NonNull TextView tvDiffTemp, @NonNull TextView tvDiffTempEx, @NonNull TextView tvDiffVol,
      @NonNull TextView tvDiffVolEx, @NonNull TextView tvFaultCode,
      @NonNull TextView tvFaultCondition, @NonNull TextView tvMaxTemp,
      @NonNull TextView tvMaxTempEx, @NonNull TextView tvMaxTempPos,
      @NonNull TextView tvMaxTempPosEx, @NonNull TextView tvMaxVol, @NonNull TextView tvMaxVolEx,
      @NonNull TextView tvMaxVolPos, @NonNull TextView tvMaxVolPosEx, @NonNull TextView tvMinTemp,
      @NonNull TextView tvMinTempEx, @NonNull TextView tvMinTempPos,
      @NonNull TextView tvMinTempPosEx, @NonNull TextView tvMinVol, @NonNull TextView tvMinVolEx,
      @NonNull TextView tvMinVolPos, @NonNull TextView tvMinVolPosEx,
      @NonNull TextView tvNoBatteryTempData, @NonNull TextView tvNoBatteryVolData,
      @NonNull TextView tvNoDataStream, @NonNull TextView tvNoSysInfo, @NonNull TextView tvNote,
      @NonNull TextView tvNumOfTemp, @NonNull TextView tvNumOfVol, @NonNull TextView tvReportNumber,
      @NonNull TextView tvSuggest, @NonNull TextView tvTotalVol, @NonNull TextView tvTotalVolEx,
      @NonNull TextView tvUsageHabits) {
    // Stores the very root handed to bind, so getRoot returns the same instance that inflate may
    // already have added to a parent.
    this.rootView = rootView;
    // The remaining assignments copy each found view into its field one to one. The left-hand name
    // matching the parameter name is the only thing that ties a view to the field meant for it.
    this.batteryTempRv = batteryTempRv;
    this.dataStreamRv = dataStreamRv;
    this.errorView = errorView;
    this.errorView2 = errorView2;
    this.ivBatteryLevel = ivBatteryLevel;
    this.ivFaultCondition = ivFaultCondition;
    this.ivNote = ivNote;
    this.ivSuggest = ivSuggest;
    this.ivUsageHabits = ivUsageHabits;
    this.labelAvgTemp = labelAvgTemp;
    this.labelAvgTempEx = labelAvgTempEx;
    this.labelAvgVol = labelAvgVol;
    this.labelDiffAvg = labelDiffAvg;
    this.labelDiffAvgEx = labelDiffAvgEx;
    this.labelDiffTemp = labelDiffTemp;
    this.labelDiffTempEx = labelDiffTempEx;
    this.labelMaxTemp = labelMaxTemp;
    this.labelMaxTempEx = labelMaxTempEx;
    this.labelMaxTempPos = labelMaxTempPos;
    this.labelMaxTempPosEx = labelMaxTempPosEx;
    this.labelMaxVol = labelMaxVol;
    this.labelMaxVolEx = labelMaxVolEx;
    this.labelMaxVolPos = labelMaxVolPos;
    this.labelMaxVolPosEx = labelMaxVolPosEx;
    this.labelMinTemp = labelMinTemp;
    this.labelMinTempEx = labelMinTempEx;
    this.labelMinTempPos = labelMinTempPos;
    this.labelMinTempPosEx = labelMinTempPosEx;
    this.labelMinVol = labelMinVol;
    this.labelMinVolEx = labelMinVolEx;
    this.labelMinVolPos = labelMinVolPos;
    this.labelMinVolPosEx = labelMinVolPosEx;
    this.labelNumOfTemp = labelNumOfTemp;
    this.labelNumOfVol = labelNumOfVol;
    this.labelTotalVol = labelTotalVol;
    this.labelTotalVolEx = labelTotalVolEx;
    this.layBatteryLevel = layBatteryLevel;
    this.layBatteryTemp = layBatteryTemp;
    this.layBatteryTempContent = layBatteryTempContent;
    this.layBatteryTempContentEx = layBatteryTempContentEx;
    this.layBatteryVolContent = layBatteryVolContent;
    this.layBatteryVolContentEx = layBatteryVolContentEx;
    this.layBatteryVoltage = layBatteryVoltage;
    this.layDataStream = layDataStream;
    this.layDataStreamTable = layDataStreamTable;
    this.layFaultOfBattery = layFaultOfBattery;
    this.layNote = layNote;
    this.laySystemInfo = laySystemInfo;
    this.layUsageHabits = layUsageHabits;
    this.line1 = line1;
    this.line2 = line2;
    this.maximumView = maximumView;
    this.maximumView2 = maximumView2;
    this.minimumView = minimumView;
    this.minimumView2 = minimumView2;
    this.rangePanelView = rangePanelView;
    this.recyclerview = recyclerview;
    this.subTitleDataStream = subTitleDataStream;
    this.systemInfoRv = systemInfoRv;
    this.tvAvgTemp = tvAvgTemp;
    this.tvAvgTempEx = tvAvgTempEx;
    this.tvAvgVol = tvAvgVol;
    this.tvBasicInfo = tvBasicInfo;
    this.tvBasicInfoLeft = tvBasicInfoLeft;
    this.tvBasicInfoRight = tvBasicInfoRight;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvBatteryStatus = tvBatteryStatus;
    this.tvBatteryTemp = tvBatteryTemp;
    this.tvBatteryVoltage = tvBatteryVoltage;
    this.tvDiffTemp = tvDiffTemp;
    this.tvDiffTempEx = tvDiffTempEx;
    this.tvDiffVol = tvDiffVol;
    this.tvDiffVolEx = tvDiffVolEx;
    this.tvFaultCode = tvFaultCode;
    this.tvFaultCondition = tvFaultCondition;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMaxTempEx = tvMaxTempEx;
    this.tvMaxTempPos = tvMaxTempPos;
    this.tvMaxTempPosEx = tvMaxTempPosEx;
    this.tvMaxVol = tvMaxVol;
    this.tvMaxVolEx = tvMaxVolEx;
    this.tvMaxVolPos = tvMaxVolPos;
    this.tvMaxVolPosEx = tvMaxVolPosEx;
    this.tvMinTemp = tvMinTemp;
    this.tvMinTempEx = tvMinTempEx;
    this.tvMinTempPos = tvMinTempPos;
    this.tvMinTempPosEx = tvMinTempPosEx;
    this.tvMinVol = tvMinVol;
    this.tvMinVolEx = tvMinVolEx;
    this.tvMinVolPos = tvMinVolPos;
    this.tvMinVolPosEx = tvMinVolPosEx;
    this.tvNoBatteryTempData = tvNoBatteryTempData;
    this.tvNoBatteryVolData = tvNoBatteryVolData;
    this.tvNoDataStream = tvNoDataStream;
    this.tvNoSysInfo = tvNoSysInfo;
    this.tvNote = tvNote;
    this.tvNumOfTemp = tvNumOfTemp;
    this.tvNumOfVol = tvNumOfVol;
    this.tvReportNumber = tvReportNumber;
    this.tvSuggest = tvSuggest;
    this.tvTotalVol = tvTotalVol;
    this.tvTotalVolEx = tvTotalVolEx;
    this.tvUsageHabits = tvUsageHabits;
  }

  /**
   * Returns the outermost view of the bound tree. It is the same object given to bind, so
   * attaching or detaching it moves every bound field's view with it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. LayoutInflater ignores the layout_ attributes on the layout's root
   * when no parent is given, and nothing is attached, so the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentPdfFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false together with the null parent keeps the three-argument method from reaching
    // addView, which needs a non-null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * for addView. A null parent with false is accepted and behaves like the one-argument form.
   */
  @NonNull
  public static FragmentPdfFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root's layout_ attributes produce LayoutParams that suit
    // that parent. Attach is always false here because attaching inside inflate would make it
    // return parent, while bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_pdf_first_page, parent, false);
    // The view is added before bind runs. If a required view is missing, the exception therefore
    // arrives after the root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was attached and performs every id check.
    return bind(root);
  }

  /**
   * Works on any root whose tree holds every required id. rootView must itself be a
   * ConstraintLayout because of the cast at construction; the lookups alone do not check that.
   */
  @NonNull
  public static FragmentPdfFirstPageBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block lets each failed lookup leave with a plain break instead of nested ifs.
    // Falling out of the block is the only path to the throw below, because a full pass through
    // every lookup returns from inside it.
    missingId: {
      // id is declared before the block and overwritten before each lookup, so after a break it
      // holds exactly the id that was not found. Example: if the layout lacked iv_note, the six
      // lookups before it succeed, id becomes R.id.iv_note, the result is null, and the break
      // carries that id to the message.
      id = R.id.batteryTempRv;
      // findChildViewById searches the views beneath rootView and returns null when the id is
      // absent. The result goes into a typed local, so a view of a different class under this id
      // throws ClassCastException here instead of breaking out.
      RecyclerView batteryTempRv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTempRv == null) {
        break missingId;
      }

      id = R.id.dataStreamRv;
      RecyclerView dataStreamRv = ViewBindings.findChildViewById(rootView, id);
      if (dataStreamRv == null) {
        break missingId;
      }

      // Plain View lookups such as this one accept any view class, so only absence of the id can
      // stop bind here.
      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.error_view2;
      View errorView2 = ViewBindings.findChildViewById(rootView, id);
      if (errorView2 == null) {
        break missingId;
      }

      id = R.id.iv_battery_level;
      ImageView ivBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryLevel == null) {
        break missingId;
      }

      id = R.id.iv_fault_condition;
      ImageView ivFaultCondition = ViewBindings.findChildViewById(rootView, id);
      if (ivFaultCondition == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_suggest;
      ImageView ivSuggest = ViewBindings.findChildViewById(rootView, id);
      if (ivSuggest == null) {
        break missingId;
      }

      id = R.id.iv_usage_habits;
      ImageView ivUsageHabits = ViewBindings.findChildViewById(rootView, id);
      if (ivUsageHabits == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names. When several ids are missing,
      // the message names the earliest one in this sequence, wherever it sits in the layout.
      id = R.id.label_avg_temp;
      TextView labelAvgTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelAvgTemp == null) {
        break missingId;
      }

      id = R.id.label_avg_temp_ex;
      TextView labelAvgTempEx = ViewBindings.findChildViewById(rootView, id);
      if (labelAvgTempEx == null) {
        break missingId;
      }

      id = R.id.label_avg_vol;
      TextView labelAvgVol = ViewBindings.findChildViewById(rootView, id);
      if (labelAvgVol == null) {
        break missingId;
      }

      id = R.id.label_diff_avg;
      TextView labelDiffAvg = ViewBindings.findChildViewById(rootView, id);
      if (labelDiffAvg == null) {
        break missingId;
      }

      id = R.id.label_diff_avg_ex;
      TextView labelDiffAvgEx = ViewBindings.findChildViewById(rootView, id);
      if (labelDiffAvgEx == null) {
        break missingId;
      }

      id = R.id.label_diff_temp;
      TextView labelDiffTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelDiffTemp == null) {
        break missingId;
      }

      id = R.id.label_diff_temp_ex;
      TextView labelDiffTempEx = ViewBindings.findChildViewById(rootView, id);
      if (labelDiffTempEx == null) {
        break missingId;
      }

      id = R.id.label_max_temp;
      TextView labelMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxTemp == null) {
        break missingId;
      }

      id = R.id.label_max_temp_ex;
      TextView labelMaxTempEx = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxTempEx == null) {
        break missingId;
      }

      id = R.id.label_max_temp_pos;
      TextView labelMaxTempPos = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxTempPos == null) {
        break missingId;
      }

      id = R.id.label_max_temp_pos_ex;
      TextView labelMaxTempPosEx = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxTempPosEx == null) {
        break missingId;
      }

      id = R.id.label_max_vol;
      TextView labelMaxVol = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxVol == null) {
        break missingId;
      }

      id = R.id.label_max_vol_ex;
      TextView labelMaxVolEx = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxVolEx == null) {
        break missingId;
      }

      id = R.id.label_max_vol_pos;
      TextView labelMaxVolPos = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxVolPos == null) {
        break missingId;
      }

      id = R.id.label_max_vol_pos_ex;
      TextView labelMaxVolPosEx = ViewBindings.findChildViewById(rootView, id);
      if (labelMaxVolPosEx == null) {
        break missingId;
      }

      id = R.id.label_min_temp;
      TextView labelMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelMinTemp == null) {
        break missingId;
      }

      id = R.id.label_min_temp_ex;
      TextView labelMinTempEx = ViewBindings.findChildViewById(rootView, id);
      if (labelMinTempEx == null) {
        break missingId;
      }

      id = R.id.label_min_temp_pos;
      TextView labelMinTempPos = ViewBindings.findChildViewById(rootView, id);
      if (labelMinTempPos == null) {
        break missingId;
      }

      id = R.id.label_min_temp_pos_ex;
      TextView labelMinTempPosEx = ViewBindings.findChildViewById(rootView, id);
      if (labelMinTempPosEx == null) {
        break missingId;
      }

      id = R.id.label_min_vol;
      TextView labelMinVol = ViewBindings.findChildViewById(rootView, id);
      if (labelMinVol == null) {
        break missingId;
      }

      id = R.id.label_min_vol_ex;
      TextView labelMinVolEx = ViewBindings.findChildViewById(rootView, id);
      if (labelMinVolEx == null) {
        break missingId;
      }

      id = R.id.label_min_vol_pos;
      TextView labelMinVolPos = ViewBindings.findChildViewById(rootView, id);
      if (labelMinVolPos == null) {
        break missingId;
      }

      id = R.id.label_min_vol_pos_ex;
      TextView labelMinVolPosEx = ViewBindings.findChildViewById(rootView, id);
      if (labelMinVolPosEx == null) {
        break missingId;
      }

      id = R.id.label_num_of_temp;
      TextView labelNumOfTemp = ViewBindings.findChildViewById(rootView, id);
      if (labelNumOfTemp == null) {
        break missingId;
      }

      id = R.id.label_num_of_vol;
      TextView labelNumOfVol = ViewBindings.findChildViewById(rootView, id);
      if (labelNumOfVol == null) {
        break missingId;
      }

      id = R.id.label_total_vol;
      TextView labelTotalVol = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalVol == null) {
        break missingId;
      }

      id = R.id.label_total_vol_ex;
      TextView labelTotalVolEx = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalVolEx == null) {
        break missingId;
      }

      // Container lookups need the typed local to match the class under the id: ConstraintLayout
      // for most lay ids, and LinearLayout for lay_data_stream, lay_data_stream_table and
      // lay_system_info.
      id = R.id.lay_battery_level;
      ConstraintLayout layBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (layBatteryLevel == null) {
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

      id = R.id.lay_battery_temp_content_ex;
      ConstraintLayout layBatteryTempContentEx = ViewBindings.findChildViewById(rootView, id);
      if (layBatteryTempContentEx == null) {
        break missingId;
      }

      id = R.id.lay_battery_vol_content;
      ConstraintLayout layBatteryVolContent = ViewBindings.findChildViewById(rootView, id);
      if (layBatteryVolContent == null) {
        break missingId;
      }

      id = R.id.lay_battery_vol_content_ex;
      ConstraintLayout layBatteryVolContentEx = ViewBindings.findChildViewById(rootView, id);
      if (layBatteryVolContentEx == null) {
        break missingId;
      }

      id = R.id.lay_battery_voltage;
      ConstraintLayout layBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (layBatteryVoltage == null) {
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

      id = R.id.lay_fault_of_battery;
      ConstraintLayout layFaultOfBattery = ViewBindings.findChildViewById(rootView, id);
      if (layFaultOfBattery == null) {
        break missingId;
      }

      id = R.id.lay_note;
      ConstraintLayout layNote = ViewBindings.findChildViewById(rootView, id);
      if (layNote == null) {
        break missingId;
      }

      id = R.id.lay_system_info;
      LinearLayout laySystemInfo = ViewBindings.findChildViewById(rootView, id);
      if (laySystemInfo == null) {
        break missingId;
      }

      id = R.id.lay_usage_habits;
      ConstraintLayout layUsageHabits = ViewBindings.findChildViewById(rootView, id);
      if (layUsageHabits == null) {
        break missingId;
      }

      // line1, line2 and the maximum and minimum views are bound as plain View, so bind checks
      // only that they are present.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.maximum_view;
      View maximumView = ViewBindings.findChildViewById(rootView, id);
      if (maximumView == null) {
        break missingId;
      }

      id = R.id.maximum_view2;
      View maximumView2 = ViewBindings.findChildViewById(rootView, id);
      if (maximumView2 == null) {
        break missingId;
      }

      id = R.id.minimum_view;
      View minimumView = ViewBindings.findChildViewById(rootView, id);
      if (minimumView == null) {
        break missingId;
      }

      id = R.id.minimum_view2;
      View minimumView2 = ViewBindings.findChildViewById(rootView, id);
      if (minimumView2 == null) {
        break missingId;
      }

      // RangePanelView is the app's own class. The layout must use that class or a subclass under
      // this id, or the typed assignment throws.
      id = R.id.rangePanelView;
      RangePanelView rangePanelView = ViewBindings.findChildViewById(rootView, id);
      if (rangePanelView == null) {
        break missingId;
      }

      // Renaming this id in the layout changes the R.id constant, so this reference, the field and
      // the constructor parameter must change with it.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.sub_title_data_stream;
      TextView subTitleDataStream = ViewBindings.findChildViewById(rootView, id);
      if (subTitleDataStream == null) {
        break missingId;
      }

      id = R.id.systemInfoRv;
      RecyclerView systemInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoRv == null) {
        break missingId;
      }

      // The tv lookups fill the TextView fields. Any TextView subclass under the id, such as a
      // Button or an EditText, also passes.
      id = R.id.tv_avg_temp;
      TextView tvAvgTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTemp == null) {
        break missingId;
      }

      id = R.id.tv_avg_temp_ex;
      TextView tvAvgTempEx = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTempEx == null) {
        break missingId;
      }

      id = R.id.tv_avg_vol;
      TextView tvAvgVol = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgVol == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tv_basic_info_left;
      TextView tvBasicInfoLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfoLeft == null) {
        break missingId;
      }

      id = R.id.tv_basic_info_right;
      TextView tvBasicInfoRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfoRight == null) {
        break missingId;
      }

      id = R.id.tv_battery_level;
      TextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
        break missingId;
      }

      id = R.id.tv_battery_status;
      TextView tvBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryStatus == null) {
        break missingId;
      }

      id = R.id.tv_battery_temp;
      TextView tvBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTemp == null) {
        break missingId;
      }

      id = R.id.tv_battery_voltage;
      TextView tvBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryVoltage == null) {
        break missingId;
      }

      id = R.id.tv_diff_temp;
      TextView tvDiffTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffTemp == null) {
        break missingId;
      }

      id = R.id.tv_diff_temp_ex;
      TextView tvDiffTempEx = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffTempEx == null) {
        break missingId;
      }

      id = R.id.tv_diff_vol;
      TextView tvDiffVol = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffVol == null) {
        break missingId;
      }

      id = R.id.tv_diff_vol_ex;
      TextView tvDiffVolEx = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffVolEx == null) {
        break missingId;
      }

      id = R.id.tv_fault_code;
      TextView tvFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_fault_condition;
      TextView tvFaultCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCondition == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      TextView tvMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_max_temp_ex;
      TextView tvMaxTempEx = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTempEx == null) {
        break missingId;
      }

      id = R.id.tv_max_temp_pos;
      TextView tvMaxTempPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTempPos == null) {
        break missingId;
      }

      id = R.id.tv_max_temp_pos_ex;
      TextView tvMaxTempPosEx = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTempPosEx == null) {
        break missingId;
      }

      id = R.id.tv_max_vol;
      TextView tvMaxVol = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVol == null) {
        break missingId;
      }

      id = R.id.tv_max_vol_ex;
      TextView tvMaxVolEx = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVolEx == null) {
        break missingId;
      }

      id = R.id.tv_max_vol_pos;
      TextView tvMaxVolPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVolPos == null) {
        break missingId;
      }

      id = R.id.tv_max_vol_pos_ex;
      TextView tvMaxVolPosEx = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVolPosEx == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      TextView tvMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp_ex;
      TextView tvMinTempEx = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTempEx == null) {
        break missingId;
      }

      id = R.id.tv_min_temp_pos;
      TextView tvMinTempPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTempPos == null) {
        break missingId;
      }

      id = R.id.tv_min_temp_pos_ex;
      TextView tvMinTempPosEx = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTempPosEx == null) {
        break missingId;
      }

      id = R.id.tv_min_vol;
      TextView tvMinVol = ViewBindings.findChildViewById(rootView, id);
      if (tvMinVol == null) {
        break missingId;
      }

      id = R.id.tv_min_vol_ex;
      TextView tvMinVolEx = ViewBindings.findChildViewById(rootView, id);
      if (tvMinVolEx == null) {
        break missingId;
      }

      id = R.id.tv_min_vol_pos;
      TextView tvMinVolPos = ViewBindings.findChildViewById(rootView, id);
      if (tvMinVolPos == null) {
        break missingId;
      }

      id = R.id.tv_min_vol_pos_ex;
      TextView tvMinVolPosEx = ViewBindings.findChildViewById(rootView, id);
      if (tvMinVolPosEx == null) {
        break missingId;
      }

      // The tv_no_ ids are required like the rest. bind checks only that they exist, not their
      // visibility or text.
      id = R.id.tv_no_battery_temp_data;
      TextView tvNoBatteryTempData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBatteryTempData == null) {
        break missingId;
      }

      id = R.id.tv_no_battery_vol_data;
      TextView tvNoBatteryVolData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBatteryVolData == null) {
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

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_num_of_temp;
      TextView tvNumOfTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfTemp == null) {
        break missingId;
      }

      id = R.id.tv_num_of_vol;
      TextView tvNumOfVol = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfVol == null) {
        break missingId;
      }

      id = R.id.tv_report_number;
      TextView tvReportNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReportNumber == null) {
        break missingId;
      }

      id = R.id.tv_suggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      id = R.id.tv_total_vol;
      TextView tvTotalVol = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVol == null) {
        break missingId;
      }

      id = R.id.tv_total_vol_ex;
      TextView tvTotalVolEx = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVolEx == null) {
        break missingId;
      }

      // Last required lookup; reaching the statement after it means every id in the sequence was
      // found.
      id = R.id.tv_usage_habits;
      TextView tvUsageHabits = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageHabits == null) {
        break missingId;
      }

      // The binding is constructed only here, after all lookups have passed. The cast requires
      // rootView itself to be a ConstraintLayout, so any other root class throws
      // ClassCastException even though every child was found. Arguments follow constructor order
      // by position.
      return new FragmentPdfFirstPageBinding((ConstraintLayout) rootView, batteryTempRv,
          dataStreamRv, errorView, errorView2, ivBatteryLevel, ivFaultCondition, ivNote, ivSuggest,
          ivUsageHabits, labelAvgTemp, labelAvgTempEx, labelAvgVol, labelDiffAvg, labelDiffAvgEx,
          labelDiffTemp, labelDiffTempEx, labelMaxTemp, labelMaxTempEx, labelMaxTempPos,
          labelMaxTempPosEx, labelMaxVol, labelMaxVolEx, labelMaxVolPos, labelMaxVolPosEx,
          labelMinTemp, labelMinTempEx, labelMinTempPos, labelMinTempPosEx, labelMinVol,
          labelMinVolEx, labelMinVolPos, labelMinVolPosEx, labelNumOfTemp, labelNumOfVol,
          labelTotalVol, labelTotalVolEx, layBatteryLevel, layBatteryTemp, layBatteryTempContent,
          layBatteryTempContentEx, layBatteryVolContent, layBatteryVolContentEx, layBatteryVoltage,
          layDataStream, layDataStreamTable, layFaultOfBattery, layNote, laySystemInfo,
          layUsageHabits, line1, line2, maximumView, maximumView2, minimumView, minimumView2,
          rangePanelView, recyclerview, subTitleDataStream, systemInfoRv, tvAvgTemp, tvAvgTempEx,
          tvAvgVol, tvBasicInfo, tvBasicInfoLeft, tvBasicInfoRight, tvBatteryLevel,
          tvBatteryStatus, tvBatteryTemp, tvBatteryVoltage, tvDiffTemp, tvDiffTempEx, tvDiffVol,
          tvDiffVolEx, tvFaultCode, tvFaultCondition, tvMaxTemp, tvMaxTempEx, tvMaxTempPos,
          tvMaxTempPosEx, tvMaxVol, tvMaxVolEx, tvMaxVolPos, tvMaxVolPosEx, tvMinTemp, tvMinTempEx,
          tvMinTempPos, tvMinTempPosEx, tvMinVol, tvMinVolEx, tvMinVolPos, tvMinVolPosEx,
          tvNoBatteryTempData, tvNoBatteryVolData, tvNoDataStream, tvNoSysInfo, tvNote, tvNumOfTemp,
          tvNumOfVol, tvReportNumber, tvSuggest, tvTotalVol, tvTotalVolEx, tvUsageHabits);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing iv_note yields a name ending in id/iv_note, which is
    // easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract of bind and both inflate
    // methods, so callers never receive a binding with absent views. Nothing catches it here, so
    // it propagates through inflate to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
