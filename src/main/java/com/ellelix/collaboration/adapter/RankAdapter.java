/*
 * Shows a ranking list in a RecyclerView. The first three rows get a medal image in the position
 * cell, and every later row shows its numeric position on white. Each row also shows the name and
 * the money value in blue.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.RankInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Desc : 排行榜的Adapter
 */
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

    private List<RankInfoBean.ResultBean> rankItems;
    private Context context;

    public RankAdapter(List<RankInfoBean.ResultBean> items, Context context) {
        this.rankItems = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        // 设置item的值

        holder.posView.setText("");
        if (position == 0) {
            holder.posView.setBackgroundResource(R.mipmap.ico_one);
        } else if (1 == position) {
            holder.posView.setBackgroundResource(R.mipmap.ico_two);
        } else if (2 == position) {
            holder.posView.setBackgroundResource(R.mipmap.ico_three);
        } else {
            holder.posView.setBackgroundResource(R.color.white);
            // The number shown comes from the item's own position field, not the adapter index.
            // Example: at index 3 with getPosition returning 4, the cell shows 4.
            holder.posView.setText(rankItems.get(position).getPosition() + "");
        }
        // Appending an empty string turns a null name or money into the text null instead of
        // throwing.
        holder.nameView.setText(rankItems.get(position).getName() + "");
        holder.countValueView.setText(rankItems.get(position).getMoney() + "");
        holder.countValueView.setTextColor(context.getResources().getColor(R.color.blue));
    }

    @Override
    public int getItemCount() {
        return rankItems != null ? rankItems.size() : 0;
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_rankitem, parent, false);
        AutoUtils.autoSize(view);
        return new RankViewHolder(view);
    }

    /**
     * Static holder that caches the three text cells.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {

        private TextView posView;
        private TextView nameView;
        private TextView countValueView;

        public RankViewHolder(View itemView) {
            super(itemView);
            this.posView = (TextView) itemView.findViewById(R.id.pos);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.countValueView = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
