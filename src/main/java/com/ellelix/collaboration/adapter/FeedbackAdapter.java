/*
 * List adapter for the feedback entries of a job plan, reusing the listview_jobdetail_hbjl_item
 * row layout. The handler name, a composed date line, the remark and the schedule status fill its
 * four text views. Views are cached in a holder on first inflation and rebound on every call.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.JobDetailInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    private JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean currentItem;
    private List<JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean> items;
    private Context context;

    public FeedbackAdapter(List<JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean> items, Context context, String type) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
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
            // In this adapter, the hbcb_item_yq view of the shared layout shows the schedule
            // status.
            holder.statusView = (TextView) convertView.findViewById(R.id.hbcb_item_yq);
            holder.remarkView = (TextView) convertView.findViewById(R.id.hbcb_item_content);
            convertView.setTag(holder);

            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // currentItem is reassigned on each call and then set as the row's tag under the layout id
        // key, next to the holder in the plain tag.
        currentItem = items.get(position);
        convertView.setTag(R.layout.listview_jobdetail_hbjl_item, currentItem);
        holder.nameView.setText(currentItem.getGestor());
        // The date line always starts with the feedback time. The actual completion date is
        // appended when present, and the expected completion date only when there is an expected
        // date and no actual one, so at most one completion date shows. For example, with voucher
        // date V, no real end date and expected date E, the text reads the feedback-time label and
        // V, then two tabs, then the expected-completion label and E.
        String dateStr = "反馈时间:\t" + currentItem.getVoucherDate()
                + (TextUtils.isEmpty(currentItem.getRealEndDate()) ?
                ("") : ("\t\t实际完成:\t" + currentItem.getRealEndDate()))
                + (!TextUtils.isEmpty(currentItem.getExpecteEndDate()) && TextUtils.isEmpty(currentItem.getRealEndDate()) ?
                ("\t\t预计完成:\t" + currentItem.getExpecteEndDate()) : "");
        holder.dateView.setText(dateStr);
        holder.remarkView.setText(currentItem.getRemark());
        holder.statusView.setText(currentItem.getScheduleStatus());

        return convertView;
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView dateView;
        private TextView statusView;
        private TextView remarkView;
    }
}
