/*
 * Checks string form values for demographics fields through a sealed set of rules, each pairing a
 * validate check with a localized error message taken from the Context. The date rules share the
 * yyyy-MM-dd pattern with Locale.US, and the name-list rules depend on readNameString. The
 * children rule deserializes a Children value and reports problems per child. Parse failures
 * inside runCatching become false, while Required catches them and falls back to a blank check.
 */
package it.quanolio.shopping.ui.demographics.validation

import android.content.Context
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.api.model.demographics.Children
import it.quanolio.shopping.ui.demographics.parser.readNameString
import java.text.SimpleDateFormat
import java.util.Locale

sealed class ValidationRule {
    abstract fun validate(value: String): Boolean
    abstract fun getErrorMessage(context: Context): String

    /**
     * A validation rule that ensures the value is present.
     */
    object Required : ValidationRule() {
        /**
         * A value that parses as a name list passes when the list is empty or when no name is
         * blank, so a list holding one blank name fails. If readNameString throws, or returns null
         * so that the !! throws, the raw value passes only when it is not blank.
         */
        override fun validate(value: String): Boolean =
            try {
                val names = readNameString(value)
                if (names != null && names.isEmpty()) {
                    true
                } else {
                    names!!.none { name -> name.isBlank() }
                }
            } catch (ex: Exception) {
                value.isNotBlank()
            }

        override fun getErrorMessage(context: Context): String = context.getString(R.string.validation_required_field)
    }

    object Unknown : ValidationRule() {
        /**
         * Any value fails this rule, and its error message is empty.
         */
        override fun validate(value: String): Boolean = false

        override fun getErrorMessage(context: Context): String {
            return ""
        }
    }

    object Date : ValidationRule() {
        /**
         * SimpleDateFormat is lenient by default, so fields that are out of range roll over rather
         * than fail.
         */
        override fun validate(value: String): Boolean =
            runCatching {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value)
            }.getOrNull() != null

        override fun getErrorMessage(context: Context): String {
            return context.getString(R.string.validation_invalid_date)
        }
    }

    /**
     * A validation rule that ensures the value is a valid integer.
     */
    object Integer : ValidationRule() {
        override fun validate(value: String): Boolean =
            runCatching {
                // toInt rejects blanks, decimals and numbers outside the Int range.
                value.toInt()
            }.isSuccess

        override fun getErrorMessage(context: Context): String {
            return context.getString(R.string.invalid_number_format)
        }
    }

    data class BeforeOrEqual(
        val maxDate: java.util.Date,
    ) : ValidationRule() {
        override fun validate(value: String): Boolean {
            return runCatching {
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value)!!
                // The parsed date is midnight, so a maxDate later that same day still accepts that
                // day through before().
                date.before(maxDate) || date == maxDate
            }.getOrDefault(false)
        }

        override fun getErrorMessage(context: Context): String {
            return context.getString(
                R.string.validation_value_most_before,
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(maxDate),
            )
        }
    }

    data class Between(
        val min: Int,
        val max: Int,
    ) : ValidationRule() {
        override fun validate(value: String): Boolean =
            runCatching {
                val num = value.toInt()
                // Both bounds are inclusive: Between(1, 5) accepts "1" and "5" and rejects "6".
                num in min..max
            }.getOrDefault(false)

        override fun getErrorMessage(context: Context): String = context.getString(R.string.validation_must_be_between, min, max)
    }

    data class Strings(
        val size: Int,
    ) : ValidationRule() {
        override fun validate(value: String): Boolean =
            runCatching {
                val names = readNameString(value)
                // If readNameString throws, the rule fails instead of propagating the error.
                names.size == size
            }.getOrDefault(false)

        override fun getErrorMessage(context: Context): String = ""
    }

    data class MaxLength(
        val length: Int,
    ) : ValidationRule() {
        override fun validate(value: String): Boolean =
            value.length <= length

        override fun getErrorMessage(context: Context): String = ""
    }

    object ChildrenValidationRule : ValidationRule() {
        override fun validate(value: String): Boolean {
            // Deserialization is not wrapped in a catch, and a value with no children passes.
            val children = Children.deserialize(value)
            if (children.hasChildren) {
                val r = validate(children.children)
                return r.isEmpty()
            }
            return true
        }

        /**
         * Returns only the children that have a problem, each tagged with its position in the
         * list, so an empty result means every child is valid. For two children where the second
         * has no name, the result is [ChildrenValidationError(1, true, false)].
         */
        fun validate(childList: List<Child>): List<ChildrenValidationError> {
            return childList.mapIndexed { index, child ->
                val invalidName = child.name.isNullOrEmpty()
                // The null check short-circuits first, so Date.validate only ever receives a
                // non-null date.
                val invalidDob = child.dateOfBirth.isNullOrEmpty() || !Date.validate(child.dateOfBirth)
                ChildrenValidationError(index, invalidName, invalidDob)
            }.filter { error -> error.invalidName || error.invalidBirthDate }
        }

        override fun getErrorMessage(context: Context): String = ""
    }

    data class ChildrenValidationError(
        val index: Int,
        val invalidName: Boolean = false,
        val invalidBirthDate: Boolean = false,
    )
}
