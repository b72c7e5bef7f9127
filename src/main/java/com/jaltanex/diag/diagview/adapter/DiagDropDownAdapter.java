package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagDropDownItem;
import com.jaltanex.diag.diagview.DiagOnClickListener;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 下拉框列表：每行名称和一个 Spinner（mSpinner1）；用户改选时交给 doDropDownSelect
 */
public class DiagDropDownAdapter extends BaseAdapter {
    public DiagOnClickListener mDropdownClickListener;
    private final Context context;
    private final List<DiagDropDownItem> list;

    public DiagDropDownAdapter(Context context, List<DiagDropDownItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DiagDropDownItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.diag_dropdown_item, parent, false);
        }
        DiagDropDownItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.textView)).setText(item.getText());
        Spinner spinner = convertView.findViewById(R.id.mSpinner1);
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(item.getAdapter());
        spinner.setSelection(item.getSelect(), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int select, long id) {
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
