/*
 * Gson model for an action that changed a guest's points. It is exposed as a PointsTransaction
 * whose value is used exactly as sent.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Action(
    val id : Int,
    @SerializedName("action_type") val actionType: Int,
    override val value: Int,
    @SerializedName("subject_id") val subjectId: Int?,
    @SerializedName("subject_name") val subjectName: String?,
    @SerializedName("subject_text") val subjectText: String,
    @SerializedName("created_at") override val createdAt: Date
) : PointsTransaction {

    /**
     * The description comes from subject_text, which, unlike subject_id and subject_name, is
     * declared non-null.
     */
    override val description get() = subjectText
}
