// Stand-in for MPAndroidChart (com.github.mikephil.charting): Chart, the base view that holds the data, the
// description and legend, the no-data text and the value-selected listener, and redraws when
// the data changes. Animations draw the final state at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T> extends View {
    protected T data;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    protected OnChartValueSelectedListener selectionListener;
    private String noDataText = "No chart data available.";
    protected float[] extraOffsets = new float[4];

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left * density, top * density, right * density, bottom * density};
        invalidate();
    }

    /**
     * Ignored in this stub; MPAndroidChart uses this coefficient to slow a chart's movement after
     * a drag.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * Both animate calls only redraw the final state in this stub; MPAndroidChart animates the
     * chart over the given durations.
     */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public void animateY(int durationY) {
        invalidate();
    }

    protected abstract boolean hasValues();

    protected abstract void drawChart(Canvas canvas);

    /** Selects the entry under a tap and tells the listener; false when the tap hit none. */
    protected boolean selectAt(float x, float y) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (selectionListener == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && hasValues() && !selectAt(event.getX(), event.getY())) {
            selectionListener.onNothingSelected();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewPortHandler.getContentRect().set(getPaddingLeft() + extraOffsets[0], getPaddingTop() + extraOffsets[1],
                getWidth() - getPaddingRight() - extraOffsets[2], getHeight() - getPaddingBottom() - extraOffsets[3]);
        if (!hasValues()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        if (description.isEnabled() && description.getText().length() > 0) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(description.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 5 * density, getHeight() - 5 * density, paint);
        }
    }
}
