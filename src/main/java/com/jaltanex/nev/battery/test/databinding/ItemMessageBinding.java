/*
 * Wraps one inflated item_message layout with typed, final references to its title, time and
 * description text views and the unreadFlag view. Both inflate overloads finish in bind, which
 * looks the four children up in the order desc, time, title, flag and throws on the first one
 * missing, so an instance never has a null field.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltanex.nev.battery.test.R;

/**
 * Binds item_message, a message: unread flag, title, time and text. An instance holds tvMsgDesc,
 * tvMsgTime, tvMsgTitle and unreadFlag, none of them null.
 */
public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsgDesc;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgTitle;

  /**
   * Typed as plain View, so any view class with the unread_flag id binds here.
   */
  @NonNull
  public final View unreadFlag;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMsgDesc,
      @NonNull TextView tvMsgTime, @NonNull TextView tvMsgTitle, @NonNull View unreadFlag) {
    this.rootView = rootView;
    this.tvMsgDesc = tvMsgDesc;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgTitle = tvMsgTitle;
    this.unreadFlag = unreadFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, and the inflater gets no parent to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // parent is @Nullable, but when attachToParent is true a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id: with desc and
    // time present but tv_msg_title absent, the message names tv_msg_title and unread_flag is
    // never looked up.
    missingId: {
      id = R.id.tv_msg_desc;
      TextView tvMsgDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgDesc == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = R.id.unread_flag;
      View unreadFlag = ViewBindings.findChildViewById(rootView, id);
      if (unreadFlag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemMessageBinding((ConstraintLayout) rootView, tvMsgDesc, tvMsgTime, tvMsgTitle,
          unreadFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
