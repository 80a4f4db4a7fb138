/*
 * Fills layout_new_urge_item rows from DepartmentPlanBean data through the ListAdapterBase convert
 * hook, writing name, dated and person labels and a collapsible remark. The urgeType field,
 * changed with setUrgeType, decides whether the unread marker and the person label are shown.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.weight.CollapsedTextView;

import java.util.List;

public class DepartmentPlanAdapter extends ListAdapterBase<DepartmentPlanBean> {

    /**
     * Defaults to 1; only the value 2 changes the row, by hiding the unread marker and the person
     * label.
     */
    private int urgeType=1;

    public DepartmentPlanAdapter(Context context, List<DepartmentPlanBean> datas) {
        super(context, datas, R.layout.layout_new_urge_item);
    }

    public void setUrgeType(int urgeType) {
        // Does not redraw by itself; rows already bound keep their visibility until they are
        // converted again.
        this.urgeType = urgeType;
    }

    @Override
    public void convert(CommonViewHolder holder, DepartmentPlanBean data) {
        holder.setText2(R.id.nameTv,data.getName());
        holder.setText2(R.id.dateTv,"催办日期:"+data.getDate());
        holder.setText2(R.id.personTv,"催办人:" + data.getDivisionPerson());
        String remarkStr=data.getFinallyRemark();
        CollapsedTextView collapsedTextView=(CollapsedTextView)holder.findView(R.id.remarkTv);
        collapsedTextView.setShowText(remarkStr);
        // The marker shows only for unread items when urgeType is not 2; for example urgeType 1
        // and isReaded false gives VISIBLE, while urgeType 2 hides it for every item.
        holder.findView(R.id.readedIv).setVisibility(data.isReaded()||urgeType==2?View.GONE:View.VISIBLE);
        holder.findView(R.id.personTv).setVisibility(urgeType==2?View.GONE:View.VISIBLE);
    }
}
