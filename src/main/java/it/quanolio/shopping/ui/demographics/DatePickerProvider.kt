package it.quanolio.shopping.ui.demographics

import android.app.Dialog
import android.widget.EditText
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import it.quanolio.shopping.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The date picker provider.
 *
 * Provides a spinner DatePickerDialog bound to an EditText. The picked date is written to the
 * EditText in a defined format (internal to this object).
 */
object DatePickerProvider {
  /** Gets the formatted date from the date picker object.
   *
   * Used to set a date in the format "year-month-day".
   */
  private fun getFormattedDateFromPicker(year: Int, month: Int, day: Int): String {
    // Calendar months are zero-based, so year 1990, month 0, day 5 gives "1990-01-05". Locale.US
    // keeps the digits ASCII whatever the device locale is.
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, year)
    calendar.set(Calendar.MONTH, month)
    calendar.set(Calendar.DAY_OF_MONTH, day)
    return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
  }

  /** Gets a date picker dialog for a given EditText. */
  fun getEditTextDatePicker(editText: EditText, calendar: Calendar? = null): Dialog {
    // The callback replaces the EditText text with the formatted date. Months are zero-based here
    // too, so minDate(1920, 0, 1) is 1 January 1920.
    val builder =
        SpinnerDatePickerDialogBuilder()
            .context(editText.context)
            .callback { _, year, month, day ->
              editText.setText(getFormattedDateFromPicker(year, month, day))
            }
            .spinnerTheme(R.style.PickerDialogTheme)
            .showTitle(false)
            .showDaySpinner(true)
            .minDate(1920, 0, 1)
    // With no calendar given, the starting date is left to the builder. A given calendar is both
    // the starting date and the latest date that can be picked.
    if (calendar != null) {
      builder.defaultDate(
          calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
      builder.maxDate(
          calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }
    return builder.build()
  }
}
