// Stand-in for com.tsongkha:spinnerdatepicker (not served on Maven Central): only what the app calls.
package com.tsongkha.spinnerdatepicker;

import android.widget.DatePicker;

/** Holds the listener type of the spinner date picker; the dialog itself is a framework DatePickerDialog. */
public final class DatePickerDialog {
    private DatePickerDialog() {
    }

    /** Called with the picked date; months are zero-based. */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
