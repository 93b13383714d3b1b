/*
 * Models every kind of item a row can hold as one sealed hierarchy, so a `when` over RowItem must
 * cover each subtype or add an else branch. The data classes are filled by Gson, and
 * @SerializedName maps snake_case JSON keys onto camelCase properties. Most subtypes offer a
 * companion loadingObject whose id is LOADING_ITEM_ID and whose text fields are empty. Reward also
 * derives lazily cached values from its limits string through helpers declared elsewhere.
 */
package it.quanolio.shopping.api.model.rows

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.media.Media

/**
 * Every subtype must supply id, but ids are not unique across the hierarchy: FollowMoreShops,
 * Unknown and each loadingObject all report -1, so code that must tell them apart has to match on
 * type.
 */
sealed class RowItem {
    abstract val id: Int

    data class Voucher(
            override val id: Int,
            val name: String,
            val image: Media
    ) : RowItem() {
        companion object {
            val loadingObject = Voucher(RowItem.LOADING_ITEM_ID, "", Media.placeholder())
        }
    }

    /**
     * These objects carry no data, so every use refers to the same single instance and equality is
     * identity.
     */
    object FollowMoreShops : RowItem() {
        override val id = RowItem.LOADING_ITEM_ID
    }

    object Unknown : RowItem() {
        override val id = RowItem.LOADING_ITEM_ID
    }

    data class MidSection(
            override val id: Int,
            val userFollowsShops: Boolean
    ) : RowItem()

    /**
     * html is the only mutable property. Because it is a constructor property it is part of equals
     * and hashCode, so changing it alters the hash of a Post already stored in a hash-based
     * collection.
     */
    data class Post(
            override val id: Int,
            val name: String,
            val thumbnail: Media,
            val label: String,
            val shopId: Int?,
            val pricingPrimary: String,
            val pricingSecondary: String,
            val expires: String,
            val author: String,
            val parameters: String,
            var html: String = "",
            val updatedAt: String? = ""
    ) : RowItem() {
        companion object {
            /**
             * shopId is also set to LOADING_ITEM_ID, so a check of shopId == -1 matches this
             * instance. html and updatedAt keep their "" defaults.
             */
            val loadingObject = Post(
                    RowItem.LOADING_ITEM_ID,
                    "", Media.placeholder(), "", RowItem.LOADING_ITEM_ID, "", "", "", "", ""
            )
        }
    }

    data class Competition(
            override val id: Int,
            val name: String,
            val description: String,
            val thumbnail: Media,
            val cost: Int,
            val expires: String,
            @SerializedName("has_participated")
            val hasParticipated: Boolean,
            @SerializedName("external_link")
            val externalLink: String

    ) : RowItem() {
        companion object {
            /**
             * cost is 0 and hasParticipated is false, so this instance reads as a free competition
             * the user has not entered.
             */
            val loadingObject = Competition(RowItem.LOADING_ITEM_ID, "", "", Media.placeholder(), 0, "", false, "")
        }
    }

    data class Activity(
            override val id: Int,
            val name: String,
            val cost: Int?,
            val thumbnail: Media,
            @SerializedName("formatted_time")
            val date: String,
            @SerializedName("external_link")
            val externalLink: String,
            @SerializedName("has_sign_up")
            val hasSignUp: Boolean,
            val place: String,
            val description: String,
            @SerializedName("is_already_signed_up")
            val isAlreadySignedUp: Boolean,
            val limits: String?

    ) : RowItem() {
        companion object {
            /**
             * cost is passed as 0 rather than null, while limits is null.
             */
            val loadingObject = Activity(RowItem.LOADING_ITEM_ID, "", 0, Media.placeholder(), "", "", false, "", "", false, null)
        }
    }

    data class Film(
            override val id: Int,
            val title: String,
            val url: String,
            val thumbnail: Media?,
            val poster: String
    ) : RowItem() {
        companion object {
            /**
             * thumbnail is nullable, yet this instance still passes a Media rather than null.
             */
            val loadingObject: Film = Film(RowItem.LOADING_ITEM_ID, "", "", Media.placeholder(), "")
        }
    }

    /**
     * rewards holds Reward items, which are themselves RowItems.
     */
    data class Game(
            override val id: Int,
            val thumbnail: Media,
            val title: String,
            val label: String?,
            val description: String,
            val expires: String,
            val rewards: List<Reward>?,
            val cost: Int?,
            val cantRedeemMessage: String?,
            @SerializedName("consent_html")
            val consentHtml: String?
    ) : RowItem() {
        companion object {
            val loadingObject = Game(RowItem.LOADING_ITEM_ID, Media.placeholder(), "", "", "", "", null, null, "", null)
        }
    }

    data class Reward(
            override val id: Int,
            val categories: List<String>,
            @SerializedName("exclusive")
            val isExclusive: Boolean,
            val name: String,
            val cost: Int,
            val info: String,
            val thumbnail: Media,
            val unavailable: String,
            val description: String,
            @SerializedName("redeem_type")
            val redeemType: String,
            val limits: String,
            @SerializedName("user_can_redeem")
            val userCanRedeem: Boolean,
            val warning: String,
            @SerializedName("error_message")
            val errorMessage: String,
            @SerializedName("help_text")
            val helpText: String,
            @SerializedName("confirmation_title")
            val confirmationTitle: String,
            @SerializedName("confirmation_message")
            val confirmationMessage: String
    ) : RowItem() {

        @delegate:Transient
        val switchPayMessage: String? by lazy {
            getLimitField(LimitRule.SWITCH_PAY, "message")
        }

        @delegate:Transient
        val switchPayCode: String? by lazy {
            getLimitField(LimitRule.SWITCH_PAY, "code")
        }

        /**
         * True when either the switch-pay rule or the playground-display rule is found by
         * containsLimit.
         */
        fun isExternal(): Boolean = isSwitchPay() || isPlaygroundDisplay()

        fun isPlaygroundDisplay(): Boolean = containsLimit(LimitRule.PLAYGROUND_DISPLAY)

        fun isSwitchPay(): Boolean = containsLimit(LimitRule.SWITCH_PAY)

        fun isTimeLimited(): Boolean = containsLimit(LimitRule.TIME_LIMITED)

        enum class RedeemType(val value: String) {
            @SerializedName("STAFF")
            STAFF("STAFF"),

            @SerializedName("USER")
            USER("USER")
        }

        companion object {
            val loadingObject = Reward(
                    RowItem.LOADING_ITEM_ID,
                    emptyList(), false, "", 0, "", Media.placeholder(), "", "", "",
                    "", false, "", "", "", "", ""
            )
        }
    }


    /**
     * Unlike most subtypes, type comes before id and there is no loadingObject. isSubscribed
     * defaults to false when the constructor is called without it.
     */
    data class ExtraShops(
            val type: String,
            override val id: Int,
            val name: String,
            val logo: Media?,
            val posts: List<Post>,
            val isSubscribed: Boolean = false
    ) : RowItem()

    companion object {
        /**
         * Being const, the value -1 is inlined at each use.
         */
        const val LOADING_ITEM_ID: Int = -1
    }
}
