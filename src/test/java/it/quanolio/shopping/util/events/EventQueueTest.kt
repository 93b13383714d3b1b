package it.quanolio.shopping.util.events

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The analytics queue that replaces the events Realm: events survive as queued, in order, until the
 * queue is emptied after a successful send.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventQueueTest {

    @Test
    fun queuedEventsAreReadBackInOrderAndCleared() {
        val queue = EventQueue(RuntimeEnvironment.getApplication(), null, 1)
        assertEquals(0L, queue.count())

        val first = AnalyticsEvent().apply { setName("first"); setUrl("https://example.com/a") }
        val second = AnalyticsEvent().apply { setName("second") }
        queue.insert(listOf(first, second))

        assertEquals(2L, queue.count())
        val events = queue.findAll()
        assertEquals(listOf("first", "second"), events.map { it.name })
        assertEquals("ANDROID", events[0].platform)
        assertEquals("https://example.com/a", events[0].url)

        queue.deleteAll()
        assertEquals(0L, queue.count())
    }
}
