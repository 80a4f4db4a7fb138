/*
 * Fills each list row with a field's label, or its property name when the label is empty, plus its
 * value string.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.OrderDetailBean;

import java.util.List;

/**
 * 初始化数据Adapter
 */
public class OrderDetailAdapter extends ListAdapterBase<OrderDetailBean.InitDataBean> {


    public OrderDetailAdapter(Context context, List<OrderDetailBean.InitDataBean> datas) {
        super(context, datas, R.layout.listview_name_value_item);
    }

    @Override
    public void convert(CommonViewHolder holder, OrderDetailBean.InitDataBean noticeBean) {
        holder.setText2(R.id.key, TextUtils.isEmpty(noticeBean.getLabel()) ? noticeBean.getMproperty().getName() : noticeBean.getLabel());
        // A missing add-info shows an empty value.
        holder.setText2(R.id.value, noticeBean.getAddInfo() != null ? noticeBean.getAddInfo().getValueString() : "");
    }

}
