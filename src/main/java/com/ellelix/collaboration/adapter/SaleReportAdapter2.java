/*
 * Renders sale report sub-items into rows of a layout the caller chooses, filling different text
 * views according to the item's kind. 签约 and 认购 items get a split subKind label plus quantity,
 * area and amount lines. 小订 and 排号 items get a single label with quantity, receivable and received
 * amounts. 选房 items show only quantity, and any other kind fills no text. Every bind then sets the
 * divider's visibility.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SaleReportInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SaleReportAdapter2 extends RecyclerView.Adapter<SaleReportAdapter2.SaleReportHolder> {
    private List<SaleReportInfoBean.ItemBean.ItemsBean> items;
    private Context context;
    /**
     * The only constructor always overwrites this default with its layoutRes argument.
     */
    private int layoutRes = R.layout.layout_sale_report_sub_item;

    public SaleReportAdapter2(List<SaleReportInfoBean.ItemBean.ItemsBean> items, Context context, int layoutRes) {
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public void onBindViewHolder(SaleReportHolder holder, int position) {
        SaleReportInfoBean.ItemBean.ItemsBean item = items.get(position);
        // Read once here and used by every kind branch below.
        String subKind = item.getSubKind();
        // For 签约 and 认购 the subKind is spread over separate lines. Its first character goes on
        // top. A 3-character value puts its second character in the middle, and a 2- or 3-character
        // value puts its last character at the bottom. For example, "ABC" gives top "A", middle "B"
        // and bottom "C". subKind must be non-null and non-empty here.
        if ("签约".equals(item.getKind())||"认购".equals(item.getKind())){
            holder.topText.setText(subKind.substring(0,1));
            String middle= subKind.length()==3?subKind.substring(1,2):"";
            holder.middleText.setText(middle);
            String bottom= subKind.length()==2||subKind.length()==3?subKind.substring(subKind.length()-1):"";
            holder.bottomText.setText(bottom);

            // Each label is followed by a tab and then the raw getter value.
            holder.oneItemText1.setText("数量:\t" + item.getCnt());

            holder.twoItemText1.setText("建筑面积:\t" + item.getBuildArea());
            holder.twoItemText2.setText("应收房款:\t" + item.getRoomAmount());
            holder.twoItemText3.setText("应收代收费:\t" + item.getMoney());
            holder.threeItemText1.setText("套内面积:\t" + item.getInnerArea());
            holder.threeItemText2.setText("已收房款:\t" + item.getRoomAmountPayed());
            holder.threeItemText3.setText("已收代收费:\t" + item.getMoneyPayed());





        }else if ("小订".equals(item.getKind())){
            // A 3-character subKind is shown whole. Any other length shows its first two
            // characters split by three tabs, so "AB" becomes "A\t\t\tB" and "ABCD" also shows
            // only "A" and "B". A one-character value throws here.
            holder.topText.setText(subKind.length()==3?subKind:(subKind.substring(0,1)+"\t\t\t"+subKind.substring(1,2)));
            holder.oneItemText1.setText("数量:\t" + item.getCnt());
            holder.oneItemText2.setText("应收订金:\t" + item.getMoney());
            holder.oneItemText3.setText("回款订金:\t" +item.getMoneyPayed());
        }else if("排号".equals(item.getKind())){
            // Builds the label with the same rule as the 小订 branch, with amount labels for the
            // queue fee.
            holder.topText.setText(subKind.length()==3?subKind:(subKind.substring(0,1)+"\t\t\t"+subKind.substring(1,2)));
            holder.oneItemText1.setText("数量:\t" + item.getCnt());
            holder.oneItemText2.setText("应收排号费:\t" + item.getMoney());
            holder.oneItemText3.setText("回款排号费:\t" +item.getMoneyPayed());
        }
        else if ("选房".equals(item.getKind())){
            // Uses the same label rule again, but sets only the quantity line.
            holder.topText.setText(subKind.length()==3?subKind:(subKind.substring(0,1)+"\t\t\t"+subKind.substring(1,2)));
            holder.oneItemText1.setText("数量:\t" + item.getCnt());
        }

        // The divider is hidden only on the last row, for example index 4 of 5 items. Visibility
        // is set on every bind so a recycled row does not keep the old state.
        holder.dividerLine.setVisibility(position==items.size()-1?View.GONE:View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return items==null?0:items.size();
    }

    @Override
    public SaleReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout passed in must contain the views that the bound kinds write to; the holder
        // looks them all up by id.
        View view = LayoutInflater.from(context).inflate(layoutRes,parent,false);
        AutoUtils.auto(view);
        return new SaleReportHolder(view);
    }
    /**
     * All views are looked up once when the holder is created, so binding only sets text and
     * visibility.
     */
    public static class SaleReportHolder extends RecyclerView.ViewHolder{
        public TextView topText;
        public TextView middleText;
        public TextView bottomText;
        public TextView oneItemText1, oneItemText2, oneItemText3;
        public TextView twoItemText1, twoItemText2, twoItemText3;
        public TextView threeItemText1, threeItemText2, threeItemText3;
        public View dividerLine;
        public SaleReportHolder(View view){
            super(view);
            topText = (TextView) view.findViewById(R.id.topTv);
            middleText = (TextView) view.findViewById(R.id.middleTv);
            bottomText = (TextView) view.findViewById(R.id.bottomTv);
            oneItemText1 = (TextView) view.findViewById(R.id.oneItemTv1);
            oneItemText2 = (TextView) view.findViewById(R.id.oneItemTv2);
            oneItemText3 = (TextView) view.findViewById(R.id.oneItemTv3);
            twoItemText1 = (TextView) view.findViewById(R.id.twoItemTv1);
            twoItemText2 = (TextView) view.findViewById(R.id.twoItemTv2);
            twoItemText3 = (TextView) view.findViewById(R.id.twoItemTv3);
            threeItemText1 = (TextView) view.findViewById(R.id.threeItemTv1);
            threeItemText2 = (TextView) view.findViewById(R.id.threeItemTv2);
            threeItemText3 = (TextView) view.findViewById(R.id.threeItemTv3);
            dividerLine =view.findViewById(R.id.line);

        }
    }
}
