/*
 * Draws a full-width 4dp strip whose background is a drop-shadow drawable, hosting a plain Android
 * View because the shadow comes from a drawable resource.
 */
package it.quanolio.shopping.ui.composables.common

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R

@Composable
fun LineShadow() {
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .offset(y = (-4).dp),
        factory = { context: Context ->
            View(context).apply {
                background = ContextCompat.getDrawable(context, R.drawable.background_border_drop_shadow)
            }
        }
    )
}
