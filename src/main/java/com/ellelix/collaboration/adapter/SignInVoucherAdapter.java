/*
 * Binds sign-in voucher rows: a status badge that is blue when the status equals "有效" and red for
 * any other value, the class name, staff and days separated by two tabs, the voucher date, and a
 * remark line hidden when empty.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SignInVoucherListBean;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class SignInVoucherAdapter extends BaseRecyclerAdapter<SignInVoucherListBean.SignInVoucherBean> {

    public SignInVoucherAdapter(Context context, List<SignInVoucherListBean.SignInVoucherBean> datas) {
        super(context, R.layout.layout_item_signinvoucher, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, SignInVoucherListBean.SignInVoucherBean bean, int position) {
        BorderTextView statusView = (BorderTextView) holder.getView(R.id.statusTv);
        statusView.setText(bean.getStatus());
        // Only an exact match on "有效" gives blue; a null status falls through to red.
        statusView.setBackgroundColor("有效".equals(bean.getStatus()) ? "#028BE6" : "#FF6666");
        holder.setText(R.id.classNameTv, bean.getClassName());
        holder.setText(R.id.infoTv, bean.getStaff() + "\t\t" + bean.getDays());
        holder.setText(R.id.dateTv, bean.getVoucherDate());
        holder.setText(R.id.remarkTv, bean.getRemark());
        // A null or empty remark hides the view instead of leaving a blank line.
        holder.setVisible(R.id.remarkTv, !TextUtils.isEmpty(bean.getRemark()));
    }
}
