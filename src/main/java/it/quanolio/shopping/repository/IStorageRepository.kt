/*
 * A device-local record of redeemed reward ids, read as a set and added one at a time.
 */
package it.quanolio.shopping.repository

interface IStorageRepository {
    /**
     * Ids of the rewards redeemed on this device.
     */
    val redeemedIds: Set<Int>

    fun saveRedeemedId(id: Int)
}
