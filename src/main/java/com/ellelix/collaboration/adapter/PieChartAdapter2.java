/*
 * Feeds a ListView with one white card per company, showing its financing amount, its completion
 * rate as text and the same rate as a two-slice pie chart. getView reuses a row and its holder
 * when convertView is given and inflates and auto-sizes only new rows. It then turns the rate
 * string into a whole percent and clamps it, builds chart data through createPieData, and lets
 * styleChart apply fixed looks and start the animation. A missing rate or amount falls back to an
 * empty chart or a default amount text.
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
import com.ellelix.collaboration.bean.CompanyListRzBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 融资饼状图
 */
public class PieChartAdapter2 extends BaseAdapter {

    private List<CompanyListRzBean.ResultBean> items;
    private Context context;
    /**
     * Reassigned on each getView and only holds the item of the row being bound.
     */
    private CompanyListRzBean.ResultBean currentItem ;

    public PieChartAdapter2(List<CompanyListRzBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PieChartViewHolder pieChartViewHolder;

        // Views are looked up and auto-sized only when a row is inflated; reused rows get their
        // cached holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_chartitem_white, parent, false);
            pieChartViewHolder = new PieChartViewHolder();
            pieChartViewHolder
                    .titleTv = (TextView) convertView.findViewById(R.id.chartitem_white_title);
            pieChartViewHolder.xsjeNameTv = (TextView) convertView.findViewById(R.id
                    .white_xsje_name);
            pieChartViewHolder.xsjeTv = (TextView) convertView.findViewById(R.id.white_xsje);
            pieChartViewHolder.xsmjNameTv = (TextView) convertView.findViewById(R.id.white_xsmj_name);
            pieChartViewHolder.xsmjTv = (TextView) convertView.findViewById(R.id.white_xsmj);
            pieChartViewHolder
                    .pieChart = (PieChart) convertView.findViewById(R.id.chartitem_white_piechart);
            // Shown by the chart while it has no data.
            pieChartViewHolder.pieChart.setNoDataText("暂无数据");
            convertView.setTag(pieChartViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            pieChartViewHolder = (PieChartViewHolder) convertView.getTag();
        }

        currentItem = items.get(position);
        //公司名称
        pieChartViewHolder.titleTv.setText(currentItem.getComName());

        pieChartViewHolder.xsjeNameTv.setText("融资金额");

        pieChartViewHolder.xsmjNameTv.setText("融资完成率");

        pieChartViewHolder.xsmjTv.setText(MoneyUtil.formatPercentPadded(currentItem.getRate()));

        //融资金额
        pieChartViewHolder.xsjeTv.setText(currentItem.getAmount() != null ?currentItem.getAmount():"0万元");
        //融资饼状图
        if(currentItem.getRate() == null){
            styleChart(pieChartViewHolder.pieChart,createPieData(0.0f,100.0f));
        }else{
            // The percent sign is stripped before parsing, so "45%" is parsed as 45.0; text that
            // is not a number makes Double.valueOf throw NumberFormatException.
            int rate = MoneyUtil.toPercentInt(Double.valueOf(currentItem.getRate().
                    replace("%","")) );
            // Above 100 the first slice fills the chart; from 1 to 100 the slices are the rate and
            // its remainder, so 30 gives 30 and 70; 0 or below gives an empty first slice.
            if(rate>100){
                styleChart(pieChartViewHolder.pieChart,createPieData(100.0f,0.0f));
            }else if(rate>0){
                styleChart(pieChartViewHolder.pieChart,createPieData(rate,100-rate));
            }else {
                styleChart(pieChartViewHolder.pieChart,createPieData(0.0f,100.0f));
            }
        }

        return convertView;
    }

    /**
     * Builds two slices, the first taking the bg color and the second blue2; with percent values
     * on, 30 and 70 become 30% and 70% of the circle.
     */
    private PieData createPieData(float sale, float progress) {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(sale, 0));
        pieEntries.add(new PieEntry(progress, 1));

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(0f);
        // Returning an empty string keeps any value label from being drawn on the slices.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.bg));
        colors.add(context.getResources().getColor(R.color.blue2));

        dataSet.setColors(colors);
        // A zero shift keeps a selected slice from moving out of the circle.
        dataSet.setSelectionShift(0f);

        return new PieData(dataSet);


    }

    /**
     * Runs on every getView, so setData replaces what a recycled chart showed and the one-second
     * animation replays each time a row is bound.
     */
    private void styleChart(PieChart chart, PieData data) {

        chart.setHoleRadius(0f);
        chart.setCenterText("");
        chart.getDescription().setEnabled(false);
        chart.setDrawCenterText(false);
        chart.setDrawHoleEnabled(false);
        chart.setRotationAngle(-90f);
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(true);
        chart.setData(data);
        chart.getLegend().setEnabled(false);
        chart.setEnabled(false);
        chart.animateXY(1000, 1000);
    }


    /**
     * Caches a row's views so findViewById runs only once per inflated row.
     */
    private static final class PieChartViewHolder {
        private TextView titleTv;
        //融资金额
        private TextView xsjeNameTv;
        private TextView xsjeTv;
        //融资完成率
        private TextView xsmjNameTv;
        private TextView xsmjTv;
        private PieChart pieChart;
    }
}
