/*
 * Draws a check box, square by default or round once setSingle(true) is called, and keeps its
 * checked state in one field. A tap reaches performClick, which calls toggle and so setChecked,
 * and only a real change redraws and notifies the listener. onMeasure asks for a 22dp square, and
 * onDraw scales the box, stroke and tick to the smaller side.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A check box drawn as a square (or, for single choice, a circle) that a tap toggles.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private boolean single;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view take taps, so a tap reaches performClick.
        setClickable(true);
    }

    /** Single choice draws a round box. */
    public void setSingle(boolean single) {
        this.single = single;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Toggles before super so any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again does nothing and does not notify the listener.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 22dp is the size requested; resolveSize still lets an exact or at-most parent spec
        // override it.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes everything to the smaller side; example: size 24 gives stroke 2, a box from 2 to
        // 22, or a circle of radius 10.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float half = size / 2;
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? Color.rgb(0x02, 0x8B, 0xE6) : Color.GRAY);
        // A checked box is filled with the selected color; an unchecked one is only outlined in
        // gray.
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        if (single) {
            canvas.drawCircle(half, half, half - stroke, paint);
        } else {
            canvas.drawRect(stroke, stroke, size - stroke, size - stroke, paint);
        }
        if (checked) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            // The tick is rebuilt on each draw from fractions of size; at size 24 it runs (6,12),
            // (10.8,16.8), (18,7.2).
            tick.reset();
            tick.moveTo(size * 0.25f, size * 0.5f);
            tick.lineTo(size * 0.45f, size * 0.7f);
            tick.lineTo(size * 0.75f, size * 0.3f);
            canvas.drawPath(tick, paint);
        }
    }
}
