/*
 * Declares guest creation, the stored guest and its stream, a server refresh, and updates to the
 * consent flags; localGuest wraps the getter and setter.
 */
package it.quanolio.shopping.repository

import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Guest

interface IGuestRepository {

    fun createAnonymousGuest(): Single<Guest>

    fun createGuest(credentials: SignUpCredentials): Single<Guest>

    fun getLocalGuest(): Guest?

    fun observeGuest(): Observable<Guest>

    fun refreshGuest(): Single<Guest>

    fun setLocalGuest(guest: Guest)

    /**
     * allowProfiling defaults to null, so passing only the third-party flag leaves profiling out
     * of the request.
     */
    fun updateThirdPartyData(allowThirdPartyData: Boolean?, allowProfiling: Boolean? = null): Single<Guest>

}

/**
 * Property form of getLocalGuest()/setLocalGuest(), as many callers use it.
 */
var IGuestRepository.localGuest: Guest?
    get() = getLocalGuest()
    set(value) = setLocalGuest(value!!)
