/*
 * Shows a date answer for a dynamic profile field in an EditText that cannot be typed into, so a
 * tap opens a date picker instead. setupField fills in any stored value before binding, then
 * reports through the shared fieldChanged subject: a focus-gained event on each tap, and for each
 * later text change a focus-lost event followed by a value change.
 */
package it.quanolio.shopping.ui.demographics.fields

import io.reactivex.subjects.PublishSubject
import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.DatePickerProvider
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.util.appendStar
import java.util.Calendar
import com.jakewharton.rxbinding3.widget.textChanges

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class DateField(
    context: Context,
    dynamicField: DynamicField,
    fieldChanged: PublishSubject<UiEvent>,
    displayMode: FieldDisplayMode
) : ProfileField(context, fieldChanged, dynamicField, displayMode) {

    private val dateLayout by lazy { view.findViewById<TextInputLayout>(R.id.field_date) }
    private val dateET by lazy { view.findViewById<EditText>(R.id.date_text) }

    override fun setHint(hint: String, required: Boolean) {
        dateLayout.hint = if(required) hint.appendStar() else hint
    }

    override fun setupField() {
        // Runs before the text binding, so the stored value becomes the initial emission that
        // skipInitialValue drops and is never reported as an edit.
        setInitialValue()

        // bind date field change
        setupDateField(dateET)
    }

    override val inputLayout get() = dateLayout

    override val layout: Int
        get() = R.layout.item_date_demographics

    override val value: String get() {
        return dateET.text.toString()
    }

    private fun setInitialValue() {
        dynamicField.value?.let {
            dateET.setText(it)
        }
    }

    private fun setupDateField(text: EditText) {
        text.apply {
            // With focus and input type turned off, the keyboard never opens and the first tap
            // goes straight to the click listener that shows the picker.
            isFocusable = false
            inputType = InputType.TYPE_NULL
        }

        setupDatePicker(text)

        // Each change counts as leaving the field: the focus-lost event is pushed before the value
        // change, and both carry the new text.
        text.textChanges().skipInitialValue()
            .doOnNext { fieldChanged.onNext(
                ProfileUiEvent.FocusChange.Demographics(dynamicField.key, false, it.toString()))
            }
            .map { ProfileUiEvent.ValueChange.Demographics(dynamicField.key, it.toString()) }
            .subscribe(fieldChanged)
    }

    private fun setupDatePicker(text: EditText) {
        // Only the first rule whose exact class is BeforeOrEqual sets the picker's upper bound;
        // with no such rule, null is passed as the maximum.
        val maxDate = dynamicField.validation.firstOrNull {
            it::class.java == ValidationRule.BeforeOrEqual::class.java
        }?.let {
            Calendar.getInstance().apply { time = (it as ValidationRule.BeforeOrEqual).maxDate }
        }
        val datePicker = DatePickerProvider.getEditTextDatePicker(text, maxDate)

        text.setOnClickListener {
            // Focus-gained is reported with the current text before the picker shows.
            fieldChanged.onNext(
                ProfileUiEvent.FocusChange.Demographics(
                    dynamicField.key,
                    true,
                    dateET.text.toString()
                )
            )
            datePicker.show()
        }
    }
}
