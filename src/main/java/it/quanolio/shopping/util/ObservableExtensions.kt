/*
 * Adds RxJava helpers for Observable, Single and Completable: moving work onto the IO pool or the
 * Android main thread, verbose logging of items, tracking subscriptions in a CompositeDisposable,
 * and subscribing with one fixed error path. A typical chain is subscribeOnIo, then observeOnUi,
 * then subscribeSafe, with the returned Disposable passed to addToComposite so it is disposed
 * along with the others.
 */
package it.quanolio.shopping.util

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

fun Disposable.addToComposite(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

private fun captureException(throwable: Throwable) {
    QuanolioSentry.captureException(throwable)
}

/**
 * The message lambda runs for every item even when no Timber tree logs at verbose level, because
 * the string is built before Timber.v is called.
 */
fun <T> Observable<T>.logOnNext(onNext: (item: T) -> String): Observable<T> =
    this.doOnNext { Timber.v(onNext(it)) }

fun <T> Observable<T>.observeOnUi(): Observable<T> =
    this.observeOn(AndroidSchedulers.mainThread())

/**
 * In RxJava only the subscribeOn closest to the source takes effect, so a later call to this does
 * not move work that was already placed on another scheduler.
 */
fun <T> Observable<T>.subscribeOnIo(): Observable<T> =
    this.subscribeOn(Schedulers.io())

/**
 * Every error is reported to QuanolioSentry before the optional onError runs. An error consumer is
 * always supplied, so errors never reach RxJava's global handler as unhandled.
 */
fun <T> Observable<T>.subscribeSafe(
    onNext: (item: T) -> Unit,
    onError: ((throwable: Throwable) -> Unit)? = null
): Disposable = this.subscribe({
    onNext(it)
}, {
    captureException(it)

    onError?.invoke(it)
})

/**
 * The default no-op lets a caller write subscribeSafe() for side effects only; errors are still
 * reported and then dropped.
 */
fun <T> Observable<T>.subscribeSafe(onNext: (item: T) -> Unit = {}): Disposable =
    subscribeSafe(onNext, null)

/**
 * The Single variant follows the same order: the error is reported first, then the optional
 * handler runs; onSuccess runs at most once.
 */
fun <T> Single<T>.subscribeSafe(
    onSuccess: (item: T) -> Unit,
    onError: ((throwable: Throwable) -> Unit)? = null
): Disposable = this.subscribe({
    onSuccess(it)
}, {
    captureException(it)

    onError?.invoke(it)
})

fun <T> Single<T>.subscribeSafe(onSuccess: (item: T) -> Unit = { }): Disposable =
    subscribeSafe(onSuccess, null)

/**
 * For Completable, onComplete takes no value; it runs only on success and never after an error.
 */
fun Completable.subscribeSafe(
    onComplete: () -> Unit,
    onError: ((throwable: Throwable) -> Unit)? = null
): Disposable = this.subscribe({
    onComplete()
}, {
    captureException(it)

    onError?.invoke(it)
})

fun Completable.subscribeSafe(onComplete: () -> Unit = { }): Disposable =
    subscribeSafe(onComplete, null)
