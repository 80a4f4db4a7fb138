/*
 * Binds each sale status to a grid cell whose bordered text shows the status name and count,
 * filled with the status color, using the gridview_builderstate_item layout through
 * ListAdapterBase.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.weight.BorderTextView;

import java.util.List;

/**
 * 销售状态
 */
public class BuilderStateAdapter extends ListAdapterBase<SaleStatusBean> {



    public BuilderStateAdapter(Context context, List<SaleStatusBean> datas ) {
        super(context, datas, R.layout.gridview_builderstate_item);


    }

    /**
     * Holds only the view of the item bound most recently; convert reassigns it on every call.
     */
    private BorderTextView stateView;

    @Override
    public void convert(CommonViewHolder mHolder, SaleStatusBean item) {
            mHolder.setText2(R.id.stateTv, item.getName() + " " + (TextUtils.isEmpty(item.getCount() + "") ? "0" : item.getCount()));
            // A status without a color falls back to light gray #C8C8C8, and the color goes to
            // BorderTextView.setBackgroundColor as a string.
            String color = TextUtils.isEmpty(item.getColor()) ? "#C8C8C8" : item.getColor();
            stateView = (BorderTextView) mHolder.findView(R.id.stateTv);
            stateView.setBackgroundColor(color);
    }
}
