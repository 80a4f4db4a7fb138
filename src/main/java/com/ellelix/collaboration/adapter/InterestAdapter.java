/*
 * Lists one row per schedule entry from a customized result. Each row shows the entry's month and
 * four more text fields in the matching text views of an inflated row layout, which AutoUtils
 * rescales.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CustomizedResultBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestViewHolder> {

    private List<CustomizedResultBean.InfosBean> items;

    private Context context;

    public InterestAdapter(List<CustomizedResultBean.InfosBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Binding only sets text and overwrites every field each time, so a recycled row needs no
     * reset.
     */
    @Override
    public void onBindViewHolder(InterestViewHolder holder, int position) {
        CustomizedResultBean.InfosBean bean = items.get(position);
        holder.monthView.setText(bean.getMonth());
        holder.chbxView.setText(bean.getChbx());
        holder.chlxView.setText(bean.getChlx());
        holder.chbjView.setText(bean.getChbj());
        holder.sybjView.setText(bean.getSybj());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_interest_item, parent, false);
        // autoSize rescales the row's dimensions once, when the row is created; holders bound
        // later reuse the adjusted views.
        AutoUtils.autoSize(itemView);
        return new InterestViewHolder(itemView);
    }


    /**
     * A static holder that looks up its five text views once, so binding needs no findViewById
     * calls.
     */
    public static class InterestViewHolder extends RecyclerView.ViewHolder {

        private TextView monthView;
        private TextView chbxView;
        private TextView chlxView;
        private TextView chbjView;
        private TextView sybjView;


        public InterestViewHolder(View itemView) {
            super(itemView);
            monthView = (TextView) itemView.findViewById(R.id.monthTv);
            chbxView = (TextView) itemView.findViewById(R.id.chbxTv);
            chlxView = (TextView) itemView.findViewById(R.id.chlxTv);
            chbjView = (TextView) itemView.findViewById(R.id.chbjTv);
            sybjView = (TextView) itemView.findViewById(R.id.sybjTv);
        }
    }
}
