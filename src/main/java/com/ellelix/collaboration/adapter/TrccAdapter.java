/*
 * Fills a ListView with one row per company: a title, an upper and a lower progress bar, and an
 * after-tax profit line. Missing string fields fall back to "0万元", or to "0" for availability. The
 * upper bar takes availability times 100, truncated to an int. The lower bar takes 1 minus the
 * stripped retained rate, converted by MoneyUtil.toPercentInt, with any positive remainder under 5
 * raised to 5.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CompanyTRCCBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Each getView call reuses the row's cached holder and rewrites every bound view for the item at
 * that position.
 */
public class TrccAdapter extends BaseAdapter {

    private Context context;
    private List<CompanyTRCCBean.ResultBean> items;
    /**
     * Reassigned on every getView call and holds the item most recently bound.
     */
    private CompanyTRCCBean.ResultBean currentItem;


    public TrccAdapter(List<CompanyTRCCBean.ResultBean> items, Context context){
        this.items = items;
        this.context = context;

    }
    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TrccHolder holder ;
        // New rows are inflated and their views cached in a holder stored as the default tag.
        // Recycled rows reuse that holder.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_trcc_item, viewGroup, false);
            holder = new TrccHolder();
            holder.titleText = (TextView) view.findViewById(R.id.trccitem_title);
            holder.upProgressBar = (HorizontalProgressBarWithNumber) view.findViewById(R.id.trccitem_upprogress);
            holder.downProgressBar = (HorizontalProgressBarWithNumber) view.findViewById(R.id.trccitem_downprogress);
            holder.signText = (TextView) view.findViewById(R.id.trccitem_sign);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (TrccHolder) view.getTag();
        }
        currentItem = items.get(i);
        // The bean is stored under a key equal to the layout id, separate from the holder kept in
        // the default tag.
        view.setTag(R.layout.listview_trcc_item, currentItem);
        holder.titleText.setText(currentItem.getComName());
        holder.upProgressBar.setWord(currentItem.getProjectInvestment() != null ? currentItem.getProjectInvestment()
                : "0万元", "null", true);

        Double availability = Double.valueOf(currentItem.getAvailability() != null ? currentItem
                .getAvailability() : "0");
        // The cast truncates, so "0.37" gives 37 and "0.999" gives 99.
        int up = (int)( availability*100);
        holder.upProgressBar.setUpValue(up);
        if (currentItem.getRetainedRate()!= null) {

            // Strips "%" and subtracts the value from 1, so "0.8" gives roughly 0.2.
            Double in = 1-Double.valueOf(currentItem.getRetainedRate().replace("%",""));
            // A positive in whose converted percent is under 5 shows as 5. Otherwise the converted
            // value is used as is, including when in is zero or negative.
            int percentInt = 0<in&&MoneyUtil.toPercentInt(in)<5 ? 5:MoneyUtil.toPercentInt(in);
            holder.downProgressBar.setWord(currentItem.getSignMoney() != null ? currentItem.getSignMoney()
                    : "0万元", currentItem.getRetained() != null ? currentItem.getRetained()
                    : "0万元", true);

            holder.downProgressBar.setUpValue(percentInt);

        } else {
            // With no retained rate, both words fall back to "0万元" and the bar is set to 0.
            holder.downProgressBar.setWord("0万元", "0万元", true);
            holder.downProgressBar.setUpValue(0);
        }
        // The profit text follows the label directly with no separator.
        holder.signText.setText("所得税后利润"+ (currentItem.getAfterTaxProfit() != null ?
                currentItem.getAfterTaxProfit()
                : "0万元"));
        return view;
    }

    /**
     * Caches the row's view lookups so recycled rows skip findViewById.
     */
    private final static class TrccHolder{
            private TextView titleText;
        private TextView  signText;
            private HorizontalProgressBarWithNumber upProgressBar;
            private HorizontalProgressBarWithNumber downProgressBar;
        }
}
