/*
 * List adapter for the division records of a job: each row shows the person, date and remark of
 * one DataListBean, using a view holder over listview_jobdetail_hbjl_item. The adapter itself
 * listens for taps on each row's yq view and opens WorkReportActivity with type yq. When the
 * adapter's type is cb, that view is hidden instead.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.plan.WorkReportActivity;
import com.ellelix.collaboration.bean.JobDetailInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DivisionAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Overwritten on every getView call, so it holds the last bound row, not the tapped one.
     */
    private JobDetailInfoBean.DataListBean currentItem;
    private List<JobDetailInfoBean.DataListBean> items;
    private Context context;
    private String type;

    public DivisionAdapter(List<JobDetailInfoBean.DataListBean> items, Context context, String type) {
        this.items = items;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_jobdetail_hbjl_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.hbcb_item_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.hbcb_item_date);
            holder.yqView = (TextView) convertView.findViewById(R.id.hbcb_item_yq);
            holder.contentView = (TextView) convertView.findViewById(R.id.hbcb_item_content);
            // The listener and visibility are set only when a row is first inflated, and recycled
            // rows keep them; this works because type is fixed for the adapter's lifetime.
            holder.yqView.setOnClickListener(this);
            if ("cb".equals(type)) {
                // INVISIBLE rather than GONE keeps the view's space, so cb rows keep the same
                // layout as other rows.
                holder.yqView.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(holder);

            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        currentItem = items.get(position);
        // The row bean is stored under the layout id key, apart from the holder in the plain tag,
        // so both can live on one view.
        convertView.setTag(R.layout.listview_jobdetail_hbjl_item, currentItem);
        holder.nameView.setText(currentItem.getDivisionPerson());
        holder.dateView.setText(currentItem.getDivisionDate());
        holder.contentView.setText(currentItem.getRemark());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hbcb_item_yq) {
            Intent intent = new Intent(context, WorkReportActivity.class);
            intent.putExtra("type", "yq");
            context.startActivity(intent);
        }
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView dateView;
        private TextView yqView;
        private TextView contentView;
    }
}
