/*
 * Extension helpers over DynamicField. The first turns the nullable value into a non-null string
 * and normalises Name fields through readSafeNameString. The others report whether a value is set
 * and whether any validation rule is Required.
 */
@file:JvmName("DynamicFieldKt")

package it.quanolio.shopping.api.model.demographics

import it.quanolio.shopping.ui.demographics.parser.readSafeNameString
import it.quanolio.shopping.ui.demographics.validation.ValidationRule

fun DynamicField.getSafeValue(): String {
    var mutableValue = value

    if (mutableValue != null) {
        when (type) {
            is InputFieldType.Name -> {
                // A Name value is split into first and last name, then rejoined with a single
                // space.
                val (firstName, lastName) = readSafeNameString(mutableValue)
                mutableValue = "$firstName $lastName"
            }
            else -> {}
        }
        return mutableValue ?: ""
    }

    return ""
}

fun DynamicField.haValue(): Boolean {
    return this.value != null
}

fun DynamicField.isRequired(): Boolean {
    if (validation.isEmpty()) {
        return false
    }
    // Returns on the first Required rule and ignores every other rule kind.
    for (rule in validation) {
        when (rule) {
            is ValidationRule.Required -> {
                return true
            }
            else -> {}
        }
    }

    return false
}
