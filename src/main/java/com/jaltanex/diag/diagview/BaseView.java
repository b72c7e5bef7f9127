/*
 * Base for diagnostic screens: a vertical LinearLayout whose first child is a header row built in
 * the constructor, followed by whatever subclasses add, with an optional button bar kept last. The
 * constructor takes a snapshot of the unit type and of the current diagnostic parameters, so later
 * changes to those globals do not reach a view that already exists. Back and report clicks go
 * through onClick to the listener set with setDiagClickListener; with no listener they do nothing.
 * A shared Timer runs subclass tasks and is cancelled when the view leaves the window.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.adiagservice.data.DiagParamHolder;
import com.jaltanex.diag.tablet_view.R;
import com.jaltanex.diag.unit.UserUnitConvertMgr;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 诊断程序界面的基类：上方是标题栏（返回、标题、搜索、自定义、回放录制、报告），下面是各界面的内容，
 * 底部按钮栏在 setUnderButton 时出现。mDiagBundle 带当前车型的信息（cardbpath、lang、carid、dbver、sn、
 * playbackpath），取自正在运行的诊断参数。
 */
public class BaseView extends LinearLayout implements View.OnClickListener {
    protected final Context context;
    /**
     * Snapshot from createDiagBundle. Subclasses may add keys such as lastnode or currfile that
     * the getters below read.
     */
    protected Bundle mDiagBundle;
    /**
     * Read once in the constructor; it does not follow later changes of the unit setting.
     */
    protected int mSysUnitType;
    protected DiagOnClickListener diagOnClickListener;
    protected LinearLayout headView;
    protected TextView titleView;
    protected EditText mSearchEditText;
    protected Button topCustom;
    protected ImageView topReviewSave;
    protected Button topReport;
    private Button topBack;
    private LinearLayout underBar;
    /**
     * Created only on the first startTimer call and cleared on detach.
     */
    private Timer timer;

    public BaseView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        mSysUnitType = UserUnitConvertMgr.get().getSysUnitType();
        // Built before the header, so subclasses can read it as soon as super() returns.
        mDiagBundle = createDiagBundle(context);

        headView = new LinearLayout(context);
        headView.setOrientation(HORIZONTAL);
        topBack = new Button(context);
        topBack.setText(R.string.back);
        topBack.setOnClickListener(this);
        headView.addView(topBack);
        titleView = new TextView(context);
        // The title and the search box each get weight 1 with zero width, so they share the space
        // the buttons leave free.
        headView.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSearchEditText = new EditText(context);
        headView.addView(mSearchEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topCustom = new Button(context);
        topCustom.setText(R.string.diag_stream_custom);
        // No click listener is set here, so subclasses wire this button themselves.
        headView.addView(topCustom);
        topReviewSave = new ImageView(context);
        topReviewSave.setImageResource(R.drawable.save_review);
        headView.addView(topReviewSave);
        topReport = new Button(context);
        topReport.setText(R.string.diag_report);
        topReport.setOnClickListener(this);
        headView.addView(topReport);
        addView(headView);
    }

    private static Bundle createDiagBundle(Context context) {
        Bundle bundle = new Bundle();
        // When no diagnostic is running, the car keys are left out and only playbackpath is put;
        // the getString calls then return null for them.
        DiagParam param = DiagParamHolder.get().getDiagParam();
        if (param != null) {
            bundle.putString("cardbpath", param.getCarDbPath());
            bundle.putString("lang", param.getLang());
            bundle.putString("carid", param.getCarId());
            bundle.putString("dbver", param.getDbVer());
            bundle.putString("sn", param.getHwSn());
        }
        // Always the playback folder under the app's private files directory, whether or not a
        // parameter exists.
        bundle.putString("playbackpath", new File(context.getFilesDir(), "playback").getAbsolutePath());
        return bundle;
    }

    /**
     * 标题栏上显示哪些控件；help 对应搜索框下的提示（无单独控件）
     */
    protected void initActionBar(boolean back, boolean search, boolean custom, boolean review, boolean help, boolean report) {
        // Hidden widgets use GONE, so they also give up their space in the header.
        topBack.setVisibility(back ? VISIBLE : GONE);
        mSearchEditText.setVisibility(search ? VISIBLE : GONE);
        // The hint is set only when both flags are true; otherwise any earlier hint stays as it
        // was.
        if (search && help) mSearchEditText.setHint(R.string.diag_search);
        topCustom.setVisibility(custom ? VISIBLE : GONE);
        topReviewSave.setVisibility(review ? VISIBLE : GONE);
        topReport.setVisibility(report ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        CharSequence title = titleView.getText();
        // An empty title is returned as "" rather than null.
        return title == null ? "" : title.toString();
    }

    protected boolean getBool(Context context, int resId) {
        return context.getResources().getBoolean(resId);
    }

    public void setDiagClickListener(DiagOnClickListener listener) {
        this.diagOnClickListener = listener;
    }

    /** 标题栏的返回和报告按钮；子类处理自己的按钮后调用 super */
    @Override
    public void onClick(View v) {
        // Matching is by identity, so only the two header buttons reach the listener; any other
        // view is ignored.
        if (v == topBack) {
            goBack();
        } else if (v == topReport && diagOnClickListener != null) {
            diagOnClickListener.doReport();
        }
    }

    public void goBack() {
        if (diagOnClickListener != null) diagOnClickListener.doBack();
    }

    /** 底部按钮栏的第 index 个按钮（已有时只改文字和点击） */
    protected void setUnderButton(String text, int index, OnClickListener listener) {
        // The bar is created lazily on the first call and then reused.
        if (underBar == null) {
            underBar = new LinearLayout(context);
            underBar.setOrientation(HORIZONTAL);
        }
        // 按钮栏始终在最下面
        removeView(underBar);
        addView(underBar);
        // The tag is the autoboxed index, and findViewWithTag compares with equals, so calling
        // again with the same index finds the same button and only replaces its text and listener.
        // For example, index 0 then 1 adds two buttons, and index 0 again updates the first.
        Button button = underBar.findViewWithTag(index);
        if (button == null) {
            button = new Button(context);
            button.setTag(index);
            // Buttons are added in call order, not sorted by index.
            underBar.addView(button);
        }
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /** 当前菜单节点（"/" 分隔的路径） */
    protected String getLastNode() {
        // This key is never put by createDiagBundle, so the result is "" unless something else
        // stores it.
        String node = mDiagBundle.getString("lastnode");
        return node == null ? "" : node;
    }

    /** 当前菜单文件 */
    protected String getCurrFile() {
        String file = mDiagBundle.getString("currfile");
        return file == null ? "" : file;
    }

    protected void startTimer(TimerTask task, long delay, long period) {
        // The Timer is created as a daemon, so its thread does not keep the process alive. Tasks
        // run on that thread, not on the main thread, so they must not touch views directly.
        if (timer == null) timer = new Timer(true);
        timer.schedule(task, delay, period);
    }

    /** 回放录制中（true 为可以开始新的录制） */
    protected void setPlaybackState(boolean idle) {
        // Only enables or disables the review icon; the visibility set in initActionBar is not
        // changed.
        topReviewSave.setEnabled(idle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // A cancelled Timer cannot schedule again; clearing the field lets a later startTimer
            // create a new one.
            timer.cancel();
            timer = null;
        }
    }
}
