/*
 * Binds each house sale status into a RecyclerView row with a colored background, the status name,
 * the count followed by 套, and the getRent text in the percent field.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * 房源销售状态
 */
public class HouseSaleStateAdapter  extends BaseRecyclerAdapter<SaleStatusBean> {


    public HouseSaleStateAdapter(List<SaleStatusBean> datas, Context context) {
        super(context, R.layout.housesale_state_item, datas);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, SaleStatusBean item, int position) {
        View houseItemView = viewHolder.findView(R.id.house_item_view);

        // A missing color uses #F6F6F6; any other string goes through Color.parseColor, which
        // throws IllegalArgumentException if it cannot read it as a color.
        houseItemView.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(item.getColor()) ? "#F6F6F6" : item.getColor()));
        viewHolder.setText2(R.id.house_item_state, item.getName());
        viewHolder.setText2(R.id.house_item_count, item.getCount() + "套");
        viewHolder.setText2(R.id.house_item_percent, item.getRent());
    }
}
