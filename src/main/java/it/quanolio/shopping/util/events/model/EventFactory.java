/*
 * Builds AnalyticsEvent objects for user actions and timed views, and keeps the start times that
 * the timed views need. Most public methods create an event, set its type and item fields, then
 * call setGlobalInformation to copy user, device and permission data from the two strategies
 * injected through the static setters. Timed views take two calls: a start method stores the
 * current Date in a static map keyed by item, screen, event type or beacon, and the matching stop
 * method looks that Date up and turns the gap into whole seconds. All state is static and shared
 * by every caller, and a stop that finds no start reports a duration of 0.
 */
package it.quanolio.shopping.util.events.model;

import android.text.TextUtils;

import it.quanolio.shopping.api.model.guest.Voucher;
import it.quanolio.shopping.api.model.rows.Row;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.api.model.rows.RowType;
import it.quanolio.shopping.api.model.shop.Shop;
import it.quanolio.shopping.api.model.shop.ShopCategory;
import it.quanolio.shopping.api.search.model.SearchResultType;
import it.quanolio.shopping.factory.strategies.push.PushMessageIds;
import it.quanolio.shopping.monitoring.beacon.BeaconModel;
import it.quanolio.shopping.ui.base.detailsnav.NavDirection;
import it.quanolio.shopping.ui.home.movies.common.MovieItem;
import it.quanolio.shopping.util.events.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Has no instance state; every field and method is static, so the timers and strategies are shared
 * by every caller of the class.
 */
public class EventFactory {

    /**
     * Start times of screen views keyed by screen. startView(ScreenEnum) and both startSingle
     * overloads write it, and setDuration reads it. There is one entry per screen, so starting the
     * same screen again overwrites the earlier time.
     */
    private static final Map<AnalyticsEvent.ScreenEnum, Date> screenEnumMap = new EnumMap<>(AnalyticsEvent.ScreenEnum.class);

    /**
     * Start times for posts begun with startPostView. Only stopView(RowItem.Post) reads this map.
     * Because it is separate from viewRowItemPostMap, a post started with startView(Post) is not
     * found by the single-argument stopView, and the reverse also holds.
     */
    private static final Map<RowItem.Post, Date> viewPostMap = new HashMap<>();
    /**
     * Game start times from startView(Game), read by stopView(Game, ScreenEnum). Lookups in these
     * item-keyed maps go through the key's equals and hashCode, so a stop call finds the start
     * only if the item it is given is equal to the one that was started.
     */
    private static final Map<RowItem.Game, Date> viewGameMap = new HashMap<>();
    private static final Map<RowItem.Voucher, Date> viewVoucherMap = new HashMap<>();
    /**
     * Beacon start times. Unlike the other timer maps, this one is a ConcurrentHashMap, and it is
     * the only map whose entries get removed, by stopBeaconView and stopAllBeaconViews.
     */
    private static final ConcurrentHashMap<BeaconModel, Date> viewBeaconMap = new ConcurrentHashMap<>();
    private static final Map<MovieItem, Date> viewMovieMap = new HashMap<>();
    private static final Map<String, Date> viewDemographicsMap = new HashMap<>();
    /**
     * Start times from startView(RowItem.Post), read by the stopView overloads that take a Post
     * together with a ScreenEnum or a Row.
     */
    private static final Map<RowItem.Post, Date> viewRowItemPostMap = new HashMap<>();
    /**
     * Reward start times from startView(Reward). The stop methods that read them report the view
     * as VIEWED_PRIZE.
     */
    private static final Map<RowItem.Reward, Date> viewRowItemPrizeMap = new HashMap<>();
    private static final Map<RowItem.Competition, Date> viewRowItemCompetitionMap = new HashMap<>();
    private static final Map<RowItem.Film, Date> viewRowItemFilmMap = new HashMap<>();
    private static final Map<RowItem.Activity, Date> viewRowItemActivityMap = new HashMap<>();
    /**
     * Start times keyed by event type, used by startTypeEvent and stopTypeEvent to time something
     * that is tied to neither an item nor a screen.
     */
    private static final Map<AnalyticsEvent.TypeEnum, Date> typeEventEnumMap = new EnumMap<>(AnalyticsEvent.TypeEnum.class);
    private static final Map<RowItem.ExtraShops, Date> viewRowItemExtraShopsMap = new HashMap<>();
    /**
     * A single start time shared by every post detail view. startPostDetailView overwrites it and
     * stopPostDetailView reads it, so only the latest start counts, whichever post is passed to
     * the stop.
     */
    private static Date viewPostDetailStartTime;

    /**
     * Source of the login, device, app, accessibility and timestamp fields. While it is null,
     * setGlobalInformation writes none of them, not even the timestamp.
     */
    private static UserInfoStrategy userInfoStrategy;
    /**
     * Source of the location-permission and Bluetooth fields. While it is null, events leave both
     * unset.
     */
    private static PermissionChecker permissionChecker;

    /**
     * Takes effect only for events built after this call; events created earlier keep whatever
     * global data they already had.
     */
    public static void setUserInfoStrategy(UserInfoStrategy userInfoStrategy) {
        EventFactory.userInfoStrategy = userInfoStrategy;
    }

    public static void setPermissionStrategy(PermissionChecker permissionChecker) {
        EventFactory.permissionChecker = permissionChecker;
    }

