/*
 * Draws the close icon in black inside a white circle and calls onClick when tapped; callers set
 * its position and size through modifier.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.white

/**
 * The round close button that full-screen Compose screens put in their top end corner.
 */
@Composable
fun CloseButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clip comes before background, so the white fill is round; in the other order the background
    // would paint the whole square bounds.
    IconButton(
        modifier = modifier
            .clip(CircleShape)
            .background(white),
        onClick = onClick,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.close),
            contentDescription = stringResource(id = R.string.close),
            tint = black,
        )
    }
}
