/*
 * Fills one list row per category of a sale-progress report, showing count, build area, inner area
 * and money each beside its rate, plus build and inner prices. The constructor hands the list and
 * layout_saleprogress_item to ListAdapterBase; convert gets a holder for each row, looks up its
 * eleven text views and writes the bean's values into them.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SaleProgressInfoBean;

import java.util.List;

public class SaleProgressAdapter extends ListAdapterBase<SaleProgressInfoBean.SaleProgressBean.ItemsBean> {

    /**
     * These fields are reassigned on every convert and only refer to the views of the row being
     * bound.
     */
    private TextView nameTv;
    private TextView countTv;
    private TextView countRateTv;
    private TextView buildAreaTv;
    private TextView buildAreaRateTv;
    private TextView innerAreaTv;
    private TextView innerAreaRateTv;
    private TextView moneyTv;
    private TextView moneyRateTv;
    private TextView buildPriceTv;
    private TextView innerPriceTv;

    public SaleProgressAdapter(Context context, List<SaleProgressInfoBean.SaleProgressBean
            .ItemsBean> list) {
        super(context, list, R.layout.layout_saleprogress_item);
    }

    @Override
    public void convert(CommonViewHolder holder, SaleProgressInfoBean.SaleProgressBean.ItemsBean data) {

        nameTv = (TextView) holder.findView(R.id.nameTv);
        countTv = (TextView) holder.findView(R.id.countTv);
        countRateTv = (TextView) holder.findView(R.id.countRateTv);
        buildAreaTv = (TextView) holder.findView(R.id.buildAreaTv);
        buildAreaRateTv = (TextView) holder.findView(R.id.buildAreaRateTv);
        innerAreaTv = (TextView) holder.findView(R.id.innerAreaTv);
        innerAreaRateTv = (TextView) holder.findView(R.id.innerAreaRateTv);
        moneyTv = (TextView) holder.findView(R.id.moneyTv);
        moneyRateTv = (TextView) holder.findView(R.id.moneyRateTv);
        buildPriceTv = (TextView) holder.findView(R.id.buildPriceTv);
        innerPriceTv = (TextView) holder.findView(R.id.innerPriceTv);

        nameTv.setText(data.getClassify());
        countTv.setText(data.getCount());
        // Each rate gets a percent sign appended, so a rate of 12.5 shows as "12.5%".
        countRateTv.setText(data.getCountRate() + "%");
        buildAreaTv.setText(data.getBuildArea());
        buildAreaRateTv.setText(data.getBuildAreaRate() + "%");
        innerAreaTv.setText(data.getInnerArea());
        innerAreaRateTv.setText(data.getInnerAreaRate() + "%");
        moneyTv.setText(data.getMoney());
        moneyRateTv.setText(data.getMoneyRate() + "%");
        // Each price gets a short label prefix to tell the two prices apart.
        buildPriceTv.setText("建:" + data.getBuildPrice());
        innerPriceTv.setText("套:" + data.getInnerPrice());
    }

}
