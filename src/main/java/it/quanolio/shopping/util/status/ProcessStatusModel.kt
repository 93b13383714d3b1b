/*
 * Describes what a status panel shows while a process runs: panel content, buttons, a
 * shake-and-vibrate flag, a minimum show time defaulting to 500 ms and a sound flag. The companion
 * presets cover two cases. The loading preset shows only a looping red-tinted spinner and a title.
 * The celebration preset shows confetti with a title and description and sets playSound.
 */
package it.quanolio.shopping.util.status

import it.quanolio.shopping.R

data class ProcessStatusModel(
    val panelData: StatusPanelData,
    val buttonData: List<StatusButtonData> = emptyList(),
    val shakeAndVibrateOnShow: Boolean = false,
    val minimumShowTimeInMillis: Long = 500L,
    val playSound: Boolean = false
) {
    companion object {
        fun loading(title: String?) =
            ProcessStatusModel(
                StatusPanelData(
                    lottieAnimationData = LottieAnimationData(
                        lottieAnimRes = R.raw.lottie_loadingspinner,
                        shouldLoop = true,
                        tintColor = R.color.red
                    ),
                    title = title
                )
            )

        fun celebration(title: String?, description: String?): ProcessStatusModel =
            ProcessStatusModel(
                StatusPanelData(
                    lottieAnimationData = LottieAnimationData(R.raw.lottie_animation_confetti),
                    title = title,
                    description = description
                ),
                playSound = true
            )
    }
}
