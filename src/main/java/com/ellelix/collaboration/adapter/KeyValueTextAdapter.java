/*
 * Shows key/value items as centred text rows. The item whose key matches the project id saved in
 * preferences under "projectoid" is coloured blue, and every other row is coloured dark.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.List;

public class KeyValueTextAdapter extends ListAdapterBase<KeyValueBean> {

    private TextView itemTextView;

    public KeyValueTextAdapter(Context mContext, List<KeyValueBean> data) {
        super(mContext, data, R.layout.stringcentlinear);
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean bean) {
        holder.setText2(R.id.itemTv, bean.getValue());
        itemTextView = holder.findView(R.id.itemTv);
        itemTextView.setGravity(Gravity.CENTER);
        // The saved id is read again on each bind, so a newly chosen project is highlighted at the
        // next redraw.
        String oid = PrefUtils.getString(context, "projectoid", "");
        if (oid.equals(bean.getKey())) {
            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
        } else {
            // The colour is set in both branches because rows are reused and would otherwise keep
            // an earlier highlight.
            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blacktv3));
        }
    }
}
