/*
 * Records user analytics as AnalyticsEvent objects and queues them for upload. Each public method
 * gets an event from EventFactory, sometimes adds fields, and passes it to one of the two private
 * saveEvent overloads. Those overloads write to the calling thread's event Realm, but only when
 * data collection is enabled and the app context is a QuanolioApplication. A single event is also
 * forwarded to the lazily injected aggregate tracker. The start methods only call into
 * EventFactory and save nothing; their stop counterparts save the event EventFactory returns.
 * sendAllEvents posts every queued row in one request and clears the table when the response is
 * successful.
 */
package it.quanolio.shopping.util.events.model;

import static it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum.SHOP;

import kotlin.Lazy;

import android.content.Context;

import io.realm.Realm;

import it.quanolio.shopping.QuanolioApplication;
import it.quanolio.shopping.api.model.guest.Voucher;
import it.quanolio.shopping.api.model.rows.Row;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.api.model.rows.RowItem.Activity;
import it.quanolio.shopping.api.model.rows.RowItem.Competition;
import it.quanolio.shopping.api.model.rows.RowItem.ExtraShops;
import it.quanolio.shopping.api.model.rows.RowItem.Film;
import it.quanolio.shopping.api.model.rows.RowItem.Post;
import it.quanolio.shopping.api.model.rows.RowItem.Reward;
import it.quanolio.shopping.api.model.rows.RowType;
import it.quanolio.shopping.api.model.shop.Shop;
import it.quanolio.shopping.api.model.shop.ShopCategory;
import it.quanolio.shopping.api.search.model.SearchResultType;
import it.quanolio.shopping.factory.strategies.push.PushMessageIds;
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker;
import it.quanolio.shopping.monitoring.beacon.BeaconModel;
import it.quanolio.shopping.ui.base.detailsnav.NavDirection;
import it.quanolio.shopping.ui.home.movies.common.DateButtonModel;
import it.quanolio.shopping.ui.home.movies.common.MovieItem;
import it.quanolio.shopping.ui.rows.common.RowSeeAllScreen;
import it.quanolio.shopping.ui.rows.common.ShopPostsScreen;
import it.quanolio.shopping.ui.rows.common.VerticalListScreen;
import it.quanolio.shopping.util.Constants;
import it.quanolio.shopping.util.events.AnalyticsEvent;
import it.quanolio.shopping.util.events.AnalyticsEvent.DetailEnum;
import it.quanolio.shopping.util.events.AnalyticsEvent.EarnedPointsType;
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum;
import it.quanolio.shopping.util.events.AnalyticsEvent.SkipType;
import it.quanolio.shopping.util.events.AnalyticsEvent.TypeEnum;
import it.quanolio.shopping.util.events.api.EventQueuedResponse;
import it.quanolio.shopping.util.events.api.IEventsApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

import timber.log.Timber;

/**
 * All members are static, and the only shared field is the tracker, so callers use the class
 * without creating an instance.
 */
public class Events {

    /**
     * Koin resolves this on the first getValue() call, which happens only in
     * saveEvent(AnalyticsEvent); methods that save a list of events never touch the tracker.
     */
    private static final Lazy<IAggregateTracker> aggregateTracker = KoinJavaComponent.inject(IAggregateTracker.class);

    public static void activitySignUpClick(int activityId) {
        saveEvent(EventFactory.activitySignUpClick(activityId));
    }

    public static void appStart() {
        //type = APP_START
        saveEvent(EventFactory.typeEvent(TypeEnum.APP_START));
    }

    public static void canceledRedemption(RowItem.Reward reward) {
        saveEvent(EventFactory.canceledRedemption(reward));
    }

    public static void categoriesSubscribed(String categories) {
        saveEvent(EventFactory.categoriesSubscribed(categories));
    }

    public static void checkinButtonSucceeded() {
        saveEvent(EventFactory.typeEvent(TypeEnum.CHECKIN_BUTTON_SUCCEEDED));
    }

    public static void checkinButtonTimedOut() {
        saveEvent(EventFactory.typeEvent(TypeEnum.CHECKIN_BUTTON_TIMED_OUT));
    }

