/*
 * Wraps an Int resource id, which the play extension passes to MediaPlayer.create.
 */
package it.quanolio.shopping.factory.strategies

data class SoundResource(
    val value: Int
)
