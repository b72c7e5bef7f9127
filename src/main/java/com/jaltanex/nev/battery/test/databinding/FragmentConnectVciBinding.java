/*
 * Gives typed, non-null access to the VCI connection layout without data binding. inflate creates
 * the view tree, and bind looks up five child views by id and either builds the holder or throws,
 * naming the first id it could not find. The holder keeps no other state and does no updates, so
 * callers set text, visibility and adapters on the exposed views themselves.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binds fragment_connect_vci, lists the nearby VCIs to connect. An instance holds btnNextStep,
 * content, empty, hint and recyclerview, none of them null.
 */
public final class FragmentConnectVciBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentConnectVciBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNextStep,
      @NonNull LinearLayout content, @NonNull LinearLayout empty, @NonNull TextView hint,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.content = content;
    this.empty = empty;
    this.hint = hint;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than View, because bind has already cast the root.
    return rootView;
  }

  @NonNull
  public static FragmentConnectVciBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectVciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_connect_vci, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectVciBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was missing.
      id = R.id.btn_next_step;
      // findChildViewById searches only the root's descendants, so the root's own id does not
      // count as a match.
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here.
      return new FragmentConnectVciBinding((ConstraintLayout) rootView, btnNextStep, content, empty,
          hint, recyclerview);
    }
    // getResourceName gives the full package:type/name form, so the message names the absent view;
    // for example, if only the hint view is gone, it names hint's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
