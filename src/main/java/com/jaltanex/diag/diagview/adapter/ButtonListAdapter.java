/*
 * Base adapter for a grid of buttons that takes its labels from a string list. A click on a button
 * sends the row position to doActBtnClick of the listener that the subclass returns. Subclasses
 * only decide where that listener comes from.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaltanex.diag.diagview.DiagOnClickListener;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 按钮网格（diag_act_btn_item，按钮 id act_button1）：点击第 n 个按钮交给 doActBtnClick(n)
 */
abstract class ButtonListAdapter extends ItemListAdapter<String> {
    ButtonListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    protected abstract DiagOnClickListener listener();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // inflate reuses convertView when it is given one, so the text and click handler must be
        // set again for each position.
        convertView = inflate(R.layout.diag_act_btn_item, convertView, parent);
        Button button = convertView.findViewById(R.id.act_button1);
        button.setText(list.get(position));
        button.setOnClickListener(v -> {
            // The listener is looked up at click time, so a listener assigned after the rows were
            // bound still gets clicks; while it is null, clicks are dropped.
            DiagOnClickListener l = listener();
            if (l != null) l.doActBtnClick(position);
        });
        return convertView;
    }
}
