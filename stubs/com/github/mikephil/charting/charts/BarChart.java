// Stand-in for MPAndroidChart (com.github.mikephil.charting): BarChart, draws each bar as a rectangle at its x
// position, scaled between the left axis's minimum and maximum, with values above the bars
// (through the data's formatter) and x-axis labels (through the x axis's formatter) below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept but never drawn in this stub, and neither axis draws labels or grid
     * lines; MPAndroidChart draws enabled axes with both.
     */
    private final YAxis axisRight = new YAxis();
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * Ignored in this stub, as are the pinch-zoom, grid-background, scale, drag and fit-bars
     * settings below; in MPAndroidChart each of these changes drawing or touch handling.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    @Override
    protected boolean hasValues() {
        if (data == null) return false;
        for (IBarDataSet set : data.getDataSets()) if (set.getEntryCount() > 0) return true;
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0, count = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
                count++;
            }
        }
        float half = data.getBarWidth() / 2f;
        float lowY = axisLeft.getAxisMinimum(0), highY = axisLeft.getAxisMaximum(maxY > 0 ? maxY : 1);
        float labelSize = xAxis.getTextSize() * density;
        RectF area = new RectF(viewPortHandler.getContentRect());
        area.top += labelSize * 1.5f;
        if (xAxis.isEnabled()) area.bottom -= labelSize * 1.5f;
        float xScale = area.width() / (maxX - minX + 2 * half);
        float yScale = area.height() / (highY - lowY == 0 ? 1 : highY - lowY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            ValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = area.left + (e.getX() - minX) * xScale;
                float top = area.bottom - (e.getY() - lowY) * yScale;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, area.bottom), left + 2 * half * xScale, Math.max(top, area.bottom), paint);
                if (set.isDrawValuesEnabled() && count <= maxVisibleValueCount) {
                    String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, 0, viewPortHandler) : String.valueOf(e.getY());
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * density);
                    float y = drawValueAboveBar ? top - 3 * density : top + paint.getTextSize();
                    canvas.drawText(text, left + half * xScale, y, paint);
                }
                if (xAxis.isEnabled()) {
                    ValueFormatter axisFormatter = xAxis.getValueFormatter();
                    String label = axisFormatter != null ? axisFormatter.getFormattedValue(e.getX(), xAxis) : String.valueOf(e.getX());
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(labelSize);
                    canvas.drawText(label, left + half * xScale, area.bottom + labelSize * 1.2f, paint);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        }
    }
}
