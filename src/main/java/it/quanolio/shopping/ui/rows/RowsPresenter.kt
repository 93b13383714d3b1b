package it.quanolio.shopping.ui.rows

import androidx.annotation.VisibleForTesting

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType

/**
 * Mutates the rows in place and returns the same list. Each call can append another
 * FollowMoreShops item.
 */
@VisibleForTesting
fun List<Row.List>.addFollowShopsBtnToPostsIfNeeded(): List<Row.List> {
    for (row in this) {
        if (row.rowType == RowType.POSTS) {
            val existingPostsRows = row.items
            // POSTS rows that still hold the loading placeholder get no button.
            if (existingPostsRows.isNullOrEmpty() || !existingPostsRows.contains(RowItem.Post.loadingObject)) {
                if (row.showShowFollowShops()) {
                    row.items.add(RowItem.FollowMoreShops)
                }
            }
        }
    }
    return this
}

/**
 * Returns a new list. A reward List row with 3 items becomes 3 reward placeholders, a reward
 * Single row becomes Row.Unknown, and all other rows pass through unchanged.
 */
fun List<Row>.convertRewardsToLoadingState(): List<Row> {
    return map { row ->
        val isRewardRow =
            listOf(RowType.REWARD, RowType.REWARDS, RowType.REWARD_CATEGORY).contains(row.rowType)
        if (isRewardRow && row is Row.List) {
            val items =
                row.items.map { RowItem.Reward.loadingObject }.toMutableList()
            row.copy(-1, items = items)
        } else if (isRewardRow && row is Row.Single) {
            Row.Unknown
        } else {
            row
        }
    }
}
