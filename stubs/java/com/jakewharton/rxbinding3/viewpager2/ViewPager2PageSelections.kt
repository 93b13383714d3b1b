// Stand-in for com.jakewharton.rxbinding3:rxbinding-viewpager2 (not served): the page selections of
// a ViewPager2, the one binding the app calls.
@file:JvmName("RxViewPager2")

package com.jakewharton.rxbinding3.viewpager2

import androidx.viewpager2.widget.ViewPager2
import com.jakewharton.rxbinding3.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * The selected page: the current item first, then every page the pager selects.
 */
fun ViewPager2.pageSelections(): InitialValueObservable<Int> = PageSelectedObservable(this)

private class PageSelectedObservable(private val view: ViewPager2) : InitialValueObservable<Int>() {

    override val initialValue: Int
        get() = view.currentItem

    override fun subscribeListener(observer: Observer<in Int>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.registerOnPageChangeCallback(listener.callback)
    }

    private class Listener(
        private val view: ViewPager2,
        private val observer: Observer<in Int>
    ) : MainThreadDisposable() {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (!isDisposed) observer.onNext(position)
            }
        }

        override fun onDispose() {
            view.unregisterOnPageChangeCallback(callback)
        }
    }
}
