/*
 * Binds one cost-contract record per row through BaseRecyclerAdapter's convert callback, writing
 * its fields as labelled text into fixed view ids of layout_cost_contract_item.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CostContractInfoBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class CostContractAdapter extends BaseRecyclerAdapter<CostContractInfoBean.CostContractBean> {

    public CostContractAdapter(Context context, List<CostContractInfoBean.CostContractBean> mData) {
        super(context, R.layout.layout_cost_contract_item, mData);
    }

    @Override
    protected void convert(CommonViewHolder holder, CostContractInfoBean.CostContractBean bean, int position) {
        // Subject line is the code and the account name joined by a colon and a tab, e.g. code
        // 5001 and name X give "5001:\tX".
        holder.setText(R.id.subjectTv, bean.getCode() + ":\t" + bean.getFacctname());
        holder.setText(R.id.contractTv, bean.getContractname());
        holder.setText(R.id.contractIdTv, bean.getContractID());
        // Responsible department and handler are joined with a dot.
        holder.setText(R.id.deptTv, bean.getDutydepartment() + "." + bean.getGestor());
        holder.setText(R.id.dateTv, bean.getGestDate());
        holder.setText(R.id.partBTv, bean.getPartb());
        // Label reads contract amount (signed + change). It shows the total, then the signed and
        // change amounts in full-width parentheses, e.g. getters returning 150, 100 and 50 give
        // "...:\t150（100 + 50）".
        holder.setText(R.id.moneyTv, "合同金额（签约+变更）:\t" + bean.getContractalter() + "（" + bean.getContractAmount() + " + " + bean.getAlteramount() + "）");
        // These four amounts (output value, payable, payment requested, paid) show "0" when the
        // getter returns null. The fields above are concatenated exactly as returned.
        holder.setText(R.id.productValueTv, "产值:\t" + ((bean.getProducevalue() != null) ? bean.getProducevalue() : "0"));
        holder.setText(R.id.shouldPayTv, "应付款:\t" + ((bean.getSumpresscontractmoney() != null) ? bean.getSumpresscontractmoney() : "0"));
        holder.setText(R.id.applyPayTv, "付款申请金额:\t" + ((bean.getPaymentplanamount() != null) ? bean.getPaymentplanamount() : "0"));
        holder.setText(R.id.payedTv, "已付款:\t" + ((bean.getAmountpaid() != null) ? bean.getAmountpaid() : "0"));
    }
}
