/*
 * Drives a details screen that pages through a list of data objects. attachView turns the view's
 * event streams into handler calls, setupDataObjects loads the objects by id off the main thread
 * and shows the initial one, and the arrow handler steps to neighbours through the interactor. The
 * only state kept here is currentDataObject, which handleNewObject sets after refreshing content
 * and the navigation bar and logging the closed and opened objects. Close and back both finish the
 * screen through the routing.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper

import androidx.annotation.NonNull
import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import it.quanolio.shopping.ui.base.detailsnav.NavDirection
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting
import it.quanolio.shopping.util.subscribeSafe

abstract class ViperDetailsPresenter<DataType, ViewType : ViperDetailsView<DataType>, InteractorType : IViperDetailsInteractor<DataType>, RoutingType : IViperDetailsRouting<*>> : BaseRxPresenter<ViewType, InteractorType, RoutingType>() {

    /**
     * Stays null until the first object is shown, and while null, arrow taps and pause/resume
     * logging do nothing.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var currentDataObject: DataType? = null

    companion object {
        /**
         * When the created-view stream emits this value, the view's sign-in action runs once the
         * initial object is shown; any other value skips it.
         */
        const val PERFORM_SIGN_IN_ACTION_CODE = -1
    }

    override fun attachView(view: ViewType?) {
        super.attachView(view)

        // Each emission reruns the whole load, and the emitted code decides whether sign-in
        // follows.
        val contentFragmentOnViewCreated = view?.contentFragmentOnViewCreated
        addSubscription(contentFragmentOnViewCreated?.subscribeSafe({ signInActionCode ->
            setupDataObjects(signInActionCode == PERFORM_SIGN_IN_ACTION_CODE)
        }))

        val tappedArrowButton = view?.tappedArrowButton
        addSubscription(tappedArrowButton?.subscribeSafe({ direction ->
            handleArrowClick(direction)
        }))

        val tappedMiddleButton = view?.tappedMiddleButton
        addSubscription(tappedMiddleButton?.subscribeSafe({
            handleMiddleButtonClick()
        }))

        // Pause and resume log the current object as closed or opened, so leaving and returning to
        // the screen is tracked apart from arrow navigation.
        val contentFragmentOnPause = view?.contentFragmentOnPause
        addSubscription(contentFragmentOnPause?.subscribeSafe({
            currentDataObject?.let { dataObject ->
                interactor.logObjectDetailsClosed(dataObject)
            }
        }))

        val contentFragmentOnResume = view?.contentFragmentOnResume
        addSubscription(contentFragmentOnResume?.subscribeSafe({
            currentDataObject?.let { dataObject ->
                interactor.logObjectDetailsOpened(dataObject)
            }
        }))

        val closeButtonClicked = view?.closeButtonClicked
        addSubscription(closeButtonClicked?.subscribeSafe({
            handleCloseButtonCLick()
        }))

        val backPressed = view?.backPressed
        addSubscription(backPressed?.subscribeSafe({
            routing.closeView()
        }))
    }

    @NonNull
    abstract override fun createInteractor(): InteractorType

    @NonNull
    abstract override fun createRouting(): RoutingType

    open fun handleMiddleButtonClick() {}

    /*
      Setup data objects. It subscribes on setup data objects observable
      and after it loads it shows the initial data object. In case of error it closes details view.
   */
    private fun setupDataObjects(performSignInAction: Boolean) {
        // At least one id is required; a null or empty list is reported as non-fatal and the
        // screen closes with an error before any loading.
        val dataObjectIds = view?.dataObjectsIds
        if (dataObjectIds == null || dataObjectIds.isEmpty()) {
            interactor.logNonFatal("EMPTY DETAILS DATA OBJECTS")
            view?.closeViewWithError()
            return
        }

        // With exactly one id there is nothing to page to, so the navigation bar is hidden up
        // front.
        val singleObjectNavigation = dataObjectIds.size == 1
        if (singleObjectNavigation) {
            view?.hideNavigation()
        }

        // Loading runs on the io scheduler and the result is handled on the main thread, since the
        // callbacks touch the view.
        interactor.setupDataObjects(dataObjectIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe({
                // The initial object is looked up only after loading completes; if no loaded
                // object matches the initial id, the screen closes with an error.
                val dataObject = interactor.getDataObject(view?.initialDataObjectId)
                if (dataObject != null) {
                    handleNewObject(dataObject)
                    // Sign-in is requested only after the initial object is on screen.
                    if (performSignInAction) {
                        view?.performSignInAction()
                    }
                } else {
                    view?.closeViewWithError()
                }
            }, {
                // Any loading error closes the screen; nothing is shown.
                view?.closeViewWithError()
            })
    }

    /*
       Handle close button click. It closes detailed screen.
    */
    private fun handleCloseButtonCLick() {
        routing.closeView()
    }

    /*
       Handle user interaction when user tapped arrow button (previous, next)
       first it set next data object as current and refresh UI, then it logs navigated event.
    */
    private fun handleArrowClick(direction: NavDirection) {
        // Taps that arrive before the initial object is shown are ignored.
        val dataObject = currentDataObject ?: return

        // Yields the newly shown object or null; null comes from being at the boundary or from a
        // null neighbour, and then the trailing return skips logging. For [A, B, C] with C
        // current, NEXT finds C last, yields null and nothing changes.
        val newObject = when (direction) {
            NavDirection.NEXT -> {
                if (!interactor.isObjectLast(dataObject)) {
                    interactor.getNextObject(dataObject)?.let { newObject ->
                        handleNewObject(newObject)
                        newObject
                    }
                } else {
                    null
                }
            }
            NavDirection.PREV -> {
                if (!interactor.isObjectFirst(dataObject)) {
                    interactor.getPreviousObject(dataObject)?.let { newObject ->
                        handleNewObject(newObject)
                        newObject
                    }
                } else {
                    null
                }
            }
        } ?: return

        // Logged only after the new object is already displayed, with the object navigated away
        // from as the source.
        interactor.logNavigated(dataObject, newObject, direction)
    }

    /*
      Handle new data object chosen by user or navigation. Caches adjacent objects, updates UI and logs events.
    */
    private fun handleNewObject(currentDataObject: DataType) {
        // Read before it is overwritten at the end, so the closed/opened log pairs the old object
        // with the new one.
        val previousDataObject = this.currentDataObject
        // always try to cache surrounding objects content
        interactor.cacheAdjacentObjects(currentDataObject)
        updateUI(currentDataObject)

        // The first object shown has no predecessor, so this call logs nothing for it; later calls
        // log a closed and opened pair.
        if (previousDataObject != null) {
            handleEventLogs(previousDataObject, currentDataObject)
        }

        // Stored last, so everything above still sees the object being left.
        this.currentDataObject = currentDataObject
    }

    /*
      Log events dependent on current data object (closed and opened)
    */
    private fun handleEventLogs(closedObject: DataType, openedObject: DataType) {
        interactor.logObjectDetailsClosed(closedObject)
        interactor.logObjectDetailsOpened(openedObject)
    }

    /*
      Update UI including controlling of previous and next button or update content fragment
    */
    private fun updateUI(dataObject: DataType) {
        updateContent(dataObject)
        updateNavigationBar(dataObject)
    }

    /*
      Update navigation bar including navigation arrows and middle button.
    */
    private fun updateNavigationBar(dataObject: DataType) {
        // Each arrow is enabled only when a neighbour exists that way; for [A, B, C] with A shown,
        // previous is off and next is on.
        view?.enableArrows(!interactor.isObjectFirst(dataObject), !interactor.isObjectLast(dataObject))

        // The text is replaced only when the view supplies a non-null value, but visibility is set
        // on every update.
        if (interactor.shouldShowMiddleButton(dataObject)) {
            val middleText = view?.getMiddleButtonText()
            if (middleText != null) {
                view?.setMiddleButtonText(middleText)
            }
            view?.setMiddleButtonVisibility(true)
        } else {
            view?.setMiddleButtonVisibility(false)
        }
    }

    /*
      Update content fragment with the given data object
    */
    private fun updateContent(dataObject: DataType) {
        view?.updateContentFragment(dataObject)
    }
}
