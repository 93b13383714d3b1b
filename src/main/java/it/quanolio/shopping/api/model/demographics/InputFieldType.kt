/*
 * Enumerates the input kinds a dynamic field can have. Each kind lists the ValidationRule
 * subclasses it supports as Class objects. Choice alone carries data, its selectable options,
 * while every other kind is a singleton object.
 */
package it.quanolio.shopping.api.model.demographics

import it.quanolio.shopping.ui.demographics.validation.ValidationRule

sealed class InputFieldType{
    /**
     * Each kind lists the ValidationRule subclasses it accepts. Unknown returns an empty list.
     */
    abstract val supportedValidationRules: List<Class<*>>

    object Unknown: InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = emptyList()
    }
    /**
     * Holds the options to pick from and accepts the same three rules as Integer.
     */
    data class Choice(val choiceList: List<kotlin.String>): InputFieldType() {
        /**
         * Copied once from the companion, whose getter is also reachable as
         * Choice.supportedValidationRules without an instance.
         */
        override val supportedValidationRules: List<Class<*>> = Companion.supportedValidationRules

        companion object {
            val supportedValidationRules: List<Class<*>>
                get() = listOf(
                    ValidationRule.Integer::class.java,
                    ValidationRule.Between::class.java,
                    ValidationRule.Required::class.java
                )
        }
    }
    object Date: InputFieldType(){
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.Date::class.java,
                ValidationRule.BeforeOrEqual::class.java,
                ValidationRule.Required::class.java
            )
    }
    /**
     * Inside this sealed class the name String means this object, which is why Choice spells out
     * kotlin.String for its options.
     */
    object String: InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.Required::class.java,
                ValidationRule.MaxLength::class.java
            )
    }
    object Integer: InputFieldType()  {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.Integer::class.java,
                ValidationRule.Between::class.java,
                ValidationRule.Required::class.java
            )
    }
    object Name: InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.Strings::class.java,
                ValidationRule.Required::class.java,
            )
    }
    object Children: InputFieldType(){
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.ChildrenValidationRule::class.java
            )
    }
}
