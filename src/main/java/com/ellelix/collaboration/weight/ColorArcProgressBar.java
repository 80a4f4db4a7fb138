/*
 * Draws the gauge from the view's current size on each onDraw: an optional grey track, the
 * coloured arc, the percentage, then the hint. Setters only store a value and call invalidate, so
 * any order works; text sizes stay in sp until draw time.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree arc gauge filled to a percentage, the value in its middle and a hint below it; with the track drawn, the
 * middle reads the track's (unfilled) share.
 */
public class ColorArcProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float currentValue;
    private float textSizeSp = 24;
    private float hintSizeSp = 13;
    private String hintString = "";
    private boolean tackBack;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Value in percent, 0..100. */
    public void setCurrentValues(float value) {
        // Clamps out-of-range input: 150 becomes 100 and -5 becomes 0, so the sweep never passes
        // 270 degrees.
        currentValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setTextSize(float sp) {
        textSizeSp = sp;
        invalidate();
    }

    public void setHintSize(float sp) {
        hintSizeSp = sp;
        invalidate();
    }

    public void setHintString(String hint) {
        hintString = hint;
        invalidate();
    }

    /** Draws the unfilled part of the arc as a grey track, whose share the number then reads. */
    public void setTackBack(boolean tackBack) {
        this.tackBack = tackBack;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        // The stroke is centred on radius r, so it reaches r + stroke/2, half a stroke inside the
        // view; for 240x200, size is 200, stroke about 16.7 and r about 83.3.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (tackBack) {
            paint.setColor(Color.LTGRAY);
            // Angles run clockwise from three o'clock, so the arc goes from lower left over the
            // top to lower right, with the bottom quarter open; drawn first, the track lies under
            // the coloured arc.
            canvas.drawArc(oval, 135, 270, false, paint);
        }
        paint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        // At 40 percent the sweep is 270 * 40 / 100 = 108 degrees.
        canvas.drawArc(oval, 135, 270 * currentValue / 100, false, paint);
        // The paint is shared, so its style must go back to FILL here or the text would be drawn
        // as outlines.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSizeSp * scaled);
        // With the track on, 40 percent filled reads "60%", without it "40%"; Math.round gives an
        // int, so no decimals appear.
        String value = Math.round(tackBack ? 100 - currentValue : currentValue) + "%";
        canvas.drawText(value, cx - paint.measureText(value) / 2, cy, paint);
        paint.setTextSize(hintSizeSp * scaled);
        paint.setColor(Color.GRAY);
        canvas.drawText(hintString, cx - paint.measureText(hintString) / 2, cy + hintSizeSp * scaled * 1.6f, paint);
    }
}