    public static void clickedActionTrigger(String name, String id, ScreenEnum screen) {
        saveEvent(EventFactory.clickedActionTrigger(name, id, screen));
    }

    public static void clickedAdjustRoute() {
        //type = CLICKED_ADJUST_ROUTE
        saveEvent(EventFactory.typeEvent(TypeEnum.CLICKED_ADJUST_ROUTE));
    }

    /**
     * The date string is copied onto the event before saving; a null dateButton throws before
     * anything is stored.
     */
    public static void clickedDayDate(DateButtonModel dateButton) {
        //type = CLICKED_CINEMA_DAY
        AnalyticsEvent event = EventFactory.typeEvent(TypeEnum.CLICKED_CINEMA_DAY);
        event.setDayDate(dateButton.getDateString());
        saveEvent(event);
    }

    public static void clickedFloorEvent(String openedFrom) {
        saveEvent(EventFactory.floorClickedEvent(openedFrom));
    }

    public static void clickedFollowMoreShops() {
        saveEvent(EventFactory.clickedFollowMoreShops());
    }

    /**
     * Film id and title are set on the event, so the stored record identifies the film without
     * keeping a reference to the MovieItem.
     */
    public static void clickedMovie(MovieItem movieItem) {
        //type = CLICKED_CINEMA_FILM
        AnalyticsEvent event = EventFactory.typeEvent(TypeEnum.CLICKED_CINEMA_FILM);
        event.setFilmId(movieItem.getFilmId());
        event.setFilmName(movieItem.getTitle());
        saveEvent(event);
    }

    public static void clickedQuickAccessButton(String category, String title) {
        saveEvent(EventFactory.clickedQuickAccessButton(category, title));
    }

    public static void clickedRewardCategory(Integer categoryId, String categoryTitle) {
        saveEvent(EventFactory.clickedPrizeCategory(categoryId, categoryTitle));
    }

    public static void clickedRowItem(RowItem rowItem, Row row) {
        saveEvent(EventFactory.clickedRowItem(rowItem, row));
    }

    public static void clickedSearchButton(ScreenEnum openedFrom) {
        saveEvent(EventFactory.searchButtonClicked(openedFrom));
    }

    public static void clickedSearchResult(int resultId, SearchResultType resultType,
            String openedFrom) {
        saveEvent(EventFactory.searchResultClicked(resultId, resultType, openedFrom));
    }

    public static void clickedSeeAll(Row row) {
        saveEvent(EventFactory.clickedSeeAll(row));
    }

    public static void clickedShopDetail(Shop shop, DetailEnum detailEnum) {
        saveEvent(EventFactory.clickedShopDetail(shop, detailEnum));
    }

    /**
     * Only the id and name are copied from the shop; a null shop throws before the event is saved.
     */
    public static void clickedShopName(Shop shop) {
        //type = CLICKED_SHOP_NAME
        //shopId / shopName
        AnalyticsEvent event = EventFactory.typeEvent(TypeEnum.CLICKED_SHOP_NAME);
        event.setShopId(shop.getId());
        event.setShopName(shop.getName());
        saveEvent(event);
    }

    /**
     * Used when the user enables or disables third party data sharing.
     */
    public static void clickedThirdPartyData(boolean isEnabled) {
        saveEvent(EventFactory.clickedThirdPartyDataSharing(isEnabled));
    }

    public static void clickedToShop(Shop shop, RowItem.Post post) {
        //when a user clicks from a post to the shop, send this event
        saveEvent(EventFactory.clickedToShop(shop, post));
    }

    public static void collapseAll() {
        saveEvent(EventFactory.collapseAll());
    }

    /**
     * The debug log reads the category name first, so a null category throws before EventFactory
     * is called and nothing is recorded.
     */
    public static void collapseCategory(ShopCategory category) {
        Timber.d("collapsing category %s", category.getName());
        saveEvent(EventFactory.collapseCategory(category));
    }

    public static void collapsedActionInfo(String info) {
        saveEvent(EventFactory.collapsedActionInfo(info));
    }

