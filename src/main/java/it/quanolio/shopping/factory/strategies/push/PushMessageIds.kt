package it.quanolio.shopping.factory.strategies.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The ids a push carries (message_id, guest_push_message_id, push_message_id); any may be absent.
 */
@Parcelize
data class PushMessageIds(
    val messageId: String?,
    val guestPushMessageId: String?,
    val pushMessageId: String?
) : Parcelable
