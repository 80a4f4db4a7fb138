/*
 * Fills grid cells with a sale status: a colored background, the name with its count in 套, and an
 * info line of building area and money value that can be hidden for all cells at once.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SaleStatusBean;

import java.util.List;

/**
 * 销售情况 网格
 */
public class SaleStatusGridAdapter extends ListAdapterBase<SaleStatusBean> {


    /**
     * Read only in convert, so after setHideInfo the cells already bound keep their old visibility
     * until they are bound again.
     */
    private boolean hideInfo  =  false;

    public void setHideInfo(boolean hideInfo) {
        this.hideInfo = hideInfo;
    }

    public SaleStatusGridAdapter(Context context, List<SaleStatusBean> datas) {
        super(context, datas, R.layout.gridview_builderstate_item2);
    }

    @Override
    public void convert(CommonViewHolder mHolder, SaleStatusBean item) {
        LinearLayout colorLL = (LinearLayout) mHolder.findView(R.id.linear);
        // mutate gives this cell its own drawable state, so setting the color does not recolor
        // other cells sharing the same background resource; an empty color falls back to #C8C8C8.
        GradientDrawable gradientDrawable = (GradientDrawable) colorLL.getBackground().mutate();
        gradientDrawable.setColor(Color.parseColor(TextUtils.isEmpty(item.getColor()) ? "#C8C8C8" :item.getColor()));
        mHolder.setText2(R.id.statusTv , item.getName()  + "："+item.getCount()+"套");
        mHolder.findView(R.id.infoTv).setVisibility(hideInfo  ? View.GONE :  View.VISIBLE);
        mHolder.setText2(R.id.infoTv , item.getBuildArea() +"\t\t"+item.getMoneyValue() );
    }
}
