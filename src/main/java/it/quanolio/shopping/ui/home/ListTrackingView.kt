/*
 * Contract for a VIPER view that tracks list items. It exposes lifecycle and visibility, its args
 * and context, and streams of items attached to or detached from the view. Each push method
 * matches the observable of the same name.
 */
package it.quanolio.shopping.ui.home

import com.mateuszkoslacz.moviper.iface.view.ViperView

import android.content.Context
import android.os.Bundle

import androidx.annotation.NonNull

import io.reactivex.Observable

interface ListTrackingView<DataType> : ViperView {

    val onPause: Observable<Int>
    val onResume: Observable<Int>
    override fun getArgs(): Bundle?
    val isFragmentVisible: Boolean
    @NonNull
    override fun getContext(): Context
    val objAttachedToView: Observable<DataType>
    val objDetachedFromView: Observable<DataType>

    fun objAttachedToView(obj: DataType)
    fun objDetachedFromView(obj: DataType)

}
