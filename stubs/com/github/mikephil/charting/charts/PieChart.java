// Stand-in for MPAndroidChart (com.github.mikephil.charting): PieChart, draws its slices as arcs from the rotation
// angle, in their data set's colours, with an optional hole, centre text, values (formatted by
// the data set's formatter, as percentages in percent mode) and a legend of labelled entries.
// A tap on a slice reports that entry to the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored in this stub, so a drag never rotates the pie; MPAndroidChart lets a drag rotate it
     * when rotation is on.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected boolean hasValues() {
        return data != null && data.getDataSet() != null && data.getDataSet().getEntryCount() > 0;
    }

    private float total() {
        float total = 0;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        RectF area = new RectF(viewPortHandler.getContentRect());
        float legendHeight = legend.isEnabled() ? (legend.getTextSize() + 6) * density : 0;
        area.bottom -= legendHeight;
        float radius = Math.min(area.width(), area.height()) / 2f * 0.9f;
        float cx = area.centerX(), cy = area.centerY();
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = total();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            angle += sweep;
        }
        if (drawHole && holeRadius > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        if (set.isDrawValuesEnabled() && total > 0) {
            paint.setTextSize(set.getValueTextSize() * density);
            paint.setColor(set.getValueTextColor());
            float inner = drawHole ? radius * holeRadius / 100f : 0;
            float textRadius = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? radius * 1.05f : (radius + inner) / 2f;
            angle = rotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry entry = set.getEntryForIndex(i);
                float sweep = Math.abs(entry.getY()) / total * 360f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float value = usePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
                ValueFormatter formatter = set.getValueFormatter();
                String text = formatter != null ? formatter.getFormattedValue(value, entry, 0, viewPortHandler) : String.valueOf(value);
                // Entry labels are drawn only inside this values block, so turning values off here
                // hides the labels too; MPAndroidChart still draws the labels when only values are
                // off.
                if (drawEntryLabels && entry.getLabel() != null) text = entry.getLabel() + " " + text;
                canvas.drawText(text, cx + (float) Math.cos(mid) * textRadius, cy + (float) Math.sin(mid) * textRadius, paint);
                angle += sweep;
            }
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(12 * density);
            canvas.drawText(centerText.toString(), cx, cy, paint);
        }
        if (legend.isEnabled()) drawLegend(canvas, set, area.bottom + legendHeight);
    }

    /** One row of labelled entries from the bottom left; with word wrap, rows continue upwards. */
    private void drawLegend(Canvas canvas, PieDataSet set, float baseline) {
        float size = legend.getTextSize() * density;
        float left = viewPortHandler.getContentRect().left + 5 * density;
        float x = left;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null) continue;
            float width = size * 1.3f + paint.measureText(label);
            if (legend.isWordWrapEnabled() && x > left && x + width > getWidth()) {
                x = left;
                baseline -= size + legend.getYEntrySpace() * density;
            }
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, baseline - size, x + size, baseline, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x + size * 1.3f, baseline, paint);
            x += width + legend.getXEntrySpace() * density;
        }
    }

    @Override
    protected boolean selectAt(float x, float y) {
        float dx = x - circle.centerX(), dy = y - circle.centerY();
        if (Math.hypot(dx, dy) > circle.width() / 2f) return false;
        float total = total();
        if (total <= 0) return false;
        float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
        float offset = ((touch - rotationAngle) % 360f + 360f) % 360f;
        PieDataSet set = data.getDataSet();
        float angle = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            angle += Math.abs(entry.getY()) / total * 360f;
            if (offset <= angle) {
                // The listener is told, but this stub does not draw the chosen slice highlighted
                // as MPAndroidChart does.
                selectionListener.onValueSelected(entry, new Highlight(i, entry.getY(), 0));
                return true;
            }
        }
        return false;
    }
}
