/*
 * Renders plan job rows in one of three layouts chosen by mode, which is fixed at construction.
 * Mode 0 shows the project tag, the responsible people and the plan, actual or expected finish
 * dates. Any other mode shows the reminder date and the reminder's remark and hides the
 * actual-finish field; mode 1 also shows the reminder person. Each row's state dot takes its
 * colour from the item's addInfo and defaults to #F6F6F6.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PlanJobAdapter extends BaseAdapter {

    private List<PlanListBean.ResultBean.DataListBean> dataList;
    /**
     * addInfo, taskDivision and currentItem hold the row being bound in getView and are
     * overwritten on each call.
     */
    private PlanListBean.AddInfoBean addInfo;
    private PlanListBean.AddInfoBean.TaskDivisionBean taskDivision;
    private Context context;
    /**
     * Set only in the constructor, so every recycled row goes through the same branch, and the
     * visibility changes made for modes 1 and 2 never need undoing.
     */
    private int mode = 0;
    private PlanListBean.ResultBean.DataListBean currentItem;

    public PlanJobAdapter(List<PlanListBean.ResultBean.DataListBean> dataList, Context context, int mode) {
        this.dataList = dataList;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlanJobViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_planjob_item, parent, false);
            holder = new PlanJobViewHolder();
            holder.stateView = (CircleView) convertView.findViewById(R.id.job_item_state);
            holder.titleTv = (TextView) convertView.findViewById(R.id.job_item_title);
            holder.signTv = (TextView) convertView.findViewById(R.id.job_item_sign);
            holder.principalTv = (TextView) convertView.findViewById(R.id.job_item_fzr);
            holder.planDoneTv = (TextView) convertView.findViewById(R.id.job_item_jhwc);
            holder.actualDoneTv = (TextView) convertView.findViewById(R.id.job_item_sjwc);
            convertView.setTag(holder);

            // AutoLayout sizing is applied once per inflated view; recycled views keep it.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (PlanJobViewHolder) convertView.getTag();
        }

        currentItem = dataList.get(position);
        addInfo = currentItem.getAddInfo();
        if (addInfo != null) {
            taskDivision = addInfo.getTaskDivision();
            holder.stateView.setColor(addInfo.getColor() != null ? addInfo.getColor() : "#F6F6F6");
        } else {
            // Cleared so that a missing addInfo never leaves the previous row's reminder data in
            // taskDivision.
            taskDivision = null;
            holder.stateView.setColor("#F6F6F6");
        }
        holder.titleTv.setText(currentItem.getName());
        if (mode == 0) {
            // master is compared as the string "true". A master item gets the fixed main-item
            // label after the project; any other item gets the project plus its special class,
            // e.g. "P1.X".
            if ("true".equals(currentItem.getMaster())) {
                holder.signTv.setText(currentItem.getProject() + ".主项");
            } else {
                holder.signTv.setText(currentItem.getProject() + "." + currentItem.getSpecialClass());
            }
            // Brackets are stripped from the responsible-person value, so "[A,B]" shows as "A,B".
            // A null or empty value shows nothing.
            holder.principalTv.setText(!TextUtils.isEmpty(currentItem.getDutyPerson()) ? currentItem.getDutyPerson().replace("[", "").replace("]", "") : "");
            if (!TextUtils.isEmpty(currentItem.getPlanEndDate())) {
                holder.planDoneTv.setText("计划完成" + ":" + currentItem.getPlanEndDate());
            } else {
                holder.planDoneTv.setText("");
            }
            // Cleared first so a recycled row shows nothing when both dates are empty. When both
            // dates are present, the expected date is set last and wins.
            holder.actualDoneTv.setText("");
            if (!TextUtils.isEmpty(currentItem.getRealEndDate())) {
                holder.actualDoneTv.setText("实际完成" + ":" + currentItem.getRealEndDate());
            }
            if (!TextUtils.isEmpty(currentItem.getExpecteEndDate())) {
                holder.actualDoneTv.setText("预计完成" + ":" + currentItem.getExpecteEndDate());
            }
        } else {
            holder.signTv.setText("催办日期" + ":" + (taskDivision != null ? taskDivision.getDivisionDate() : ""));
            if (mode == 1) {
                // In mode 1 the responsible-person field gets layout weight 2 and shows the
                // reminder person label.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.principalTv.getLayoutParams();
                layoutParams.weight = 2;
                holder.principalTv.setText("催办人" + ":" + (taskDivision != null ? taskDivision.getDivisionPerson() : ""));
                holder.principalTv.setLayoutParams(layoutParams);
            } else if (mode == 2) {
                holder.principalTv.setVisibility(View.GONE);
            }
            // A null taskDivision yields empty reminder date, person and remark text.
            holder.planDoneTv.setText(taskDivision != null ? taskDivision.getRemark() : "");
            holder.actualDoneTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static final class PlanJobViewHolder {
        private TextView titleTv, signTv, principalTv, planDoneTv, actualDoneTv;
        private CircleView stateView;
    }
}
