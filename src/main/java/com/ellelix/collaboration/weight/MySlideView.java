/*
 * Draws 27 index entries evenly down its height and maps each touch's y to one of them. The
 * selected index is shared between onTouchEvent, which sets and clears it, and onDraw, which
 * highlights it.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z index bar. Touching a letter reports it with isShow false (show the big letter);
 * lifting the finger reports it again with isShow true (hide it).
 */
public class MySlideView extends View {

    public interface OnLetterSelectListener {
        void showTextView(String letter, boolean isShow);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectListener listener;
    /**
     * -1 when no finger is down.
     */
    private int selected = -1;

    public MySlideView(Context context) {
        this(context, null);
    }

    public MySlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(OnLetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each letter owns an equal slice of the height: with height 540 each slice is 20, so y
        // 100 gives 100/540*27 = 5, which is "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Moves can report a y above or below the view, so the index is clamped to the first or
        // last entry.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears only when the finger enters a new letter, not on every move.
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.showTextView(LETTERS[index], false);
                    }
                    invalidate();
                }
                // Consuming DOWN is what brings the later MOVE and UP events here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && selected >= 0) {
                    // Reports the last letter reached, not the one under the point where the
                    // finger lifts.
                    listener.showTextView(LETTERS[selected], true);
                }
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.rgb(0x02, 0x8B, 0xE6) : Color.DKGRAY);
            // Letters are centred across the width, with the baseline at three quarters of each
            // slice; a slice of 20 puts letter i's baseline at 20i + 15.
            canvas.drawText(LETTERS[i], (getWidth() - paint.measureText(LETTERS[i])) / 2, cell * i + cell * 0.75f, paint);
        }
    }
}
