/*
 * Holds one idle flag in an AtomicBoolean, so the screen's thread can set it and a test thread can
 * read it without locking.
 */
package it.quanolio.shopping.ui.appIntro.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tells tests whether a screen is idle: the screen sets it, a test waits until [isIdleNow].
 */
class SimpleIdlingResource {
    private val idle = AtomicBoolean(true)

    val isIdleNow: Boolean
        get() = idle.get()

    fun setIdle(isIdle: Boolean) = idle.set(isIdle)
}
