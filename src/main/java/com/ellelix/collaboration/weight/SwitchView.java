/*
 * A plain subclass of the platform Switch that adds no behavior beyond its two standard
 * constructors.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch that a tap toggles.
 */
public class SwitchView extends Switch {
    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
