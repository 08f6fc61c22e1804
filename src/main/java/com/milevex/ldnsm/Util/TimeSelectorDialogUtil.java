/*
 * Shows a date picker starting at today and, once a date is set, a 24-hour time picker starting at
 * the current time. Only the time step's confirm reaches the callback.
 */
package com.milevex.ldnsm.Util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date then time picker; the choice comes back as "yyyy-MM-dd HH:mm".
 */
public class TimeSelectorDialogUtil {

    public interface SetTimeSelector {
        void Time(String time);
    }

    public static void TimePicker(final Activity activity, final SetTimeSelector setTimeSelector) {
        final Calendar now = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Month is zero-based, so a picked March arrives as 2 and is written as
                        // "03"; Locale.US keeps the digits ASCII.
                        setTimeSelector.Time(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                                year, month + 1, dayOfMonth, hourOfDay, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The earliest day is today, but the time picker has no limit, so an earlier hour today
        // can still be picked.
        dateDialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        dateDialog.show();
    }
}
