/*
 * Shows a ranking list in a RecyclerView, one row per result with its money, name and a progress
 * bar. Each bar is scaled against the first item's money, so the first row is the 100 mark.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.RankInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//排行榜
public class RankingAdapter  extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder>{

    private List<RankInfoBean.ResultBean> items;
    private Context context;

    /**
     * Set in getItemCount from the first item, so bars reach 100 or less only when the list is
     * ordered with the largest amount first.
     */
    private float maxMoney;

    public RankingAdapter(List<RankInfoBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        holder.moneyView.setText(items.get(position).getMoney()+"");
        holder.nameView.setText(items.get(position).getName()+"");
        // Progress is money as a percentage of maxMoney; for example, money 50 with maxMoney 200
        // gives 50*100/200 = 25.
        holder.progressBar.setProgress((int)(items.get(position).getMoney()*100.0F/ maxMoney));
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows and leaves maxMoney unchanged.
        if(items!=null&&items.size()>0){

            maxMoney=items.get(0).getMoney();
            return items.size();
        }else
            return 0;
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_ranking_item,parent,false);
        AutoUtils.autoSize(view);
        return new RankingAdapter.RankingViewHolder(view);
    }

    public static class RankingViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyView;
        private TextView nameView;
        private ProgressBar progressBar;

        public RankingViewHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(R.id.moneyTv);
            nameView = itemView.findViewById(R.id.nameTv);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
