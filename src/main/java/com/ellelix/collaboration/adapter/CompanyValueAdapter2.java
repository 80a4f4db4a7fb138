/*
 * Shows each branch company's completion as a title, a progress bar and a summary line. The
 * completion rate string is parsed and converted into an int through MoneyUtil.toPercentInt. That
 * int feeds both the bar and the trailing percentage in the summary. Views are inflated once and
 * reused through a holder kept in the row tag.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CompanyProductBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 *  分公司产值
 */
public class CompanyValueAdapter2 extends BaseAdapter {

    private Context context;// 运行上下文(Activity)
    private List<CompanyProductBean.ResultBean> items;
    private CompanyProductBean.ResultBean currentResult;
    public CompanyValueAdapter2(List<CompanyProductBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_companyvalue, parent, false);
            holder=new ViewHolder();
            holder.titleView= (TextView) convertView.findViewById(R.id.item_title);
            holder.progressBar= (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.item_progress);
            // Set once at inflation; the summary line below prints the rate as text.
            holder.progressBar.setmIfDrawText(false);
            holder.signView= (TextView) convertView.findViewById(R.id.item_sign);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else holder = (ViewHolder) convertView.getTag();

        currentResult = items.get(position);
        holder.titleView.setText(currentResult.getComName());
        // Starts at 0, so a null or unparsable rate shows 0 both on the bar and in the text.
        int progress=0;
        // The rate arrives as a string that may end in "%", which is stripped before parsing. A
        // empty or non-numeric value is shown as 0.
        if (currentResult.getCompletionRate()!=null) {
            try {
                // For example, "85%" becomes "85" and then 85.0 before MoneyUtil.toPercentInt is
                // applied.
                progress = MoneyUtil.toPercentInt(Double.valueOf(currentResult.getCompletionRate().replace("%",
                        "")));
            } catch (NumberFormatException e) {
                progress = 0;
            }
            holder.progressBar.setUpValue(progress);
        }else{
            holder.progressBar.setUpValue(0);
        }
        // Null node counts are printed as "0", so the line always has three numbers.
        holder.signView.setText("计划节点数 "+(currentResult.getPlannedNode()!=null? currentResult.getPlannedNode():"0")+" 个,"+"完成节点数 "+
                (currentResult.getSctualNode()!=null? currentResult.getSctualNode():"0")+" 个,"+"完成率"+progress+"%");
        return convertView;
    }
    private class ViewHolder {
       private TextView titleView;
        private HorizontalProgressBarWithNumber progressBar;
        private TextView signView;
    }
}
