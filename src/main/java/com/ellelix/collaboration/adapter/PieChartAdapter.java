/*
 * Lists company profit results, each row showing a company name, the realized profit text, and a
 * pie chart plus percent label for the completion rate. getView inflates a row once and keeps its
 * views in a PieHolder tag for reuse, then turns the rate into two slice values through
 * createPieData and configures and animates the chart with setupChart. The rate string is stripped
 * of "%", parsed as a double and passed to MoneyUtil.toPercentInt; the slice values are clamped to
 * the range 0 to 100.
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
import com.ellelix.collaboration.bean.CompanyProfitBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class PieChartAdapter extends BaseAdapter{


    /**
     * Caches a row's views so findViewById runs only when a row is first inflated.
     */
    private static final class PieHolder {
        private PieChart pieChart;
        private TextView xsjeNameTv;
        private TextView xsjeTv;
        private TextView xsmjNameTv;
        private TextView xsmjTv;
        private TextView titleTv;
    }

    /**
     * May be null; getCount then reports zero rows.
     */
    private List<CompanyProfitBean.ResultBean> profits;
    private Context context;
    /**
     * Overwritten on each getView call, so it holds only the most recently bound result.
     */
    private CompanyProfitBean.ResultBean currentProfit;
    public PieChartAdapter(List<CompanyProfitBean.ResultBean> companyProfits,Context context) {
        this.profits = companyProfits;
        this.context = context;
    }
    private void setupChart(PieChart chart, PieData data) {
        // No hole, center text, description or legend; rotation is off and slice values are
        // treated as percentages of the slice total.
        chart.setHoleRadius(0f);
        chart.setCenterText("");
        chart.getDescription().setEnabled(false);
        chart.setDrawCenterText(false);
        chart.setDrawHoleEnabled(false);
        chart.setRotationAngle(-90);
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(true);
        chart.setData(data);
        chart.getLegend().setEnabled(false);
        chart.setEnabled(false);
        // Called on every bind, so each row re-animates whenever it is bound again while
        // scrolling.
        chart.animateXY(1000, 1000);
    }


    @Override
    public int getCount() {
        if (null != profits) {
            return profits.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return profits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the result.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PieHolder pieHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_chartitem_white, parent,false);
            pieHolder = new PieHolder();
            pieHolder.titleTv = (TextView) convertView.findViewById(R.id.chartitem_white_title);
            pieHolder.xsjeNameTv = (TextView) convertView.findViewById(R.id.white_xsje_name);
            pieHolder.xsjeTv = (TextView) convertView.findViewById(R.id.white_xsje);
            pieHolder.xsmjNameTv = (TextView) convertView.findViewById(R.id.white_xsmj_name);
            pieHolder.xsmjTv = (TextView) convertView.findViewById(R.id.white_xsmj);
            pieHolder.pieChart = (PieChart) convertView.findViewById(R.id.chartitem_white_piechart);
            pieHolder.pieChart.setNoDataText("暂无数据");
            convertView.setTag(pieHolder);
            // Sizing runs only for newly inflated rows; reused views were sized when first
            // created.
            AutoUtils.autoSize(convertView);
        }else{
            pieHolder = (PieHolder) convertView.getTag();
        }
        currentProfit = profits.get(position);
        //饼状图
        PieData data ;

        // Stays 0 when the rate is null, so such rows show "0%".
        int xsmj = 0;
        pieHolder.titleTv.setText(currentProfit.getComName());
        pieHolder.xsjeNameTv.setText("利润实现");
        // A null realized profit shows a fixed zero text instead.
        String xsje = currentProfit.getRealizedProfit() == null ? "0万元" : currentProfit.getRealizedProfit();
        pieHolder.xsjeTv.setText(xsje);
        pieHolder.xsmjNameTv.setText("利润完成率");
        if (null == currentProfit.getCompletionRate()) {
            data = createPieData(0.0f, 100f);
            setupChart(pieHolder.pieChart, data);
        } else {
            //如果完成率不为空，截取百分号，转为double类型
            double temp = Double.valueOf(currentProfit.getCompletionRate().replace("%", ""));
            xsmj = MoneyUtil.toPercentInt(temp);//数字格式化
            // The pie is clamped but the label is not: a value of 120 draws a full 100/0 pie while
            // xsmjTv reads "120%".
            if (xsmj > 100) {
                // 先判读完成率是否大于100
                data = createPieData(100.0f, 0f);
                setupChart(pieHolder.pieChart, data);
            } else {
                // A value of 30 gives slices 30 and 70; zero or negative values fall to an empty
                // 0/100 pie.
                if (xsmj > 0) {
                    data = createPieData(xsmj, 100 - xsmj);
                    setupChart(pieHolder.pieChart, data);
                } else {
                    data = createPieData(0.0f, 100f);
                    setupChart(pieHolder.pieChart, data);
                }
            }
        }
        pieHolder.xsmjTv.setText(xsmj + "%");

        return convertView;
    }

    private PieData createPieData(float a, float b) {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // The first slice is the completed share, colored R.color.bg; the second is the remainder,
        // colored R.color.blue2.
        pieEntries.add(new PieEntry(a, 0));
        pieEntries.add(new PieEntry(b, 1));

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(0f);
        // Returning an empty string keeps numbers from being drawn on the slices.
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
        // Zero selection shift, with the zero slice space above, keeps slices from separating.
        dataSet.setSelectionShift(0f);

        PieData data = new PieData();
        data.setDataSet(dataSet);
        return data;
    }
}
