/*
 * Builds one row per DiagEditItem with a label and an editable field, and writes every edit
 * straight back into the item, so the list ends up holding what the user typed. The keyboard type
 * and line limit come from the item. Each row view keeps its current text watcher in its tag, so a
 * recycled view can drop the watcher bound to its previous item before it shows a new one.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagEditItem;
import com.jaltanex.diag.diagview.DiagOnClickListener;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 输入框列表：每行名称和输入框（editText1），输入的文字保存在 DiagEditItem
 */
public class DiagEditAdapter extends ItemListAdapter<DiagEditItem> {
    public DiagOnClickListener listener;

    public DiagEditAdapter(Context context, List<DiagEditItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.diag_edit_item, convertView, parent);
        DiagEditItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.textView)).setText(item.getName());
        EditText edit = convertView.findViewById(R.id.editText1);
        Object old = edit.getTag();
        // The old watcher must go before setText: otherwise setting this item's text would fire
        // the previous row's watcher, copying the text into the wrong item, and watchers would
        // pile up on reused views.
        if (old instanceof TextWatcher) edit.removeTextChangedListener((TextWatcher) old);
        edit.setText(item.getItemText());
        // virport 1 为数字键盘
        edit.setInputType(item.getVirport() == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        // A row count of zero or less still allows one line.
        edit.setMaxLines(Math.max(1, item.getRow()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setItemText(s.toString());
            }
        };
        edit.addTextChangedListener(watcher);
        // Kept in the tag so the next getView on this recycled view can find and remove it.
        edit.setTag(watcher);
        return convertView;
    }
}
