/*
 * Binds a list of company result beans to rows that show the company name, a progress bar and a
 * line with the added and cumulative value. getView inflates listview_companyvalue only when no
 * recycled row is given, keeps its three views in a ViewHolder stored as the row's tag, and then
 * fills them from the item at that position. The bar value comes from the percentage string,
 * converted through MoneyUtil.toPercentInt, and an absent or unparsable percentage gives an empty
 * bar.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CompanyValueBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CompanyValueAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyValueBean.ResultBean> items;
    public CompanyValueAdapter(List<CompanyValueBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Overwritten on every getView call, so it only holds the row bound most recently.
     */
    private CompanyValueBean.ResultBean currentItem;

    private class ViewHolder {
        private TextView titleTv;
        private HorizontalProgressBarWithNumber progressView;
        private TextView signTv;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_companyvalue, parent, false);
            holder = new ViewHolder();
            holder.titleTv=(TextView) convertView.findViewById(R.id.item_title);
            holder.progressView=(HorizontalProgressBarWithNumber)convertView.findViewById(R.id.item_progress);
            // The number text on the bar is switched off once, when the row is created, so
            // recycled rows keep that setting.
            holder.progressView.setmIfDrawText(false);
            holder.signTv =(TextView) convertView.findViewById(R.id.item_sign);
            convertView.setTag(holder);
            // Scaling runs only on newly inflated rows; recycled rows keep the sizes they already
            // got.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        currentItem = items.get(position);
        holder.titleTv.setText(currentItem.getComName());
        // The bar is set on both branches because a recycled row would otherwise keep the previous
        // row's value.
        if(currentItem.getAddValuePercentage() != null){
        	// The "%" is stripped before parsing, so "12.5%" parses to 12.5. A value that is not
        	// numeric shows an empty bar.
        	int value = 0;
        	try {
        		value = MoneyUtil.toPercentInt(Double.valueOf(currentItem.getAddValuePercentage().replace("%", "")));
        	} catch (NumberFormatException e) {
        		value = 0;
        	}
            holder.progressView.setUpValue(value);
        }else{
        	holder.progressView.setUpValue(0);
        }
        // A null added or cumulative value is shown as "0万元"; for example added "5万元" with
        // cumulative null gives "新增货值5万元,累计货值0万元".
        holder.signTv.setText("新增货值"+(currentItem.getAddValue() != null?currentItem.getAddValue():"0万元")+",累计货值"+(currentItem.getCumulativeValue()!= null?currentItem.getCumulativeValue():"0万元"));
        return convertView;
    }


}
