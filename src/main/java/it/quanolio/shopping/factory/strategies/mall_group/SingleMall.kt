/*
 * Fixed single-mall setup: listing is off, a mall always counts as selected, and the key never
 * changes.
 */
package it.quanolio.shopping.factory.strategies.mall_group

class SingleMall(private val apiKey: String) : MallGroupStrategy {
    override fun canListMalls(): Boolean = false
    override fun hasSelectedMall(): Boolean = true
    override val xApiKey: String
        get() = apiKey
    override fun selectMallApiKey(apiKey: String) {
        // Nothing to do here
    }
}
