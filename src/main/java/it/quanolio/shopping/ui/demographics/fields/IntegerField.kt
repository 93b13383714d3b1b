/*
 * Binds a single numeric text box of a profile field to the shared fieldChanged subject. It sends
 * a value change for every edit after the prefill and a focus event whenever the box gains or
 * loses focus, each carrying the current text.
 */
package it.quanolio.shopping.ui.demographics.fields

import io.reactivex.subjects.PublishSubject
import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.util.appendStar
import com.jakewharton.rxbinding3.widget.textChanges

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class IntegerField internal constructor(
    context: Context, dynamicField: DynamicField, fieldChanged: PublishSubject<UiEvent>, displayMode: FieldDisplayMode
) : ProfileField(context, fieldChanged, dynamicField, displayMode) {

    private val integerValue: EditText = view.findViewById<EditText>(R.id.integer_value)
    private val integerLayout by lazy { view.findViewById<TextInputLayout>(R.id.field_integer) }

    override fun setHint(hint: String, required: Boolean) {
        integerLayout.hint = if (required) hint.appendStar() else hint
    }

    override fun setupField() {
        // A null stored value leaves the box empty. Because it is set before the binding, the
        // prefill is the initial emission that skipInitialValue drops.
        integerValue.setText(dynamicField.value)

        integerValue.textChanges().skipInitialValue()
            .doOnNext {
                // Any shown error is cleared as soon as the text changes, before the new value is
                // sent.
                hideError()
            }
            .map { ProfileUiEvent.ValueChange.Demographics(dynamicField.key, integerValue.text.toString()) }
            .subscribe(fieldChanged)

        // Unlike the date field, both gaining and losing focus are reported here.
        integerValue.setOnFocusChangeListener { _, isFocussed ->
            fieldChanged.onNext(
                ProfileUiEvent.FocusChange.Demographics(
                    dynamicField.key,
                    isFocussed,
                    integerValue.text.toString()
                )
            )
        }
    }

    override val inputLayout get() = integerLayout

    override val layout: Int
        get() = R.layout.item_integer_demographics

    /**
     * Read from the box on each access, so it is an empty string when nothing was entered.
     */
    override val value get() = integerValue.text.toString()
}
