/*
 * Parses a pipe-separated rule string into ValidationRule objects, which InputFieldTypeParser then
 * checks against each field type. An unrecognised rule name, or a known one whose params are
 * missing, of the wrong count or unparsable, becomes ValidationRule.Unknown instead of throwing.
 * An empty segment produces no rule at all.
 */
package it.quanolio.shopping.ui.demographics.parser

import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import java.text.SimpleDateFormat
import java.util.Locale

class ValidationRuleParser {

    private fun getValidationRule(type: String, params: List<Any>): ValidationRule? {
        // Any exception thrown inside, whether the explicit IllegalArgumentException, a failed
        // toInt(), a failed cast or a failed date parse, is turned into Unknown by getOrDefault.
        return runCatching {
            when (type) {
                "required" ->
                    ValidationRule.Required
                "date" ->
                    ValidationRule.Date
                "integer" ->
                    ValidationRule.Integer
                "max" ->
                    ValidationRule.MaxLength((params.first() as String).toInt())
                "strings" ->
                    if (params.size != 1)
                        // Thrown only to be caught by runCatching above, so "strings" with other
                        // than one param becomes Unknown.
                        throw IllegalArgumentException()
                    else
                        ValidationRule.Strings((params.first() as String).toInt())
                "between" ->
                    if (params.size != 2)
                        // "between:1,10" gives Between(min = 1, max = 10); "between:5" has one
                        // param and becomes Unknown.
                        throw IllegalArgumentException()
                    else
                        ValidationRule.Between(
                            min = (params.first() as String).toInt(),
                            max = (params.last() as String).toInt()
                        )
                "children" ->
                    ValidationRule.ChildrenValidationRule
                "before_or_equal" ->
                    if (params.size == 1) {
                        // The date must be in yyyy-MM-dd form; Locale.US keeps parsing independent
                        // of the device locale.
                        ValidationRule.BeforeOrEqual(
                            maxDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(
                                params.first() as String
                            )!!
                        )
                    } else {
                        throw IllegalArgumentException()
                    }
                "" ->
                    null
                else ->
                    ValidationRule.Unknown
            }
        }.getOrDefault(ValidationRule.Unknown)
    }

    // Expects rules separated by "|", each as "rule:param1,param2,..."
    operator fun invoke(validationJsonString: String) =
        validationJsonString.split("|").mapNotNull { validationRuleString ->
            val type = validationRuleString.substringBefore(":")
            // "max:50" gives params ["50"]; a rule without ':' such as "required" gets its own
            // name as its single param, which rules without params ignore.
            val params = validationRuleString.substringAfter(":").split(",")
            // A null result, from an empty segment such as the one between "||", is removed by
            // mapNotNull.
            getValidationRule(type, params)
        }
}
