/*
 * Renders district assignment history rows through the list base adapter. Each row shows which
 * salesman the district moved from and to, who distributed it, and the date range with its day
 * count.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.DistrictListBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;

import java.util.Date;
import java.util.List;

public class DistrictHistoryAdapter extends
        ListAdapterBase<DistrictListBean.DistrictBean> {

    public DistrictHistoryAdapter(Context context,
                                  List<DistrictListBean.DistrictBean> districtBeans) {
        super(context, districtBeans, R.layout.cushistory);
    }

    @Override
    public void convert(CommonViewHolder holder, DistrictListBean.DistrictBean item) {

        holder.setText2(R.id.customerName, "从\t"
                + item.getOldSalesMan()
                + "\t分配到\t"
                + item.getUnionSales());

        holder.setText2(R.id.xsyname, item.getDistributePeople());
        // An empty end date is replaced by today and written back into the item, so later binds
        // and other readers of the bean see today's date.
        if (TextUtils.isEmpty(item.getEndDate())) {
            item.setEndDate(DatePickerUtils.formatDate(new Date()));
        }
        // The day count comes from RelativeTimeUtils.daysBetween, with the end date passed first
        // and the distribute date second.
        holder.setText2(R.id.dateTv,
                item.getDistributeDate()
                        + "\t至\t"
                        + (item.getEndDate())
                        + "\t\t共"
                        + RelativeTimeUtils.daysBetween(item
                        .getEndDate(), item.getDistributeDate()) + "天");

        holder.findView(R.id.moreIv).setVisibility(View.VISIBLE);
    }
}
