package it.quanolio.shopping.repository

import it.quanolio.shopping.manager.storage.IStorageManager

class StorageRepository(
    private val storageManager: IStorageManager,
) : IStorageRepository {

    /**
     * The constant's name is the storage key, so renaming it leaves saved ids under the old key.
     */
    private enum class StorageKey {
        REDEEMED_IDS
    }

    override val redeemedIds: Set<Int> get() = storageManager.getIntSet(StorageKey.REDEEMED_IDS.name)
    override fun saveRedeemedId(id: Int) {
        // Retrieve existing redeemed IDs and add the new one
        val redeemedIdSet = redeemedIds.toMutableSet()
        redeemedIdSet.add(id)

        // Save the updated set of redeemed IDs
        storageManager.saveIntSet(StorageKey.REDEEMED_IDS.name, redeemedIdSet)
    }

}
