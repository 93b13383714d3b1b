package it.quanolio.shopping.ui.base.detailsnav

/**
 * The direction strings differ from the constant names: PREV carries BACKWARD.
 */
enum class NavDirection(val direction: String) {
    /**
     * PREV navigation requested by the user.
     */
    PREV("BACKWARD"),

    /**
     * NEXT navigation requested by the user.
     */
    NEXT("FORWARD")
}
