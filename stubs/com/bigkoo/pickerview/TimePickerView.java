// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): TimePickerView, a dialog of
// wheels (year, month, day, and hour and minute for YEAR_MONTH_DAY_HOUR_MIN) that hands the picked
// date to its OnTimeSelectListener on confirm.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type { YEAR_MONTH_DAY, YEAR_MONTH, YEAR_MONTH_DAY_HOUR_MIN }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int START_YEAR = 1900;
    private final Builder builder;
    private final LinearLayout wheels;
    private final WheelView year, month, day, hour, minute;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        boolean withTime = builder.type == Type.YEAR_MONTH_DAY_HOUR_MIN;
        year = wheel(context, true, START_YEAR, 2100);
        month = wheel(context, true, 1, 12);
        day = wheel(context, builder.type != Type.YEAR_MONTH, 1, 31);
        hour = wheel(context, withTime, 0, 23);
        minute = wheel(context, withTime, 0, 59);
        OnItemSelectedListener monthLength = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fitDays();
            }
        };
        year.setOnItemSelectedListener(monthLength);
        month.setOnItemSelectedListener(monthLength);
        setDate(Calendar.getInstance());
    }

    private WheelView wheel(Context context, boolean shown, int min, int max) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(new NumericWheelAdapter(min, max));
        wheel.setCyclic(false);
        if (shown) wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        return calendar;
    }

    private void fitDays() {
        day.setAdapter(new NumericWheelAdapter(1, selected().getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setDate(Calendar date) {
        year.setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        month.setCurrentItem(date.get(Calendar.MONTH));
        fitDays();
        day.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(date.get(Calendar.MINUTE));
    }

    public void show() {
        // The picker is shown as a platform AlertDialog with the system Cancel and OK buttons,
        // unlike the library, which slides its own panel up from the bottom of the screen with its
        // own cancel and confirm buttons.
        new AlertDialog.Builder(builder.context)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar calendar = selected();
                        calendar.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);
                        calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
                        calendar.set(Calendar.MINUTE, minute.getCurrentItem());
                        builder.listener.onTimeSelect(calendar.getTime(), wheels);
                    }
                })
                .show();
    }
}
