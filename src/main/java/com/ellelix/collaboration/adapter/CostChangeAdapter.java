/*
 * Binds each cost line to a list row that shows its subject, target cost, dynamic cost, the change
 * between them and the change rate, all formatted through MoneyUtil.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.ProjectCostInfoBean;
import com.ellelix.collaboration.utils.MoneyUtil;

import java.util.List;

public class CostChangeAdapter extends ListAdapterBase<ProjectCostInfoBean.CostDataLineBean> {
    /**
     * Scratch value that every row bind rewrites, so it only ever holds the change of the last row
     * bound.
     */
    private float costChange;
    public CostChangeAdapter(Context context, List<ProjectCostInfoBean.CostDataLineBean> list) {
        super(context, list, R.layout.listview_dynamic_cb);
    }
    @Override
    public void convert(CommonViewHolder holder, ProjectCostInfoBean.CostDataLineBean item) {

        //科目
        holder.setText2(R.id.cb_subject,item.getCostItem()!=null?item.getCostItem().getName():"其他");
        //目标
        holder.setText2(R.id.cb_goal, MoneyUtil.formatWan(""+item.getNewCost()));
        //动态
        holder.setText2(R.id.cb_dynamic, MoneyUtil.formatWan(""+item.getDynamicCost()));
        //变化 动态-目标
        costChange = MoneyUtil.parseMoney("" + item.getDynamicCost()) - MoneyUtil.parseMoney("" + item.getNewCost());
        // The change is dynamic minus target, so a target of 100 and a dynamic of 120 give 20;
        // that value and the parsed target then feed the rate below.
        holder.setText2(R.id.cb_change, MoneyUtil.formatWan(""+costChange));
        //变化率
        holder.setText2(R.id.cb_changeRate, MoneyUtil.formatRatio(costChange, MoneyUtil.parseMoney("" + item.getNewCost())));
    }
}
