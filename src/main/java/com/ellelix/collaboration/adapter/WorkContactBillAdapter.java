/*
 * Binds work contact bill rows in a RecyclerView, copying the customer, sales, location and rent
 * fields of each bean into text views.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.WorkContactBillInfoBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class WorkContactBillAdapter extends BaseRecyclerAdapter<WorkContactBillInfoBean.WorkContactBillBean> {
    public WorkContactBillAdapter(Context context, List<WorkContactBillInfoBean.WorkContactBillBean> list) {
        super(context, R.layout.layout_workcontactbill_item, list);
    }
    @Override
    protected void convert(CommonViewHolder holder, WorkContactBillInfoBean.WorkContactBillBean bean, int position) {
        holder.setText(R.id.customerNameTv, bean.getCustomerName$$customer$$name());
        // With an empty contact only the office phone shows; otherwise the contact and the office
        // phone are joined by two tabs.
        holder.setText(R.id.phoneTv, TextUtils.isEmpty(bean.getCustomerName$$customer$$contact()) ?
                bean.getCustomerName$$customer$$officeTel() :
                bean.getCustomerName$$customer$$contact()+"\t\t"+bean.getCustomerName$$customer$$officeTel());
        holder.setText(R.id.saleGroupTv, bean.getCustomerName$$saleGroup());
        holder.setText(R.id.saleTv, bean.getCustomerName$$sales());

        // Location follows the same pattern: an empty project shows only the location, otherwise
        // the project, two tabs, then the location.
        holder.setText(R.id.locationTv, TextUtils.isEmpty(bean.getProject()) ? bean.getProjectLocation():
                bean.getProject()+"\t\t"+bean.getProjectLocation());
        // Rent and date values are passed through as they are, with no formatting.
        holder.setText(R.id.areaTv, bean.getRentArea());
        holder.setText(R.id.priceTv, bean.getRentPrice());
        holder.setText(R.id.freeRentTimeTv, bean.getFreeDay());
        holder.setText(R.id.rentYearTv, bean.getRentDeadline());
        holder.setText(R.id.dateTv, bean.getSponDate());
    }
}
