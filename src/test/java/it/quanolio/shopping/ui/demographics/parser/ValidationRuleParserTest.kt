/*
 * Feeds rule strings to ValidationRuleParser, which is called like a function and gives one
 * ValidationRule per rule. It also checks single rules' validate against raw field values,
 * including JSON arrays and objects.
 */
package it.quanolio.shopping.ui.demographics.parser

import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale

/** The demographics wizard's field rules (A10): the backend's rule strings and what each rule lets pass. */
class ValidationRuleParserTest {
    private val parse = ValidationRuleParser()

    @Test
    fun readsTheRuleStringsAndMakesMalformedRulesUnknown() {
        assertEquals(listOf(ValidationRule.Required, ValidationRule.Strings(2)), parse("required|strings:2"))
        // This is midnight of that day in the JVM's default time zone, so equality needs the
        // parser to read the date the same way.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2012-12-31")!!
        assertEquals(listOf(ValidationRule.Date, ValidationRule.BeforeOrEqual(day)), parse("date|before_or_equal:2012-12-31"))
        // The empty segment between the two bars gives no rule, not Unknown.
        assertEquals(listOf(ValidationRule.Between(1, 10), ValidationRule.MaxLength(5)), parse("between:1,10||max:5"))
        assertEquals(emptyList<ValidationRule>(), parse(""))
        // a wrong count or form of parameters, or a rule the app does not know, can never pass
        assertEquals(List(4) { ValidationRule.Unknown },
            parse("between:1|max:x|before_or_equal:31/12/2012|email"))
    }

    @Test
    fun rulesPassOnlyTheValuesTheyDescribe() {
        // Required fails an array when any element is blank, here " ".
        assertFalse(ValidationRule.Required.validate("[\"Dora\",\" \"]"))
        assertTrue(ValidationRule.Required.validate("Dora"))
        assertFalse(ValidationRule.Required.validate(" "))
        assertFalse(ValidationRule.Strings(2).validate("[\"Dora\"]"))
        val before = parse("before_or_equal:2012-12-31").single()
        assertTrue(before.validate("2012-12-31"))
        assertFalse(before.validate("2013-01-01"))
        // Between is inclusive at the top: 10 passes, 11 fails.
        assertTrue(ValidationRule.Between(1, 10).validate("10"))
        assertFalse(ValidationRule.Between(1, 10).validate("11"))
        // One child with an empty date_of_birth is enough to fail.
        assertFalse(ValidationRule.ChildrenValidationRule.validate(
            "{\"has_children\":true,\"children\":[{\"name\":\"Leo\",\"date_of_birth\":\"\"}]}"))
    }
}
