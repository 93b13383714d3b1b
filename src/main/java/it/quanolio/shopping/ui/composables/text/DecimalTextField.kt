/*
 * Provides a decimal number input that keeps the typed text in local state. An edit is accepted
 * only when the formatter validates it, and the parsed value is then reported to the caller. The
 * file also supplies the field colours shared with the date field.
 */
package it.quanolio.shopping.ui.composables.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import it.quanolio.shopping.ui.composables.theme.medium

@Composable
fun DecimalTextField(
    value: Float?,
    label: String,
    onValueChange: (Float?) -> Unit,
    modifier: Modifier = Modifier,
    formatter: INumericFormatter = PriceFormatter()
) {
    // Seeded from value only on first composition; afterwards the field holds exactly what was
    // typed, so partial input such as a trailing separator stays visible.
    val textValue = remember { mutableStateOf(TextFieldValue(formatter.format(value) ?: "")) }

    TextField(
        value = textValue.value,
        modifier = modifier.fillMaxWidth(),
        onValueChange = {
            // Only accept input the formatter considers a valid number
            if (formatter.validateText(it.text)) {
                // A rejected edit never reaches this line, so the previous text stays on screen.
                textValue.value = it
                // Text that does not parse, such as an empty field, reaches the caller as null.
                onValueChange(formatter.parse(textValue.value.text))
            }
        },
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        singleLine = true,
        colors = textFieldDefaultColors()
    )
}

/**
 * Gives a transparent background and the theme's medium colour to borders, labels and placeholder,
 * whether focused or not.
 */
@Composable
fun textFieldDefaultColors(): TextFieldColors {
    val medium = it.quanolio.shopping.ui.composables.theme.medium
    return TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = Color.Transparent,
        focusedBorderColor = medium,
        unfocusedBorderColor = medium,
        focusedLabelColor = medium,
        unfocusedLabelColor = medium,
        placeholderColor = medium
    )
}
