/*
 * Declares the data-binding class for the fragment_pdf_preview layout and exposes its
 * page_container LinearLayout; the binding logic itself lives in a concrete subclass. Every
 * inflate and bind overload passes this layout's id to ViewDataBinding, and the overloads without
 * a component argument supply DataBindingUtil's default component.
 */
package com.jaltanex.nev.battery.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.nev.battery.test.R;

public abstract class FragmentPdfPreviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pageContainer;

  /**
   * Subclasses pass the views they found in the layout; _bindingComponent, _root and
   * _localFieldCount go to ViewDataBinding unchanged.
   */
  protected FragmentPdfPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout pageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageContainer = pageContainer;
  }

  @NonNull
  public static FragmentPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, so the default component is looked up fresh on each
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPdfPreviewBinding>inflateInternal(inflater, R.layout.fragment_pdf_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPdfPreviewBinding>inflateInternal(inflater, R.layout.fragment_pdf_preview, null, false, component);
  }

  @NonNull
  public static FragmentPdfPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPdfPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_pdf_preview; the layout id tells
    // ViewDataBinding which binding class to create.
    return (FragmentPdfPreviewBinding)bind(component, view, R.layout.fragment_pdf_preview);
  }
}
