package it.quanolio.shopping.ui.home

import P2.b_2

import android.content.Context
import android.os.Bundle

import androidx.annotation.NonNull

import io.reactivex.n_2

interface ListTrackingView<DataType> : b_2 {

    val onPause: n_2<Int>
    val onResume: n_2<Int>
    val args: Bundle?
    val isFragmentVisible: Boolean
    /**
     * Redeclared non-null, so implementations must never return null.
     */
    @NonNull
    override fun getContext(): Context
    val objAttachedToView: n_2<DataType>
    val objDetachedFromView: n_2<DataType>

    fun objAttachedToView(obj: DataType)
    fun objDetachedFromView(obj: DataType)

}
