package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label with a rounded border in its colour and a translucent fill of the same colour.
 */
public class BorderTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(3 * density);
        int pad = (int) (4 * density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setBackground(background);
    }

    /** Border and text in color ("#RRGGBB"), fill in the same colour at a 0x44 alpha. */
    public void setBackgroundColor(String color) {
        setBackgroundColor(color, "44");
    }

    /** Border and text in color ("#RRGGBB"), fill in the same colour with alpha given as two hex digits. */
    public void setBackgroundColor(String color, String alpha) {
        int c = Color.parseColor(color);
        background.setStroke((int) getResources().getDisplayMetrics().density, c);
        background.setColor(Color.parseColor("#" + alpha + color.substring(color.length() - 6)));
        setTextColor(c);
        invalidate();
    }

    /** Text colour only. */
    public void setColor(String color) {
        setTextColor(Color.parseColor(color));
    }
}
