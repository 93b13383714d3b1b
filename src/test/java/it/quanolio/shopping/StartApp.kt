/*
 * Starts the backend, launches the app from its launcher, follows its routing to the screen it
 * settles on and prints that screen's class and texts. The finally block stops the backend even
 * when a step throws.
 */
package it.quanolio.shopping

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The README's start command (not one of the default tests): runs the backend stand-in, launches the
 * app from its launcher, lets it route and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Setting the app.log system property sends the app's log output to standard out.
        if (System.getProperty("app.log") != null) ShadowLog.stream = System.out
        val backend = AppRunner.startBackend()
        try {
            val screen = AppRunner.follow(AppRunner.launchApp())
            println("== ${screen.javaClass.simpleName}")
            AppRunner.texts(screen).forEach { println("  $it") }
        } finally {
            AppRunner.stop(backend)
        }
    }
}
