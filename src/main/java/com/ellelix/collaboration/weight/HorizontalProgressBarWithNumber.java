package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar: the reached part (a percentage) in one colour, the rest in another, with the
 * percentage drawn at the end of the reached part and two optional words at its ends.
 */
public class HorizontalProgressBarWithNumber extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;
    private int upColor = Color.rgb(0x02, 0x8B, 0xE6);
    private int downColor = Color.rgb(0xDD, 0xDD, 0xDD);
    private boolean mIfDrawText = true;
    private String leftWord, rightWord;
    private boolean drawWords;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** value: percentage reached, clamped to 0..100. */
    public void setUpValue(int value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    /** Same, with the reached and remaining colours as colour resource ids. */
    public void setUpValue(int value, int upColorRes, int downColorRes) {
        upColor = getResources().getColor(upColorRes);
        downColor = getResources().getColor(downColorRes);
        setUpValue(value);
    }

    public void setmIfDrawText(boolean ifDrawText) {
        mIfDrawText = ifDrawText;
        invalidate();
    }

    /**
     * Words drawn at the left and right ends of the bar when draw is true; a right word "null" (DataFragment passes
     * it for none) is no word.
     */
    public void setWord(String left, String right, boolean draw) {
        leftWord = left;
        rightWord = "null".equals(right) ? null : right;
        drawWords = draw;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (paint.getTextSize() * 1.6f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        String text = value + "%";
        float textWidth = mIfDrawText ? paint.measureText(text) + 8 : 0;
        float barWidth = w - textWidth;
        float reached = barWidth * value / 100f;
        float top = h * 0.3f, bottom = h * 0.7f;
        paint.setColor(upColor);
        canvas.drawRect(0, top, reached, bottom, paint);
        paint.setColor(downColor);
        canvas.drawRect(reached + textWidth, top, w, bottom, paint);
        float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2;
        if (mIfDrawText) {
            paint.setColor(upColor);
            canvas.drawText(text, reached + 4, baseline, paint);
        }
        if (drawWords) {
            paint.setColor(Color.BLACK);
            if (leftWord != null) {
                canvas.drawText(leftWord, 4, baseline, paint);
            }
            if (rightWord != null) {
                canvas.drawText(rightWord, w - paint.measureText(rightWord) - 4, baseline, paint);
            }
        }
    }
}
