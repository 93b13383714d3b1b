/*
 * Reports whether malls can be listed and whether one is chosen, and takes a new key through
 * selectMallApiKey.
 */
package it.quanolio.shopping.factory.strategies.mall_group

/**
 * Which mall the app talks to: xApiKey is sent as X-Api-Key on every call.
 */
interface MallGroupStrategy {
    fun canListMalls(): Boolean

    fun hasSelectedMall(): Boolean

    val xApiKey: String

    fun selectMallApiKey(apiKey: String)
}
