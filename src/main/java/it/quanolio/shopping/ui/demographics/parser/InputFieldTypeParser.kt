/*
 * Maps a field type string and its already parsed validation rules to an InputFieldType. A known
 * type is returned only when the class of every rule appears in that type's
 * supportedValidationRules; otherwise, and for unrecognised type names, the result is Unknown,
 * which DynamicLayout then skips.
 */
package it.quanolio.shopping.ui.demographics.parser

import it.quanolio.shopping.api.model.demographics.InputFieldType
import it.quanolio.shopping.ui.demographics.validation.ValidationRule

class InputFieldTypeParser {

    private fun getInputType(type: String, params: List<String>, validationRules: List<ValidationRule>): InputFieldType {
        when (type) {
            "string" ->
                return InputFieldType.String.takeIf { !validationRules.hasUnsupportedRules(it.supportedValidationRules) }
                    ?: InputFieldType.Unknown
            "integer" ->
                return InputFieldType.Integer.takeIf { !validationRules.hasUnsupportedRules(it.supportedValidationRules) }
                    ?: InputFieldType.Unknown
            "name" ->
                return InputFieldType.Name.takeIf { !validationRules.hasUnsupportedRules(it.supportedValidationRules) }
                    ?: InputFieldType.Unknown
            "choice" ->
                return if (params.isEmpty()) {
                    InputFieldType.Unknown
                } else {
                    (InputFieldType.Choice(params)).takeIf { !validationRules.hasUnsupportedRules(it.supportedValidationRules) }
                        ?: InputFieldType.Unknown
                }
            "date" ->
                return InputFieldType.Date.takeIf { !validationRules.hasUnsupportedRules(it.supportedValidationRules) }
                    ?: InputFieldType.Unknown
            "children" ->
                return InputFieldType.Children.takeIf { !validationRules.hasUnsupportedRules(it.supportedValidationRules) }
                    ?: InputFieldType.Unknown
            else -> return InputFieldType.Unknown
        }
    }

    private fun List<ValidationRule>.hasUnsupportedRules(supportedRules: List<Class<*>>): Boolean {
        // The check compares classes only, so MaxLength(10) and MaxLength(50) both match a
        // supported MaxLength, duplicates don't matter and an empty rule list always passes.
        return !supportedRules.containsAll(map { it::class.java })
    }

    // Expects "type:param1,param2,..."
    operator fun invoke(typeJsonString: String, validationRules: List<ValidationRule>): InputFieldType {
        // For example, "choice:red,blue" gives type "choice" and params ["red", "blue"]. Without a
        // ':' substringAfter returns the whole string, so "date" gives params ["date"].
        return getInputType(
            typeJsonString.substringBefore(":"),
            typeJsonString.substringAfter(":").split(","),
            validationRules
        )
    }
}
