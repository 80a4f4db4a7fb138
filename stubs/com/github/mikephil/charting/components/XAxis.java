// Stand-in for MPAndroidChart (com.github.mikephil.charting): XAxis, the horizontal axis; the stand-in draws its
// labels under the bars.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
