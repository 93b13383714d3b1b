/*
 * Shows a date as yyyy-MM-dd in a read-only text field and opens the platform date picker when the
 * field is tapped. A tap sets a boolean state. While that state is true, a dialog is built and
 * shown once by a disposable effect. Picking a date reports it through onDateSelected and clears
 * the state, and so does cancelling. The branch then leaves composition, which dismisses the
 * dialog.
 */
package it.quanolio.shopping.ui.composables.text

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun DateTextField(
    date: Date?,
    onDateSelected: (Date) -> Unit,
    label: String = "Select Date"
) {
    // Keyed on date, so the text is recomputed only when the caller passes a different date; a
    // null date shows an empty field.
    val currentDate by remember(date) {
        mutableStateOf(
            date?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it) } ?: ""
        )
    }
    val showDatePicker = remember { mutableStateOf(false) }
    // With indication = null on this source, tapping the overlay shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        TextField(
            readOnly = true,
            value = currentDate,
            onValueChange = { },
            label = { Text(label) },
            modifier = Modifier.fillMaxWidth(),
            colors = textFieldDefaultColors()
        )

        // Transparent overlay that opens the date picker when the field is tapped
        Box(modifier = Modifier
            .matchParentSize()
            .clickable(interactionSource = interactionSource, indication = null, onClick = { showDatePicker.value = true })
        )
    }

    if (showDatePicker.value) {
        val calendar = Calendar.getInstance()
        // Preselects the given date, or today when it is null.
        calendar.time = date ?: Calendar.getInstance().time

        val datePickerDialog = DatePickerDialog(
            LocalContext.current,
            remember(onDateSelected) {
                // The picker's month is zero-based, as Calendar.set expects, so May arrives as 4
                // and passes through unchanged; the new Calendar keeps the current time of day.
                DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    val selectedDate = Calendar.getInstance().apply {
                        set(year, month, day)
                    }.time
                    onDateSelected(selectedDate)
                    showDatePicker.value = false
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.setOnCancelListener(
            remember {
                DialogInterface.OnCancelListener { showDatePicker.value = false }
            }
        )

        // Keyed on Unit, so the dialog is shown only when this branch enters composition, and
        // onDispose dismisses it once showDatePicker turns false.
        DisposableEffect(Unit) {
            datePickerDialog.show()
            onDispose { datePickerDialog.dismiss() }
        }
    }
}
