/*
 * Drives the follow-categories screen: when the view attaches, it loads the shop categories into
 * the view and listens to the view's UI events. Each check or uncheck updates the local
 * subscribedCategories set and at once follows or unfollows through the interactor. Done sends the
 * collected ids for the local guest and then routes to main. Load and save failures show alert
 * dialogs tagged LOAD_ERROR or SAVE_ERROR, and the dialog-click handler uses that tag to choose
 * between retrying the matching step and skipping to main.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import io.reactivex.schedulers.Schedulers
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesContract.CategoryChecked
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesContract.CategoryUnchecked
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesContract.DialogButtonClicked
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesContract.DoneClicked
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesContract.OnStartCalled
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesContract.OnStopCalled
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import org.koin.core.component.KoinComponent

/**
 * Follow categories screen's presenter
 */
class FollowCategoriesPresenter :
        BaseRxPresenter<FollowCategoriesContract.View, FollowCategoriesContract.Interactor, FollowCategoriesContract.Routing>(),
        ViperPresenter<FollowCategoriesContract.View>, KoinComponent {

    /**
     * Ids checked since attach; as a set, checking the same id twice keeps one entry, and
     * unchecking an absent id does nothing.
     */
    @VisibleForTesting(otherwise = 2)
    val subscribedCategories: MutableSet<Int> = HashSet()

    /**
     * Fetches categories off the main thread and updates the view on it, with the loading
     * indicator shown from subscribe to finish. Every category is added before presentAllItems; on
     * failure the load-error dialog offers a retry, which calls this method again.
     */
    private fun createCategoryItems() {
        interactor.shopCategories
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view?.showLoading() }
                        .doFinally { view?.hideLoading() }
                        .subscribeSafe(onSuccess = { shopCategories ->
                    shopCategories.forEach { category ->
                        view?.addCategoryItem(category)
                    }

                    view?.presentAllItems()
                },

                onError = { error -> showLoadingError(error.getNetworkError().message) }
        )
    }

    private fun handleSubscribedCategories() {
        // A null guest id maps to -1 and is filtered out, so no request is sent and onSuccess,
        // with its goToMain, is not reached. With an empty set the API call is skipped and the
        // user goes straight to main; ids 3 and 7 are sent as "3,7", in the set's iteration order.
        Single.fromCallable { interactor.guestId ?: -1 }
                        .filter { it != -1 }
                        .flatMapSingle { guestId ->
                            if (subscribedCategories.isEmpty()) {
                                Single.just(Unit)
                            } else {
                                interactor.logSubscribedCategories(guestId, subscribedCategories.joinToString(","))
                                        .subscribeOn(Schedulers.io())
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view?.showLoading() }
                        .doFinally { view?.hideLoading() }
                        .subscribeSafe(onSuccess = { routing.goToMain() },
                onError = { error -> showSaveError(error.getNetworkError().message) }
        )
                .also { addSubscription(it) }
    }

    /**
     * Hides the spinner first so it does not stay over the dialog.
     */
    private fun showLoadingError(message: String) {
        view?.hideLoading()

        view?.updateAlertDialog(
                AlertDialogState.Shown.tryAgain(
                        message = message,
                        dialogType = FollowCategoriesDialogs.LOAD_ERROR
                )
        )
    }

    /**
     * Builds the dialog by hand so its buttons read retry and skip; the SAVE_ERROR tag makes the
     * positive button resend through handleSubscribedCategories.
     */
    private fun showSaveError(message: String) {
        view?.hideLoading()

        view?.let {
            val title = L10n.invoke(R.string.competition_details_error_title)
            val positiveButton = DialogButtonConfig.Shown(L10n.invoke(R.string.deeplink_dialog_retry))
            val negativeButton = DialogButtonConfig.Shown(L10n.invoke(R.string.dialog_skip_button))
            it.updateAlertDialog(
                    AlertDialogState.Shown(
                            FollowCategoriesDialogs.SAVE_ERROR,
                            positiveButton,
                            negativeButton,
                            title,
                            message
                    )
            )
        }
    }

    /**
     * The set only tracks what Done will report; the follow itself goes to the subscriptions
     * manager right away.
     */
    private fun subscribeCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum) {
        subscribedCategories += categoryId
        interactor.subscribeCategory(categoryId, screen)
    }

    private fun unsubscribeCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum) {
        subscribedCategories -= categoryId
        interactor.unsubscribeCategory(categoryId, screen)
    }

    /**
     * Category loading starts as soon as the view attaches; each UI-event subscription is
     * registered through addSubscription.
     */
    override fun attachView(view: FollowCategoriesContract.View) {
        super.attachView(view)

        createCategoryItems()

        addSubscription(
                view.uiEvents.ofType(CategoryUnchecked::class.java).subscribeSafe(onNext = { event -> unsubscribeCategory(event.categoryId, view.screen) }
                )
        )

        addSubscription(
                view.uiEvents.ofType(CategoryChecked::class.java).subscribeSafe(onNext = { event -> subscribeCategory(event.categoryId, view.screen) }
                )
        )

        addSubscription(
                view.uiEvents.ofType(DoneClicked::class.java).subscribeSafe(onNext = { handleSubscribedCategories() }
                )
        )

        addSubscription(
                view.uiEvents.ofType(OnStartCalled::class.java).subscribeSafe(onNext = { interactor.logStartView(view.screen) }
                )
        )

        addSubscription(
                view.uiEvents.ofType(OnStopCalled::class.java).subscribeSafe(onNext = { interactor.logStopView(view.screen) }
                )
        )

        // In either dialog the negative button leaves for main without saving; after the button is
        // handled, the dialog is dismissed.
        addSubscription(
                view.uiEvents.ofType(DialogButtonClicked::class.java).subscribeSafe(onNext = { event ->
                            when (event.dialogType) {
                                FollowCategoriesDialogs.LOAD_ERROR -> when (event.dialogButtonType) {
                                    DialogButtonType.Positive -> createCategoryItems()
                                    DialogButtonType.Negative -> routing.goToMain()
                                }

                                FollowCategoriesDialogs.SAVE_ERROR -> when (event.dialogButtonType) {
                                    DialogButtonType.Positive -> handleSubscribedCategories()
                                    DialogButtonType.Negative -> routing.goToMain()
                                }
                            }

                            view.updateAlertDialog(Dismissed)
                        }
                )
        )
    }

    /**
     * Interactor and routing both come from the contract's Module factory.
     */
    override fun createInteractor() = FollowCategoriesContract.Module.interactor()
    override fun createRouting() = FollowCategoriesContract.Module.routing()
}
