/*
 * The getDataBinder overloads return null and getLayoutId returns 0, so this mapper never claims a
 * layout. convertBrIdToString resolves ids from a static table of ten BR names, and
 * collectDependencies links in the base adapters mapper.
 */
package com.jaltanex.lib.diagnosis;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * This module has no data-binding layouts of its own: every lookup answers "not ours" and only the
 * BR names are registered.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in the table gives null, since SparseArray.get returns null for absent
    // keys.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a fresh list on each call holding the one base adapters mapper, and the capacity of 1
    // matches that single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Filled once, when InnerBrLookup is first used, and the capacity of 10 equals the number of
     * names put in.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.enabled, "enabled");
      sKeys.put(BR.feedback, "feedback");
      sKeys.put(BR.index, "index");
      sKeys.put(BR.isEdit, "isEdit");
      sKeys.put(BR.report, "report");
      sKeys.put(BR.state, "state");
      sKeys.put(BR.unit, "unit");
      sKeys.put(BR.user, "user");
      sKeys.put(BR.vehicle, "vehicle");
    }
  }
}
