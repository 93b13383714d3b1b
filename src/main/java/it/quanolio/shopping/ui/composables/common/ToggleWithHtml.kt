/*
 * Shows a Material switch beside HTML-marked text in one vertically centred row. The switch keeps
 * its checked flag in remembered local state that starts at false, so callers cannot preset it and
 * only hear each change through onCheckedChange. The HTML string is passed unchanged to
 * TextWithLinks. A preview renders a sample with a link on a white background.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.white

@Composable
fun ToggleWithHtml(
    html: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    Row(
        modifier = modifier.wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Because it is remembered inside the Row, the flag survives recomposition but resets to
        // false if this composable leaves the composition.
        val state = remember {
            mutableStateOf(false)
        }
        // The checked track uses mallColors.state at full alpha with a white thumb, and unchecked
        // colours keep their SwitchDefaults values.
        val colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = mallColors.state,
            checkedTrackAlpha = 1f,
        )

        // State is flipped before the callback runs, so the callback receives the new value:
        // starting off, one tap makes state true and calls onCheckedChange(true).
        Switch(
            checked = state.value,
            onCheckedChange = {
                state.value = !state.value
                onCheckedChange(state.value)
            },
            modifier = Modifier
                .padding(end = 12.dp)
                .wrapContentHeight(),
            colors = colors,
        )

        TextWithLinks(
            text = html,
            textStyle = textStyle,
        )
    }
}

@Composable
@Preview
fun ToggleWithHtmlPreview() = Box(
    modifier = Modifier.background(white),
    contentAlignment = Alignment.TopStart,
) {
    // The sample text holds an anchor tag to exercise link rendering, with horizontal padding
    // taken from QuanolioStyle spacing.
    ToggleWithHtml(
        html = "I agree with the <a href='https://vendor.example/documents/dpa'>Terms and Conditions</a> for this contest",
        textStyle = QuanolioStyle.Text.style6,
        modifier = Modifier.padding(horizontal = QuanolioStyle.Spacing.single),
        onCheckedChange = {},
    )
}
