// Stand-in for MPAndroidChart (com.github.mikephil.charting): BarEntry, a bar's height at an x position.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
