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
