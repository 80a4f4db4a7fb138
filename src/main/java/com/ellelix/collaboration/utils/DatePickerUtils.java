/*
 * Formats dates and durations and wires date pickers that report the chosen date. Each show method
 * builds a pickerview TimePickerView preset to now and passes the selected Date on: raw to a
 * listener, as yyyy-MM-dd into a TextView, or through a callback. setupDateWheels instead drives
 * three WheelViews inside a given layout. It keeps the chosen year, month and day in static fields
 * that its wheel listeners update and its two buttons read, and sizes the day wheel with
 * CalendarUtils.getDaysInMonth.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.DatePickerDialog;

import app.api.callback.DateWheelListener;
import app.api.InputCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerUtils {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Gives digits only apart from the underscore between the date and the time.
     */
    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Turns seconds into H:MM:SS, or MM:SS when under an hour. For example, 3725 gives 01:02:05,
     * 125 gives 02:05 and 36000 gives 10:00:00. Zero or negative input returns 00:00:00, which
     * keeps an hour part.
     */
    public static String formatDuration (int duration) {
        if (duration <= 0)
            return "00:00:00";
        int hour = duration / 3600;
        int left = duration;
        if (hour > 0)
            left -= hour * 3600;
        int minute = left / 60;
        if (minute > 0)
            left -= minute * 60;
        int second = left;
        String result = (hour > 0 ? hour >= 10 ? hour+":" : ("0"+hour+":") : "")
                + (minute >= 10 ? minute + "" : ("0"+minute)) + ":"
                + (second >= 10 ? second  + "" : ("0"+second));
        return result;
    }


    public static String formatFileTimestamp(Date time) {
        return fileNameFormat.format(time);
    }

    /**
     * Only YEAR_MONTH_DAY_HOUR_MIN keeps the time, and the formatter also prints the seconds held
     * in the Date. Every other picker type gives yyyy-MM-dd.
     */
    public static String formatByType(TimePickerView.Type type, Date time) {
        if (TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN == type)
            return dateTimeFormat.format(time);
        else
            return dateFormat.format(time);
    }

    /**
     * Opens a year-month-day picker preset to now and hands the chosen Date, unformatted, to
     * listener.
     */
    public static void showDatePicker(Context context, FragmentManager fm, DatePickerDialog.DateSelectListener listener) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelected(date);
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        TimePickerView time = builder.build();
        time.setDate(Calendar.getInstance());
        time.show();
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Like showDatePicker but with hour and minute wheels, so the Date delivered carries the
     * picked time.
     */
    public static void showDateTimePicker(Context context, FragmentManager fm, DatePickerDialog.DateSelectListener listener) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelected(date);
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
        TimePickerView time = builder.build();
        time.setDate(Calendar.getInstance());
        time.show();
    }

    /**
     * Writes the picked date into tv as yyyy-MM-dd when the user confirms.
     */
    public static void showDatePickerForText(Context context, FragmentManager fm, TextView tv) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(formatDate(date));
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        TimePickerView time = builder.build();
        time.setDate(Calendar.getInstance());
        time.show();
    }

    public static void showDatePickerIntoView(Context context, FragmentManager fm, TextView resetView) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                resetView.setText(formatDate(date));
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        TimePickerView time = builder.build();
        time.setDate(Calendar.getInstance());
        time.show();
    }

    /**
     * Reports through InputCallback.onResult, with 1 as the first argument and the yyyy-MM-dd
     * string as the second.
     */
    public static void showDatePickerWithSelection(Context context, FragmentManager fm, InputCallback listener) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onResult(1, formatDate(date));
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        TimePickerView time = builder.build();
        time.setDate(Calendar.getInstance());
        time.show();
    }

    /**
     * The caller's listener receives the Date directly, with only year and month chosen in the
     * picker.
     */
    public static void showYearMonthPicker(Context context, TimePickerView.OnTimeSelectListener callback) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, callback);
        builder.setType(TimePickerView.Type.YEAR_MONTH);
        TimePickerView time = builder.build();
        time.setDate(Calendar.getInstance());
        time.show();
    }

    /**
     * Selection state is static, so every setupDateWheels call and all its listeners share it, and
     * a later call overwrites it.
     */
    private static int selectedYear;
    private static int selectedMonth;
    private static int selectedDay;
    private static NumericWheelAdapter dayAdapter;
    /**
     * Starts all three wheels at today. The year wheel spans 1900 to 2100, so a wheel index equals
     * the year minus 1900. Month and day indexes are the value minus 1.
     */
    public static void setupDateWheels(View view, Context context, DateWheelListener listener) {
        WheelView yearWheel = view.findViewById(R.id.year);
        WheelView monthWheel = view.findViewById(R.id.month);
        WheelView dayWheel = view.findViewById(R.id.day);
        selectedYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        selectedMonth = Integer.valueOf(new SimpleDateFormat("MM").format(new Date()));
        selectedDay = Integer.valueOf(new SimpleDateFormat("dd").format(new Date()));
        yearWheel.setAdapter(new NumericWheelAdapter(1900, 2100));
        yearWheel.setCyclic(false);
        yearWheel.setCurrentItem(selectedYear-1900);
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedYear = index + 1900;
            }
        });
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(false);
        monthWheel.setCurrentItem(selectedMonth-1);
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedMonth = index+1;
                // A month change rebuilds the day wheel for that month's length in selectedYear
                // and pulls an out-of-range day back. For example, a selected 31 becomes 28 at
                // index 27 for February of a non-leap year.
                dayAdapter = new NumericWheelAdapter(1, CalendarUtils.getDaysInMonth(selectedYear, selectedMonth));
                dayWheel.setAdapter(dayAdapter);
                if (selectedDay > CalendarUtils.getDaysInMonth(selectedYear, selectedMonth)) {
                    selectedDay = CalendarUtils.getDaysInMonth(selectedYear, selectedMonth);
                    dayWheel.setCurrentItem(selectedDay - 1);
                }
            }
        });
        dayAdapter = new NumericWheelAdapter(1, CalendarUtils.getDaysInMonth(selectedYear, selectedMonth));
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCyclic(false);
        dayWheel.setCurrentItem(selectedDay-1);
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedDay = index + 1;
            }
        });
        view.findViewById(R.id.dateCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons send the same yyyy-MM-dd string, with month and day padded by %02d,
                // so 3 becomes 03. Only the view passed tells the two buttons apart.
                listener.onDateSelected(v, String.format("%02d", selectedYear) + "-" + String.format("%02d", selectedMonth) + "-" + String.format("%02d",selectedDay));
            }
        });
        view.findViewById(R.id.dateSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDateSelected(v, String.format("%02d", selectedYear) + "-" + String.format("%02d", selectedMonth) + "-" + String.format("%02d",selectedDay));

            }
        });
    }

    /**
     * Counts whole days from start to end, truncated toward zero: 47 hours gives 1, and an end
     * before the start gives a negative count. A null argument returns 0.
     */
    public static int daysBetween(Date start, Date end) {
        if (start==null || end==null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        long time1 = cal.getTimeInMillis();
        cal.setTime(end);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return Integer.parseInt(String.valueOf(between_days));
    }
}
