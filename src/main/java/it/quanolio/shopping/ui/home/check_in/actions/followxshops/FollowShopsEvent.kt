/*
 * User actions the follow-shops view emits on uiEvents: a follow change and an error retry.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

sealed class FollowShopsEvent {
    object FollowShopClicked : FollowShopsEvent()
    object TryAgainClicked : FollowShopsEvent()
}
