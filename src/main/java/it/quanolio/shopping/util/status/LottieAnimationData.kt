/*
 * Describes a raw Lottie animation resource, whether it loops, and an optional tint.
 */
package it.quanolio.shopping.util.status

import androidx.annotation.ColorRes
import androidx.annotation.RawRes

data class LottieAnimationData(
    @RawRes
    val lottieAnimRes: Int,
    val shouldLoop: Boolean = false,
    @ColorRes
    val tintColor: Int? = null
)
