/*
 * Shows a multi-choice dialog over the stream items, pre-ticked from each item's enable flag. On
 * confirm it writes the ticked items to the custom file as one JSON object per line. The ticks
 * live only in a local array; the items' enable flags are not changed here. The success callback
 * runs only when the file was written, and because the field is read at click time, a listener set
 * after show() is still used.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.Activity;
import android.app.AlertDialog;

import com.jaltanex.diag.tablet_view.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 自定义数据流：勾选要显示的项，确定后把它们（每行 {"id":..,"name":..}）写入自定义文件
 */
public class StreamCustomDialog {
    public interface OnBtnClickListener {
        void onSuccess();
    }

    private final Activity activity;
    private final List<StreamItem> list;
    private final String customPath;
    private OnBtnClickListener listener;

    public StreamCustomDialog(Activity activity, List<StreamItem> list, String customPath) {
        this.activity = activity;
        this.list = list;
        this.customPath = customPath;
    }

    public void setClicklistener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // names and checked share indices with the list, and save relies on the list keeping that
        // order until confirm is pressed.
        String[] names = new String[list.size()];
        boolean[] checked = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
            checked[i] = list.get(i).getEnable();
        }
        new AlertDialog.Builder(activity)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // When the save fails there is no callback; the only trace is the printed
                    // stack trace.
                    if (save(checked) && listener != null) listener.onSuccess();
                })
                .show();
    }

    private boolean save(boolean[] checked) {
        File file = new File(customPath);
        File dir = file.getParentFile();
        // Missing parent folders are created first; if that fails, nothing is written and the
        // result is false.
        if (dir != null && !dir.exists() && !dir.mkdirs()) return false;
        // Opening the stream truncates an existing file, so it holds only this confirmation's
        // choices, and it ends up empty when nothing is ticked. UTF-8 keeps non-ASCII names
        // intact.
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (int i = 0; i < list.size(); i++) {
                if (!checked[i]) continue;
                w.write(new JSONObject().put("id", list.get(i).getId()).put("name", list.get(i).getName()).toString());
                w.write("\n");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
