/*
 * Renders a text button whose label is preceded by a 24dp icon, with both icon and label drawn in
 * the theme's action color on a transparent background. Callers pass the click handler, label and
 * drawable resource; the optional modifier is applied to the button before it is clipped to a
 * circle.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.medium

@Composable
fun LeftIconTextButton(
    clickAction: () -> Unit,
    text: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
) {
    // Clipping the caller's modifier to CircleShape keeps the press ripple inside rounded bounds.
    // The medium content color is set here, but the Icon tint and Text color below override it for
    // both children.
    TextButton(
        onClick = clickAction,
        modifier = modifier.clip(CircleShape),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = medium,
        ),
        contentPadding = PaddingValues(8.dp)
    ) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null because the label next to the icon already names the
            // action.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = mallColors.action
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = text,
                color = mallColors.action,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp
            )
            // Inner padding is asymmetric: 8dp on the left, 8dp plus this 3dp spacer, so 11dp, on
            // the right.
            Spacer(modifier = Modifier.width(3.dp))
        }
    }
}

@Preview
@Composable
private fun LeftIconTextButtonPreview() {
    // Preview uses a fixed label and an edit icon resource.
    LeftIconTextButton({}, "testText", R.drawable.ic_regular_edit)
}
