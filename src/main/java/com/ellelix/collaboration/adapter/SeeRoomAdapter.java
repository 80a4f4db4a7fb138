/*
 * Binds room-viewing records into list rows: the room, the follow-up person, the follow-up date in
 * gray, then area, unit price and total on one line.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SeeRoomBean;

import java.util.List;

public class SeeRoomAdapter extends ListAdapterBase<SeeRoomBean> {

    /**
     * Scratch values for the item being bound; convert overwrites them each time.
     */
    String area,price,total;

    public SeeRoomAdapter(Context context, List<SeeRoomBean> datas) {
        super(context, datas, R.layout.cushistory);
    }

    @Override
    public void convert(CommonViewHolder mHolder, SeeRoomBean item) {
        mHolder.setText2(R.id.customerName, item.getRoom());
        mHolder.setText2(R.id.xsyname, item.getTracePeople());
        // The follow-up date goes into the clientphone view, which is then grayed and made
        // visible.
        mHolder.setText2(R.id.clientphone, item.getTraceDate());
        mHolder.setTextColor2(R.id.clientphone,context.getResources().getColor(R.color.graytv));
        mHolder.findView(R.id.clientphone).setVisibility(View.VISIBLE);

        area=item.getArea();
        price=item.getPrice();
        total=item.getTotal();

        // Empty or null values print as 0, with two tabs between parts; for area 90, no price and
        // total 500000 the line reads 90平米, 0元/㎡, 500000元.
        mHolder.setText2(R.id.dateTv, (TextUtils.isEmpty(area) ? "0" : area) + "平米\t\t" +
                (TextUtils.isEmpty(price) ? "0" : price) + "元/㎡\t\t" + (TextUtils.isEmpty(total) ? "0" : total) + "元\t\t");
    }
}
