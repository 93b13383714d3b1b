/*
 * Supplies the splash screen's data and side effects for SplashContract.Interactor: guest creation
 * and refresh, login state, demographics checks, cache expiry, logout and app-start tracking. Six
 * repositories and adapters are resolved lazily through Koin, so each is created only when a
 * method first uses it. Most methods hand work straight to a repository, the Facebook SDK or the
 * AppStrategiesFactory singleton, and return RxJava Single or Completable streams to the caller.
 */
package it.quanolio.shopping.ui.splash

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.facebook.Profile
import com.facebook.login.LoginManager

import io.reactivex.Completable
import io.reactivex.Single

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.repository.IRegionRepository
import it.quanolio.shopping.services.content.NetworkCallbackListener
import it.quanolio.shopping.util.events.model.Events

class SplashInteractor : BaseRxInteractor(), SplashContract.Interactor, KoinComponent {
    /**
     * Resolved on first access through Koin's inject delegate, as are the five fields below.
     */
    private val regionRepository: IRegionRepository by inject()
    private val cacheCleaner: ICacheCleaner by inject()
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()
    private val guestRepo: IGuestRepository by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val demographicsRepository: IDemographicsRepository by inject()

    /**
     * The Facebook SDK holds the current profile globally, and a null profile counts as logged out
     * of Facebook, separately from isLoggedIn below.
     */
    override fun isFacebookProfileLoggedIn(): Boolean = Profile.getCurrentProfile() != null

    override fun logOutFacebook() {
        LoginManager.getInstance().logOut()
    }

    override fun createAnonymousGuest(): Single<Guest> {
        return guestRepo.createAnonymousGuest()
    }

    override fun updateGuest(guest: Guest) {
        guestRepo.setLocalGuest(guest)
    }

    override fun refreshGuest(): Single<Guest> = guestRepo
        .refreshGuest()

    override fun getSplashScreenConfig() = AppStrategiesFactory.getInstance().splashScreenConfig


    /**
     * Drops entries already past expiry, then force-expires everything tagged ROWS_DATA or SHOPS
     * and clears the region repository's own cache. Those tagged entries are then treated as
     * expired even if still fresh.
     */
    override fun expireCaches() {
        cacheCleaner.clearExpiredCache()
        cacheCleaner.expireCacheByTags(KeyTag.ROWS_DATA)
        cacheCleaner.expireCacheByTags(KeyTag.SHOPS)
        regionRepository.clearCache()
    }

    /**
     * A missing upgrade-profile strategy counts as no upgrade needed.
     */
    override fun shouldUpgradeProfile(): Boolean {
        return AppStrategiesFactory
            .getInstance().upgradeProfileStrategy?.shouldUpgrade ?: false
    }

    override fun getMallGroupStrategy() = AppStrategiesFactory.getInstance().mallGroupStrategy

    override fun logout(
        requestCompleted: () -> Unit,
        requestFailed: () -> Unit
    ){
        // Bridges the network callback to the two lambdas. The error code passed to requestFailed
        // is dropped, so callers only learn that logout failed.
        AuthFacade.logOut(object : NetworkCallbackListener {
            override fun requestComplete() {
               requestCompleted()

            }

            override fun requestFailed(errorCode: Int) {

               requestFailed()
            }
        })
    }

    override fun isLoggedIn() = authFacadeAdapter.isLoggedIn

    override fun hasGuest() = guestRepo.getLocalGuest() != null

    // A failed fetch is reported as nothing left to fill in
    override fun hasUnsetRequiredDemographics(): Single<Boolean> =
         demographicsRepository.getDynamicDemographics().map { dynamicDemographics ->
              dynamicDemographics.any { dynamicField: DynamicField ->
                          dynamicField.isRequired() && dynamicField.value == null
                      }
        }.onErrorReturn { false }

    override fun refreshDynamicDemographics(): Completable {
        return demographicsRepository.prefetchData()
    }

    /**
     * ignoreElement discards the refreshed organization, so callers get only completion or error.
     */
    override fun refreshOrganization(): Completable {
        return organizationRepository.refreshOrganization().ignoreElement()
    }

    override fun trackAppStarted() {
        Events.appStart()
    }

}
