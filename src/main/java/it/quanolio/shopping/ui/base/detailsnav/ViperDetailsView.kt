package it.quanolio.shopping.ui.base.detailsnav

import com.mateuszkoslacz.moviper.iface.view.ViperView

import android.content.Context
import android.os.Bundle

import io.reactivex.subjects.PublishSubject

import io.reactivex.Observable

import it.quanolio.shopping.ui.home.DetailsContentFragment

/**
 * DataType is consumed through updateContentFragment and produced by createContentFragment.
 */
interface ViperDetailsView<DataType> : ViperView {

    val tappedArrowButton: Observable<NavDirection>
    /**
     * ViperDetailsActivity emits 1 on each Int stream, so the value is only a signal.
     */
    val tappedMiddleButton: Observable<Int>
    val closeButtonClicked: Observable<Int>
    val backPressed: Observable<Int>

    /**
     * Notifies Viper that the current content fragment has been created successfully.
     */
    var contentFragmentOnViewCreated: PublishSubject<Int>
    /**
     * Notifies Viper that the current content fragment is in resumed state.
     */
    var contentFragmentOnResume: PublishSubject<Int>
    /**
     * Notifies Viper that the current content fragment is in paused state.
     */
    var contentFragmentOnPause: PublishSubject<Int>

    override fun getContext(): Context

    override fun getArgs(): Bundle?

    /**
     * ViperDetailsActivity falls back to a one-element array holding initialDataObjectId.
     */
    val dataObjectsIds: IntArray

    val initialDataObjectId: Int

    fun setArrowsClickListeners()

    fun setMiddleButtonClickListener()

    fun setMiddleButtonText(buttonText: String)

    fun getMiddleButtonText() : String?

    fun setMiddleButtonVisibility(visible: Boolean)

    fun enableArrows(leftEnabled: Boolean, rightEnabled: Boolean)

    fun updateContentFragment(data: DataType)

    fun closeViewWithError()

    fun performSignInAction()

    fun setupNavigation()

    fun hideNavigation()

    fun hideStatusBar()

    fun createContentFragment() : DetailsContentFragment<DataType>
}
