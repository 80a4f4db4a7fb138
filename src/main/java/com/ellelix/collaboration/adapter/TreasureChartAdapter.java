/*
 * Binds chart legend rows: a color swatch filled from each item's color, beside its name rendered
 * as HTML.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class TreasureChartAdapter extends BaseRecyclerAdapter<BaseVO> {

    public TreasureChartAdapter(Context context, List<BaseVO> datas) {
        super(context, R.layout.layout_treasure_charts_item, datas);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, BaseVO item, int position) {
        // The color must be a string Color.parseColor accepts, such as #RRGGBB, or binding throws
        // IllegalArgumentException; tags in the name become styled text through Html.fromHtml.
        viewHolder.findView(R.id.colorIv).setBackgroundColor(Color.parseColor(item.getColor()));
        viewHolder.setText(R.id.valueTv, Html.fromHtml(item.getName()));
    }
}
