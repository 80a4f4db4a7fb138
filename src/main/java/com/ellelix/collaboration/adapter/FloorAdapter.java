/*
 * Shows floor names in a list, reusing inflated rows through a small holder stored as each row's
 * tag. The text size shrinks as a name gets longer, so longer names still fit the row.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.FloorBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FloorAdapter extends BaseAdapter {
    private List<FloorBean> floors;
    private Context context;

    public FloorAdapter(List<FloorBean> floors, Context context) {
        this.floors = floors;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are drawn.
        if (floors != null)
            return floors.size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_lc_item, parent, false);
            holder = new ItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.houseresource_item_lc);
            convertView.setTag(holder);
            // Scaling is applied only when a row is first inflated; reused rows are already
            // scaled.
            AutoUtils.auto(convertView);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        FloorBean bean = floors.get(position);
        holder.nameView.setText(bean.getName());
        if (bean != null) {
            // The name length picks the size. Up to 3 characters gives 15, 4 to 6 gives 12, and 7
            // or more gives 9. For example, a 5-character name is drawn at 12.
            if (bean.getName().length()<=3) {
                holder.nameView.setTextSize(15);
            } else if (bean.getName().length()> 3&&bean.getName().length()<=6) {
                holder.nameView.setTextSize(12);
            } else if (bean.getName().length()> 6) {
                holder.nameView.setTextSize(9);
            }
        }
        return convertView;
    }

    private final class ItemHolder {
        private TextView nameView;
    }
}
