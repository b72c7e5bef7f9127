/*
 * Registers the activity with WindowMgr on create and removes it in onDestroy before the
 * superclass runs, with none of the hooks the other base activities add.
 */
package com.welrorel.baseui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.welrorel.baseui.manager.WindowMgr;

public class SimpleBaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowMgr.getMgr().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        WindowMgr.getMgr().rmActivity(this);
        super.onDestroy();
    }
}
