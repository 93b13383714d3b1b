/*
 * Declares the VIPER contracts for the profile-info header and a module that supplies the
 * interactor and routing. The View pushes user and lifecycle events out through uiEvents and takes
 * back greetings, balances, icons and layout modes. The Interactor holds the user's data and
 * feature checks, and the Routing handles moving to the points screen. Module's companion builds
 * these pieces from BaseModule.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Maybe
import io.reactivex.Observable

import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.profile_info.state.ProfileInfoState

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView

interface ProfileInfoContract {

    interface View : ViperView {
        fun showProfilePicture(profileImageUrl: String?)
        fun showProfilePictureAndTier(profileImageUrl: String?, tier: Tier)
        fun setHomeDisplayMode()
        fun setLoyaltyDisplayMode()
        fun setState(profileInfoState: ProfileInfoState)
        fun openTierOverviewCard()
        /**
         * The fragment backs this stream with a PublishSubject, so only subscribers present at the
         * time of emission get an event.
         */
        val uiEvents: Observable<UiEvent>
        override fun getArgs(): Bundle?
        override fun getContext(): Context
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * A Maybe can complete with no value, so subscribers must handle the case of no first name
         * as well as success and error.
         */
        val firstName: Maybe<String>
        /**
         * Nullable, and the fragment treats a null URL the same as an empty one.
         */
        val profilePictureUrl: String?
        val tier: Tier?
        fun shouldStartOnBoardingTour(): Boolean
        fun logTierInfoCardOpenClick()
        val isPointsEnabled: Boolean
        fun areTiersEnabled(): Boolean
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(view: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun goToPointsScreen()
        override fun isContextAttached(): Boolean
        override fun getRelatedContext(): Activity?
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                // Returns the inherited interactor field when it is set. Otherwise it returns a
                // new ProfileInfoInteractor, which is not stored here, so every call made while
                // the field is null yields a separate instance.
                return interactor ?: ProfileInfoInteractor()
            }

            override fun routing(): Routing {
                // Same fallback as interactor(): a new ProfileInfoRouting is made each time the
                // inherited field is null.
                return routing ?: ProfileInfoRouting()
            }
        }
    }
}
