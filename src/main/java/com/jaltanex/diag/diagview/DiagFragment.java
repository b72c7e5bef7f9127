/*
 * Fragment that records the most recent instance in the static mInstance. Each construction
 * overwrites it, so it points to the latest fragment created, even after that fragment is gone.
 */
package com.jaltanex.diag.diagview;

import androidx.fragment.app.Fragment;

/**
 * 显示诊断程序界面的页面；mInstance 为当前的页面，界面借它回到主线程
 */
public class DiagFragment extends Fragment {
    public static DiagFragment mInstance;

    public DiagFragment() {
        mInstance = this;
    }
}
