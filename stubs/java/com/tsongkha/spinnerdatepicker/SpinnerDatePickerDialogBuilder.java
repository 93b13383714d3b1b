// Stand-in for com.tsongkha:spinnerdatepicker (not served on Maven Central): builds a framework
// android.app.DatePickerDialog in spinner mode with the options the app sets.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int theme;
    private boolean showTitle = true;
    private boolean showDaySpinner = true;
    private Calendar defaultDate = new GregorianCalendar(1980, 0, 1);
    private Calendar minDate = new GregorianCalendar(1900, 0, 1);
    private Calendar maxDate = new GregorianCalendar(2100, 0, 1);

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Used here as the framework dialog's own theme, while the library applies this style to its
     * number spinners.
     */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * This is stored but never read, so the day spinner always shows here; the library hides it
     * when this is false.
     */
    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexed0, int day) {
        this.defaultDate = new GregorianCalendar(year, monthIndexed0, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthIndexed0, int day) {
        this.minDate = new GregorianCalendar(year, monthIndexed0, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthIndexed0, int day) {
        this.maxDate = new GregorianCalendar(year, monthIndexed0, day);
        return this;
    }

    public android.app.DatePickerDialog build() {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, theme,
                (DatePicker view, int year, int month, int day) -> {
                    if (callback != null) callback.onDateSet(view, year, month, day);
                },
                defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        if (!showTitle) dialog.setTitle(null);
        return dialog;
    }
}
