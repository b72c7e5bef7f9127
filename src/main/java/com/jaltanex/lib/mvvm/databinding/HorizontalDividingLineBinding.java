/*
 * View binding for horizontal_dividing_line, a layout whose root has no bound children, so the
 * binding only wraps the root view. inflate uses attachToRoot false and adds the root to the
 * parent when asked, and bind wraps any non-null view.
 */
package com.jaltanex.lib.mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltanex.lib.mvvm.R;

/**
 * Binds horizontal_dividing_line, a single line view that other layouts include.
 */
public final class HorizontalDividingLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HorizontalDividingLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalDividingLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalDividingLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_dividing_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalDividingLineBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: with no child ids to look up, any non-null view is
    // accepted whatever its layout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HorizontalDividingLineBinding(rootView);
  }
}
