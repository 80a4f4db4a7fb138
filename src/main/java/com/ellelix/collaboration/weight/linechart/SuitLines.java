/*
 * Draws a line chart of ChartEntry values: two axes, a line or smoothed curve through the points,
 * a dot with its value above each point and its label under the x axis. setData, setXyColor and
 * setLineForm only store the value and ask for a redraw; all layout is done in onDraw from the
 * view size and text size.
 */
package com.ellelix.collaboration.weight.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of ChartEntry values over their labels, with axes, point values and x labels.
 */
public class SuitLines extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Never null; setData swaps a null list for an empty one.
     */
    private List<ChartEntry> entries = new ArrayList<>();
    private int xyColor = Color.GRAY;
    private boolean lineForm;

    public SuitLines(Context context) {
        this(context, null);
    }

    public SuitLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setXyColor(int color) {
        xyColor = color;
        invalidate();
    }

    public void setData(List<ChartEntry> entries) {
        this.entries = entries == null ? new ArrayList<ChartEntry>() : entries;
        invalidate();
    }

    /** True: straight segments between points; false: a smoothed curve. */
    public void setLineForm(boolean lineForm) {
        this.lineForm = lineForm;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        // Margins come from the text size, leaving room for value text above the points and labels
        // under the x axis.
        float left = text * 2, top = text * 2, right = getWidth() - text, bottom = getHeight() - text * 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(xyColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        int n = entries.size();
        if (n == 0) {
            return;
        }
        // Starting from 0 keeps the scale top at or above zero; when no value is positive max
        // stays 0 and becomes 1, so the division below never uses zero.
        float max = 0;
        for (ChartEntry e : entries) {
            max = Math.max(max, e.getValue());
        }
        if (max == 0) {
            max = 1;
        }
        // Spreads points evenly from left to right; example: left 20, right 300, five points give
        // step 70.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        path.reset();
        float px = 0, py = 0;
        for (int i = 0; i < n; i++) {
            // A single point is centered horizontally because step is 0.
            float x = n > 1 ? left + step * i : (left + right) / 2;
            // Scales the value to the plot height; example: top 20, bottom 180, max 50, value 25
            // gives y = 180 - 160 * 0.5 = 100.
            float y = bottom - (bottom - top) * entries.get(i).getValue() / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else if (lineForm) {
                path.lineTo(x, y);
            } else {
                // Both control points sit at the midway x, one at the previous y and one at this
                // y, so the curve is flat at every point.
                path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
            }
            px = x;
            py = y;
        }
        paint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        paint.setStrokeWidth(4);
        canvas.drawPath(path, paint);
        // The point pass recomputes x and y the same way as the path pass so the dots land on the
        // line.
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            ChartEntry e = entries.get(i);
            float x = n > 1 ? left + step * i : (left + right) / 2;
            float y = bottom - (bottom - top) * e.getValue() / max;
            paint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
            canvas.drawCircle(x, y, 5, paint);
            paint.setColor(xyColor);
            // Whole values print without a decimal part: 3.0 shows as "3", while 2.5 stays "2.5".
            String value = e.getValue() == (int) e.getValue() ? String.valueOf((int) e.getValue()) : String.valueOf(e.getValue());
            canvas.drawText(value, x - paint.measureText(value) / 2, y - 8, paint);
            String label = e.getXValue() == null ? "" : e.getXValue();
            canvas.drawText(label, x - paint.measureText(label) / 2, bottom + text * 1.4f, paint);
        }
    }
}
