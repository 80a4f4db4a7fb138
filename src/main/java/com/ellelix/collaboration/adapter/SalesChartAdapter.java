/*
 * Fills a ListView with one row per company showing its name, sales and payment amounts with their
 * rates, and a two-slice pie chart. getView reuses rows through a holder kept in the view tag. It
 * strips "%" from the amount completion rate, converts it with MoneyUtil.toPercentInt and bounds
 * the result into slice values. createPieData builds a two-entry data set with blank value labels
 * and two colors. styleChart then configures the chart, sets that data and starts an animation on
 * every bind.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SalezCompanyBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SalesChartAdapter extends BaseAdapter {
    private Context context;
    private List<SalezCompanyBean.ResultBean> items;
    /**
     * Reassigned on every getView call, so it only ever holds the row most recently bound.
     */
    private SalezCompanyBean.ResultBean currentItem;


    public SalesChartAdapter(List<SalezCompanyBean.ResultBean> items, Context context){
        this.items = items;
        this.context = context;

    }
    /**
     * Runs on every getView call, so the chart is restyled and its animation replays each time a
     * row is shown again.
     */
    private void styleChart(PieChart pieChart, PieData pieData) {
        // Together with hole drawing being disabled below, this draws a solid pie with no center.
        pieChart.setHoleRadius(0f);

        pieChart.setCenterText("");

        pieChart.getDescription().setEnabled(false); //设置描述文字是否可见，默认为true


        pieChart.setDrawCenterText(false);
        //设置图表的HoleColor是否存在，颜色
        pieChart.setDrawHoleEnabled(false);
        //设置pieChart图表起始角度
        pieChart.setRotationAngle(-90);
        // 设置pieChart图表是否可以手动旋转
        pieChart.setRotationEnabled(false);
        //设置pieChart是否使用百分百模式
        pieChart.setUsePercentValues(true);
        //设置piecahrt图标data
        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false);
        //设置pieChart是否启动触摸事件
        pieChart.setEnabled(false);

        // Animates both axes over 1000 ms.
        pieChart.animateXY(1000, 1000);

    }
    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SalesChartHolder holder;
        // New rows are inflated and their views cached in a holder stored as the tag. Recycled
        // rows reuse that holder.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_chartitem_white, viewGroup, false);
            holder = new SalesChartHolder();
            holder.titleText = (TextView) view.findViewById(R.id.chartitem_white_title);
            holder.salesAmountLabel = (TextView) view.findViewById(R.id.white_xsje_name);
            holder.salesAmountText = (TextView) view.findViewById(R.id.white_xsje);
            holder.paymentAmountLabel =(TextView) view.findViewById(R.id.white_xsmj_name);
            holder.paymentAmountText =(TextView) view.findViewById(R.id.white_xsmj);
            holder.pieChart = (PieChart) view.findViewById(R.id.chartitem_white_piechart);
            // This text is set once per inflated row and shows when the chart has no data.
            holder.pieChart.setNoDataText("暂无数据");
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (SalesChartHolder) view.getTag();
        }
        currentItem = items.get(i);

        holder.titleText.setText(currentItem.getComName());
        holder.salesAmountLabel.setText("签约金额");
        holder.paymentAmountLabel.setText("回款金额");
        // A null rate gives slices (0, 100), so only the second slice shows.
        if (currentItem.getAmountCompletionRate()==null){
            styleChart(holder.pieChart,createPieData(0,100));
        }else {
            // The percent string is stripped of "%" and converted, then bounded: a result of 130
            // gives (100, 0), 40 gives (40, 60), and 0 or less gives (0, 100).
            int percent = MoneyUtil.toPercentInt(Double.valueOf(currentItem.getAmountCompletionRate().replace("%","")));
            if (percent>100){
                styleChart(holder.pieChart,createPieData(100,0));
            }else if (percent>0){
                styleChart(holder.pieChart,createPieData(percent,100 - percent));
            }else{
                styleChart(holder.pieChart,createPieData(0,100));
            }
        }
        // The amount and the padded rate from MoneyUtil are joined with "," and "\r".
        holder.salesAmountText.setText(currentItem.getSalesAmount() + "," + "\r" + MoneyUtil.formatPercentPadded(currentItem.getAmountCompletionRate()));
        holder.paymentAmountText.setText(currentItem.getPaymentAmount() + "," + "\r" + MoneyUtil.formatPercentPadded(currentItem.getPaymentRate()));
        return view;
    }

    private PieData createPieData(float first, float second) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(first, 0));
        entries.add(new PieEntry(second, 1));


        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(0f);  //块之间的间隙
        // Every value is formatted as "", so no value text is drawn on the slices.
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return   "";
            }
        });
        // Colors apply to entries in order: the first slice gets bg and the second gets blue2.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.bg));
        colors.add(context.getResources().getColor(R.color.blue2)                                                                                            );
        pieDataSet.setColors(colors);
        // A shift of 0 means a highlighted slice is not pushed outward.
        pieDataSet.setSelectionShift(0);//选中态多出的长度
        return new PieData(pieDataSet);
    }

    /**
     * Caches the row's view lookups so recycled rows skip findViewById.
     */
    private final static class SalesChartHolder{
        private TextView titleText;
        private TextView salesAmountLabel;
        private TextView salesAmountText;
        private TextView paymentAmountLabel;
        private TextView paymentAmountText;
        private PieChart pieChart;
    }
}
