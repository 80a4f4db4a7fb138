/*
 * Configures an MPAndroidChart PieChart once, from the constructor, as a donut with a 50 percent
 * hole. The chart starts at the top, cannot be rotated, draws no slice labels and uses percent
 * values, with a wrapping legend at the bottom left. setData builds a dataset from the caller's
 * entries and colors and installs it. setData does not call invalidate itself, so redrawing
 * through the public chart field is left to the caller.
 */
package app.map.loader;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieChartHelper {

    public PieChart chart;

    public PieChartHelper(PieChart chart) {
        this.chart = chart;
        setupChart();
    }

    /**
     * Percent mode, together with the PercentFormatter set in setData, prints each value as a
     * share of the total. For example, entries 30 and 10 show as about 75 % and 25 %.
     */
    private void setupChart() {
        // 设置中间圆的半径
        chart.setHoleRadius(50f);
        // 设置圆环中间显示的文字
        chart.setCenterText("");
        // 隐藏描述
        chart.getDescription().setEnabled(false);
        // 是否需要显示中间的文字
        chart.setDrawCenterText(false);
        // 是否要显示中间的透明圆圈
        chart.setDrawHoleEnabled(true);
        // 从第12点位开始
        chart.setRotationAngle(-90);
        // 是否允许旋转
        chart.setRotationEnabled(false);
        // 是否显示百分百的数字
        chart.setUsePercentValues(true);
        // 隐藏描述
        chart.getDescription().setEnabled(false);
        //隐藏entity label
        chart.setDrawEntryLabels(false);
        // 设置额外偏移
        chart.setExtraOffsets(0, 5, 0, 0);
        //设置背景色透明
        chart.setBackgroundColor(Color.TRANSPARENT);

        // 设置惯性摩擦系数
        chart.setDragDecelerationFrictionCoef(0.75f);
        // Legend entries run in a row along the bottom left and wrap onto more rows when they
        // overflow the width.
        Legend mLegend = chart.getLegend();
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置显示的方向
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置显示的位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//设置显示的位置
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(10f);
        mLegend.setYOffset(2f);
        mLegend.setXOffset(5f);
        mLegend.setTextColor(Color.parseColor("#a1a1a1"));
        mLegend.setTextSize(9f);//设置字体大小
        mLegend.setWordWrapEnabled(true);
    }

    /**
     * Colors pair with entries by index, and a shorter color list is cycled. Values are drawn
     * outside each slice on lines colored like the slice, and a selection shift of zero keeps a
     * tapped slice from moving out.
     */
    public void setData(List<PieEntry> datas, List<Integer> colors) {
        PieDataSet pieDataSet = new PieDataSet(datas, "");
        pieDataSet.setColors(colors);
        pieDataSet.setDrawValues(true);
        pieDataSet.setValueTextSize(8f);
        pieDataSet.setValueTextColor(Color.GRAY);
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.4f);
        pieDataSet.setValueLinePart1OffsetPercentage(80f);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setUsingSliceColorAsValueLineColor(true);
        pieDataSet.setSliceSpace(2f);
        // 被选中时，距其他原点的距离
        pieDataSet.setSelectionShift(0f);
        PieData data = new PieData(pieDataSet);
        // The formatter gets the chart so it can add the percent sign while the chart is in
        // percent mode.
        data.setValueFormatter(new PercentFormatter(this.chart));
        this.chart.setData(data);
    }

}
