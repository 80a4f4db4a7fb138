/*
 * Binds each follow-up history entry to a row showing the customer name, the person who followed
 * up and the follow-up date.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CusHistoryInfoBean;

import java.util.List;

public class CusHistoryAdapter extends ListAdapterBase<CusHistoryInfoBean.HistoryBean> {
    public CusHistoryAdapter(Context context, List<CusHistoryInfoBean.HistoryBean> items) {
        super(context, items, R.layout.cushistory);
    }

    @Override
    public void convert(CommonViewHolder holder, CusHistoryInfoBean.HistoryBean item) {
        holder.setText2(R.id.customerName, item.getCusName());
        holder.setText2(R.id.xsyname, item.getTracePeople());
        holder.setText2(R.id.dateTv, item.getTraceDate());
    }
}