    public static void demographicsClosedEvent() {
        saveEvent(EventFactory.demographicsClosedEvent());
    }

    public static void demographicsDoItLaterEvent() {
        saveEvent(EventFactory.demographicsDoItLaterEvent());
    }

    public static void demographicsSkipQuestionEvent(String question) {
        saveEvent(EventFactory.demographicsSkipQuestionEvent(question));
    }

    public static void dismissedPrivacyAgreement() {
        saveEvent(EventFactory.typeEvent(TypeEnum.DISMISSED_PRIVACY_AGREEMENT));
    }

    public static void earnedPoints(int points, EarnedPointsType type, int balance,
            Integer extraId, String additionalInfo) {
        saveEvent(EventFactory.earnedPoints(points, type, balance, extraId, additionalInfo));
    }

    public static void expandAll() {
        saveEvent(EventFactory.expandAll());
    }

    public static void expandCategory(ShopCategory category) {
        Timber.d("expanding category %s", category.getName());
        saveEvent(EventFactory.expandCategory(category));
    }

    public static void expandedActionInfo(String info) {
        saveEvent(EventFactory.expandedActionInfo(info));
    }

    public static void findMallClicked() {
        saveEvent(EventFactory.findMallClicked());
    }

    /**
     * Joins the ids of the non-null shops with commas, in list order; for example, ids 4, 7 and 9
     * give "4,7,9", and an empty list gives "". A comma is added after an id only when that shop
     * is not the last list index.
     */
    private static String getShopIdsString(List<Shop> shops) {
        StringBuilder shopIds = new StringBuilder();
        // The index loop, rather than a for-each, is needed because the comma decision compares i
        // with the list size.
        for (int i = 0; i < shops.size(); i++) {
            Shop shop = shops.get(i);
            if (shop != null) {
                shopIds.append(shop.getId());
                if (i < shops.size() - 1) {
                    shopIds.append(",");
                }
            }
        }
        return shopIds.toString();
    }

    /**
     * Logs intro shops that are subscribed.
     */
    public static void introShopsSubscribed(String openedFrom) {
        saveEvent(EventFactory.introShopsSubscribed(openedFrom));
    }

    public static void invalidSessionSignOut() {
        saveEvent(EventFactory.typeEvent(TypeEnum.INVALID_SESSION_SIGNED_OUT));
    }

    //sent when the user has clicked in an outside link on the activity
    public static void logActivityExternalLinkClicked(ScreenEnum source, Activity activity) {
        saveEvent(EventFactory.activityExternalLinkClicked(source, activity));
    }

    public static void logAppOpenedFromDeeplink(String targetTag) {
        saveEvent(EventFactory.logAppOpenedFromDeeplink(targetTag));
    }

    public static void logCanceledMallSelectionFromDeepLink(String targetTag) {
        saveEvent(EventFactory.logCanceledMallSelectionFromDeepLink(targetTag));
    }

    public static void logClickedDetails(String blockId, String source) {
        saveEvent(EventFactory.logClickedDetails(blockId, source));
    }

    public static void logClickedDirections(String blockId, String source,
            Boolean isCenterMallIcon) {
        saveEvent(EventFactory.logClickedDirections(blockId, source, isCenterMallIcon));
    }

    public static void logClickedLocationOnMap(String shopName, String categoryId) {
        saveEvent(EventFactory.logClickedLocationOnMap(shopName, categoryId));
    }

    public static void logClickedPlayAgain(Integer gameId, String openedFrom) {
        saveEvent(EventFactory.logClickedPlayAgain(gameId, openedFrom));
    }

    //sent when the user has clicked on an outside link on the competition screen
    public static void logCompetitionExternalLinkClicked(ScreenEnum source,
            Competition competition) {
        saveEvent(EventFactory.competitionExternalLinkClicked(source, competition));
    }

    public static void logConsentUrlClicked(String url, String openedFrom) {
        saveEvent(EventFactory.logConsentUrlClicked(url, openedFrom));
    }

    public static void logPickedUpRewardClicked(Integer rewardId) {
        saveEvent(EventFactory.pickedUpRewardClicked(rewardId));
    }

