/*
 * Draws one row per cost entry with the company name and contract cost, a difference-rate label
 * and a two-color progress bar. The row is split between the bar and the label by layout weight,
 * scaled against a shared maximum set through setMaxValue, so all rows are measured on one scale.
 * getView inflates a fresh row on each call, and the fields only hold values for the row being
 * drawn.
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
import com.ellelix.collaboration.bean.HomeInfoBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 合同变更
 */
public class ContractChangeAdapter extends BaseAdapter {

    private List<HomeInfoBean.CostListBean> costs ;
    private Context context;
    private HomeInfoBean.CostListBean currentCost;
    private TextView companyNameView;

    private TextView rateView;
    private HorizontalProgressBarWithNumber progressBar;
    private LinearLayout.LayoutParams rateParams,progressParams;
    private float rate;
    private float maxValue;
    private int downColor;
    private int upColor;

    public ContractChangeAdapter(List<HomeInfoBean.CostListBean> costs, Context context) {
        this.costs = costs;
        this.context = context;
    }

    /**
     * Call this with a value above zero before rows are drawn, because getView divides by it and
     * it stays 0 until then.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public int getCount() {
        return costs != null ? costs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return costs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no view state
        // carries over between rows.
        convertView = LayoutInflater.from(context).inflate(R.layout.listview_htchange_item,parent,false);
        AutoUtils.auto(convertView);
        currentCost = costs.get(position);
        companyNameView = (TextView) convertView.findViewById(R.id.companyName);
        // An empty cost shows as "0万元" inside the parentheses, after a tab.
        companyNameView.setText(currentCost.getComName() + "\t(" + (TextUtils.isEmpty(currentCost.getCost()) ? "0万元" : currentCost.getCost()) + ")");
        rateView = (TextView) convertView.findViewById(R.id.htChangeRate);
        rateView.setText(MoneyUtil.formatPercent(currentCost.getDifferenceRate()));
        progressBar = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.htProgress);

        progressParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        rateParams = (LinearLayout.LayoutParams) rateView.getLayoutParams();
        // rate is what MoneyUtil.max returns for the dynamic and contract cost, divided by
        // maxValue; for example 50 against a maximum of 200 gives 0.25.
        rate = MoneyUtil.max(currentCost.getDynamicCost(), currentCost.getCost()) / maxValue;
        // The bar takes weight rate and the label takes the rest, so 0.25 gives the bar a quarter
        // of the row and the label 1 - 0.25 = 0.75; the params are written back so the new weights
        // apply.
        rateParams.weight = 1 - rate;
        progressParams.weight = rate;
        progressBar.setLayoutParams(progressParams);
        rateView.setLayoutParams(rateParams);

        //动态下面高，升值高，颜色变换
        if (MoneyUtil.parseMoney(currentCost.getDynamicCost()) < MoneyUtil.parseMoney(currentCost.getCost())) {
            // When the dynamic cost parses lower than the contract cost, blue3 goes on top and
            // blue below; an equal or higher dynamic cost swaps them.
            upColor = R.color.blue3;
            downColor = R.color.blue;
        } else {
            upColor = R.color.blue;
            downColor = R.color.blue3;
        }

        // The bar value is the ratio MoneyUtil.ratioPercent makes of the dynamic cost to the
        // contract cost, drawn with the colors chosen above.
        progressBar.setUpValue(MoneyUtil.ratioPercent(currentCost.getDynamicCost(), currentCost.getCost()), upColor, downColor);

        return convertView;
    }
}
