/*
 * Binds ranking rows with an HTML name and remark and two progress bars, one for the area rate and
 * one for the count rate, each scaled from a fraction to a whole percent.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ProgressBar;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.TreasureInfoBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class TreasureRankAdapter extends BaseRecyclerAdapter<TreasureInfoBean.RankBean> {

    public TreasureRankAdapter(Context context, List<TreasureInfoBean.RankBean> datas) {
        super(context, R.layout.layout_treasure_rank_item, datas);
    }

    /**
     * Shared multiplier that turns a rate fraction into percent points for both bars.
     */
    BigDecimal hundred = new BigDecimal("100");

    @Override
    protected void convert(CommonViewHolder viewHolder, TreasureInfoBean.RankBean item, int position) {
        viewHolder.setText(R.id.nameTv, Html.fromHtml(item.getName()));
        viewHolder.setText(R.id.infoTv, Html.fromHtml(item.getRemark()));
        ProgressBar areaProgressBar = (ProgressBar) viewHolder.findView(R.id.areaProgressBar);
        // The rate becomes a BigDecimal, is multiplied by 100 and truncated by intValue, so 0.456
        // gives 45.6 and then 45, which is set as the bar's progress.
        areaProgressBar.setProgress(new BigDecimal(item.getAreaRate()).multiply(hundred).intValue());
        ProgressBar numberProgressBar = (ProgressBar) viewHolder.findView(R.id.numberProgressBar);
        numberProgressBar.setProgress(new BigDecimal(item.getCountRate()).multiply(hundred).intValue());
    }
}