    public static void logRewardReadyForPickupClicked(Integer rewardId) {
        saveEvent(EventFactory.logRewardReadyForPickupClicked(rewardId));
    }

    public static void logSelectedMallFromDeepLink(String targetTag, Integer mallId) {
        saveEvent(EventFactory.logSelectedMallFromDeepLink(targetTag, mallId));

    }

    public static void loggedOut() {
        saveEvent(EventFactory.typeEvent(TypeEnum.LOGGED_OUT));
    }

    public static void mapCategoryClicked(String category) {
        saveEvent(EventFactory.mapCategoryClicked(category));
    }

    public static void mapSearchQueryChange(String query) {
        saveEvent(EventFactory.mapSearchQueryChange(query));
    }

    public static void mapSearchResultClicked(String shopName, String shopId, String query) {
        saveEvent(EventFactory.mapSearchResultClicked(shopName, shopId, query));

    }

    public static void mapSearchUserLocationClicked() {
        saveEvent(EventFactory.mapSearchUserLocationClicked());
    }

    /**
     * Both objects must have exactly the same runtime class, because getClass().equals is used, so
     * a subclass paired with its parent class is rejected. A null source or target throws a
     * NullPointerException at this check.
     */
    public static void navigateEvent(Object source, Object target, NavDirection navDirection) {
        if (!source.getClass().equals(target.getClass())) {
            throw new RuntimeException("From and to needs to be of same type");
        }
        AnalyticsEvent navigatedEvent;
        // Once the classes match, the instanceof on source alone decides the overload, and the
        // cast of target cannot fail. For example, two Shop objects route to the Shop overload of
        // EventFactory.navigateEvent.
        if (source instanceof Shop) {
            navigatedEvent = EventFactory.navigateEvent((Shop) source, (Shop) target, navDirection);
        } else if (source instanceof Post) {
            navigatedEvent = EventFactory.navigateEvent((Post) source, (Post) target, navDirection);
        } else if (source instanceof Activity) {
            navigatedEvent = EventFactory.navigateEvent((Activity) source, (Activity) target,
                    navDirection);
        } else if (source instanceof Reward) {
            navigatedEvent = EventFactory.navigateEvent((Reward) source, (Reward) target,
                    navDirection);
        } else if (source instanceof Competition) {
            navigatedEvent = EventFactory.navigateEvent((Competition) source, (Competition) target,
                    navDirection);
        } else if (source instanceof Voucher) {
            navigatedEvent = EventFactory.navigateEvent((Voucher) source, (Voucher) target,
                    navDirection);
        } else {
            // Any type outside the six handled branches throws, so no event is saved for it.
            throw new RuntimeException(
                    "Only supports Shop|Post|Event|Reward|Competition|Voucher");
        }
        saveEvent(navigatedEvent);

    }

    public static void openedFromPushEvent(PushMessageIds pushMessageIds, String landingActivity) {
        saveEvent(EventFactory.openedFromPushEvent(pushMessageIds, landingActivity));
    }

    public static void openingHoursGroupClicked(String day) {
        saveEvent(EventFactory.openingHoursGroupClicked(day));
    }

    public static void pointCardClosed() {
        saveEvent(EventFactory.typeEvent(TypeEnum.POINT_CARD_CLOSED));
    }

    /**
     * Beacon events take the same single-event path, so they are written to Realm and also sent to
     * the aggregate tracker.
     */
    private static void saveBeaconViewEvent(AnalyticsEvent event) {
        saveEvent(event);
    }

    /**
     * The event is wrapped in a one-element list so the Realm write shares the gated list path.
     * The tracker call that follows does not check the data-collection flag, so it runs even when
     * the Realm write was skipped.
     */
    private static void saveEvent(AnalyticsEvent event) {
        saveEvent(Collections.singletonList(event));
        aggregateTracker.getValue().trackEvent(event);
    }

    public static void savedProfile(String updatedFields) {
        AnalyticsEvent event = EventFactory.typeEvent(TypeEnum.SAVED_PROFILE);
        event.setUpdatedFields(updatedFields);
        saveEvent(event);
    }

