/*
 * Fragment base that fixes a lifecycle order and offers hooks: arguments are read in onCreate
 * before initData, and the view is created, bound, given a progress dialog, then initialised with
 * its title bar. When the view is destroyed the dialog is dismissed and releaseView runs; when the
 * fragment is destroyed, broadcast receivers registered through registerReceiver are removed
 * before super.onDestroy and releaseData runs last. hasBindView tracks the stretch between view
 * creation and view destruction. Helpers swap child fragments in a subclass-provided container and
 * manage the soft keyboard.
 */
package com.welrorel.baseui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrorel.baseui.define.IBackPressHandler;
import com.welrorel.baseui.define.ICustomTitleBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements IBackPressHandler, ICustomTitleBar {
    public static final String TAG = "SmartFragment";

    private final List<Fragment> childFragmentList = new ArrayList<>();
    private boolean hasBindView = false;
    protected ProgressDialog progressDialog;

    public BaseFragment() {
        // getArguments is still null during construction, so every new instance gets an empty
        // bundle; callers can fill the one saveBundle returns instead of replacing it.
        saveBundle();
    }

    protected void readArguments(Bundle arguments) {
    }

    protected Object readBundle(String key) {
        Bundle b = getArguments();
        if (b != null) {
            // Returns the raw stored value, or null when the key or the bundle is missing.
            return b.get(key);
        }
        return null;
    }

    protected Bundle saveBundle() {
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
            setArguments(b);
        }
        return b;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before initData so that initData can use the fields readArguments
        // fills.
        readArgs();
        initData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createView(inflater, container);
        // By default the root consumes every touch its children leave unhandled, so taps don't
        // fall through to views stacked beneath this fragment.
        if (interceptAllTouch())
            rootView.setOnTouchListener((v, event) -> true);
        bindView(rootView);
        // Stays true until onDestroyView, letting callers check whether view fields are bound.
        hasBindView = true;

        // A new dialog is made for every view creation, tied to the current activity.
        initProgressDialog();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
        releaseView();
        hasBindView = false;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the activity the receivers were registered on is still
        // reachable.
        unregisterReceiver();
        super.onDestroy();
        releaseData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected int getColorEx(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    protected boolean interceptAllTouch() {
        return true;
    }

    protected int getChildFragmentContainerId() {
        return 0;
    }

    protected boolean listSelectable(List list) {
        // True only for two or more items; null, empty or single-item lists give false.
        return list != null && list.size() > 1;
    }

    public static boolean strEmpty(String s) {
        // Only null and "" count as empty; whitespace does not.
        return s == null || s.length() <= 0;
    }

    protected void changeChildFragment(Fragment fragment) {
        int containerId = getChildFragmentContainerId();
        // The default container id of 0 turns this into a no-op. The commit runs synchronously and
        // doesn't throw after state is saved, though such a change can be lost on restore.
        if (containerId > 0 && fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(containerId, fragment);
            ft.commitNowAllowingStateLoss();
        }
    }

    /**
     * With replace false, fragments are tracked in childFragmentList: an already-added one is
     * shown again and a new one is added. Fragments already showing are not hidden here. The
     * replace path leaves the list untouched.
     */
    protected void changeChildFragment(Fragment fragment, boolean replace) {
        int containerId = getChildFragmentContainerId();
        if (containerId > 0 && fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (replace)
                ft.replace(containerId, fragment);
            else {
                if (childFragmentList.contains(fragment))
                    ft.show(fragment);
                else {
                    childFragmentList.add(fragment);
                    ft.add(containerId, fragment);
                }
            }
            ft.commitNowAllowingStateLoss();
        }
    }

    protected void hideInputMethod(View view) {
        // getContext is null once the fragment is detached, so these helpers need an attached
        // fragment.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivityForResult(intent, requestCode);
    }

    public boolean hasBindView() {
        return hasBindView;
    }

    public boolean isAlive() {
        // Reflects only Fragment.isDetached, which is set by a detach transaction; it says nothing
        // about whether the fragment is added or visible.
        return !isDetached();
    }

    private void readArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
    }

    private List<BaseBroadReceiver> receiverList;

    /**
     * Each call with at least one action registers one receiver for all of them, visible only to
     * broadcasts from this app; null or empty input registers nothing.
     */
    protected void registerReceiver(String... actions) {
        if (receiverList == null)
            receiverList = new ArrayList<>();
        int size = 0;
        if (actions != null)
            size = actions.length;
        if (size > 0) {
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            BaseBroadReceiver receiver = new BaseBroadReceiver();
            ContextCompat.registerReceiver(getActivity(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverList.add(receiver);
        }
    }

    private void unregisterReceiver() {
        if (receiverList == null)
            return;
        for (BaseBroadReceiver receiver : receiverList) {
            try {
                // Each unregister is attempted on its own, so one failure doesn't skip the rest;
                // clearing the list afterwards prevents a second attempt on the same receivers.
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        receiverList.clear();
    }

    /**
     * Forwards every matching intent to onBroadReceive, whatever its action, so subclasses branch
     * on intent.getAction().
     */
    private class BaseBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadReceive(intent);
        }
    }

    protected void onBroadReceive(Intent intent) {

    }

    protected void releaseView() {

    }

    protected void releaseData() {

    }

    protected void initView(View root) {
        // Overrides must call super to keep the title bar insertion.
        initTitleBar(root);
    }

    protected void bindView(View inflate) {

    }

    protected void initData() {

    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot false, because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract
    @LayoutRes
    int getLayoutId();

    protected void initProgressDialog() {
        // Neither back nor an outside touch cancels it, so only dismissProgressDialog hides it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getDefaultProgressMsg());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    protected String getDefaultProgressMsg() {
        return "Loading...";
    }

    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog(String tips) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            // The new message is set only when the dialog isn't already showing, and it stays for
            // later plain showProgressDialog calls, since it is not reset to the default.
            progressDialog.setMessage(tips);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onActionVFunctionClick(View v) {

    }

    /**
     * Fragment has no key callbacks, so these run only when something calls them; false means the
     * event was not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;

    }
}
