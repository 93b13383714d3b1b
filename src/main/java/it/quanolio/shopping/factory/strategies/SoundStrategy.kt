package it.quanolio.shopping.factory.strategies

import android.content.Context
import android.media.MediaPlayer

/**
 * MediaPlayer.create returns null if the resource cannot be prepared; the safe call then skips
 * start.
 */
fun SoundResource.play(context: Context?) {
    MediaPlayer.create(context, value)?.start()
}

/**
 * Sounds played when points are earned and when a reward is redeemed; null plays nothing.
 */
data class SoundStrategy(
    val earnPoints: SoundResource? = null,
    val redeemReward: SoundResource? = null
)
