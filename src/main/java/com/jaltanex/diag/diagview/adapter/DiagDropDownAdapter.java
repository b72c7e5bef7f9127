/*
 * List adapter for dropdown rows: each row shows the item's text and a Spinner filled from the
 * item's own adapter and set to its stored selection. A change by the user is sent to
 * doDropDownSelect with the row position and the new index, but only when it differs from the
 * stored selection. The adapter does not update the item itself.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagDropDownItem;
import com.jaltanex.diag.diagview.DiagOnClickListener;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 下拉框列表：每行名称和一个 Spinner（mSpinner1）；用户改选时交给 doDropDownSelect
 */
public class DiagDropDownAdapter extends ItemListAdapter<DiagDropDownItem> {
    public DiagOnClickListener mDropdownClickListener;

    public DiagDropDownAdapter(Context context, List<DiagDropDownItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.diag_dropdown_item, convertView, parent);
        DiagDropDownItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.textView)).setText(item.getText());
        Spinner spinner = convertView.findViewById(R.id.mSpinner1);
        // Removes the listener left on a recycled row first, so that setting the adapter and
        // selection for this item cannot report a change against the old row's item.
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(item.getAdapter());
        // Passing false means no animation. The Spinner can still call onItemSelected once it is
        // laid out, which the check below filters out.
        spinner.setSelection(item.getSelect(), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int select, long id) {
                // Compares with the stored selection, not the previous callback. For example, with
                // select 1 stored, picking 2 reports (position, 2); picking 1 reports nothing.
                // Picking 2 again before the item is updated reports it a second time.
                if (mDropdownClickListener != null && select != item.getSelect()) {
                    mDropdownClickListener.doDropDownSelect(position, select);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return convertView;
    }
}
