/*
 * Checks that a MainThreadDisposable disposed from a background thread marks itself disposed at
 * once but defers onDispose to the main looper. It also checks that a second dispose adds no
 * further call. Under Robolectric the posted work runs only when the test idles the main looper,
 * which is what keeps the count at 0 until then.
 */
package disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import android.app.Application;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** K3: the first dispose runs onDispose once, on the main thread even when called from another thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainThreadDisposableTest {

    @Test
    public void disposesOnceOnMainThread() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        final Thread[] ranOn = new Thread[1];
        final MainThreadDisposable disposable = new MainThreadDisposable() {
            @Override
            protected void onDispose() {
                calls.incrementAndGet();
                ranOn[0] = Thread.currentThread();
            }
        };
        // The background thread is joined before the checks, so isDisposed is read after dispose
        // has returned.
        Thread background = new Thread(disposable::dispose);
        background.start();
        background.join();
        assertTrue(disposable.isDisposed());
        assertEquals(0, calls.get());
        // Running the queued main-thread task is what calls onDispose for the first time.
        shadowOf(Looper.getMainLooper()).idle();
        // This second dispose runs on the main thread but must not call onDispose again, so the
        // count stays 1.
        disposable.dispose();
        assertEquals(1, calls.get());
        // Robolectric runs the test on the main looper's thread, so this compares against the
        // thread that idled the queue.
        assertEquals(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
