/*
 * Renders a checklist of fields reported in an error response, one full-width row per field,
 * tinted light green when provided and light red when missing. FieldChecklist chooses each row's
 * background from the field's provided flag and hands it to FieldChecklistRow, which draws the
 * matching icon and the field name. A preview shows one missing and two provided sample fields.
 */
package it.quanolio.shopping.ui.receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.ErrorResponse
import it.quanolio.shopping.ui.composables.theme.green
import it.quanolio.shopping.ui.composables.theme.green100
import it.quanolio.shopping.ui.composables.theme.red
import it.quanolio.shopping.ui.composables.theme.red100

@Composable
fun FieldChecklist(list: List<ErrorResponse.ProvidedField>) {
    Surface(shape = RoundedCornerShape(8.dp)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
            // Rows keep the list's order, and an empty list renders no rows.
            list.forEach { field ->
                FieldChecklistRow(field, if (field.provided) green100 else red100)
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
fun FieldChecklistPreview() {
    // The fixed 300dp width lets the preview show the centred row layout.
    Box(modifier = Modifier
        .width(300.dp),
        contentAlignment = Alignment.TopStart
    ) {
        FieldChecklist(
            listOf(
                ErrorResponse.ProvidedField("Shop Name", false),
                ErrorResponse.ProvidedField("Amount", true),
                ErrorResponse.ProvidedField("Date", true)
            )
        )
    }
}

/**
 * The caller supplies the background colour, but the icon, its tint and its description are still
 * chosen from the field's provided flag.
 */
@Composable
fun FieldChecklistRow(field: ErrorResponse.ProvidedField, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
            .padding(horizontal = 32.dp, vertical = 8.dp)
    ) {
        // This and the trailing weighted spacer split the leftover width equally, so the icon and
        // text stay centred as a group.
        Spacer(Modifier.weight(1f))
        if (field.provided) {
            Icon(
                painterResource(R.drawable.check), stringResource(R.string.ok_field_checked),
                Modifier.size(24.dp), tint = green)
            Spacer(Modifier.width(8.dp))
        } else {
            Icon(painterResource(R.drawable.close), stringResource(R.string.ko_field_checked),
                Modifier.size(24.dp), tint = red)
            // The gap after the close icon is 4dp, narrower than the 8dp after the check icon.
            Spacer(Modifier.width(4.dp))
        }
        Text(text = field.field)
        Spacer(Modifier.weight(1f))
    }
}
