/*
 * Holds panel content. Every field is optional, including a composable slot for custom content.
 */
package it.quanolio.shopping.util.status

import androidx.compose.runtime.Composable

data class StatusPanelData(
    val lottieAnimationData: LottieAnimationData? = null,
    val title: String? = null,
    val description: String? = null,
    val content: @Composable (() -> Unit)? = null,
)
