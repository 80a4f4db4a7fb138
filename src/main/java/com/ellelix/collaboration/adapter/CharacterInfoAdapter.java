/*
 * Binds each character item to a row of the shared list adapter base. The row shows a color swatch
 * painted from the item's color string, with the item's name beside it.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CharacterInfoBean;

import java.util.List;

public class CharacterInfoAdapter extends ListAdapterBase<CharacterInfoBean.ItemsBean> {

    private View colorView;
    private TextView nameView;

    public CharacterInfoAdapter(Context context, List<CharacterInfoBean.ItemsBean> dataList) {
        super(context, dataList, R.layout.layout_character_item_item);
    }

    @Override
    public void convert(final CommonViewHolder holder, CharacterInfoBean.ItemsBean item) {
        colorView = holder.findView(R.id.colorView);
        nameView = (TextView) holder.findView(R.id.nameTv);
        // Color.parseColor throws for a string it cannot parse, so every item needs a well-formed
        // color such as "#ff0000" or the bind fails.
        colorView.setBackgroundColor(Color.parseColor(item.getColor()));
        nameView.setText(item.getName());
    }
}
