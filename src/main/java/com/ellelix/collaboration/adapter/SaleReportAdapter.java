/*
 * Shows a sales report as a vertical list of sections, each titled by its kind and holding a
 * nested RecyclerView of that kind's items. onCreateViewHolder inflates the section layout and
 * scales it with AutoUtils. onBindViewHolder picks one of two row layouts for a nested
 * SaleReportAdapter2 based on the kind text. A null list yields no sections.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SaleReportInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SaleReportAdapter extends RecyclerView.Adapter<SaleReportAdapter.ReportViewHolder> {

    private List<SaleReportInfoBean.ItemBean> items;
    private Context context;

    public SaleReportAdapter(List<SaleReportInfoBean.ItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {

        SaleReportInfoBean.ItemBean reportBean = items.get(position);

        holder.titleTv.setText(reportBean.getKind());

        // A new vertical layout manager is set on the nested list each time a section is bound.
        holder.itemsRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Two kinds use the sub-item layout and three use the row layout, each getting a new
        // nested adapter on every bind; any other kind gets no adapter set in this call.
        if("签约".equals(reportBean.getKind()) || "认购".equals(reportBean.getKind())){
            SaleReportAdapter2 signReport = new SaleReportAdapter2(reportBean.getItems(), context,R.layout.layout_sale_report_sub_item);
            holder.itemsRv.setAdapter(signReport);
        }else if("排号".equals(reportBean.getKind()) || "小订".equals(reportBean.getKind()) || "选房".equals(reportBean.getKind())){
            SaleReportAdapter2 bookingNumReport = new SaleReportAdapter2(reportBean.getItems(), context,R.layout.layout_sale_report_row_item);
            holder.itemsRv.setAdapter(bookingNumReport);
        }

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_sale_report_item, parent, false);
        AutoUtils.auto(itemView);
        return new ReportViewHolder(itemView);
    }

    /**
     * Looks up the title and the nested list once, when the holder is created.
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTv;
        public RecyclerView itemsRv;

        public ReportViewHolder(View itemView) {
            super(itemView);

            titleTv = (TextView) itemView.findViewById(R.id.itemNameTv);
            itemsRv = (RecyclerView) itemView.findViewById(R.id.itemListRv);

        }
    }
}
