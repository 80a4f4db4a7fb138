// Stand-in for MPAndroidChart (com.github.mikephil.charting): BarData, the bar series of a bar chart and the bar width in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        // Computes no y minimum or maximum, unlike the library, which works them out when built.
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setValueTextSize(float size) {
        for (IBarDataSet set : dataSets) set.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (IBarDataSet set : dataSets) set.setValueTextColor(color);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (IBarDataSet set : dataSets) set.setValueFormatter(formatter);
    }
}
