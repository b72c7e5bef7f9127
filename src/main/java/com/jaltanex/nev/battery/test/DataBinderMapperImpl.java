/*
 * Maps Android layout resource ids and root-view tags to data binding classes for the layouts of
 * this package, and hands back the mappers of three other modules. A layout id from R.layout is
 * first turned into a local number from 1 to 55 through INTERNAL_LAYOUT_ID_LOOKUP. A switch on
 * that number then checks the root view's tag string and constructs the matching binding class.
 * getLayoutId runs the other way, from a tag string to the R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a binding variable id into its name through
 * InnerBrLookup. Every table is static and filled once in a static initializer, and the methods
 * only read them afterwards.
 */
package com.jaltanex.nev.battery.test;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.databinding.ActivityBatteryMessageDetailsBindingImpl;
import com.jaltanex.nev.battery.test.databinding.ActivityFeedbackSendBindingImpl;
import com.jaltanex.nev.battery.test.databinding.ActivitySetupBindingImpl;
import com.jaltanex.nev.battery.test.databinding.DialogFragmentFirmwareUpgradeBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentAboutBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentAccountBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentAddressBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentAssociateVehicleBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentBackupBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentBasicInfoDetailsBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryHealthBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryPackTestingBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentBindVehicleBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentBrandPagerBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentCloudReportBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentCompanyBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentDataStreamBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentDetectBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentEmailRegBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentFaultScanBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentFcarBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentFeedbackDescriptionBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentFeedbackListBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentLanguageBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentLoginBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentMainBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentMeBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentMessageCenterBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentMessageDetailsBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentMyVehicleBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentNoVehicleBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentPasswordBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentPdfPreviewBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentPersonalInfoBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentRegisterBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentReportBasicInfoBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryPackBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryStatusBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentReportBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentReportDataStreamBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentReportDetailsBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentReportDownloadBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentReportFaultCodeBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentResetPasswordBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentRetrievePwdBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentSelectBrandBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentSetPasswordBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentSmartReportBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentUnitBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentUpgradeCenterBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentUsernameBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentVehicleInfoBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentVerifyEmailBindingImpl;
import com.jaltanex.nev.battery.test.databinding.FragmentWebBindingImpl;
import com.jaltanex.nev.battery.test.databinding.ItemBluetoothBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Leaving one out does not fail loudly. That layout silently gets null from
 * getDataBinder or 0 from getLayoutId. A new layout therefore needs the next free number, 56, in
 * all four spots plus the import of its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 55 with no gaps and no repeats. 0 is never used because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats only results
   * above 0 as layouts it owns. A duplicate number would send two resource ids into the same
   * switch case, and one of them would then always fail that case's tag check with
   * IllegalArgumentException.
   */
  private static final int LAYOUT_ACTIVITYBATTERYMESSAGEDETAILS = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACKSEND = 2;

  private static final int LAYOUT_ACTIVITYSETUP = 3;

  private static final int LAYOUT_DIALOGFRAGMENTFIRMWAREUPGRADE = 4;

  private static final int LAYOUT_FRAGMENTABOUT = 5;

  private static final int LAYOUT_FRAGMENTACCOUNT = 6;

  private static final int LAYOUT_FRAGMENTADDRESS = 7;

  private static final int LAYOUT_FRAGMENTASSOCIATEVEHICLE = 8;

  private static final int LAYOUT_FRAGMENTBACKUP = 9;

  private static final int LAYOUT_FRAGMENTBASICINFODETAILS = 10;

  private static final int LAYOUT_FRAGMENTBATTERYHEALTH = 11;

  private static final int LAYOUT_FRAGMENTBATTERYPACKTESTING = 12;

  private static final int LAYOUT_FRAGMENTBINDVEHICLE = 13;

  private static final int LAYOUT_FRAGMENTBRANDPAGER = 14;

  private static final int LAYOUT_FRAGMENTCLOUDREPORT = 15;

  private static final int LAYOUT_FRAGMENTCOMPANY = 16;

  private static final int LAYOUT_FRAGMENTDATASTREAM = 17;

  private static final int LAYOUT_FRAGMENTDETECT = 18;

  private static final int LAYOUT_FRAGMENTEMAILREG = 19;

  private static final int LAYOUT_FRAGMENTFAULTSCAN = 20;

  private static final int LAYOUT_FRAGMENTFCAR = 21;

  private static final int LAYOUT_FRAGMENTFEEDBACKDESCRIPTION = 22;

  private static final int LAYOUT_FRAGMENTFEEDBACKLIST = 23;

  private static final int LAYOUT_FRAGMENTLANGUAGE = 24;

  private static final int LAYOUT_FRAGMENTLOGIN = 25;

  private static final int LAYOUT_FRAGMENTMAIN = 26;

  private static final int LAYOUT_FRAGMENTME = 27;

  private static final int LAYOUT_FRAGMENTMESSAGECENTER = 28;

  private static final int LAYOUT_FRAGMENTMESSAGEDETAILS = 29;

  private static final int LAYOUT_FRAGMENTMYVEHICLE = 30;

  private static final int LAYOUT_FRAGMENTNOVEHICLE = 31;

  private static final int LAYOUT_FRAGMENTPASSWORD = 32;

  private static final int LAYOUT_FRAGMENTPDFPREVIEW = 33;

  private static final int LAYOUT_FRAGMENTPERSONALINFO = 34;

  private static final int LAYOUT_FRAGMENTREGISTER = 35;

  /**
   * Numbers follow the alphabetical order of the layout names. So fragment_report gets 36 and the
   * longer fragment_report_basic_info gets 37; the order carries no other meaning.
   */
  private static final int LAYOUT_FRAGMENTREPORT = 36;

  private static final int LAYOUT_FRAGMENTREPORTBASICINFO = 37;

  private static final int LAYOUT_FRAGMENTREPORTBATTERYPACK = 38;

  private static final int LAYOUT_FRAGMENTREPORTBATTERYSTATUS = 39;

  private static final int LAYOUT_FRAGMENTREPORTDATASTREAM = 40;

  private static final int LAYOUT_FRAGMENTREPORTDETAILS = 41;

  private static final int LAYOUT_FRAGMENTREPORTDOWNLOAD = 42;

  private static final int LAYOUT_FRAGMENTREPORTFAULTCODE = 43;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 44;

  private static final int LAYOUT_FRAGMENTRETRIEVEPWD = 45;

  private static final int LAYOUT_FRAGMENTSELECTBRAND = 46;

  private static final int LAYOUT_FRAGMENTSETPASSWORD = 47;

  private static final int LAYOUT_FRAGMENTSMARTREPORT = 48;

  private static final int LAYOUT_FRAGMENTUNIT = 49;

  private static final int LAYOUT_FRAGMENTUPGRADECENTER = 50;

  private static final int LAYOUT_FRAGMENTUSERNAME = 51;

  private static final int LAYOUT_FRAGMENTVEHICLEINFO = 52;

  private static final int LAYOUT_FRAGMENTVERIFYEMAIL = 53;

  private static final int LAYOUT_FRAGMENTWEB = 54;

  /**
   * The last number equals the count of layouts, 55, which is also the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. Capacity is only a sizing hint, so a
   * 56th layout still works without changing it.
   */
  private static final int LAYOUT_ITEMBLUETOOTH = 55;

  /**
   * Key is an R.layout resource id and value is the local number. Resource ids are large,
   * scattered ints, so a SparseIntArray keeps them in sorted arrays and finds one by binary search
   * over the 55 keys, rather than using an array indexed by id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // The static block runs once when the class is initialized, before any getDataBinder call can
    // read the table. Example: put(R.layout.fragment_login, 25) later lets getDataBinder turn that
    // resource id into 25 and pick the LAYOUT_FRAGMENTLOGIN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battery_message_details, LAYOUT_ACTIVITYBATTERYMESSAGEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_send, LAYOUT_ACTIVITYFEEDBACKSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setup, LAYOUT_ACTIVITYSETUP);
    // The dialog fragment layout goes through the same table and tag scheme as the activity and
    // fragment layouts; nothing in this mapper distinguishes the kind of screen.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_firmware_upgrade, LAYOUT_DIALOGFRAGMENTFIRMWAREUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address, LAYOUT_FRAGMENTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_associate_vehicle, LAYOUT_FRAGMENTASSOCIATEVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup, LAYOUT_FRAGMENTBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basic_info_details, LAYOUT_FRAGMENTBASICINFODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_health, LAYOUT_FRAGMENTBATTERYHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_pack_testing, LAYOUT_FRAGMENTBATTERYPACKTESTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_vehicle, LAYOUT_FRAGMENTBINDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brand_pager, LAYOUT_FRAGMENTBRANDPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_report, LAYOUT_FRAGMENTCLOUDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company, LAYOUT_FRAGMENTCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_stream, LAYOUT_FRAGMENTDATASTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detect, LAYOUT_FRAGMENTDETECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_reg, LAYOUT_FRAGMENTEMAILREG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fault_scan, LAYOUT_FRAGMENTFAULTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fcar, LAYOUT_FRAGMENTFCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_description, LAYOUT_FRAGMENTFEEDBACKDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_list, LAYOUT_FRAGMENTFEEDBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language, LAYOUT_FRAGMENTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_center, LAYOUT_FRAGMENTMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_details, LAYOUT_FRAGMENTMESSAGEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_vehicle, LAYOUT_FRAGMENTMYVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_vehicle, LAYOUT_FRAGMENTNOVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password, LAYOUT_FRAGMENTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pdf_preview, LAYOUT_FRAGMENTPDFPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_info, LAYOUT_FRAGMENTPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    // fragment_report and the fragment_report_* layouts are separate resources with separate ids,
    // so each needs its own put despite the common prefix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_basic_info, LAYOUT_FRAGMENTREPORTBASICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_battery_pack, LAYOUT_FRAGMENTREPORTBATTERYPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_battery_status, LAYOUT_FRAGMENTREPORTBATTERYSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_data_stream, LAYOUT_FRAGMENTREPORTDATASTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_details, LAYOUT_FRAGMENTREPORTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_download, LAYOUT_FRAGMENTREPORTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_fault_code, LAYOUT_FRAGMENTREPORTFAULTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retrieve_pwd, LAYOUT_FRAGMENTRETRIEVEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_brand, LAYOUT_FRAGMENTSELECTBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_report, LAYOUT_FRAGMENTSMARTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unit, LAYOUT_FRAGMENTUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upgrade_center, LAYOUT_FRAGMENTUPGRADECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_username, LAYOUT_FRAGMENTUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_info, LAYOUT_FRAGMENTVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_email, LAYOUT_FRAGMENTVERIFYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    // SparseIntArray keeps its keys sorted on its own, so the order of these puts does not matter
    // and a new layout's put can go anywhere in the block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bluetooth, LAYOUT_ITEMBLUETOOTH);
  }

  /**
   * Builds the binding for a layout with a single root view. The steps are: resource id to local
   * number, reject an untagged root, then compare the tag with the one string accepted for that
   * layout. An unknown layout id returns null. A known layout whose root has no tag throws
   * RuntimeException. Any other tag throws IllegalArgumentException naming the layout and the
   * received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in the table, get returns 0, which fails the check below and leads
    // straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: layoutId = R.layout.fragment_me gives 27, passes this check and reaches case
    // LAYOUT_FRAGMENTME. There only the tag "layout/fragment_me_0" builds FragmentMeBindingImpl.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in. The switch compares it by calling equals on
      // the string literal, so a tag that is not a String simply fails to match instead of
      // throwing ClassCastException.
      final Object tag = view.getTag();
      // Checked once here, before the switch, so every case below can assume a non-null tag. An
      // untagged root of a known layout is reported with a plain RuntimeException rather than the
      // per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: exactly one accepted tag returns a new binding, and
      // anything else throws. No case falls through to the next, since each one either returns or
      // throws. Every number from 1 to 55 has a case, so a value taken from
      // INTERNAL_LAYOUT_ID_LOOKUP never leaves the switch without returning or throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBATTERYMESSAGEDETAILS: {
          // Only the tag ending in _0 is accepted. A root carrying any other string, including a
          // different suffix for this same layout, gets the exception below.
          if ("layout/activity_battery_message_details_0".equals(tag)) {
            // The component argument is forwarded unchanged to the binding constructor together
            // with the root view; this method does not check or replace it.
            return new ActivityBatteryMessageDetailsBindingImpl(component, view);
          }
          // The message names the layout and appends the received tag through string
          // concatenation, which calls toString on a tag that is not a String.
          throw new IllegalArgumentException("The tag for activity_battery_message_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKSEND: {
          if ("layout/activity_feedback_send_0".equals(tag)) {
            return new ActivityFeedbackSendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_send is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETUP: {
          if ("layout/activity_setup_0".equals(tag)) {
            return new ActivitySetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTFIRMWAREUPGRADE: {
          if ("layout/dialog_fragment_firmware_upgrade_0".equals(tag)) {
            return new DialogFragmentFirmwareUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_firmware_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESS: {
          if ("layout/fragment_address_0".equals(tag)) {
            return new FragmentAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSOCIATEVEHICLE: {
          if ("layout/fragment_associate_vehicle_0".equals(tag)) {
            return new FragmentAssociateVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_associate_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKUP: {
          if ("layout/fragment_backup_0".equals(tag)) {
            return new FragmentBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASICINFODETAILS: {
          if ("layout/fragment_basic_info_details_0".equals(tag)) {
            return new FragmentBasicInfoDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_basic_info_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBATTERYHEALTH: {
          if ("layout/fragment_battery_health_0".equals(tag)) {
            return new FragmentBatteryHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_battery_health is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBATTERYPACKTESTING: {
          if ("layout/fragment_battery_pack_testing_0".equals(tag)) {
            return new FragmentBatteryPackTestingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_battery_pack_testing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDVEHICLE: {
          if ("layout/fragment_bind_vehicle_0".equals(tag)) {
            return new FragmentBindVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRANDPAGER: {
          if ("layout/fragment_brand_pager_0".equals(tag)) {
            return new FragmentBrandPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brand_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOUDREPORT: {
          if ("layout/fragment_cloud_report_0".equals(tag)) {
            return new FragmentCloudReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPANY: {
          if ("layout/fragment_company_0".equals(tag)) {
            return new FragmentCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATASTREAM: {
          if ("layout/fragment_data_stream_0".equals(tag)) {
            return new FragmentDataStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETECT: {
          if ("layout/fragment_detect_0".equals(tag)) {
            return new FragmentDetectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILREG: {
          if ("layout/fragment_email_reg_0".equals(tag)) {
            return new FragmentEmailRegBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_reg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAULTSCAN: {
          if ("layout/fragment_fault_scan_0".equals(tag)) {
            return new FragmentFaultScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fault_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFCAR: {
          if ("layout/fragment_fcar_0".equals(tag)) {
            return new FragmentFcarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fcar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACKDESCRIPTION: {
          if ("layout/fragment_feedback_description_0".equals(tag)) {
            return new FragmentFeedbackDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACKLIST: {
          if ("layout/fragment_feedback_list_0".equals(tag)) {
            return new FragmentFeedbackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGE: {
          if ("layout/fragment_language_0".equals(tag)) {
            return new FragmentLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        // Cases appear in numeric order only for reading. A switch on int constants matches by
        // value, so reordering the cases would not change behavior.
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGECENTER: {
          if ("layout/fragment_message_center_0".equals(tag)) {
            return new FragmentMessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEDETAILS: {
          if ("layout/fragment_message_details_0".equals(tag)) {
            return new FragmentMessageDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYVEHICLE: {
          if ("layout/fragment_my_vehicle_0".equals(tag)) {
            return new FragmentMyVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOVEHICLE: {
          if ("layout/fragment_no_vehicle_0".equals(tag)) {
            return new FragmentNoVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORD: {
          if ("layout/fragment_password_0".equals(tag)) {
            return new FragmentPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDFPREVIEW: {
          if ("layout/fragment_pdf_preview_0".equals(tag)) {
            return new FragmentPdfPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALINFO: {
          if ("layout/fragment_personal_info_0".equals(tag)) {
            return new FragmentPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        // fragment_report is matched by exact equality like the other cases. A tag such as
        // "layout/fragment_report_details_0" arriving here would throw rather than build
        // FragmentReportBindingImpl. Each report sub-layout reaches its own case through its own
        // resource id.
        case  LAYOUT_FRAGMENTREPORT: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new FragmentReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTBASICINFO: {
          if ("layout/fragment_report_basic_info_0".equals(tag)) {
            return new FragmentReportBasicInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_basic_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTBATTERYPACK: {
          if ("layout/fragment_report_battery_pack_0".equals(tag)) {
            return new FragmentReportBatteryPackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_battery_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTBATTERYSTATUS: {
          if ("layout/fragment_report_battery_status_0".equals(tag)) {
            return new FragmentReportBatteryStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_battery_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTDATASTREAM: {
          if ("layout/fragment_report_data_stream_0".equals(tag)) {
            return new FragmentReportDataStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_data_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTDETAILS: {
          if ("layout/fragment_report_details_0".equals(tag)) {
            return new FragmentReportDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTDOWNLOAD: {
          if ("layout/fragment_report_download_0".equals(tag)) {
            return new FragmentReportDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTFAULTCODE: {
          if ("layout/fragment_report_fault_code_0".equals(tag)) {
            return new FragmentReportFaultCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_fault_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETRIEVEPWD: {
          if ("layout/fragment_retrieve_pwd_0".equals(tag)) {
            return new FragmentRetrievePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retrieve_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTBRAND: {
          if ("layout/fragment_select_brand_0".equals(tag)) {
            return new FragmentSelectBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPASSWORD: {
          if ("layout/fragment_set_password_0".equals(tag)) {
            return new FragmentSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTREPORT: {
          if ("layout/fragment_smart_report_0".equals(tag)) {
            return new FragmentSmartReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNIT: {
          if ("layout/fragment_unit_0".equals(tag)) {
            return new FragmentUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPGRADECENTER: {
          if ("layout/fragment_upgrade_center_0".equals(tag)) {
            return new FragmentUpgradeCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upgrade_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERNAME: {
          if ("layout/fragment_username_0".equals(tag)) {
            return new FragmentUsernameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_username is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLEINFO: {
          if ("layout/fragment_vehicle_info_0".equals(tag)) {
            return new FragmentVehicleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYEMAIL: {
          if ("layout/fragment_verify_email_0".equals(tag)) {
            return new FragmentVerifyEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        // Last case. item_bluetooth is the only item_ layout in this mapper, and it is checked
        // exactly like the screen layouts.
        case  LAYOUT_ITEMBLUETOOTH: {
          if ("layout/item_bluetooth_0".equals(tag)) {
            return new ItemBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bluetooth is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matched
    // number returns or throws inside the switch. Null here signals that this mapper has no
    // binding for that layout, rather than an error.
    return null;
  }

  /**
   * Variant for a layout given as an array of root views. A null or empty array returns null
   * before any lookup, and an unknown layout id returns null without touching the views. For a
   * known layout it reads the tag of the first view only and throws RuntimeException if that tag
   * is null. Otherwise it still returns null, since no case here builds a binding from an array of
   * views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; tags on later entries are never checked. A null element at index 0
      // fails here with NullPointerException rather than with the tag message.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This is also the result for a known layout whose first view carries a tag, so this overload
    // returns null for every input that does not throw.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: takes a root-view tag string and returns its
   * R.layout id. A null tag and an unknown tag both give 0, so 0 means the tag does not belong to
   * this mapper. Example: "layout/fragment_unit_0" returns R.layout.fragment_unit, while
   * "layout/fragment_unit_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static initializer. The 55-entry map is
    // therefore built on the first getLayoutId call, not when DataBinderMapperImpl itself is
    // loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null result from the map becomes 0 before returning. Unboxing tmpVal directly would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id from InnerBrLookup; for example, 5 gives
   * "report" and 0 gives "_all". Any id outside 0 to 9 returns null, because SparseArray.get
   * yields null for a missing key, and the result is returned without a check.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of three other modules: the data binding library's baseAdapters mapper and
   * the mappers of the diagnosis and mvvm library modules. Each call allocates a new list holding
   * new mapper instances, so a caller may keep or change the returned list without affecting later
   * calls. The capacity of 3 matches the three add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Fully qualified names are required because all three classes share the simple name
    // DataBinderMapperImpl with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jaltanex.lib.diagnosis.DataBinderMapperImpl());
    result.add(new com.jaltanex.lib.mvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable ids 0 to 9 and their names for convertBrIdToString. As a separate
   * nested class, its table is built on the first convertBrIdToString call. After id 0 the names
   * are in alphabetical order, with the ids counting up by one.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is stored like any other entry, so convertBrIdToString(0) returns "_all" rather than
      // null.
      sKeys.put(0, "_all");
      sKeys.put(1, "enabled");
      sKeys.put(2, "feedback");
      sKeys.put(3, "index");
      sKeys.put(4, "isEdit");
      sKeys.put(5, "report");
      sKeys.put(6, "state");
      sKeys.put(7, "unit");
      sKeys.put(8, "user");
      // The capacity of 10 given above equals the ten entries; SparseArray grows by itself if more
      // are put.
      sKeys.put(9, "vehicle");
    }
  }

  /**
   * Maps tag strings of the form "layout/<name>_0" back to R.layout ids for getLayoutId. Each key
   * must match, character for character, the literal accepted by the corresponding case in
   * getDataBinder. If they differ, a tag that builds a binding would still map to 0 here, or a tag
   * mapped here would be rejected there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap with String keys looks tags up by string equality. It is written only in the
     * static block below and only read afterwards, and class initialization makes the filled map
     * visible to every thread that calls getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Entries follow the same alphabetical order as the LAYOUT_ constants, but order has no
      // effect in a HashMap. A missing entry only shows up as getLayoutId returning 0 for that
      // tag.
      sKeys.put("layout/activity_battery_message_details_0", R.layout.activity_battery_message_details);
      sKeys.put("layout/activity_feedback_send_0", R.layout.activity_feedback_send);
      sKeys.put("layout/activity_setup_0", R.layout.activity_setup);
      sKeys.put("layout/dialog_fragment_firmware_upgrade_0", R.layout.dialog_fragment_firmware_upgrade);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_address_0", R.layout.fragment_address);
      sKeys.put("layout/fragment_associate_vehicle_0", R.layout.fragment_associate_vehicle);
      sKeys.put("layout/fragment_backup_0", R.layout.fragment_backup);
      sKeys.put("layout/fragment_basic_info_details_0", R.layout.fragment_basic_info_details);
      sKeys.put("layout/fragment_battery_health_0", R.layout.fragment_battery_health);
      sKeys.put("layout/fragment_battery_pack_testing_0", R.layout.fragment_battery_pack_testing);
      sKeys.put("layout/fragment_bind_vehicle_0", R.layout.fragment_bind_vehicle);
      sKeys.put("layout/fragment_brand_pager_0", R.layout.fragment_brand_pager);
      sKeys.put("layout/fragment_cloud_report_0", R.layout.fragment_cloud_report);
      sKeys.put("layout/fragment_company_0", R.layout.fragment_company);
      sKeys.put("layout/fragment_data_stream_0", R.layout.fragment_data_stream);
      sKeys.put("layout/fragment_detect_0", R.layout.fragment_detect);
      sKeys.put("layout/fragment_email_reg_0", R.layout.fragment_email_reg);
      sKeys.put("layout/fragment_fault_scan_0", R.layout.fragment_fault_scan);
      sKeys.put("layout/fragment_fcar_0", R.layout.fragment_fcar);
      sKeys.put("layout/fragment_feedback_description_0", R.layout.fragment_feedback_description);
      sKeys.put("layout/fragment_feedback_list_0", R.layout.fragment_feedback_list);
      sKeys.put("layout/fragment_language_0", R.layout.fragment_language);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_message_center_0", R.layout.fragment_message_center);
      sKeys.put("layout/fragment_message_details_0", R.layout.fragment_message_details);
      sKeys.put("layout/fragment_my_vehicle_0", R.layout.fragment_my_vehicle);
      sKeys.put("layout/fragment_no_vehicle_0", R.layout.fragment_no_vehicle);
      sKeys.put("layout/fragment_password_0", R.layout.fragment_password);
      sKeys.put("layout/fragment_pdf_preview_0", R.layout.fragment_pdf_preview);
      sKeys.put("layout/fragment_personal_info_0", R.layout.fragment_personal_info);
      sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout/fragment_report_0", R.layout.fragment_report);
      sKeys.put("layout/fragment_report_basic_info_0", R.layout.fragment_report_basic_info);
      sKeys.put("layout/fragment_report_battery_pack_0", R.layout.fragment_report_battery_pack);
      sKeys.put("layout/fragment_report_battery_status_0", R.layout.fragment_report_battery_status);
      sKeys.put("layout/fragment_report_data_stream_0", R.layout.fragment_report_data_stream);
      sKeys.put("layout/fragment_report_details_0", R.layout.fragment_report_details);
      sKeys.put("layout/fragment_report_download_0", R.layout.fragment_report_download);
      sKeys.put("layout/fragment_report_fault_code_0", R.layout.fragment_report_fault_code);
      sKeys.put("layout/fragment_reset_password_0", R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_retrieve_pwd_0", R.layout.fragment_retrieve_pwd);
      sKeys.put("layout/fragment_select_brand_0", R.layout.fragment_select_brand);
      sKeys.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
      sKeys.put("layout/fragment_smart_report_0", R.layout.fragment_smart_report);
      sKeys.put("layout/fragment_unit_0", R.layout.fragment_unit);
      sKeys.put("layout/fragment_upgrade_center_0", R.layout.fragment_upgrade_center);
      sKeys.put("layout/fragment_username_0", R.layout.fragment_username);
      sKeys.put("layout/fragment_vehicle_info_0", R.layout.fragment_vehicle_info);
      sKeys.put("layout/fragment_verify_email_0", R.layout.fragment_verify_email);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      // Last entry. With it the map holds exactly one key for each local layout number from 1 to
      // 55, matching the puts in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/item_bluetooth_0", R.layout.item_bluetooth);
    }
  }
}
