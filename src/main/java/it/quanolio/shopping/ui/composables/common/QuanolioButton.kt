/*
 * Draws a pill-shaped Material button whose look and behaviour come entirely from a
 * QuanolioButtonState. The Button's own background is transparent and its content padding is zero,
 * so the brush painted by the inner Box fills the shape. One interaction source feeds both the
 * Button and a press reader that drives a scale animation. The state's subtype sets enabled and
 * alpha, and its imageRes chooses between an icon and a text label.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.ui.composables.theme.medium

/**
 * animateFloatAsState eases between this and 1f, so a held press shrinks the button by 2% in each
 * axis.
 */
private const val BUTTON_PRESSED_SCALE = 0.98f
/**
 * Used as maxLines, not as a character count, so the label wraps to at most two lines.
 */
private const val CONTENT_TEXT_MAX_LENGTH = 2

private val horizontalContentPadding = 24.dp
private val verticalContentPadding = 12.dp

private val contentTextFontSize = 14.5.sp

@Composable
fun QuanolioButton(
    config: QuanolioButtonState,
    modifier: Modifier = Modifier,
) {
    val buttonElevation = ButtonDefaults.elevation(
        defaultElevation = 2.dp,
        pressedElevation = 1.dp,
        disabledElevation = 0.dp,
    )

    // Remembered so the same source survives recomposition; the Button emits press interactions
    // into it and collectIsPressedAsState reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val pressScale by animateFloatAsState(if (isPressed) BUTTON_PRESSED_SCALE else 1f)

    // Scaling in graphicsLayer changes only drawing, not layout, so neighbours do not shift while
    // pressed; a disabled state is drawn at half alpha.
    Button(
        modifier = Modifier
            .graphicsLayer {
                scaleX = pressScale
                scaleY = pressScale
            }
            .then(
                if (config is QuanolioButtonState.Enabled) Modifier.alpha(1f)
                else Modifier.alpha(0.5f)
            ),
        contentPadding = PaddingValues(0.dp),
        elevation = buttonElevation,
        border = null,
        shape = RoundedCornerShape(percent = 50),
        enabled = config is QuanolioButtonState.Enabled,
        onClick = config.clickAction,
        interactionSource = interactionSource,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = medium,
            disabledBackgroundColor = Color.Transparent,
        ),
    ) {
        // The brush is drawn here rather than as the button colour, and the padding sits on the
        // child, so the gradient covers the whole pill.
        Box(
            modifier = Modifier.background(config.backgroundBrush),
            contentAlignment = Alignment.Center,
        ) {
            // A non-null imageRes shows an icon and no text; the text then serves only as its
            // content description. With 13dp above and below a 25dp icon, the content is 51dp
            // tall.
            config.imageRes?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = config.text,
                    modifier = Modifier
                        .padding(
                            horizontal = horizontalContentPadding,
                            vertical = verticalContentPadding + 1.dp,
                        )
                        .size(25.dp)
                        .then(modifier),
                    tint = config.textColor
                )
            } ?: run {
                // The caller's modifier is chained after the padding onto this Text, or onto the
                // Icon above, and not onto the Button.
                Text(
                    modifier = Modifier
                        .padding(
                            horizontal = horizontalContentPadding,
                            vertical = verticalContentPadding,
                        )
                        .then(modifier),
                    text = config.text,
                    color = config.textColor,
                    fontSize = contentTextFontSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = CONTENT_TEXT_MAX_LENGTH
                )
            }
        }
    }
}
