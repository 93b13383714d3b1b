/*
 * A single-line text entry for one dynamic profile field. The base class inflates the layout, sets
 * the hint and calls setupField once when the view is attached. setupField loads the stored value
 * and limits input length from the first MaxLength rule. From then on, each text edit and each
 * focus change is pushed into the shared subject as a demographics event keyed by the field key.
 */
package it.quanolio.shopping.ui.demographics.fields

import io.reactivex.subjects.PublishSubject
import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.util.appendStar
import com.jakewharton.rxbinding3.widget.textChanges

@SuppressLint("ViewConstructor")
class StringField(
    context: Context,
    dynamicField: DynamicField,
    fieldChanged: PublishSubject<UiEvent>,
    displayMode: FieldDisplayMode
) : ProfileField(
    context,
    fieldChanged,
    dynamicField,
    displayMode
) {

    /**
     * Going through the lazy base view means the first access here also inflates the layout.
     */
    private val stringValue: EditText by lazy { view.findViewById(R.id.string_value) }
    private val stringLayout: TextInputLayout by lazy { view.findViewById(R.id.string_layout) }

    override val inputLayout: TextInputLayout
        get() = stringLayout

    override val layout: Int
        get() = R.layout.layout_demographics_string

    override fun setHint(hint: String, required: Boolean) {
        // For example, a required field named "City" gets hint "City" with a star appended by
        // appendStar.
        stringLayout.hint = if (required) hint.appendStar() else hint
    }

    private fun setupMaxLengthValidator() {
        // Only the first MaxLength rule becomes an input filter, so typing past the limit is
        // blocked rather than reported. Assigning filters replaces whatever filters the EditText
        // already had.
        dynamicField.validation.filterIsInstance<ValidationRule.MaxLength>().firstOrNull()?.let { maxLength ->
            stringValue.filters = arrayOf(InputFilter.LengthFilter(maxLength.length))
        }
    }

    override val value: String
        get() = stringValue.text.toString()

    override fun setupField() {
        // The stored value is written before the change stream is built, so it shows up only as
        // the initial emission that skip(1) drops.
        stringValue.setText(dynamicField.value)
        setupMaxLengthValidator()

        // Text change stream; the first emission is the initial value and is skipped
        val fieldValueChange = stringValue.textChanges()
            .skip(1)
            .map { ProfileUiEvent.ValueChange.Demographics(dynamicField.key, stringValue.text.toString()) }

        // Passing the subject as the observer forwards every mapped edit into the event stream
        // that the other fields also use.
        fieldValueChange.subscribe(fieldChanged)

        // Each focus gain or loss sends the current text along with the focus flag.
        stringValue.setOnFocusChangeListener { _, hasFocus ->
            fieldChanged.onNext(ProfileUiEvent.FocusChange.Demographics(dynamicField.key, hasFocus, stringValue.text.toString()))
        }
    }
}
