/*
 * Binds subscription records into a sale-opportunity row layout: customer, salesperson, room, sale
 * group, phone and voucher date. Tapping the phone wraps the office number in a SaleOppoBean and
 * passes it to PhoneActions.callCustomer. Tapping the row opens SubscribeActivity with fixed type,
 * title and class-code extras plus the record's oid. Swiping is turned off on every row.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SubscribeInfoBean;
import com.ellelix.collaboration.utils.PhoneActions;
import com.ellelix.collaboration.weight.BorderTextView;

import java.util.List;

/**
 * Description: 认购
 */
public class SubscribeAdapter  extends ListAdapterBase<SubscribeInfoBean.SubscribeBean> {

    private TextView districtView;
    private SwipeLayout swipeLayout;
    private View itemLayout;
    private BorderTextView phaseView;
    private Activity activity;

    public SubscribeAdapter(Activity activity, List<SubscribeInfoBean.SubscribeBean> list) {
        super(activity, list, R.layout.layout_saleopporunity_list);
        this.activity = activity;
    }


    @Override
    public void convert(CommonViewHolder holder, SubscribeInfoBean.SubscribeBean item) {
        holder.setText2(R.id.cusName, item.getSaleOpporunity$$customer$$name());
        holder.setText2(R.id.saleName, item.getSalesDesc());
        holder.setText2(R.id.oppoName, item.getRoom$$name());
        holder.setText2(R.id.phaseName, item.getSaleGroupDesc());
        phaseView = (BorderTextView) holder.findView(R.id.phaseName);
        // The phase label's border colour is set to white on every bind.
        phaseView.setColor("#FFFFFF");
        holder.setText2(R.id.phone, item.getSaleOpporunity$$customer$$officeTel());
        // The item is stored as a tag and the listener reads it back, so a recycled row dials the
        // item it now shows.
        holder.findView(R.id.phone).setTag(R.id.phone, item);
        holder.findView(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeInfoBean.SubscribeBean subscribeBean = (SubscribeInfoBean.SubscribeBean) v.getTag(R.id.phone);
                // Only the office number is copied into the SaleOppoBean.
                SaleOppoBean saleOppoBean = new SaleOppoBean();
                saleOppoBean.setCustomer$$officeTel(subscribeBean.getSaleOpporunity$$customer$$officeTel());
                PhoneActions.callCustomer(activity, saleOppoBean);
            }
        });

        // The voucher date is shown after the prefix "认购:".
        holder.setText2(R.id.date, "认购:"+item.getVoucherDate());
        districtView = (TextView) holder.findView(R.id.districtTv);
        districtView.setTag(R.id.districtTv, item);
        swipeLayout = (SwipeLayout) holder.findView(R.id.swipelayout);
        swipeLayout.setTag(R.id.swipelayout, item);
        // Swiping is disabled on each bind, so recycled rows cannot keep an enabled state.
        swipeLayout.setSwipeEnabled(false);
        itemLayout = holder.findView(R.id.itemLinear);
        itemLayout.setTag(R.id.itemLinear, item);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeInfoBean.SubscribeBean subscribeBean = (SubscribeInfoBean.SubscribeBean) v.getTag(R.id.itemLinear);
                Intent intent = new Intent(context, SubscribeActivity.class);
                // SubscribeActivity receives these fixed extras with every row; only oid differs
                // from row to row.
                intent.putExtra("type","销售合同");
                intent.putExtra("title","认购");
                intent.putExtra("classCode","SubscribeV");
                intent.putExtra("oid",subscribeBean.getOid());
                context.startActivity(intent);
            }
        });
    }
}
