/*
 * Lets code that places icon buttons pick a side with one value.
 */
package it.quanolio.shopping.ui.composables.appbar

/**
 * Which end of the top app bar an icon button sits at.
 */
enum class IconType {
    START,
    END
}
