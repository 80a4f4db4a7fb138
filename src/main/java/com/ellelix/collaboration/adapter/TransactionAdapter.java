/*
 * Binds each map in the list to a row showing text and an icon, read from the map's "name" and
 * "icon" keys.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;
import java.util.Map;

public class TransactionAdapter extends BaseRecyclerAdapter<Map> {

    public TransactionAdapter(Context context, List<Map> datas) {
        super(context, R.layout.layout_transcation_item, datas);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, Map item, int position) {
        // Each map needs a non-null "name", printed with toString, and an Integer drawable id
        // under "icon"; a missing name throws NullPointerException and a non-Integer icon throws
        // ClassCastException.
        viewHolder.setText2(R.id.itemTv,item.get("name").toString());
        viewHolder.setImageResource2(R.id.iconIv, (Integer) item.get("icon"));
    }
}
