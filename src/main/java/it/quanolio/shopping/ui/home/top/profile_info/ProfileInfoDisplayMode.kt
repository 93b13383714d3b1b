/*
 * Picks the header layout: the home screen or the loyalty screen.
 */
package it.quanolio.shopping.ui.home.top.profile_info

enum class ProfileInfoDisplayMode {
    HOME, LOYALTY
}
