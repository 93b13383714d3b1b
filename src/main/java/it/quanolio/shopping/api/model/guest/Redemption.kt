/*
 * Gson model for a points redemption, presented through the PointsTransaction interface.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Redemption(
    val id: Int,
    val cost: Int,
    val title: String,
    @SerializedName("created_at") override val createdAt: Date
) : PointsTransaction {

    override val description get() = title

    /**
     * The cost is negated so that spending reads as a debit: a cost of 50 gives a value of -50.
     */
    override val value get() = -cost
}
