/*
 * Lists row and item kinds, each paired with its JSON name. The reward kinds use prize names, so
 * their constant names and JSON names differ.
 */
package it.quanolio.shopping.api.model.rows

enum class RowType(val serializedName: String) {
    ACTIVITIES("activities"),
    ACTIVITY("activity"),
    POSTS("posts"),
    POST("post"),
    FILMS("films"),
    FILM("film"),
    REWARD("prize"),
    REWARDS("prizes"),
    REWARD_CATEGORY("prize_category"),
    COMPETITION("competition"),
    COMPETITIONS("competitions"),
    GAME("game"),
    GAMES("games"),
    VOUCHER("voucher"),
    VOUCHERS("vouchers"),
    /**
     * Row.Unknown reports this type.
     */
    UNKNOWN("")
}
