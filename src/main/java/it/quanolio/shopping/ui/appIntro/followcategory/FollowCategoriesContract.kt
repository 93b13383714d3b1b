/*
 * Defines the onboarding step where a guest picks shop categories to follow. The view sends every
 * user action and lifecycle call as one UiEvent stream, built only from the event classes declared
 * here. The interactor supplies the guest id and the category list, records each follow and
 * unfollow, and logs analytics. The routing leaves for the main screen. Module hands out the
 * interactor and routing, using the ones set on BaseModule when present and otherwise building new
 * ones.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import android.app.Activity
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Follow categories screen (onboarding): the guest ticks the shop categories to follow and Done
 * saves them and opens the main screen.
 */
interface FollowCategoriesContract {

    /**
     * The screen side of the contract: it only reports events and draws what it is told.
     */
    interface View : ViperView {
        /**
         * Every user action and lifecycle call of the screen, as the events below.
         */
        val uiEvents: Observable<UiEvent>
        /**
         * The screen value that the interactor's logging and subscribe calls take.
         */
        val screen: AnalyticsEvent.ScreenEnum

        fun showLoading()
        fun hideLoading()
        fun addCategoryItem(category: ShopCategory)

        /**
         * Called once all categories have been added.
         */
        fun presentAllItems()
        fun updateAlertDialog(state: AlertDialogState)
    }

    interface Interactor : ViperRxInteractor {
        /**
         * Null when there is no local guest.
         */
        val guestId: Int?
        val shopCategories: Single<List<ShopCategory>>

        fun logStartView(screen: AnalyticsEvent.ScreenEnum)
        fun logStopView(screen: AnalyticsEvent.ScreenEnum)

        /**
         * subscribedCategories is a comma-separated id list, e.g. "3,7".
         */
        fun logSubscribedCategories(guestId: Int, subscribedCategories: String): Single<Unit>
        /**
         * Each tick or untick goes out per category id, together with the screen;
         * logSubscribedCategories records the whole set as one string.
         */
        fun subscribeCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum)
        fun unsubscribeCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum)
    }

    interface Routing : ViperRxRouting<Activity> {
        fun goToMain()
    }

    data class CategoryChecked(val categoryId: Int) : UiEvent
    data class CategoryUnchecked(val categoryId: Int) : UiEvent
    /**
     * Declared as objects, since these events carry no data.
     */
    object DoneClicked : UiEvent
    object OnStartCalled : UiEvent
    object OnStopCalled : UiEvent
    /**
     * Names both the dialog and the button, so one event type covers every dialog of the screen.
     */
    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : UiEvent

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the instance set through setInteractor if there is one; otherwise it builds
             * a new FollowCategoriesInteractor on every call, because the new one is never stored.
             */
            override fun interactor(): Interactor = interactor ?: FollowCategoriesInteractor()
            /**
             * Same rule as interactor(): the set routing wins, otherwise a fresh
             * FollowCategoriesRouting is built on each call.
             */
            override fun routing(): Routing = routing ?: FollowCategoriesRouting()
        }
    }
}
