// Stand-in for the CalendarView library (com.haibin.calendarview): CalendarView draws one month as a
// grid of days (with the lunar day under each and the scheme marks set by setSchemeDate), reports a
// tapped day to its select listener and a month change (swipe left/right) to its month listener.
// In the year view (showYearSelectLayout) it shows the twelve months; a tapped month opens it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws everything itself on one View, while the library's CalendarView is a FrameLayout holding
 * paged month, week and year views.
 */
public class CalendarView extends View {
    /**
     * Nothing here calls onCalendarOutOfRange, as the stub has no date range; the library limits
     * days to a minimum and maximum range and reports picks outside it.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int curYear, curMonth, curDay;
    private int shownYear, shownMonth;
    private Calendar selected;
    private boolean yearMode;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;
    private float downX, downY;

    public CalendarView(Context context, AttributeSet attrs) {
        // Layout attributes go only to View; the library reads its calendar settings, such as the
        // week's first day, from them.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Also reports the selected day at once (not as a click), as the library does. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates != null ? schemeDates : new HashMap<String, Calendar>();
        invalidate();
    }

    public void showYearSelectLayout(int year) {
        yearMode = true;
        shownYear = year;
        invalidate();
        if (yearListener != null) yearListener.onYearChange(year);
    }

    public void scrollToCurrent() {
        scrollToCalendar(curYear, curMonth, curDay);
    }

    public void scrollToCalendar(int year, int month, int day) {
        yearMode = false;
        selected = day(year, month, day);
        showMonth(year, month);
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (changed && monthListener != null) monthListener.onMonthChange(year, month);
    }

    private java.util.Calendar first() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (7 * 48 * density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        if (yearMode) {
            float w = getWidth() / 3f, h = getHeight() / 4f;
            paint.setTextSize(16 * density);
            for (int m = 0; m < 12; m++) {
                paint.setColor(shownYear == curYear && m + 1 == curMonth ? Color.rgb(0x02, 0x8B, 0xE6) : Color.DKGRAY);
                canvas.drawText((m + 1) + "月", (m % 3 + 0.5f) * w, (m / 3 + 0.5f) * h, paint);
            }
            return;
        }
        float w = getWidth() / 7f, h = getHeight() / 7f;
        paint.setTextSize(12 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], (i + 0.5f) * w, h * 0.6f, paint);
        java.util.Calendar c = first();
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Only the shown month's days are drawn; by default the library also fills the grid's
        // first and last rows with days of the neighbouring months.
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = (cell % 7 + 0.5f) * w, top = (cell / 7 + 1) * h;
            Calendar day = day(shownYear, shownMonth, d);
            if (selected.sameDay(shownYear, shownMonth, d)) {
                paint.setColor(Color.rgb(0xCF, 0xE8, 0xFC));
                canvas.drawCircle(cx, top + h / 2f, Math.min(w, h) * 0.45f, paint);
            }
            Calendar scheme = schemes.get(day.toString());
            if (scheme != null) {
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx + w * 0.3f, top + h * 0.2f, 3 * density, paint);
                if (scheme.getScheme() != null) {
                    paint.setTextSize(8 * density);
                    canvas.drawText(scheme.getScheme(), cx + w * 0.3f, top + h * 0.2f - 4 * density, paint);
                }
            }
            paint.setTextSize(14 * density);
            paint.setColor(day.sameDay(curYear, curMonth, curDay) ? Color.rgb(0x02, 0x8B, 0xE6) : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, top + h * 0.5f, paint);
            paint.setTextSize(9 * density);
            paint.setColor(Color.GRAY);
            canvas.drawText(day.getLunar(), cx, top + h * 0.85f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // The month changes at once when the finger lifts, with no sliding page as in the
            // library's pager.
            if (!yearMode && Math.abs(dx) > getWidth() / 5f) {
                int month = shownMonth + (dx < 0 ? 1 : -1);
                showMonth(shownYear + (month > 12 ? 1 : month < 1 ? -1 : 0), (month + 11) % 12 + 1);
            } else if (yearMode) {
                int month = (int) (downY / (getHeight() / 4f)) * 3 + (int) (downX / (getWidth() / 3f)) + 1;
                yearMode = false;
                showMonth(shownYear, Math.max(1, Math.min(12, month)));
            } else {
                int cell = (int) (downY / (getHeight() / 7f)) * 7 - 7 + (int) (downX / (getWidth() / 7f));
                int d = cell - (first().get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
                if (cell >= 0 && d >= 1 && d <= first().getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
                    selected = day(shownYear, shownMonth, d);
                    invalidate();
                    if (selectListener != null) selectListener.onCalendarSelect(selected, true);
                }
            }
        }
        return true;
    }
}
