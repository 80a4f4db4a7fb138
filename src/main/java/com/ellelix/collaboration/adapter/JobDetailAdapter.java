/*
 * Shows title and value pairs taken from two parallel arrays, one row per index, with the title
 * beside its value.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.zhy.autolayout.utils.AutoUtils;

public class JobDetailAdapter extends BaseAdapter {

    private String[] titles, values;
    private Context context;

    public JobDetailAdapter(String[] titles, String[] values, Context context) {
        this.titles = titles;
        this.values = values;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Rows appear only when both arrays exist and have the same length. A mismatch shows an
        // empty list instead of reading past the shorter array.
        if (titles == null || values == null || titles.length != values.length)
            return 0;
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Only the title is returned as the item; getView reads the value by index.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobDetailViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_jobdetail_item, parent, false);
            holder = new JobDetailViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.jobdetailitem_name);
            holder.valueView = (TextView) convertView
                    .findViewById(R.id.jobdetailitem_value);

            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (JobDetailViewHolder) convertView.getTag();
        }
        holder.nameView.setText(titles[position]);
        // A null value or the literal text null is shown as a single space, so the word null never
        // appears in the value cell.
        holder.valueView.setText(values[position] == null
                || "null".equals(values[position]) ? " " : values[position]);
        return convertView;
    }

    private final static class JobDetailViewHolder {
        private TextView nameView;
        private TextView valueView;
    }
}
