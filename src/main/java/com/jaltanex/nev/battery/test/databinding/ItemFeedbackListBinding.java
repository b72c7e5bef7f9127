/*
 * Builds a typed handle on the item_feedback_list layout: both inflate overloads create the view
 * tree unattached and pass its root to bind, which can also take a root inflated elsewhere. bind
 * looks up five required child views in a fixed order and throws NullPointerException naming the
 * first id it cannot find; only when all five are present does it cast the root and call the
 * private constructor. Every field is final and set once, so a binding never changes which views
 * it points to.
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
 * Binds item_feedback_list, a sent or saved feedback. An instance holds checkbox, icFeedback,
 * tvFeedbackFunc, tvFeedbackName and tvFeedbackTime, none of them null.
 */
public final class ItemFeedbackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView icFeedback;

  @NonNull
  public final TextView tvFeedbackFunc;

  @NonNull
  public final TextView tvFeedbackName;

  @NonNull
  public final TextView tvFeedbackTime;

  /**
   * Reachable only through bind, which has already ruled out null for every argument.
   */
  private ItemFeedbackListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView icFeedback, @NonNull TextView tvFeedbackFunc,
      @NonNull TextView tvFeedbackName, @NonNull TextView tvFeedbackTime) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icFeedback = icFeedback;
    this.tvFeedbackFunc = tvFeedbackFunc;
    this.tvFeedbackName = tvFeedbackName;
    this.tvFeedbackTime = tvFeedbackTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.item_feedback_list, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the return and leaves id set to the missing view's id; with ic_feedback
    // absent, the exception names ic_feedback and the three text views are never looked up.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ic_feedback;
      ImageView icFeedback = ViewBindings.findChildViewById(rootView, id);
      if (icFeedback == null) {
        break missingId;
      }

      id = R.id.tv_feedback_func;
      TextView tvFeedbackFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackFunc == null) {
        break missingId;
      }

      id = R.id.tv_feedback_name;
      TextView tvFeedbackName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackName == null) {
        break missingId;
      }

      id = R.id.tv_feedback_time;
      TextView tvFeedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here.
      return new ItemFeedbackListBinding((ConstraintLayout) rootView, checkbox, icFeedback,
          tvFeedbackFunc, tvFeedbackName, tvFeedbackTime);
    }
    // Resolved only on failure, so a successful bind does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
