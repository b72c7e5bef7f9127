/*
 * Floating popup shown while a data-stream playback is being recorded. It holds a running-time
 * label and a stop button whose click goes to an OnBtnClickListener. The caller builds it once,
 * sets the listener, calls show, updates the time with setRunningTime, and dismisses it when
 * recording ends.
 */
package com.jaltanex.diag.diagview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltanex.diag.tablet_view.R;

/**
 * 录制数据流回放时的浮动窗：剩余时间和停止按钮
 */
public class ReviewFloatView {
    public interface OnBtnClickListener {
        void doStop();
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final TextView timeText;
    private OnBtnClickListener listener;

    public ReviewFloatView(Context context) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        timeText = new TextView(context);
        layout.addView(timeText);
        Button stop = new Button(context);
        stop.setText(R.string.playback_save_stop);
        // The listener is read when the click happens, so setClicklistener may be called before or
        // after show; with none set, the click is ignored.
        stop.setOnClickListener(v -> {
            if (listener != null) listener.doStop();
        });
        layout.addView(stop);
        // The popup is sized to its content.
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        // With a non-Activity context there is no window to attach to, so show does nothing.
        if (context instanceof Activity) {
            // Anchored to the top, end corner of the Activity's decor view with no offset.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setRunningTime(String time) {
        timeText.setText(time);
    }

    public void setClicklistener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
