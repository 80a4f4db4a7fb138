/*
 * Shows cost rows with the subject, target cost, dynamic cost, their difference and the difference
 * ratio. The target and dynamic costs and the difference are formatted by MoneyUtil.formatWan. The
 * difference is the dynamic cost minus the target cost, both parsed by MoneyUtil.parseMoney.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.utils.MoneyUtil;

import java.util.List;

/**
 * 成本指标
 */

public class CostInfoAdapter extends ListAdapterBase<CostInfoBean.DataListBean> {
    /**
     * Per-row scratch value that is overwritten on every convert call.
     */
    private float costDiff;

    public CostInfoAdapter(Context context, List<CostInfoBean.DataListBean> list) {
        super(context, list, R.layout.listview_dynamic_cb);
    }


    @Override
    public void convert(CommonViewHolder holder, CostInfoBean.DataListBean bean) {
        holder.setText2(R.id.cb_subject, bean.getProject());
        holder.setText2(R.id.cb_goal, MoneyUtil.formatWan(bean.getNewCost()));
        holder.setText2(R.id.cb_dynamic, MoneyUtil.formatWan(bean.getDynamicCost()));
        // For example, a dynamic cost of 120 and a target of 100 give 20, and an overrun is
        // positive.
        costDiff=MoneyUtil.parseMoney(bean.getDynamicCost())-MoneyUtil.parseMoney(bean.getNewCost());
        holder.setText2(R.id.cb_change, MoneyUtil.formatWan(String.valueOf(costDiff)));
        // The ratio is computed from the difference against the parsed target cost, e.g. 20
        // against 100.
        holder.setText2(R.id.cb_changeRate, MoneyUtil.formatRatio(costDiff,MoneyUtil.parseMoney(bean.getNewCost())));

    }
}
