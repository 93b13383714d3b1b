/*
 * Stateless login helpers: one clears the home tab caches through Koin, one converts the stored
 * local guest through ConsumerApi, and one uploads the followed shops to the logged-in guest. Both
 * network calls are fire-and-forget, so results are only logged and no failure reaches the caller.
 * Each network helper does nothing when its guest or id input is null.
 */
package it.quanolio.shopping.ui.signup

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.model.IdWrapper
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.subscribeSafe

import org.koin.java.KoinJavaComponent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

@StabilityInferred(parameters = 1)
object LoginHelpers {

    fun clearHomeTabData() {
        // ICacheCleaner is resolved from global Koin at call time, so Koin must already be
        // started.
        KoinJavaComponent.get<ICacheCleaner>(ICacheCleaner::class.java).clearHomeTabCaches()
    }

    fun convertAnonymousUserToGuest(consumerApi: ConsumerApi, guestRepository: IGuestRepository) {
        // Skips the call when no local guest is stored. The request runs on io and its result is
        // observed on main; success is ignored and errors only go to Timber.
        guestRepository.getLocalGuest()?.let {
            consumerApi.convertUser(it.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSafe({
                }, {
                    Timber.e(it)
                })
        }
    }

    fun updateSubscriptionsOfLoggedInUser(
        iQuanolioApiAfterLogin: IQuanolioApi,
        integer: Int?,
        subscriptionsManager: IShopSubscriptionsManager
    ) {
        // integer is the guest id, and null skips the upload. Each entry from getSubscribedShops
        // becomes one IdWrapper, so two followed shops send a two-element list.
        integer?.let {
            iQuanolioApiAfterLogin
                .guestsIdRelationshipsSubscriptionsPut(
                    it,
                    subscriptionsManager
                        .getSubscribedShops()
                        .map {
                            IdWrapper(it)
                        }
                )
                .enqueue(object : Callback<List<Shop>> {
                    override fun onFailure(call: Call<List<Shop>>, t: Throwable) {
                        Timber.e(t)
                    }

                    override fun onResponse(
                        call: Call<List<Shop>>,
                        response: Response<List<Shop>>
                    ) {
                        Timber.d("Success")
                    }
                })
        }
    }
}
