/*
 * Wraps ErrorHandlingImageView for Compose: rounded is read only when the view is created, while
 * update reloads url at ratio after creation and on later recompositions.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView

@Composable
fun ErrorHandlingImageComposable(modifier: Modifier = Modifier, url: String, ratio: Float, rounded: Boolean = false) {
    AndroidView(
        factory = { context -> ErrorHandlingImageView(context, rounded) },
        modifier = modifier,
        update = { view -> view.loadImage(url, ratio) }
    )
}
