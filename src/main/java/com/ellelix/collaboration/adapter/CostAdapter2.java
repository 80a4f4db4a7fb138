/*
 * Binds cost entries into the recycler item layout handed to the base class; each row shows code
 * and name, department and applicant, a date, and the applied and paid amounts behind fixed
 * labels.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CostCostInfoBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class CostAdapter2 extends BaseRecyclerAdapter<CostCostInfoBean.CostBean> {

    public CostAdapter2(Context context, List<CostCostInfoBean.CostBean> datas) {
        super(context, R.layout.layout_cost_cost_item, datas);
    }

    @Override
    protected void convert(CommonViewHolder vh, CostCostInfoBean.CostBean item, int position) {
        // Code and name are joined by a colon and a tab, department and applicant by a dot.
        vh.setText(R.id.subjectTv, item.getCode() + ":\t" + item.getName());
        vh.setText(R.id.deptTv, item.getApplyDept() + "." + item.getApplyMan());
        vh.setText(R.id.dateTv, item.getDate());
        vh.setText(R.id.costTv, "费用金额：" + item.getApplyAmount());
        vh.setText(R.id.payedTv, "已付金额：" + item.getPayAmount());
    }
}
