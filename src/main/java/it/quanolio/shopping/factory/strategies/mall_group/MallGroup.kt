/*
 * Multi-mall setup: the chosen mall's key is kept in SharedPrefs, falling back to the group key
 * until one is chosen.
 */
package it.quanolio.shopping.factory.strategies.mall_group

import it.quanolio.shopping.util.SharedPrefs

class MallGroup(private val mallGroupKey: String) : MallGroupStrategy {
    override fun canListMalls(): Boolean = true
    override fun hasSelectedMall(): Boolean =
        SharedPrefs.getString(SharedPrefs.Key.MALL_API_KEY) != null
    /**
     * Before any selection, returns mallGroupKey; afterwards, the stored key.
     */
    override val xApiKey: String
        get() = SharedPrefs.getString(SharedPrefs.Key.MALL_API_KEY) ?: mallGroupKey
    override fun selectMallApiKey(apiKey: String) {
        SharedPrefs.put(SharedPrefs.Key.MALL_API_KEY, apiKey)
    }
}
