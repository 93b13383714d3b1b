/*
 * Holds an image's URLs in several sizes, where only original is required. Equality and hashing
 * both use original alone, so two Urls with the same original are equal, and hash alike in sets
 * and maps, even when their other sizes differ.
 */
package it.quanolio.shopping.api.model.media

data class Urls(
    val original: String,
    val large: String?,
    val mobile: String?,
    val thumbnail: String?
) {

    companion object {
        fun placeholder() = Urls(
            original = "",
            large = "",
            mobile = "",
            thumbnail = "",
        )
    }

    @Suppress("SwallowedException")
    override fun equals(other: Any?): Boolean = try {
        this.original == (other as? Urls)?.original
    } catch (e: Exception) {
        false
    }

    @Suppress("SwallowedException")
    override fun hashCode(): Int = try {
        this.original.hashCode()
    } catch (e: Exception) {
        -1
    }
}

/**
 * Uses original whenever mobile is null.
 */
val Urls.mobileOrFallback get() = this.mobile ?: this.original

/**
 * Function form of [mobileOrFallback], as some callers read it.
 */
@JvmName("mobileOrFallbackOf")
fun Urls.getMobileOrFallback(): String = mobileOrFallback
