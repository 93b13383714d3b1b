/*
 * Groups what a mall switch returns: the key, organization, guest and integer subscriptions, plus
 * a session that may be null.
 */
package it.quanolio.shopping.api.model.mall

import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.organization.Organization

data class MallSwitchResponse(
    val key: MallKey,
    val organization: Organization,
    val guest: Guest,
    val subscriptions: List<Int>,
    val session: Session?
)
