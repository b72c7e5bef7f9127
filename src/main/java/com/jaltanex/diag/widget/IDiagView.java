/*
 * Requires only getContext, which every Android View already provides.
 */
package com.jaltanex.diag.widget;

import android.content.Context;

/**
 * 诊断界面上的自定义控件
 */
public interface IDiagView {
    Context getContext();
}
