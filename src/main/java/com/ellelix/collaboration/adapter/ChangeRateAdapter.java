/*
 * Row adapter for the change-rate list that fills five cells of listview_change_rate with fixed
 * text for every row; the item string is not read, and only the goal cell varies, starting with
 * the row position.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;

import java.util.List;

public class ChangeRateAdapter extends ListAdapterBase<String> {

    public ChangeRateAdapter(Context context, List<String> items) {
        super(context, items, R.layout.listview_change_rate);
    }


    @Override
    public void convert(CommonViewHolder holder, String item) {
        holder.setText2(R.id.cb_subject, "国安府(二期)");
        holder.setText2(R.id.cb_goal, holder.getPosition()+"2231");
        holder.setText2(R.id.cb_actual, "12321  6.2%");
        holder.setText2(R.id.cb_changeRate, "12321  6.2%");
        holder.setText2(R.id.cb_dynamic, "6.2%");
    }
}
