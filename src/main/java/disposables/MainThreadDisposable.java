/*
 * Gives subclasses a Disposable whose onDispose hook runs at most once and on the Android main
 * thread. isDisposed turns true as soon as dispose is first called, which can be before onDispose
 * has run.
 */
package disposables;

import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable {
    private final AtomicBoolean disposed = new AtomicBoolean();

    protected abstract void onDispose();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first of any concurrent callers go on, so later dispose
        // calls return without effect.
        if (this.disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
                return;
            }
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    onDispose();
                }
            });
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }
}
