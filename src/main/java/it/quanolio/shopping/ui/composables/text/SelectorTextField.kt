/*
 * Shows a read-only text field that opens a dropdown of labelled integer choices and reports the
 * chosen integer to the caller. The field shows a remembered label, a transparent overlay opens
 * the menu, and picking an item updates that label, passes its integer to onValueChange and closes
 * the menu.
 */
package it.quanolio.shopping.ui.composables.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun SelectorTextField(
    selectedValue: Int?,
    label: String,
    onValueChange: (Int) -> Unit,
    items: List<Pair<Int, String>>
) {
    // The label for selectedValue is looked up once, at first composition. With items [(1,
    // "Milk"), (2, "Bread")] and selectedValue 2 it starts as "Bread", while null or an unmatched
    // value gives an empty string. Later changes to selectedValue or items do not reset it.
    var selection by remember {
        mutableStateOf(
            items.firstOrNull { it.first == selectedValue }?.second ?: ""
        )
    }
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        TextField(
            value = selection,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            label = { Text(label) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = textFieldDefaultColors()
        )

        // The disabled text field takes no clicks, so an overlay opens the menu
        val interactionSource = remember { MutableInteractionSource() }
        // matchParentSize makes the overlay cover the text field's area, and indication = null
        // suppresses the click ripple.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable(
                    interactionSource = interactionSource,
                    onClick = { expanded = true },
                    indication = null
                )
        )
    }

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        modifier = Modifier.fillMaxWidth()
    ) {
        items.forEach {
            // The shown label is set from this item before onValueChange runs, so the field shows
            // the pick even if the caller never feeds selectedValue back.
            DropdownMenuItem(
                onClick = {
                    selection = it.second
                    onValueChange(it.first)
                    expanded = false
                }
            ) {
                Text(it.second)
            }
        }
    }
}
