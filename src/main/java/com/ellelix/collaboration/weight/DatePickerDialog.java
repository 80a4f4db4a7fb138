package com.ellelix.collaboration.weight;

import java.util.Date;

/**
 * Date picking; DatePickerUtils shows the picker and hands the picked date to a DateSelectListener.
 */
public class DatePickerDialog {

    public abstract static class DateSelectListener {
        public abstract void onDateSelected(Date date);
    }
}
