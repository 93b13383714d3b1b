/*
 * A scroll view that builds form field views from DynamicField descriptions, appends each to an
 * inner LinearLayout and records it in fieldList so the whole form can later be validated. Every
 * field it creates gets the same fieldChanged subject, so one subscriber receives change events
 * from all fields. Calling createLayout again appends more fields; it never clears earlier ones.
 */
package it.quanolio.shopping.ui.demographics.layout

import io.reactivex.subjects.PublishSubject
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.InputFieldType
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.fields.ChoiceField
import it.quanolio.shopping.ui.demographics.fields.DateField
import it.quanolio.shopping.ui.demographics.fields.FullNameField
import it.quanolio.shopping.ui.demographics.fields.IntegerField
import it.quanolio.shopping.ui.demographics.fields.StringField
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenField

class DynamicLayout(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    val fieldChanged: PublishSubject<UiEvent> = PublishSubject.create()
    val fieldList: MutableList<ProfileField> = mutableListOf()

    /**
     * With attachToRoot set to true, inflate returns this ScrollView itself, so findViewById is
     * needed to reach the inner container the fields are added to.
     */
    private val linearLayout: LinearLayout =
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_layout, this, true)
            .findViewById(R.id.dynamic_layout)

    fun createLayout(inputField: DynamicField) {
        createLayout(listOf(inputField))
    }

    fun validateAllFields(): Boolean {
        // map runs validate() on every field before firstOrNull looks at the results, so no field
        // is skipped after a failure; the result is false if any field fails and true if all pass
        // or the list is empty.
        return fieldList.map {
            it.validate()
        }.firstOrNull {
            !it
        } ?: true
    }

    fun validateRequiredFields(): Boolean {
        // Same pattern as validateAllFields: every field's validateRequired() is called, and an
        // empty form counts as valid.
        return fieldList.map {
            it.validateRequired()
        }.firstOrNull {
            !it
        } ?: true
    }

    fun createLayout(
        inputFields: List<DynamicField>,
        displayMode: FieldDisplayMode = FieldDisplayMode.HEADER
    ) {
        // Fields of unknown type are skipped
        inputFields.mapNotNull { inputField ->
            when (inputField.type) {
                InputFieldType.String -> StringField(context, inputField, fieldChanged, displayMode)
                InputFieldType.Date -> DateField(context, inputField, fieldChanged, displayMode)
                is InputFieldType.Choice -> ChoiceField(
                    context,
                    inputField,
                    fieldChanged,
                    displayMode
                )
                InputFieldType.Integer -> IntegerField(context, inputField, fieldChanged, displayMode)
                InputFieldType.Name -> FullNameField(context, inputField, fieldChanged, displayMode)
                InputFieldType.Children -> ChildrenField(context, inputField, fieldChanged, displayMode)
                // A null here is dropped by mapNotNull, so an Unknown field is neither shown nor
                // included in fieldList or validation.
                InputFieldType.Unknown -> null
            }
        }.forEach {
            // Views are added in the order of inputFields, after any fields from earlier calls.
            linearLayout.addView(it)
            fieldList.add(it)
        }
    }
}
