/*
 * Draws a clickable dark pill-shaped button. It is 48 dp tall, its width comes from the given
 * ButtonType, and it shows that type's drawable centred inside with horizontal padding.
 */
package it.quanolio.shopping.ui.redemption

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun WalletButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    type: ButtonType = ButtonType.Add
) {
    // The modifier order matters. The 8 dp padding comes first, so it sits outside the clipped,
    // coloured and clickable area and taps there do nothing. The clip comes before the background,
    // so the background gets the rounded corners.
    Box(
        modifier = modifier
            .padding(8.dp)
            .width(type.width)
            .height(48.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(color = Color(0xFF1F1F1F))
            .clickable(
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // ContentScale.Inside only shrinks the drawable to fit inside the padded box. It never
        // enlarges it.
        Image(
            painter = painterResource(id = type.resourceId),
            contentDescription = null,
            modifier = modifier.fillMaxSize().padding(horizontal = 16.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Inside
        )
    }
}
