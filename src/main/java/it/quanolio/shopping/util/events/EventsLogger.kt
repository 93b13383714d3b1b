/*
 * Implements the analytics-logging interface as a thin adapter in which each method ends in a call
 * on the Events object. Most methods pass their arguments straight through. The two RowItem-typed
 * view methods pick an Events overload from the item's runtime subtype, and a few methods reorder
 * or reinterpret their arguments. View logging comes in start and stop halves for screens, row
 * items, movies, extra shops and beacons, and each half is forwarded separately. The class holds
 * no state of its own.
 */
package it.quanolio.shopping.util.events

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.factory.strategies.push.PushMessageIds
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.events.model.Events

class EventsLogger : IEventsLogger {
    override fun logScreenStarted(screen: AnalyticsEvent.ScreenEnum) {
        Events.startView(screen)
    }

    override fun logScreenStopped(screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(screen)
    }

    /**
     * The logScreenStopped overloads differ only in the extra context forwarded with the stop: the
     * screen it was opened from, a game's id and name, or a row type and position.
     */
    override fun logScreenStopped(screen: AnalyticsEvent.ScreenEnum, openedFrom: AnalyticsEvent.ScreenEnum) {
        Events.stopView(screen, openedFrom)
    }

    override fun logScreenStopped(screen: AnalyticsEvent.ScreenEnum, gameId: Int, gameName: String) {
        Events.stopView(screen, gameId, gameName)
    }

    /**
     * Vertical lists are identified by their VerticalListScreen value rather than by a ScreenEnum.
     */
    override fun logScreenStopped(listType: VerticalListScreen) {
        Events.stopView(listType)
    }

    override fun logScreenStopped(screen: AnalyticsEvent.ScreenEnum, rowType: RowType, position: Int) {
        Events.stopView(screen, rowType, position)
    }

    override fun logSeeAllClicked(row: Row) {
        Events.clickedSeeAll(row)
    }

    override fun logSearchClicked(screen: AnalyticsEvent.ScreenEnum) {
        Events.clickedSearchButton(screen)
    }

    override fun logRowItemClicked(rowItem: RowItem, row: Row) {
        Events.clickedRowItem(rowItem, row)
    }

    /**
     * Overload resolution picks this method when the argument is statically a RowItem.Activity; a
     * value typed as plain RowItem goes to the dispatching logViewStarted below instead.
     */
    override fun logViewStarted(activity: RowItem.Activity) {
        Events.startView(activity)
    }

    override fun logActivitySignUpClick(activityId: Int) {
        Events.activitySignUpClick(activityId)
    }

    override fun logActivityExternalLinkClicked(screen: AnalyticsEvent.ScreenEnum, activity: RowItem.Activity) {
        Events.logActivityExternalLinkClicked(screen, activity)
    }

    override fun logViewStopped(reward: RowItem.Reward, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(reward, screen)
    }

    override fun logPickedUpRewardClicked(rewardId: Int) {
        Events.logPickedUpRewardClicked(rewardId)
    }

    override fun logViewStarted(rowItem: RowItem) {
        // Chooses the Events.startView overload from the runtime subtype; Game and ExtraShops
        // route through this class's own typed overloads, which end in Events.startView too. The
        // when is used as an expression through exhaustive, so a new RowItem subtype needs a
        // branch here before the code compiles.
        when (rowItem) {
            is RowItem.Activity -> Events.startView(rowItem)
            is RowItem.Post -> Events.startView(rowItem)
            is RowItem.Film -> Events.startView(rowItem)
            is RowItem.Reward -> Events.startView(rowItem)
            is RowItem.Competition -> Events.startView(rowItem)
            is RowItem.Game -> logViewStarted(rowItem)
            is RowItem.Voucher -> Events.startView(rowItem)
            is RowItem.ExtraShops -> logViewStarted(rowItem)
            RowItem.FollowMoreShops,
            is RowItem.MidSection,
            RowItem.Unknown -> {
                // No analytics here
            }
        }.exhaustive
    }

    override fun logViewStopped(screen: AnalyticsEvent.ScreenEnum, rowItem: RowItem, row: Row) {
        // Not every subtype passes the row: Game and Voucher forward only the screen, and
        // ExtraShops forwards only the row.
        when (rowItem) {
            is RowItem.Activity -> Events.stopView(rowItem, row, screen)
            is RowItem.Post -> Events.stopView(rowItem, row, screen)
            is RowItem.Film -> Events.stopView(rowItem, row, screen)
            is RowItem.Reward -> Events.stopView(rowItem, row, screen)
            is RowItem.Competition -> Events.stopView(rowItem, row, screen)
            is RowItem.Game -> Events.stopView(rowItem, screen)
            is RowItem.Voucher -> Events.stopView(rowItem, screen)
            is RowItem.ExtraShops -> Events.stopView(rowItem, row)
            RowItem.FollowMoreShops,
            is RowItem.MidSection,
            RowItem.Unknown -> {
                // No analytics here
            }
        }.exhaustive
    }

    override fun logSpentPoints(
        points: Int,
        userPoints: Int,
        pointsBalance: Int,
        rewardName: String,
    ) {
        Events.spentPoints(points, userPoints, pointsBalance, rewardName)
    }

    override fun logActionInfoClicked(expanded: Boolean, name: String) {
        // The flag is inverted: expanded = true logs collapsedActionInfo and expanded = false logs
        // expandedActionInfo, so the flag is taken as the state before the toggle.
        if (expanded) Events.collapsedActionInfo(name) else Events.expandedActionInfo(name)
    }

    override fun logMapSearch(query: String) {
        Events.mapSearchQueryChange(query)
    }

    override fun logMapCategoryClick(categoryName: String) {
        Events.mapCategoryClicked(categoryName)
    }

