/*
 * Models rows decoded from JSON, all sharing an id, type, title, see-all link, ratio and extra
 * text. Single holds one RowItem. List holds many items, a description and the follow-shops flag.
 * Unknown is a fixed singleton with placeholder values.
 */
package it.quanolio.shopping.api.model.rows

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps snake_case JSON fields, and the same keys repeat in each subtype.
 */
sealed class Row {
    abstract val id: Int
    abstract val rowType: RowType
    abstract val title: String
    abstract val seeAllUrl: String
    abstract val ratio: Float
    abstract val seeAllExtra: String

    /**
     * Carries exactly one item. Single and List implement DisplayableRow; Unknown does not.
     */
    data class Single(
        override val id: Int,
        @SerializedName("row_type")
        override val rowType: RowType,
        override val title: String,
        @SerializedName("see_all")
        override val seeAllUrl: String,
        override val ratio: Float,
        @SerializedName("see_all_extra")
        override val seeAllExtra: String,
        val item: RowItem,
    ) : Row(), DisplayableRow

    /**
     * items is mutable and isLoadingContent is recomputed on each read, so it follows later
     * additions or removals of loading items.
     */
    data class List(
        override val id: Int,
        @SerializedName("row_type")
        override val rowType: RowType,
        override val title: String,
        @SerializedName("see_all")
        override val seeAllUrl: String,
        override val ratio: Float,
        @SerializedName("see_all_extra")
        override val seeAllExtra: String,
        val items: kotlin.collections.MutableList<RowItem>,
        val description: String,
        @SerializedName("show_follow_more_shops")
        val showFollowMoreShops: Boolean,
    ) : Row(),
        DisplayableRow,
        CallToActionRowItem {
        /**
         * False for an empty list; otherwise true when any item has the id LOADING_ITEM_ID.
         */
        val isLoadingContent: Boolean
            get() = if (items.isEmpty()) false else items.any { it.id == RowItem.LOADING_ITEM_ID }

        /**
         * Passes the show_follow_more_shops value from the JSON to CallToActionRowItem callers.
         */
        override fun showShowFollowShops(): Boolean = showFollowMoreShops
    }

    /**
     * As a singleton, every unknown row shares id -1 and RowType.UNKNOWN.
     */
    object Unknown : Row() {
        override val id: Int = -1
        @SerializedName("row_type")
        override val rowType: RowType = RowType.UNKNOWN
        override val title: String = ""
        @SerializedName("see_all")
        override val seeAllUrl: String = ""
        override val ratio: Float = 0f
        @SerializedName("see_all_extra")
        override val seeAllExtra: String = ""
    }
}