    //Sends all queued events stored in Realm and deletes them once they were sent
    public static void sendAllEvents() {
        Context context = QuanolioApplication.getAppContext();
        // Both conditions must hold. If collection is disabled, or the app context is not a
        // QuanolioApplication, the method returns without touching Realm or the network.
        if (!Constants.isDataCollectionEnabled(context) || !(context instanceof QuanolioApplication)) {
            return;
        }
        QuanolioApplication app = (QuanolioApplication) context;
        // The queue is read from the Realm bound to the calling thread, the same per-thread
        // accessor that saveEvent writes through.
        Realm realm = app.getCurrentThreadEventRealm();

        // An empty queue returns early, so no request is made with an empty list.
        if (realm.where(AnalyticsEvent.class).count() == 0) {
            return;
        }
        // copyFromRealm returns unmanaged copies, so the list stays usable for serialization when
        // the Retrofit call runs, independent of the live Realm results.
        List<AnalyticsEvent> events = realm.copyFromRealm(
                realm.where(AnalyticsEvent.class).findAll());

        // The API is looked up from Koin on each call instead of being cached in a field.
        IEventsApi api = KoinJavaComponent.get(IEventsApi.class);
        try {
            // execute() is synchronous, so this call blocks the calling thread until the server
            // responds or an IOException is thrown.
            Response<EventQueuedResponse> response = api.postEvents(events).execute();
            Timber.d("response code: %s", response.code());
            // The queue is cleared only on a 2xx response. On a failed response or an IOException,
            // the rows remain and are sent again on the next call.
            if (response.isSuccessful()) {
                // Deletes every AnalyticsEvent row in one transaction rather than only the copied
                // objects.
                realm.executeTransaction(it -> it.delete(AnalyticsEvent.class));
            } else {
                // The error body is read as a string only for logging, and the queued events are
                // left unchanged.
                Timber.e("Error: %s", response.errorBody().string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an event that carries only the given type, for callers that need no extra fields.
     */
    public static void simpleEvent(TypeEnum type) {
        saveEvent(EventFactory.typeEvent(type));
    }

    public static void spentPoints(int points, int balance, Integer extraId, String additionalInfo) {
        saveEvent(EventFactory.spentPoints(points, balance, extraId, additionalInfo));
    }

    /**
     * Nothing is persisted here; a beacon view is saved only when stopBeaconView or
     * stopAllBeaconViews passes the events from EventFactory through saveBeaconViewEvent.
     */
    public static void startBeaconView(BeaconModel beaconModel) {
        EventFactory.startBeaconView(beaconModel);
    }

    public static void startPostDetailView() {
        EventFactory.startPostDetailView();
    }

    /**
     * Delegates with SHOP as the screen, matching the stopSingle(Shop) overload that also defaults
     * to SHOP.
     */
    public static void startSingle(Shop shop) {
        startSingle(shop, SHOP);
    }

    /**
     * Only notifies EventFactory; the timed event reaches storage when the matching stopView is
     * called.
     */
    public static void startView(ScreenEnum screenEnum) {
        EventFactory.startView(screenEnum);
    }

    public static void startViewedAdjustRoute() {
        EventFactory.startTypeEvent(TypeEnum.VIEWED_ADJUST_ROUTE);
    }

    public static void startViewedRouteDetails() {
        EventFactory.startTypeEvent(TypeEnum.VIEWED_ROUTE_DETAILS);
    }

    /**
     * Each event returned by EventFactory is saved separately, so each gets its own Realm
     * transaction and tracker call; an empty list saves nothing.
     */
    public static void stopAllBeaconViews() {
        List<AnalyticsEvent> events = EventFactory.stopAllBeaconViews();
        events.forEach(event -> saveBeaconViewEvent(event));
    }

    public static void stopBeaconView(BeaconModel beaconModel) {
        saveBeaconViewEvent(EventFactory.stopBeaconView(beaconModel));
    }

    /**
     * The duration is logged from the event EventFactory built; a null post throws at the log
     * line, before the save.
     */
    public static void stopPostDetailView(Post post) {
        AnalyticsEvent event = EventFactory.stopPostDetailView(post);
        Timber.d("Logging event for post %s and duration %s", post.getName(), event.getDuration());
        saveEvent(event);
    }

    public static void stopSingle(Shop shop) {
        stopSingle(shop, SHOP);
    }

    public static void stopView(ScreenEnum screenEnum) {
        saveEvent(EventFactory.stopView(screenEnum));
    }

    public static void stopViewedAdjustRoute() {
        saveEvent(EventFactory.stopTypeEvent(TypeEnum.VIEWED_ADJUST_ROUTE));
    }

    public static void stopViewedRouteDetails() {
        saveEvent(EventFactory.stopTypeEvent(TypeEnum.VIEWED_ROUTE_DETAILS));
    }

    /**
     * The shops are flattened with getShopIdsString, so one event records the whole category
     * subscription with a comma-separated id string.
     */
    public static void subscribeToShopCategory(ShopCategory category, List<Shop> shops,
            ScreenEnum openedFrom) {
        saveEvent(EventFactory.subscribedToShopCategory(category, getShopIdsString(shops),
                openedFrom));
    }

    /**
     * One event is built per shop, and all are inserted in a single Realm transaction. Because
     * this uses the list overload of saveEvent, these events are not forwarded to the aggregate
     * tracker, unlike subscribedToShop.
     */
    public static void subscribeToShops(List<Shop> shops, ScreenEnum openedFrom) {
        List<AnalyticsEvent> events = new ArrayList<>();
        for (Shop shop : shops) {
            events.add(EventFactory.subscribedShop(shop, openedFrom));
        }
        saveEvent(events);
    }

    public static void subscribedToShop(Shop shop, ScreenEnum openedFrom) {
        saveEvent(EventFactory.subscribedShop(shop, openedFrom));
    }

    /**
     * Like subscribeToShops, this stores one event per shop in one transaction and skips the
     * aggregate tracker; an empty list inserts nothing.
     */
    public static void unsubscribeFromShops(List<Shop> shops, ScreenEnum openedFrom) {
        List<AnalyticsEvent> events = new ArrayList<>();
        for (Shop shop : shops) {
            events.add(EventFactory.unsubscribedShop(shop, openedFrom));
        }
        saveEvent(events);
    }

    public static void unsubscribeToShopCategory(ShopCategory category, List<Shop> shops,
            ScreenEnum openedFrom) {
        // The shop ids are joined before the event is built, so the debug log below prints the
        // same string that is stored.
        AnalyticsEvent event = EventFactory.unsubscribedToShopCategory(category,
                getShopIdsString(shops), openedFrom);
        Timber.d("Tracking event of type %s with shops %s", event.getType().toString(),
                event.getShops());
        saveEvent(event);
    }


    public static void unsubscribedToShop(Shop shop, ScreenEnum openedFrom) {
        saveEvent(EventFactory.unsubscribedShop(shop, openedFrom));
    }

    /**
     * Same as simpleEvent(TypeEnum), but the factory also receives the screen, so the event
     * records where it happened.
     */
    public static void simpleEvent(TypeEnum type, ScreenEnum screenEnum) {
        saveEvent(EventFactory.typeEvent(type, screenEnum));
    }


    public static void startSingle(Shop shop, ScreenEnum screenEnum) {
        EventFactory.startSingle(shop, screenEnum);
    }

    public static void startView(RowItem.Film film) {
        EventFactory.startView(film);
    }

    public static void stopSingle(Shop shop, ScreenEnum screenEnum) {
        saveEvent(EventFactory.stopSingle(shop, screenEnum));
    }

    /**
     * The actual persistence gate. When data collection is enabled and the context is a
     * QuanolioApplication, every event in the list is inserted in one synchronous transaction on
     * the calling thread's Realm; otherwise the events are dropped.
     */
    private static void saveEvent(List<AnalyticsEvent> events) {
        Context context = QuanolioApplication.getAppContext();
        if (Constants.isDataCollectionEnabled(context) && context instanceof QuanolioApplication) {
            ((QuanolioApplication) context).getCurrentThreadEventRealm().executeTransaction(
                    realm -> realm.insert(events));
        }
    }

    public static void simpleEvent(SkipType skipType) {
        saveEvent(EventFactory.skipEvent(skipType));
    }

    public static void startSingle(Post post) {
        EventFactory.startSingle(post);
    }

    public static void startView(RowItem.Reward reward) {
        EventFactory.startView(reward);
    }

    /**
     * openedFrom is stored through toString() after the factory builds the stop event; a null
     * openedFrom throws before the save.
     */
    public static void stopView(ScreenEnum screenEnum, ScreenEnum openedFrom) {
        AnalyticsEvent event = EventFactory.stopView(screenEnum);
        event.setOpenedFrom(openedFrom.toString());
        saveEvent(event);
    }

    /**
     * The activity argument is not used here; only an EVENT screen view is started. Its details
     * are attached at stop time by stopSingle(Activity) through EventFactory.fillEvent.
     */
    public static void startSingle(Activity activity) {
        EventFactory.startView(ScreenEnum.EVENT);
    }

    public static void startView(Competition competition) {
        EventFactory.startView(competition);
    }

    public static void stopSingle(Post post) {
        saveEvent(EventFactory.stopSingle(post));
    }


    /**
     * The reward argument is not used when starting; stopSingle(Reward) adds the prize id and name
     * to the PRIZE stop event.
     */
    public static void startSingle(Reward reward) {
        EventFactory.startView(ScreenEnum.PRIZE);
    }

    public static void startView(RowItem.Activity activity) {
        EventFactory.startView(activity);
    }

    /**
     * Starts a COMPETITION screen view without competition data; stopSingle(Competition) later
     * sets the competition id and name.
     */
    public static void startSingle(Competition competition) {
        EventFactory.startView(ScreenEnum.COMPETITION);
    }

    public static void startView(RowItem.Post post) {
        EventFactory.startView(post);
    }

    /**
     * The generic EVENT stop event is filled with the activity's fields before saving, so the
     * start call does not need the activity.
     */
    public static void stopSingle(Activity activity) {
        AnalyticsEvent event = EventFactory.stopView(ScreenEnum.EVENT);
        EventFactory.fillEvent(activity, event);
        saveEvent(event);
    }


    /**
     * The factory builds the event from the post and row, then the screen is overwritten with
     * openedFrom, so the stored screen is the caller's source screen.
     */
    public static void stopView(Post post, Row row, ScreenEnum openedFrom) {
        AnalyticsEvent event = EventFactory.stopView(post, row);
        event.setScreen(openedFrom);
        saveEvent(event);
    }

    /**
     * Starts a VOUCHER screen view; voucher id and name are added only in stopSingle(Voucher).
     */
    public static void startSingle(Voucher voucher) {
        EventFactory.startView(ScreenEnum.VOUCHER);
    }

    public static void startView(RowItem.ExtraShops extraShops) {
        EventFactory.startView(extraShops);
    }

    public static void startView(MovieItem movieItem) {
        EventFactory.startView(movieItem);
    }

    public static void startView(RowItem.Game game) {
        EventFactory.startView(game);
    }

    /**
     * The PRIZE stop event gets the reward id and name here because startSingle(Reward) recorded
     * neither.
     */
    public static void stopSingle(Reward reward) {
        AnalyticsEvent event = EventFactory.stopView(ScreenEnum.PRIZE);
        event.setPrizeId(reward.getId());
        event.setPrizeName(reward.getName());
        saveEvent(event);
    }

    /**
     * The screen is set explicitly after the factory call, so the saved event always carries
     * screenEnum, whatever the factory set.
     */
    public static void stopView(ScreenEnum screenEnum, int id, String openedFrom) {
        AnalyticsEvent event = EventFactory.stopView(screenEnum, id, openedFrom);
        event.setScreen(screenEnum);
        saveEvent(event);
    }

    public static void startView(RowItem.Voucher voucher) {
        EventFactory.startView(voucher);
    }

    /**
     * Same as the id overload, but without an id; the screen is again forced to screenEnum before
     * saving.
     */
    public static void stopView(ScreenEnum screenEnum, String openedFrom) {
        AnalyticsEvent event = EventFactory.stopView(screenEnum, openedFrom);
        event.setScreen(screenEnum);
        saveEvent(event);

    }

    public static void stopSingle(Competition competition) {
        AnalyticsEvent event = EventFactory.stopView(ScreenEnum.COMPETITION);
        event.setCompetitionId(competition.getId());
        event.setCompetitionName(competition.getName());
        saveEvent(event);
    }

    /**
     * As with the post overload, the factory uses the reward and row, and openedFrom then replaces
     * the screen field.
     */
    public static void stopView(Reward reward, Row row, ScreenEnum openedFrom) {
        AnalyticsEvent event = EventFactory.stopView(reward, row);
        event.setScreen(openedFrom);
        saveEvent(event);
    }

    public static void stopSingle(Voucher voucher) {
        AnalyticsEvent event = EventFactory.stopView(ScreenEnum.VOUCHER);
        event.setVoucherId(voucher.getId());
        event.setVoucherName(voucher.getName());
        saveEvent(event);
    }

    public static void stopView(Competition competition, Row row, ScreenEnum openedFrom) {
        AnalyticsEvent event = EventFactory.stopView(competition, row);
        event.setScreen(openedFrom);
        saveEvent(event);
    }

    public static void stopView(Activity activity, Row row, ScreenEnum openedFrom) {
        AnalyticsEvent event = EventFactory.stopView(activity, row);
        event.setScreen(openedFrom);
        saveEvent(event);
    }

    public static void stopView(Film film, Row row, ScreenEnum openedFrom) {
        AnalyticsEvent event = EventFactory.stopView(film, row);
        event.setScreen(openedFrom);
        saveEvent(event);
    }

    /**
     * The base stop event uses the screen's own ScreenEnum, and only two subtypes add fields. A
     * RowSeeAllScreen adds its opened-from serialized name, and a ShopPostsScreen adds shop id and
     * name. Any other VerticalListScreen is saved with just the screen.
     */
    public static void stopView(VerticalListScreen screen) {
        AnalyticsEvent event = EventFactory.stopView(screen.getScreen());
        if (screen instanceof RowSeeAllScreen) {
            event.setOpenedFrom(((RowSeeAllScreen) screen).getOpenedFrom().getSerializedName());
        } else if (screen instanceof ShopPostsScreen) {
            ShopPostsScreen sps = (ShopPostsScreen) screen;
            event.setShopId(sps.getShopId());
            event.setShopName(sps.getShopName());
        }
        saveEvent(event);
    }

    public static void stopView(Post post, ScreenEnum openedFrom) {
        saveEvent(EventFactory.stopView(post, openedFrom));
    }

    public static void stopView(Reward reward, ScreenEnum openedFrom) {
        saveEvent(EventFactory.stopView(reward, openedFrom));
    }

    public static void stopView(Competition competition, ScreenEnum openedFrom) {
        saveEvent(EventFactory.stopView(competition, openedFrom));
    }

    public static void stopView(ExtraShops extraShops) {
        saveEvent(EventFactory.stopView(extraShops));
    }

    public static void stopView(ExtraShops extraShops, Row row) {
        saveEvent(EventFactory.stopView(extraShops, row));
    }


    /**
     * Records leaving a row identified by its type and id, with openedFrom passed to the factory
     * as the first argument.
     */
    public static void stopView(ScreenEnum openedFrom, RowType rowType, int rowId) {
        saveEvent(EventFactory.stopView(openedFrom, rowType, rowId));
    }

    public static void stopView(MovieItem movie, ScreenEnum openedFrom) {
        saveEvent(EventFactory.stopView(movie, openedFrom));
    }

    public static void stopView(Activity activity, ScreenEnum openedFrom) {
        saveEvent(EventFactory.stopView(activity, openedFrom));
    }

    public static void stopView(RowItem.Game game, ScreenEnum openedFrom) {
        saveEvent(EventFactory.stopView(game, openedFrom));
    }

    public static void stopView(RowItem.Voucher voucher, ScreenEnum openedFrom) {
        saveEvent(EventFactory.stopView(voucher, openedFrom));
    }
}
