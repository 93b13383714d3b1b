/*
 * Lists which mix of profile picture and tier icon the header shows.
 */
package it.quanolio.shopping.ui.home.top.profile_info

enum class ProfileIconDisplayMode {
    NONE, PROFILE_PICTURE, PROFILE_PICTURE_AND_TIER, TIER
}