    /**
     * A null category is forwarded unchanged together with the name.
     */
    override fun logRewardCategoryClicked(category: Int?, name: String) {
        Events.clickedRewardCategory(category, name)
    }

    override fun logMapLocationClick(locationId: String, locationName: String, category: String?) {
        Events.mapSearchResultClicked(locationId, locationName, category)
    }

    override fun logMapUserLocationClick() {
        Events.mapSearchUserLocationClicked()
    }

    override fun logFollowMoreShopsClicked() {
        Events.clickedFollowMoreShops()
    }

    /**
     * Closing the check-in modal is logged as Events.pointCardClosed.
     */
    override fun logCheckInModalClosed() {
        Events.pointCardClosed()
    }

    override fun logInvalidSessionSignOut() {
        Events.invalidSessionSignOut()
    }

    override fun openedFromPushEvent(pushIds: PushMessageIds, error: String?) {
        Events.openedFromPushEvent(pushIds, error)
    }

    override fun findMallClicked() {
        Events.findMallClicked()
    }

    override fun logEarnedPoints(
        points: Int,
        currentBalance: Int,
        earnedPointsType: AnalyticsEvent.EarnedPointsType,
        mallId: Int?,
        error: String?,
    ) {
        // Events.earnedPoints takes the balance first, so the arguments are reordered here, with
        // points going third after currentBalance and the earned-points type.
        Events.earnedPoints(currentBalance, earnedPointsType, points, mallId, error)
    }

    override fun logAppOpenedFromDeeplink(deeplinkUrl: String) {
        Events.logAppOpenedFromDeeplink(deeplinkUrl)
    }

    override fun logSelectedMallFromDeepLink(deeplinkUrl: String, mallId: Int) {
        Events.logSelectedMallFromDeepLink(deeplinkUrl, mallId)
    }

    override fun logCanceledMallSelectionFromDeepLink(deeplinkUrl: String) {
        Events.logCanceledMallSelectionFromDeepLink(deeplinkUrl)
    }

    /**
     * Beacon views are started and stopped per BeaconModel, while stopAllBeaconViews forwards one
     * call that takes no beacon.
     */
    override fun startBeaconView(beacon: BeaconModel) {
        Events.startBeaconView(beacon)
    }

    override fun stopBeaconView(beacon: BeaconModel) {
        Events.stopBeaconView(beacon)
    }

    override fun stopAllBeaconViews() {
        Events.stopAllBeaconViews()
    }

    override fun logCompetitionExternalLinkClicked(screen: AnalyticsEvent.ScreenEnum, competition: RowItem.Competition) {
        Events.logCompetitionExternalLinkClicked(screen, competition)
    }

    /**
     * These typed logViewStopped overloads forward only the screen, unlike the row-aware overload
     * above, which also passes the row for most subtypes.
     */
    override fun logViewStopped(movie: MovieItem, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(movie, screen)
    }

    override fun logViewStopped(game: RowItem.Game, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(game, screen)
    }

    override fun logViewStopped(post: RowItem.Post, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(post, screen)
    }

    override fun logViewStopped(activity: RowItem.Activity, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(activity, screen)
    }

    override fun logViewStopped(competition: RowItem.Competition, screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(competition, screen)
    }

    override fun logRewardReadyForPickupClicked(rewardId: Int) {
        Events.logRewardReadyForPickupClicked(rewardId)
    }

    override fun logCanceledRedemption(reward: RowItem.Reward) {
        Events.canceledRedemption(reward)
    }

    override fun logDismissedPrivacyDialog() {
        Events.dismissedPrivacyAgreement()
    }

    override fun logConsentUrlClicked(buttonName: String, url: String) {
        Events.logConsentUrlClicked(buttonName, url)
    }

    /**
     * logClickEvent and logSimpleEvent with a TypeEnum both end in Events.simpleEvent, so a click
     * logged either way produces the same call.
     */
    override fun logClickEvent(type: AnalyticsEvent.TypeEnum) {
        Events.simpleEvent(type)
    }

    /**
     * A SkipType goes to its own simpleEvent overload.
     */
    override fun logSimpleEvent(type: AnalyticsEvent.SkipType) {
        Events.simpleEvent(type)
    }

    override fun logSimpleEvent(type: AnalyticsEvent.TypeEnum) {
        Events.simpleEvent(type)
    }

    override fun logClickedDirections(locationId: String, locationName: String, interior: Boolean) {
        Events.logClickedDirections(locationId, locationName, interior)
    }

    override fun logClickedDetails(locationId: String, locationName: String) {
        Events.logClickedDetails(locationId, locationName)
    }

    override fun logClickedLocationOnMap(locationId: String, locationName: String) {
        Events.logClickedLocationOnMap(locationId, locationName)
    }

    override fun logClickedFloorEvent(floorName: String) {
        Events.clickedFloorEvent(floorName)
    }

    override fun openingHoursGroupClicked(name: String) {
        Events.openingHoursGroupClicked(name)
    }

    override fun logViewStarted(movie: MovieItem) {
        Events.startView(movie)
    }

    /**
     * This overload and the ExtraShops one below are also the targets of the Game and ExtraShops
     * branches in the dispatching logViewStarted.
     */
    override fun logViewStarted(game: RowItem.Game) {
        Events.startView(game)
    }

    override fun logViewStarted(extraShops: RowItem.ExtraShops) {
        Events.startView(extraShops)
    }

    /**
     * Unlike the ExtraShops branch of the row-aware logViewStopped, this forwards neither a screen
     * nor a row.
     */
    override fun logViewStopped(extraShops: RowItem.ExtraShops) {
        Events.stopView(extraShops)
    }
}
