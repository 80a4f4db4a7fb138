/*
 * Shows cost subjects in a RecyclerView list: each row colors a BorderTextView from the subject's
 * color string and fills two text views, one with name and amount, the other with the type name.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CostHomeInfoBean;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class CostAdapter extends BaseRecyclerAdapter<CostHomeInfoBean.SubjectListBean> {
    private BorderTextView borderView;

    public CostAdapter(Context context,List<CostHomeInfoBean.SubjectListBean> datas) {
        super(context, R.layout.layout_cost_item,datas);
    }

    @Override
    protected void convert(CommonViewHolder holderx, CostHomeInfoBean.SubjectListBean xiangqingBean, int position) {
        // borderView is a field, but it is looked up again on every bind, so it only ever refers
        // to the most recently bound row's view.
        borderView = (BorderTextView) holderx.findView(R.id.borderTv);
        borderView.setBackgroundColor(xiangqingBean.getColor(), "ff");
        // Name and amount are joined by two tab characters and followed by the 万 unit, e.g. name
        // "A" and amount 12 give "A", two tabs, then "12万".
        holderx.setText2(R.id.subjectTv, xiangqingBean.getName()+"\t\t" + xiangqingBean.getCbAmount() + "万");
        holderx.setText2(R.id.costTv, xiangqingBean.getTypename());
    }


}
