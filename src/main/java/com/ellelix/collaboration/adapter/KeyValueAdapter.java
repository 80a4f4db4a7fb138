/*
 * Shows each key-value item's value in a one-line text row. Once a selection is set, the selected
 * item is shown blue on white and every other item dark on the background color.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.List;

public class KeyValueAdapter extends ListAdapterBase<KeyValueBean> {

    private KeyValueBean selectedItem;
    public KeyValueAdapter(Context context, List<KeyValueBean> dataList) {
        super(context, dataList, R.layout.stringlinear);
    }

    @Override
    public void convert(final CommonViewHolder holder, final KeyValueBean item) {
        // Selection is compared by reference, not by equals. Before any selection is set, row
        // colors stay as the layout or recycling left them.
        if (selectedItem != null) {
            if (selectedItem == item) {
                holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
                holder.findView(R.id.itemTv).setBackgroundResource(R.color.white);
            } else {
                holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blacktv3));
                holder.findView(R.id.itemTv).setBackgroundResource(R.color.bg);
            }
        }
        holder.setText2(R.id.itemTv, item.getValue());
    }

    /**
     * Only stores the item; the highlight changes when the rows are next bound.
     */
    public void setSelectedItem(KeyValueBean selectedItem) {
        this.selectedItem = selectedItem;
    }


}
