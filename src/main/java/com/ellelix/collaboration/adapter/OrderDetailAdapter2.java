/*
 * Fills order detail rows with the name, code, company and date, plus the signed amount. It also
 * shows the sum of three change amounts and the ratio of that sum to the signed amount, formatted
 * by MoneyUtil.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.OrderInfoBean;
import com.ellelix.collaboration.utils.MoneyUtil;

import java.util.List;

public class OrderDetailAdapter2 extends ListAdapterBase<OrderInfoBean.DataListBean> {
    /**
     * Holds only the total of the row bound last; each bind overwrites it.
     */
    private float totalChange;

    public OrderDetailAdapter2(Context mContext, List<OrderInfoBean.DataListBean> infoList) {
        super(mContext, infoList, R.layout.listview_htdetail);
    }

    @Override
    public void convert(CommonViewHolder holder, OrderInfoBean.DataListBean item) {
        holder.setText2(R.id.orderName, item.getName());
        holder.setText2(R.id.orderCode, item.getCode());
        holder.setText2(R.id.orderCompany, item.getCompany());
        holder.setText2(R.id.orderDate, item.getOrderDate());
        holder.setText2(R.id.orderSign, "签约金额:\t" + MoneyUtil.parseMoney(item.getMoney()) + "元");
        // Other, design and site-visa changes are added as floats. For example, 100 + 50 + 0 gives
        // 150.0, which is shown as "150.0元" because the float is joined to the text directly.
        totalChange = MoneyUtil.parseMoney(item.getOrtherChange()) + MoneyUtil.parseMoney(item.getDesignChange()) + MoneyUtil.parseMoney(item.getSiteVisa());
        holder.setText2(R.id.orderChange, "变更金额:\t" + totalChange + "元");
        holder.setText2(R.id.orderChangeRate, MoneyUtil.formatRatio(totalChange, MoneyUtil.parseMoney(item.getMoney())));
    }
}
