/*
 * Declares the analytics logging contract the app calls into. It covers screen start and stop, and
 * view start and stop for row items, movies and beacons. It also covers clicks on links, map
 * places and rewards, points earned and spent, and openings from deep links and pushes. Several
 * names are overloaded by parameter type: five logScreenStopped, five logViewStarted, eight
 * logViewStopped and two logSimpleEvent. Kotlin picks among them by the argument's static type at
 * compile time. Only signatures are declared, so how and where events are recorded is left to
 * implementations.
 */
package it.quanolio.shopping.util.events

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.factory.strategies.push.PushMessageIds
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent.EarnedPointsType
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.AnalyticsEvent.SkipType
import it.quanolio.shopping.util.events.AnalyticsEvent.TypeEnum

interface IEventsLogger {
    fun logAppOpenedFromDeeplink(deepLink: String)
    fun logScreenStarted(screen: ScreenEnum)
    /**
     * Overloaded with the SkipType version further down; the argument's enum type alone selects
     * which one is called.
     */
    fun logSimpleEvent(type: TypeEnum)
    fun logActivityExternalLinkClicked(screen: ScreenEnum, activity: RowItem.Activity)

    fun logActivitySignUpClick(activityId: Int)
    fun logCheckInModalClosed()
    fun logPickedUpRewardClicked(id: Int)
    fun logConsentUrlClicked(consentTitle: String, consentUrl: String)
    fun logClickedDetails(name: String, id: String)
    fun logClickedLocationOnMap(name: String, id: String)
    fun logClickedDirections(name: String, destination: String, walking: Boolean)

    fun logDismissedPrivacyDialog()
    fun logClickedFloorEvent(floor: String)
    fun logMapSearch(text: String)
    fun logMapCategoryClick(category: String)
    fun logSimpleEvent(point: SkipType)
    fun logSelectedMallFromDeepLink(mallName: String, mallId: Int)
    fun logCanceledMallSelectionFromDeepLink(previousMallName: String)
    fun logCanceledRedemption(reward: RowItem.Reward)
    fun logCompetitionExternalLinkClicked(screen: ScreenEnum, competition: RowItem.Competition)
    fun logScreenStopped(screen: ScreenEnum)
    fun logClickEvent(type: TypeEnum)
    fun logMapLocationClick(name: String, id: String, floor: String?)
    fun logMapUserLocationClick()
    fun findMallClicked()
    fun openingHoursGroupClicked(mall: String)
    fun logSearchClicked(screen: ScreenEnum)
    fun logActionInfoClicked(actionType: Boolean, info: String)
    fun logFollowMoreShopsClicked()
    fun logRewardReadyForPickupClicked(id: Int)
    fun logViewStarted(shops: RowItem.ExtraShops)
    fun logViewStopped(shops: RowItem.ExtraShops)
    /**
     * activityId and name default to null. Defaults declared on an interface method apply to every
     * override, so callers can omit them whichever implementation is bound.
     */
    fun logEarnedPoints(points: Int, balance: Int, type: EarnedPointsType, activityId: Int? = null, name: String? = null)
    fun logSpentPoints(points: Int, balance: Int, promoCodeId: Int, name: String)
    fun logInvalidSessionSignOut()
    fun logViewStarted(item: RowItem)
    /**
     * Stopping needs the screen and the enclosing row as well as the item, while the matching
     * start overload just above takes only the item.
     */
    fun logViewStopped(screen: ScreenEnum, item: RowItem, row: Row)
    fun logRowItemClicked(processedItem: RowItem, processedRow: Row)
    fun logSeeAllClicked(processedRow: Row)
    fun logViewStarted(activity: RowItem.Activity)
    fun logViewStopped(activity: RowItem.Activity, screen: ScreenEnum)
    fun logViewStopped(post: RowItem.Post, screen: ScreenEnum)
    fun logViewStarted(movie: MovieItem)
    fun logViewStopped(movie: MovieItem, screen: ScreenEnum)
    fun logViewStarted(game: RowItem.Game)
    fun logViewStopped(game: RowItem.Game, screen: ScreenEnum)
    fun logViewStopped(reward: RowItem.Reward, screen: ScreenEnum)
    fun logViewStopped(competition: RowItem.Competition, screen: ScreenEnum)
    fun logRewardCategoryClicked(categoryId: Int?, categoryName: String)
    fun logScreenStopped(screen: VerticalListScreen)
    fun logScreenStopped(screen: ScreenEnum, previousScreen: ScreenEnum)
    /**
     * rowItems is an Int, a number rather than the items themselves.
     */
    fun logScreenStopped(screen: ScreenEnum, rowType: RowType, rowItems: Int)

    /**
     * Beacon views are declared as a per-beacon start and stop pair, plus stopAllBeaconViews,
     * which takes no argument.
     */
    fun startBeaconView(beacon: BeaconModel)
    fun stopBeaconView(beacon: BeaconModel)
    fun stopAllBeaconViews()

    fun openedFromPushEvent(pushId: PushMessageIds, pushModel: String?)
    fun logScreenStopped(screen: ScreenEnum, mallId: Int, mallName:String)
}
