/*
 * Edits one name value as two text boxes, first and last name, joined by createNameString into a
 * single string under the field's key. A stored value is split with readNameString, and its first
 * two entries fill the boxes; after that, every edit to either box emits one combined value change
 * into fieldChanged. Unlike the other fields, it sends no focus events, and its hints come from
 * string resources rather than from the hint passed in.
 */
package it.quanolio.shopping.ui.demographics.fields

import io.reactivex.subjects.PublishSubject
import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.parser.createNameString
import it.quanolio.shopping.ui.demographics.parser.readNameString
import it.quanolio.shopping.util.appendStar
import com.jakewharton.rxbinding3.widget.textChanges

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class FullNameField internal constructor(
    context: Context, dynamicField: DynamicField, fieldChanged: PublishSubject<UiEvent>, displayMode: FieldDisplayMode
) : ProfileField(context, fieldChanged, dynamicField, displayMode) {

    private val firstNameET by lazy { view.findViewById<EditText>(R.id.first_name_text) }
    private val firstNameLayout by lazy { view.findViewById<TextInputLayout>(R.id.field_first_name) }
    private val lastNameET by lazy { view.findViewById<EditText>(R.id.last_name_text) }
    private val lastNameLayout by lazy { view.findViewById<TextInputLayout>(R.id.field_last_name) }

    override fun setHint(hint: String, required: Boolean) {
        // The passed hint is ignored; both boxes always show the fixed first and last name labels,
        // starred when required.
        if (required) {
            val requiredFirstNameHint = context.getString(R.string.demographics_label_firstName)
            firstNameLayout.hint = requiredFirstNameHint.appendStar()

            val requiredLastNameHint = context.getString(R.string.demographics_label_lastName)
            lastNameLayout.hint = requiredLastNameHint.appendStar()
        } else {
            firstNameLayout.hint = context.getString(R.string.demographics_label_firstName)
            lastNameLayout.hint = context.getString(R.string.demographics_label_lastName)
        }
    }

    override fun setupField() {
        setInitialValues()

        val firstNameChanges = firstNameET.textChanges()
        val lastNameChanges = lastNameET.textChanges()

        // combineLatest waits until both boxes have emitted; textChanges gives each box's current
        // text on subscribe, so the first combined string is the prefilled name and skip(1) drops
        // it. Typing "A" into the first box then emits the joined string of "A" and the current
        // last name.
        Observable
            .combineLatest(firstNameChanges, lastNameChanges, BiFunction { first, last -> createNameString(first, last) })
            .skip(1)
            .map { ProfileUiEvent.ValueChange.Demographics(dynamicField.key, it) }
            .subscribe(fieldChanged)
    }

    override val inputLayout get() = firstNameLayout

    override val layout: Int
        get() = R.layout.item_full_name_demographics

    override val value: String get() {
        val firstName = firstNameET.text
        val lastName = lastNameET.text

        return createNameString(firstName, lastName)
    }

    override fun displayError(error: String) {
        // For a required field only the first blank box gets the error, first name before last
        // name; with first "Ada" and last " ", the last-name box is marked, since whitespace-only
        // text counts as blank.
        if (dynamicField.isRequired()) {
            when {
                firstNameET.text.isBlank() -> firstNameET.error = error
                lastNameET.text.isBlank() -> lastNameET.error = error
            }
        } else {
            super.displayError(error)
        }
    }

    private fun setInitialValues() {
        dynamicField.value?.also {
            // readNameString must return at least two entries here, or the indexing fails.
            firstNameET.setText(
                readNameString(it)[0]
            )
            lastNameET.setText(
                readNameString(it)[1]
            )
        }
    }
}
