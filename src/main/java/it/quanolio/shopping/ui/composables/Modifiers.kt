/*
 * Compose modifier extensions: a click with no press feedback, a colour wash drawn over content,
 * and pinch-zoom with panning kept in remembered state.
 */
package it.quanolio.shopping.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

/**
 * clickable without the ripple: taps call onClick and nothing is drawn on press.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // indication = null removes the ripple, and the interaction source is remembered so it
    // survives recomposition instead of being rebuilt.
    clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() },
    ) { onClick() }
}

/**
 * Draws [color] over the content when [enabled] (a dimmed look for inactive items).
 */
fun Modifier.drawOverlay(color: Color = Color.White.copy(alpha = 0.6f), enabled: Boolean = true): Modifier =
    drawWithContent {
        drawContent()
        // Drawn after the content so it covers it; the default 60% white pales the content.
        if (enabled) drawRect(color)
    }

/**
 * Pinch to zoom (1x to 5x) and pan the content while zoomed.
 */
fun Modifier.zoomable(): Modifier = composed {
    // Held inside composed, so each element that uses zoomable keeps its own scale and offset.
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Keyed on Unit, so the detector is set up once and reads and writes the latest state through
    // the delegated vars.
    pointerInput(Unit) {
        detectTransformGestures { _, pan, zoom, _ ->
            scale = (scale * zoom).coerceIn(1f, 5f)
            // Back at 1x the offset resets and the content returns to its place, so panning moves
            // it only while zoomed.
            offset = if (scale == 1f) Offset.Zero else offset + pan
        }
    }.graphicsLayer {
        // Read inside the layer block, so scale and offset changes redraw the layer without
        // recomposing.
        scaleX = scale
        scaleY = scale
        translationX = offset.x
        translationY = offset.y
    }
}