    /**
     * Records which consent link was opened, with both its display name and its URL.
     */
    public static AnalyticsEvent logConsentUrlClicked(String name, String url) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_CONSENT_URL_BUTTON);
        event.setUrl(url);
        event.setName(name);
        setGlobalInformation(event);
        return event;
    }

    /**
     * typeEvent has already applied the global information. The second call writes the same fields
     * again and stamps a newer timestamp.
     */
    public static AnalyticsEvent logRewardReadyForPickupClicked(Integer redemptionId) {
        AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_REWARD_READY_FOR_PICKUP);
        event.setRedemptionId(redemptionId);
        setGlobalInformation(event);
        return event;
    }

    /**
     * The balance, spent amount and prize id and name go into the event as given. The balance is
     * not adjusted by the amount here.
     */
    public static AnalyticsEvent spentPoints(int balance, int amount, Integer id, String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.SPENT_POINTS);
        event.setBalance(balance);
        event.setPoints(amount);
        event.setPrizeId(id);
        event.setPrizeName(name);
        setGlobalInformation(event);
        return event;
    }

    /**
     * The id and name are stored as region fields, not prize fields, together with how the points
     * were earned.
     */
    public static AnalyticsEvent earnedPoints(int balance, AnalyticsEvent.EarnedPointsType type, int amount, Integer id, String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.EARNED_POINTS);
        event.setBalance(balance);
        event.setEarnedType(type);
        event.setPoints(amount);
        event.setRegionId(id);
        event.setRegionName(name);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Copies the prize id and name from the reward, the same two fields that fillEvent(Reward)
     * writes.
     */
    public static AnalyticsEvent canceledRedemption(RowItem.Reward reward) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CANCELED_REDEMPTION);
        event.setPrizeId(reward.getId());
        event.setPrizeName(reward.getName());
        setGlobalInformation(event);
        return event;
    }

    /**
     * Builds a VIEWED_BEACON event from a beacon and a duration the caller has already computed.
     * The beacon UUID is stored through toString(), together with its major and minor values. Both
     * beacon stop methods use this method.
     */
    public static AnalyticsEvent createBeaconViewEvent(BeaconModel beaconModel, int durationInSeconds) {
        AnalyticsEvent event = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_BEACON);
        event.setDuration(durationInSeconds);
        event.setUuid(beaconModel.getUuid().toString());
        event.setMajor(beaconModel.getMajor());
        event.setMinor(beaconModel.getMinor());
        setGlobalInformation(event);
        return event;
    }

    /**
     * Returns the whole seconds between startDate and now; integer division truncates. A start
     * 90,500 ms ago gives 90, and one 999 ms ago gives 0. A null start, which the maps return for
     * an item that was never started, also gives 0.
     */
    private static int getDurationInSeconds(Date startDate) {
        if (startDate != null) {
            return (int) ((new Date().getTime() - startDate.getTime())/ 1000);
        }
        return 0;
    }

    /**
     * Copies the shared context onto the event. From userInfoStrategy it takes login state, device
     * and app versions, guest id, location and notification settings, font scale, screen reader
     * state and a new timestamp. From permissionChecker it takes location permission and Bluetooth
     * state. Each block runs only when its strategy is set, so either group can be missing.
     * Calling it again on the same event overwrites these fields with current values.
     */
    public static void setGlobalInformation(AnalyticsEvent event) {
        if (userInfoStrategy != null) {
            event.loggedIn(userInfoStrategy.isLoggedIn())
                    .deviceName(userInfoStrategy.getDeviceName())
                    .appVersion(userInfoStrategy.getAppVersion())
                    .osVersion(userInfoStrategy.getOsVersion())
                    .guestId(userInfoStrategy.getGuestId())
                    .locationEnabled(userInfoStrategy.getLocationEnabled())
                    .notificationsAllowed(userInfoStrategy.getNotificationsAllowed())
                    .fontScale(userInfoStrategy.getFontScale())
                    .screenReader(userInfoStrategy.isScreenReaderEnabled())
                    .timestamp(new Date());
        }
        if (permissionChecker != null) {
            event.locationAllowed(permissionChecker.hasLocationPermission());
            event.bluetoothEnabled(permissionChecker.hasBlueToothEnabled());
        }
    }

    /**
     * Starts the timer that stopView(RowItem.Post) reads. Calling it again for an equal post
     * restarts the timer.
     */
    public static void startPostView(RowItem.Post postItem) {
        viewPostMap.put(postItem, new Date());
    }

    /**
     * Starts the game timer read by stopView(Game, ScreenEnum); a repeated start overwrites the
     * earlier time.
     */
    public static void startView(RowItem.Game gameItem) {
        viewGameMap.put(gameItem, new Date());
    }

    /**
     * Starts the voucher timer read by stopView(RowItem.Voucher, ScreenEnum).
     */
    public static void startView(RowItem.Voucher voucherItem) {
        viewVoucherMap.put(voucherItem, new Date());
    }

    /**
     * Resets the one shared post-detail timer; no post is recorded.
     */
    public static void startPostDetailView() {
        viewPostDetailStartTime = new Date();
    }

    /**
     * Starts the movie timer read by stopView(MovieItem, ScreenEnum).
     */
    public static void startView(MovieItem movie) {
        viewMovieMap.put(movie, new Date());
    }

    /**
     * Differs from startPostView only in the map it writes. This timer is read by the
     * Post-with-screen and Post-with-row stopView overloads.
     */
    public static void startView(RowItem.Post post) {
        viewRowItemPostMap.put(post, new Date());
    }

    /**
     * Starts the reward timer read by both stopView(Reward, …) overloads.
     */
    public static void startView(RowItem.Reward reward) {
        viewRowItemPrizeMap.put(reward, new Date());
    }

    /**
     * Starts the competition timer read by both stopView(Competition, …) overloads.
     */
    public static void startView(RowItem.Competition competition) {
        viewRowItemCompetitionMap.put(competition, new Date());
    }

    /**
     * Starts the row film timer read by stopView(Film, Row).
     */
    public static void startView(RowItem.Film film) {
        viewRowItemFilmMap.put(film, new Date());
    }

    /**
     * Starts the activity timer read by both stopView(Activity, …) overloads.
     */
    public static void startView(RowItem.Activity activity) {
        viewRowItemActivityMap.put(activity, new Date());
    }

    /**
     * Starts the timer for a row of extra shop posts, read by both stopView(ExtraShops…)
     * overloads.
     */
    public static void startView(RowItem.ExtraShops extraShops) {
        viewRowItemExtraShopsMap.put(extraShops, new Date());
    }

    /**
     * Starts the screen timer read by every stopView overload whose first argument is a
     * ScreenEnum, and by both stopSingle overloads.
     */
    public static void startView(AnalyticsEvent.ScreenEnum screen) {
        screenEnumMap.put(screen, new Date());
    }

    /**
     * Sets the duration from the screen's start time, or 0 if the screen was never started. The
     * entry stays in the map, so a second stop measures from the same start.
     */
    private static void setDuration(AnalyticsEvent.ScreenEnum screen, AnalyticsEvent event) {
        event.setDuration(getDurationInSeconds(screenEnumMap.get(screen)));
    }

    public static AnalyticsEvent expandAll() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.EXPAND_ALL_SHOPS);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent expandedActionInfo(String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.EXPANDED_ACTION_INFO);
        event.setEventName(name);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Writes the category id and name through fillEvent, the same fields collapseCategory uses.
     */
    public static AnalyticsEvent expandCategory(ShopCategory category) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.EXPANDED_CATEGORY);
        fillEvent(category, event);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent activitySignUpClick(int eventId) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_EVENT_SIGN_UP);
        event.setEventId(eventId);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent collapseAll() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.COLLAPSE_ALL_SHOPS);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent collapsedActionInfo(String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.COLLAPSED_ACTION_INFO);
        event.setEventName(name);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent collapseCategory(ShopCategory category) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.COLLAPSED_CATEGORY);
        fillEvent(category, event);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Carries the category id and name, the screen where the follow happened, and the shops string
     * exactly as the caller built it.
     */
    public static AnalyticsEvent subscribedToShopCategory(ShopCategory category, String shopsString, AnalyticsEvent.ScreenEnum screen) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.FOLLOWED_CATEGORY);
        fillEvent(category, event);
        event.setScreen(screen);
        setGlobalInformation(event);
        event.setShops(shopsString);
        return event;
    }

    /**
     * Sets the type after fillEvent, while unsubscribedShop sets it first. The order makes no
     * difference because fillEvent writes only the shop id and name.
     */
    public static AnalyticsEvent subscribedShop(Shop selectedShop, AnalyticsEvent.ScreenEnum screen) {
        AnalyticsEvent event = new AnalyticsEvent();
        fillEvent(selectedShop, event);
        event.setScreen(screen);
        event.setType(AnalyticsEvent.TypeEnum.SUBSCRIBED_SHOP);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent unsubscribedToShopCategory(ShopCategory category, String shopsString, AnalyticsEvent.ScreenEnum screen) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.UNFOLLOWED_CATEGORY);
        fillEvent(category, event);
        event.setScreen(screen);
        setGlobalInformation(event);
        event.setShops(shopsString);
        return event;
    }

    public static AnalyticsEvent unsubscribedShop(Shop selectedShop, AnalyticsEvent.ScreenEnum screen) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.UNSUBSCRIBED_SHOP);
        fillEvent(selectedShop, event);
        event.setScreen(screen);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Starts only the screen timer. The shop is not stored, so stopSingle must be given the shop
     * again to tag the event.
     */
    public static void startSingle(Shop shop, AnalyticsEvent.ScreenEnum screen) {
        startView(screen);
    }

    /**
     * Always times the POST screen, so posts started this way share one timer and the latest start
     * wins.
     */
    public static void startSingle(RowItem.Post post) {
        startView(AnalyticsEvent.ScreenEnum.POST);
    }

    /**
     * Unlike stopView, takes a duration the caller measured and reads no stored start time.
     */
    public static AnalyticsEvent viewedScreen(AnalyticsEvent.ScreenEnum screen, int duration) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setScreen(screen);
        event.setDuration(duration);
        event.setType(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Stores the followed categories as one preformatted string, passed through without change.
     */
    public static AnalyticsEvent categoriesSubscribed(String subscribedCategories) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.ONB_FOLLOWED_BY_CATEGORY);
        event.setCategories(subscribedCategories);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Stores the shops followed during onboarding as one preformatted string.
     */
    public static AnalyticsEvent introShopsSubscribed(String subscribedShops) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.ONB_FOLLOWED_SHOPS);
        event.setShops(subscribedShops);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Records the user's choice on third-party data sharing as a boolean.
     */
    public static AnalyticsEvent clickedThirdPartyDataSharing(boolean isAllowed) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_THIRD_PARTY_DATA);
        event.setAllowed(isAllowed);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Ends the screen timer begun by startSingle(Shop, ScreenEnum) and adds the shop id and name.
     * stopView has already applied the global information, so this call applies it again with a
     * newer timestamp.
     */
    public static AnalyticsEvent stopSingle(Shop shop, AnalyticsEvent.ScreenEnum screen) {
        AnalyticsEvent analyticsEvent = stopView(screen);
        fillEvent(shop, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Ends the POST screen timer from startSingle(Post) and tags the post id and name. The global
     * information comes from stopView(ScreenEnum), so no second call is made.
     */
    public static AnalyticsEvent stopSingle(RowItem.Post item) {
        AnalyticsEvent analyticsEvent = stopView(AnalyticsEvent.ScreenEnum.POST);
        fillEvent(item, analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Starts a timer keyed only by event type, so two overlapping uses of the same type share one
     * start time.
     */
    public static void startTypeEvent(AnalyticsEvent.TypeEnum eventType) {
        typeEventEnumMap.put(eventType, new Date());
    }

    /**
     * For example, startTypeEvent(X) followed 12.3 s later by stopTypeEvent(X) gives an event of
     * type X with duration 12. Without a prior start the duration is 0. The start entry is kept
     * after the stop.
     */
    public static AnalyticsEvent stopTypeEvent(AnalyticsEvent.TypeEnum eventType) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent().type(eventType);
        analyticsEvent.setDuration(getDurationInSeconds(typeEventEnumMap.get(eventType)));
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Generic event with only a type, a screen and the global information, for actions that need
     * no other fields.
     */
    public static AnalyticsEvent typeEvent(AnalyticsEvent.TypeEnum eventType, AnalyticsEvent.ScreenEnum screen) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(eventType);
        analyticsEvent.setScreen(screen);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Writes the post id and name. The ExtraShops variant writes a joined id list instead.
     */
    private static void fillEvent(RowItem.Post post, AnalyticsEvent analyticsEvent) {
        analyticsEvent.setPostId(post.getId());
        analyticsEvent.setPostName(post.getName());
    }

    /**
     * Bare typed event with the global information. Several other builders start from this method
     * and then add their own fields.
     */
    public static AnalyticsEvent typeEvent(AnalyticsEvent.TypeEnum eventType) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(eventType);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Records which detail tab of a shop was opened, with the shop id and name.
     */
    public static AnalyticsEvent clickedShopDetail(Shop shop, AnalyticsEvent.DetailEnum detailsTab) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(AnalyticsEvent.TypeEnum.CLICKED_SHOP_DETAIL);
        fillEvent(shop, analyticsEvent);
        analyticsEvent.setShopDetail(detailsTab);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    private static void fillEvent(Shop shop, AnalyticsEvent analyticsEvent) {
        analyticsEvent.setShopId(shop.getId());
        analyticsEvent.setShopName(shop.getName());
    }

    private static void fillEvent(ShopCategory category, AnalyticsEvent analyticsEvent) {
        analyticsEvent.setCategoryId(category.getId());
        analyticsEvent.setCategoryName(category.getName());
    }

    private static void fillEvent(RowItem.Competition competition, AnalyticsEvent analyticsEvent) {
        analyticsEvent.setCompetitionId(competition.getId());
        analyticsEvent.setCompetitionName(competition.getName());
    }

    /**
     * Films and movies both write filmId and filmName. The name comes from the title in each case.
     */
    private static void fillEvent(RowItem.Film film, AnalyticsEvent analyticsEvent) {
        analyticsEvent.setFilmId(film.getId());
        analyticsEvent.setFilmName(film.getTitle());
    }

    private static void fillEvent(MovieItem movie, AnalyticsEvent analyticsEvent) {
        analyticsEvent.setFilmId(movie.getFilmId());
        analyticsEvent.setFilmName(movie.getTitle());
    }

    /**
     * Works on the guest Voucher type, which navigateEvent(Voucher, …) uses. The RowItem.Voucher
     * stop writes its fields inline.
     */
    private static void fillEvent(Voucher voucher, AnalyticsEvent analyticsEvent) {
        analyticsEvent.setVoucherId(voucher.getId());
        analyticsEvent.setVoucherName(voucher.getName());
    }

    /**
     * The game name is taken from getTitle.
     */
    private static void fillEvent(RowItem.Game game, AnalyticsEvent analyticsEvent) {
        analyticsEvent.setGameId(game.getId());
        analyticsEvent.setGameName(game.getTitle());
    }

    /**
     * Ends a screen timer and also tags a game by id and name. The duration comes from the
     * screen's start time, not from viewGameMap.
     */
    public static AnalyticsEvent stopView(AnalyticsEvent.ScreenEnum screen, int gameId, String gameName) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
        analyticsEvent.setScreen(screen);
        analyticsEvent.setGameName(gameName);
        analyticsEvent.setGameId(gameId);
        setDuration(screen, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * The search query goes into the generic field slot, not the query slot that the click methods
     * fill.
     */
    public static AnalyticsEvent stopView(AnalyticsEvent.ScreenEnum screen, String query) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
        analyticsEvent.setScreen(screen);
        analyticsEvent.setField(query);
        setDuration(screen, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Base screen stop. It reports VIEWED_SCREEN with the screen, its measured duration and the
     * global information.
     */
    public static AnalyticsEvent stopView(AnalyticsEvent.ScreenEnum screen) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
        analyticsEvent.setScreen(screen);
        setDuration(screen, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Builds on stopView(ScreenEnum) and adds the row type and id afterwards, so the global
     * information is already applied.
     */
    public static AnalyticsEvent stopView(AnalyticsEvent.ScreenEnum screen, RowType type, int rowId) {
        AnalyticsEvent analyticsEvent = stopView(screen);
        analyticsEvent.setRowType(type);
        analyticsEvent.setRowId(rowId);
        return analyticsEvent;
    }

    /**
     * Reads viewRowItemPostMap, the map filled by startView(Post), not viewPostMap. It reports
     * VIEWED_POST with the screen, the duration and the post id and name.
     */
    public static AnalyticsEvent stopView(RowItem.Post rowItemPost, AnalyticsEvent.ScreenEnum screen) {
        Date start = viewRowItemPostMap.get(rowItemPost);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_POST)
                .screen(screen);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        fillEvent(rowItemPost, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Reads viewPostMap, which only startPostView fills. The event has no screen and no row.
     */
    public static AnalyticsEvent stopView(RowItem.Post rowItemPost) {
        Date start = viewPostMap.get(rowItemPost);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_POST);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        fillEvent(rowItemPost, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Uses the same timer as the screen variant. The row id and type take the screen's place, and
     * the screen stays unset.
     */
    public static AnalyticsEvent stopView(RowItem.Post rowItemPost, Row row) {
        Date start = viewRowItemPostMap.get(rowItemPost);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_POST);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        analyticsEvent.setRowId(row.getId());
        analyticsEvent.setRowType(row.getRowType());
        fillEvent(rowItemPost, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Rewards are reported as VIEWED_PRIZE and fill the prize id and name.
     */
    public static AnalyticsEvent stopView(RowItem.Reward rowItemReward, AnalyticsEvent.ScreenEnum screen) {
        Date start = viewRowItemPrizeMap.get(rowItemReward);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_PRIZE)
                .screen(screen);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        fillEvent(rowItemReward, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * The row variant of the reward stop, with the same timer and the row id and type in place of
     * the screen.
     */
    public static AnalyticsEvent stopView(RowItem.Reward rowItemReward, Row row) {
        Date start = viewRowItemPrizeMap.get(rowItemReward);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_PRIZE);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        analyticsEvent.setRowId(row.getId());
        analyticsEvent.setRowType(row.getRowType());
        fillEvent(rowItemReward, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Reports VIEWED_COMPETITION with the competition id and name and the screen.
     */
    public static AnalyticsEvent stopView(RowItem.Competition rowItemCompetition, AnalyticsEvent.ScreenEnum screen) {
        Date start = viewRowItemCompetitionMap.get(rowItemCompetition);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_COMPETITION)
                .screen(screen);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        fillEvent(rowItemCompetition, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * The row variant of the competition stop, with the same timer as the screen variant.
     */
    public static AnalyticsEvent stopView(RowItem.Competition rowItemCompetition, Row row) {
        Date start = viewRowItemCompetitionMap.get(rowItemCompetition);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_COMPETITION);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        analyticsEvent.setRowId(row.getId());
        analyticsEvent.setRowType(row.getRowType());
        fillEvent(rowItemCompetition, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Row films and cinema MovieItems share the VIEWED_CINEMA_FILM type but use separate timers,
     * viewRowItemFilmMap and viewMovieMap.
     */
    public static AnalyticsEvent stopView(RowItem.Film rowItemFilm, Row row) {
        Date start = viewRowItemFilmMap.get(rowItemFilm);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_CINEMA_FILM);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        analyticsEvent.setRowId(row.getId());
        analyticsEvent.setRowType(row.getRowType());
        fillEvent(rowItemFilm, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Activities are reported as VIEWED_EVENT, and fillEvent copies the id, the name and the date.
     */
    public static AnalyticsEvent stopView(RowItem.Activity rowItemActivity, AnalyticsEvent.ScreenEnum screen) {
        Date start = viewRowItemActivityMap.get(rowItemActivity);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_EVENT)
                .screen(screen);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        fillEvent(rowItemActivity, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * The row variant of the activity stop, with the same timer as the screen variant.
     */
    public static AnalyticsEvent stopView(RowItem.Activity rowItemActivity, Row row) {
        Date start = viewRowItemActivityMap.get(rowItemActivity);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_EVENT);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        analyticsEvent.setRowId(row.getId());
        analyticsEvent.setRowType(row.getRowType());
        fillEvent(rowItemActivity, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Reports VIEWED_FOLLOW_MORE_POSTS with the row and the comma-joined ids of the posts it
     * contains.
     */
    public static AnalyticsEvent stopView(RowItem.ExtraShops rowItemExtraShops, Row row) {
        Date start = viewRowItemExtraShopsMap.get(rowItemExtraShops);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_FOLLOW_MORE_POSTS);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        analyticsEvent.setRowId(row.getId());
        analyticsEvent.setRowType(row.getRowType());
        fillEvent(rowItemExtraShops, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Same as the row variant but with no row id or type.
     */
    public static AnalyticsEvent stopView(RowItem.ExtraShops rowItemExtraShops) {
        Date start = viewRowItemExtraShopsMap.get(rowItemExtraShops);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_FOLLOW_MORE_POSTS);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        fillEvent(rowItemExtraShops, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    // Reports the ids of the contained posts as a comma-separated list
    private static void fillEvent(RowItem.ExtraShops rowItemExtraShops, AnalyticsEvent analyticsEvent) {
        // For example, posts with ids 4 and 17 give "4,17", and a row with no posts gives an empty
        // string. The order follows getPosts().
        ArrayList<String> ids = new ArrayList<>();
        for (RowItem.Post rowItemPost : rowItemExtraShops.getPosts()) {
            ids.add(String.valueOf(rowItemPost.getId()));
        }
        analyticsEvent.setPostIds(TextUtils.join(",", ids));
    }

    private static void fillEvent(RowItem.Reward reward, AnalyticsEvent event) {
        event.setPrizeId(reward.getId());
        event.setPrizeName(reward.getName());
    }

    /**
     * Cinema screen variant that times a MovieItem and writes the film id and title.
     */
    public static AnalyticsEvent stopView(MovieItem movie, AnalyticsEvent.ScreenEnum screen) {
        Date start = viewMovieMap.get(movie);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_CINEMA_FILM)
                .screen(screen);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        fillEvent(movie, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Reports VIEWED_GAME with the game id, title and screen, timed from viewGameMap.
     */
    public static AnalyticsEvent stopView(RowItem.Game game, AnalyticsEvent.ScreenEnum screen) {
        Date start = viewGameMap.get(game);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_GAME).screen(screen);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        fillEvent(game, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Writes the voucher fields inline because this is a RowItem.Voucher, not the guest Voucher
     * that fillEvent accepts. The id is converted to a String first.
     */
    public static AnalyticsEvent stopView(RowItem.Voucher voucher, AnalyticsEvent.ScreenEnum screen) {
        Date start = viewVoucherMap.get(voucher);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent().type(AnalyticsEvent.TypeEnum.VIEWED_VOUCHER).screen(screen);
        analyticsEvent.setDuration(getDurationInSeconds(start));
        analyticsEvent.setVoucherId(String.valueOf(voucher.getId()));
        analyticsEvent.setVoucherName(voucher.getName());
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * The duration uses the single shared viewPostDetailStartTime, while the post passed in
     * supplies only the id and name. The type is VIEWED_SCREEN with screen POST, not VIEWED_POST.
     */
    public static AnalyticsEvent stopPostDetailView(RowItem.Post postItem) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent()
                .type(AnalyticsEvent.TypeEnum.VIEWED_SCREEN);
        analyticsEvent.screen(AnalyticsEvent.ScreenEnum.POST);
        analyticsEvent.setDuration(getDurationInSeconds(viewPostDetailStartTime));
        fillEvent(postItem, analyticsEvent);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Public, unlike the other fillEvent helpers. Besides the id and name it copies the activity
     * date.
     */
    public static void fillEvent(RowItem.Activity activity, AnalyticsEvent event) {
        event.setEventId(activity.getId());
        event.setEventName(activity.getName());
        event.setEventDate(activity.getDate());
    }

    /**
     * Onboarding demographics step postponed; the event has a type and global information only.
     */
    public static AnalyticsEvent demographicsDoItLaterEvent() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(AnalyticsEvent.TypeEnum.ONB_DEMOGRAPHICS_DO_IT_LATER);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Onboarding demographics closed; the event has a type and global information only.
     */
    public static AnalyticsEvent demographicsClosedEvent() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(AnalyticsEvent.TypeEnum.ONB_DEMOGRAPHICS_CLOSE);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * The tag of the skipped question goes into the generic field slot.
     */
    public static AnalyticsEvent demographicsSkipQuestionEvent(String questionTag) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(AnalyticsEvent.TypeEnum.ONB_DEMOGRAPHICS_SKIP_QUESTION);
        analyticsEvent.setField(questionTag);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    /**
     * Records which kind of skip happened through the SkipType value.
     */
    public static AnalyticsEvent skipEvent(AnalyticsEvent.SkipType skipType) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType(AnalyticsEvent.TypeEnum.SKIPPED);
        analyticsEvent.setSkipType(skipType);
        setGlobalInformation(analyticsEvent);
        return analyticsEvent;
    }

    public static AnalyticsEvent clickedFollowMoreShops() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_FOLLOW_MORE_SHOPS);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Records which item was clicked in which row. Only the item id comes from the item; the row
     * supplies its id and type.
     */
    public static AnalyticsEvent clickedRowItem(RowItem rowItem, Row row) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_ROW_ITEM);
        event.setItemId(rowItem.getId());
        event.setRowId(row.getId());
        event.setRowType(row.getRowType());
        setGlobalInformation(event);
        return event;
    }

    /**
     * Records a see-all click with the row id and type only.
     */
    public static AnalyticsEvent clickedSeeAll(Row row) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_SEE_ALL);
        event.setRowId(row.getId());
        event.setRowType(row.getRowType());
        setGlobalInformation(event);
        return event;
    }

    /**
     * A null id leaves the prize category id unset, while the name is always written, even when it
     * is null.
     */
    public static AnalyticsEvent clickedPrizeCategory(Integer id, String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_PRIZE_CATEGORY);
        if (id != null) {
            event.setPrizeCategoryId(id);
        }
        event.setPrizeCategoryName(name);
        setGlobalInformation(event);
        return event;
    }

    /**
     * External link clicks from activities and from competitions share CLICKED_EXTERNAL_LINK. Only
     * the event or competition fields tell them apart.
     */
    public static AnalyticsEvent activityExternalLinkClicked(AnalyticsEvent.ScreenEnum screen, RowItem.Activity activity) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_EXTERNAL_LINK);
        event.setScreen(screen);
        event.setEventId(activity.getId());
        event.setEventName(activity.getName());
        setGlobalInformation(event);
        return event;
    }

    /**
     * The competition counterpart of activityExternalLinkClicked, with the same type and the
     * screen set as well.
     */
    public static AnalyticsEvent competitionExternalLinkClicked(AnalyticsEvent.ScreenEnum screen, RowItem.Competition competition) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_EXTERNAL_LINK);
        event.setScreen(screen);
        event.setCompetitionId(competition.getId());
        event.setCompetitionName(competition.getName());
        setGlobalInformation(event);
        return event;
    }

    /**
     * The trigger type and title are stored in dedicated action-trigger fields, together with the
     * screen.
     */
    public static AnalyticsEvent clickedActionTrigger(String type, String title, AnalyticsEvent.ScreenEnum screenEnum) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_ACTION_TRIGGER);
        event.setActionTriggerType(type);
        event.setActionTriggerTitle(title);
        event.setScreen(screenEnum);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Reuses the action-trigger fields for quick access buttons but sets no screen.
     */
    public static AnalyticsEvent clickedQuickAccessButton(String type, String title) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_QUICK_ACCESS_BUTTON);
        event.setActionTriggerType(type);
        event.setActionTriggerTitle(title);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Stores the game id and name passed in. A null Integer id is passed on to setGameId as it is.
     */
    public static AnalyticsEvent logClickedPlayAgain(Integer gameId, String gameName) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_PLAY_AGAIN);
        event.setGameId(gameId);
        event.setGameName(gameName);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Only the category name is recorded, with no id.
     */
    public static AnalyticsEvent mapCategoryClicked(String categoryName) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_MAP_CATEGORY);
        event.setCategoryName(categoryName);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Shares CLICKED_LOCATION_SEARCH_RESULT with mapSearchResultClicked. These events differ only
     * in having no query or location fields.
     */
    public static AnalyticsEvent mapSearchUserLocationClicked() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_LOCATION_SEARCH_RESULT);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Stores the query together with the id and name of the chosen location.
     */
    public static AnalyticsEvent mapSearchResultClicked(String id, String name, String query) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_LOCATION_SEARCH_RESULT);
        event.setQuery(query);
        event.setLocationId(id);
        event.setLocationName(name);
        setGlobalInformation(event);
        return event;
    }

    /**
     * The Boolean goes to hasUserLocation unchanged and may be null.
     */
    public static AnalyticsEvent logClickedDirections(String id, String name, Boolean allowed) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_MAP_DIRECTIONS);
        event.setLocationId(id);
        event.setLocationName(name);
        event.setHasUserLocation(allowed);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent logClickedLocationOnMap(String id, String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_LOCATION_ON_MAP);
        event.setLocationId(id);
        event.setLocationName(name);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent logClickedDetails(String id, String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_MAP_DETAILS);
        event.setLocationId(id);
        event.setLocationName(name);
        setGlobalInformation(event);
        return event;
    }

    /**
     * typeEvent has already applied the global information; this call applies it again with a
     * newer timestamp.
     */
    public static AnalyticsEvent findMallClicked() {
        AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_FIND_MALL);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Copies each push id only when it is present, so missing ids stay unset instead of being
     * written as null. The deep link is handled the same way.
     */
    public static AnalyticsEvent openedFromPushEvent(PushMessageIds pushMessageIds, String deepLink) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.OPENED_FROM_PUSH);
        if (pushMessageIds.getMessageId() != null) {
            event.setMessageId(pushMessageIds.getMessageId());
        }
        if (pushMessageIds.getGuestPushMessageId() != null) {
            event.setGuestPushMessageId(pushMessageIds.getGuestPushMessageId());
        }
        if (pushMessageIds.getPushMessageId() != null) {
            event.setPushMessageId(pushMessageIds.getPushMessageId());
        }
        if (deepLink != null) {
            event.setDeeplink(deepLink);
        }
        setGlobalInformation(event);
        return event;
    }

    /**
     * Stores the deep link unconditionally, even when it is null.
     */
    public static AnalyticsEvent logAppOpenedFromDeeplink(String deepLink) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.OPENED_FROM_LINK);
        event.setDeeplink(deepLink);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Records the deep link and the id of the mall chosen from it.
     */
    public static AnalyticsEvent logSelectedMallFromDeepLink(String deepLink, Integer id) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.SELECTED_MALL_FROM_DEEP_LINK);
        event.setDeeplink(deepLink);
        event.setMallId(id);
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent logCanceledMallSelectionFromDeepLink(String deepLink) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CANCELED_MALL_SELECTION_FROM_DEEP_LINK);
        event.setDeeplink(deepLink);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Uses the builder-style postId setter. Only ids are sent, with no shop or post names.
     */
    public static AnalyticsEvent clickedToShop(Shop shop, RowItem.Post post) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.TO_SHOP_FROM_CAMPAIGN);
        event.setShopId(shop.getId());
        event.postId(post.getId());
        setGlobalInformation(event);
        return event;
    }

    public static AnalyticsEvent searchButtonClicked(AnalyticsEvent.ScreenEnum screen) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_SEARCH_BUTTON);
        event.setScreen(screen);
        setGlobalInformation(event);
        return event;
    }

    /**
     * The result type is stored as its enum constant name through name(), alongside the content id
     * and query.
     */
    public static AnalyticsEvent searchResultClicked(int contentId, SearchResultType type, String query) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_SEARCH_RESULT);
        event.setContentId(contentId);
        event.setContentType(type.name());
        event.setQuery(query);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Sent on a map search query change, carrying the current query.
     */
    public static AnalyticsEvent mapSearchQueryChange(String query) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.MAP_SEARCH);
        event.setQuery(query);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Common base for the navigateEvent overloads. It sets the given type, the global information
     * and the direction from NavDirection, and the callers then add the origin and destination
     * items.
     */
    public static AnalyticsEvent navEvent(AnalyticsEvent.TypeEnum type, NavDirection direction) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(type);
        setGlobalInformation(event);
        event.setDirection(direction.getDirection());
        return event;
    }

    /**
     * The first shop fills the usual shop fields and the second fills the -To fields, so the event
     * records a move from the first to the second.
     */
    public static AnalyticsEvent navigateEvent(Shop shop1, Shop shop2, NavDirection direction) {
        AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_SHOP, direction);
        fillEvent(shop1, event);
        event.setShopIdTo(shop2.getId());
        event.setShopNameTo(shop2.getName());
        return event;
    }

    /**
     * The post counterpart: the origin post goes through fillEvent and the destination fills
     * postIdTo and postNameTo.
     */
    public static AnalyticsEvent navigateEvent(RowItem.Post post1, RowItem.Post post2, NavDirection direction) {
        AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_POST, direction);
        fillEvent(post1, event);
        event.setPostIdTo(post2.getId());
        event.setPostNameTo(post2.getName());
        return event;
    }

    public static AnalyticsEvent navigateEvent(RowItem.Activity activity1, RowItem.Activity activity2, NavDirection direction) {
        AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_EVENT, direction);
        fillEvent(activity1, event);
        event.setEventIdTo(activity2.getId());
        event.setEventNameTo(activity2.getName());
        return event;
    }

    /**
     * Uses the guest Voucher type, so fillEvent(Voucher) applies to the origin voucher.
     */
    public static AnalyticsEvent navigateEvent(Voucher voucher1, Voucher voucher2, NavDirection direction) {
        AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_VOUCHER, direction);
        fillEvent(voucher1, event);
        event.setVoucherIdTo(voucher2.getId());
        event.setVoucherNameTo(voucher2.getName());
        return event;
    }

    public static AnalyticsEvent navigateEvent(RowItem.Competition competition1, RowItem.Competition competition2, NavDirection direction) {
        AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_COMPETITION, direction);
        fillEvent(competition1, event);
        event.setCompetitionIdTo(competition2.getId());
        event.setCompetitionNameTo(competition2.getName());
        return event;
    }

    /**
     * Sets the prize fields inline with the same values that fillEvent(Reward) would write.
     */
    public static AnalyticsEvent navigateEvent(RowItem.Reward rowItem1, RowItem.Reward rowItem2, NavDirection direction) {
        AnalyticsEvent event = navEvent(AnalyticsEvent.TypeEnum.NAVIGATED_PRIZE, direction);
        event.setPrizeId(rowItem1.getId());
        event.setPrizeName(rowItem1.getName());
        event.setPrizeIdTo(rowItem2.getId());
        event.setPrizeNameTo(rowItem2.getName());
        return event;
    }

    /**
     * Records the chosen floor level as a string.
     */
    public static AnalyticsEvent floorClickedEvent(String level) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setType(AnalyticsEvent.TypeEnum.CLICKED_FLOOR);
        event.setFloor(level);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Keeps the first start time, so a beacon seen again while already timed is not restarted and
     * the duration covers the whole stay. BeaconModel equality decides whether two sightings are
     * the same beacon.
     */
    public static void startBeaconView(BeaconModel beaconModel) {
        if (!viewBeaconMap.containsKey(beaconModel)) {
            viewBeaconMap.put(beaconModel, new Date());
        }
    }

    /**
     * Turns every running beacon timer into a VIEWED_BEACON event and then empties the map, so the
     * next startBeaconView starts a new timer. Each duration is read through get for the current
     * key during the iteration.
     */
    public static List<AnalyticsEvent> stopAllBeaconViews() {
        List<AnalyticsEvent> events = new ArrayList<>();
        viewBeaconMap.forEach((beaconModel, date) -> {
            events.add(createBeaconViewEvent(beaconModel, getDurationInSeconds(viewBeaconMap.get(beaconModel))));
        });
        viewBeaconMap.clear();
        return events;
    }

    /**
     * Removes the beacon's timer and reports its duration. If the beacon was never started, remove
     * returns null and the duration is 0.
     */
    public static AnalyticsEvent stopBeaconView(BeaconModel beaconModel) {
        return createBeaconViewEvent(beaconModel, getDurationInSeconds(viewBeaconMap.remove(beaconModel)));
    }

    /**
     * Records the name of the opening hours group that was clicked.
     */
    public static AnalyticsEvent openingHoursGroupClicked(String name) {
        AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_OPENING_HOURS_GROUP);
        event.setName(name);
        setGlobalInformation(event);
        return event;
    }

    /**
     * Stores the time left exactly as passed; the unit is not interpreted here.
     */
    public static AnalyticsEvent pickedUpRewardClicked(Integer timeLeft) {
        AnalyticsEvent event = typeEvent(AnalyticsEvent.TypeEnum.CLICKED_PICKED_UP_REWARD);
        event.setTimeLeft(timeLeft);
        setGlobalInformation(event);
        return event;
    }

}
