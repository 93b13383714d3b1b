/*
 * Supplies vouchers to the details screen from the locally stored guest, using a Koin-injected
 * repository. setupDataObjects must succeed first, since it fills the shared dataObjectsList that
 * getDataObject searches.
 */
package it.quanolio.shopping.ui.vouchers.details

import io.reactivex.Single

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events

class VoucherDetailsInteractor : ViperDetailsInteractor<Voucher>(), VoucherDetailsContract.Interactor, KoinComponent {

    /**
     * Resolved lazily through Koin on first use.
     */
    private val guestRepository: IGuestRepository by inject()

    override fun setupDataObjects(objectsIds: IntArray): Single<List<Voucher>> =
        Single
            .fromCallable { guestRepository.getLocalGuest()?.vouchers ?: emptyList() }
            .doOnSuccess { dataObjectsList = it }

    override fun shouldShowMiddleButton(currentObj: Voucher): Boolean = false

    /**
     * Returns null until setup has filled the list, or when no id matches. For example, id 7 among
     * vouchers 3 and 7 returns the second.
     */
    override fun getDataObject(objectId: Int?): Voucher? =
        dataObjectsList?.firstOrNull { it.idAsInt == objectId }

    override fun logObjectDetailsClosed(currentObj: Voucher) {
        Events.stopSingle(currentObj)
    }

    override fun logObjectDetailsOpened(newDataObj: Voucher) {
        Events.startSingle(newDataObj)
    }

    override fun prefetchObject(objToPrefetch: Voucher) {
        ImageHelper.preFetchImage(objToPrefetch.image.urls.mobile)
    }
}
