// Stand-in for the CalendarView library (com.haibin.calendarview): CalendarLayout, the frame around
// a CalendarView and the content below it, always showing the whole month. Obfuscated names kept as the callers use them: d() = isExpand, a() = expand.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expanded = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** isExpand */
    public boolean d() {
        return expanded;
    }

    /** expand */
    public void a() {
        expanded = true;
        requestLayout();
    }
}
