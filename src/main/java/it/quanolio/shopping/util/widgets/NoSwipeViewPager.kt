/*
 * A ViewPager whose touch handlers both return false, so it neither intercepts nor consumes
 * touches and pages change only from code. A null context throws at construction.
 */
package it.quanolio.shopping.util.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipeViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {
        override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
            return false
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            return false
        }
    }
