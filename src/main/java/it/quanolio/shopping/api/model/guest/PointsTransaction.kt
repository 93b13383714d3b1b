/*
 * One shared shape lets a single list hold earnings and redemptions.
 */
package it.quanolio.shopping.api.model.guest

import java.util.Date

/**
 * One entry of the points history: an earning action or a redemption.
 */
interface PointsTransaction {
    val value: Int
    val description: String
    val createdAt: Date
}
