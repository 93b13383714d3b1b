/*
 * Pairs an image's Urls with its pixel size to give an aspect ratio.
 */
package it.quanolio.shopping.api.model.media

data class Media(
    val urls: Urls,
    val width: Int,
    val height: Int
) {

    /**
     * Uses float division, so 1920 by 1080 gives about 1.78, and a zero height gives infinity or
     * NaN rather than an exception.
     */
    val imageRatio: Float
        get() = width.toFloat() / height

    companion object {
        fun placeholder() = Media(
            urls = Urls.placeholder(),
            width = 1,
            height = 1,
        )
    }
}
