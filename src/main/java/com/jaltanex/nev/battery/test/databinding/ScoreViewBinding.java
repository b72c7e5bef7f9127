/*
 * Binds the score_view layout to typed fields. inflate loads the layout without attaching it, adds
 * it to the parent only when asked, then hands the root to bind. bind looks up circleProgressBar,
 * tv_score and tv_title in that order and builds an instance only when all three are found. The
 * first missing ID ends the search and is reported in a NullPointerException, so a layout edit
 * that drops or renames one of these views fails at bind time rather than later on use.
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
import com.jaltanex.nev.battery.test.view.widget.ScoreProgressBar;

/**
 * Binds score_view, the health score ring with its number. An instance holds circleProgressBar,
 * tvScore and tvTitle, none of them null.
 */
public final class ScoreViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScoreProgressBar circleProgressBar;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  private ScoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScoreProgressBar circleProgressBar, @NonNull TextView tvScore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.score_view, parent, false);
    if (attachToParent) {
      // The parent is marked nullable, but attachToParent true with a null parent throws
      // NullPointerException here; the one-argument inflate passes false and never reaches this
      // line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the last ID tried, so after a break it is the ID of the view that was not found.
    missingId: {
      id = R.id.circleProgressBar;
      ScoreProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast means a layout whose root is not a ConstraintLayout fails with
      // ClassCastException even after all three children were found.
      return new ScoreViewBinding((ConstraintLayout) rootView, circleProgressBar, tvScore,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message; for example, if
    // tv_score is absent, circleProgressBar was found first, id still holds R.id.tv_score, and
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
