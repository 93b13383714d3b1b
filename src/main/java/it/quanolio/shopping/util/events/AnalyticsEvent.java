/*
 * Models one analytics event as an object that Realm can store and Gson writes to JSON under its
 * @SerializedName keys. Six nested enums fix the allowed text for the event type, screen, shop
 * detail, post list, skip type and earned-points type. Values from these enums are stored as raw
 * strings, and the getters for type, screen, shop detail and earned type turn the text back into
 * constants with valueOf. Callers build an event either with the chained methods that return this
 * or with plain setters. Both styles write through the realmGet$/realmSet$ accessor pairs that
 * hold the state, and the constructor presets platform to ANDROID.
 */
package it.quanolio.shopping.util.events;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.it_quanolio_shopping_util_events_AnalyticsEventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import it.quanolio.shopping.api.model.rows.RowType;
import it.quanolio.shopping.sdk.util.QuanolioTime;

import java.util.Calendar;
import java.util.Date;

/**
 * The class extends RealmObject and implements the proxy interface, so the realmGet$/realmSet$
 * pairs near the end are the one place where field values are read and written. A subclass that
 * implements RealmObjectProxy can override those accessors. Because the public getters, setters
 * and chained methods call the accessors instead of touching fields, the same code works for a
 * plain in-memory instance and for such a subclass. A new field therefore needs the field, then
 * its accessor pair, then the public methods that delegate to that pair.
 */
public class AnalyticsEvent extends RealmObject implements it_quanolio_shopping_util_events_AnalyticsEventRealmProxyInterface {

  /**
   * Closed set of event type names. A value reaches the stored type field through type(TypeEnum)
   * or setType(TypeEnum), which store toRawValue, or through setType(String), which stores any
   * text unchecked. getType maps the text back with valueOf, so it succeeds only for strings that
   * exactly match a constant name here. Renaming or removing a constant makes events that were
   * already stored with the old text fail to read back through getType.
   */
  public enum TypeEnum {

    @SerializedName("APP_START") APP_START("APP_START"),
    @SerializedName("VIEWED_SCREEN") VIEWED_SCREEN("VIEWED_SCREEN"),
    @SerializedName("ACCEPTED_PARKING_CONSENT") ACCEPTED_PARKING_CONSENT("ACCEPTED_PARKING_CONSENT"),
    @SerializedName("DECLINED_PARKING_CONSENT") DECLINED_PARKING_CONSENT("DECLINED_PARKING_CONSENT"),
    @SerializedName("VIEWED_CINEMA_FILM") VIEWED_CINEMA_FILM("VIEWED_CINEMA_FILM"),
    @SerializedName("VIEWED_GAME") VIEWED_GAME("VIEWED_GAME"),
    @SerializedName("VIEWED_VOUCHER") VIEWED_VOUCHER("VIEWED_VOUCHER"),
    @SerializedName("VIEWED_POST") VIEWED_POST("VIEWED_POST"),
    @SerializedName("CLICKED_SEARCH_RESULT") CLICKED_SEARCH_RESULT("CLICKED_SEARCH_RESULT"),
    @SerializedName("CLICKED_EVENT_SIGN_UP") CLICKED_EVENT_SIGN_UP("CLICKED_EVENT_SIGN_UP"),
    @SerializedName("CLICKED_MALL_SELECTOR") CLICKED_MALL_SELECTOR("CLICKED_MALL_SELECTOR"),
    @SerializedName("SELECTED_MALL") SELECTED_MALL("SELECTED_MALL"),
    @SerializedName("CLICKED_LOCATION_SEARCH_RESULT") CLICKED_LOCATION_SEARCH_RESULT("CLICKED_LOCATION_SEARCH_RESULT"),
    @SerializedName("CLICKED_USER_LOCATION_SEARCH_RESULT")
    CLICKED_USER_LOCATION_SEARCH_RESULT("CLICKED_USER_LOCATION_SEARCH_RESULT"),
    @SerializedName("CLICKED_MAP_CATEGORY") CLICKED_MAP_CATEGORY("CLICKED_MAP_CATEGORY"),
    @SerializedName("CLICKED_MAP_DIRECTIONS") CLICKED_MAP_DIRECTIONS("CLICKED_MAP_DIRECTIONS"),
    @SerializedName("CLICKED_MAP_DETAILS") CLICKED_MAP_DETAILS("CLICKED_MAP_DETAILS"),
    @SerializedName("CLICKED_LOCATION_ON_MAP") CLICKED_LOCATION_ON_MAP("CLICKED_LOCATION_ON_MAP"),
    @SerializedName("CLICKED_OPEN_TIER_INFO_CARD") CLICKED_OPEN_TIER_INFO_CARD("CLICKED_OPEN_TIER_INFO_CARD"),
    @SerializedName("MAP_SEARCH") MAP_SEARCH("MAP_SEARCH"),
    @SerializedName("CLICKED_PRIZE_CATEGORY") CLICKED_PRIZE_CATEGORY("CLICKED_PRIZE_CATEGORY"),
    @SerializedName("CLICKED_SEARCH_BUTTON") CLICKED_SEARCH_BUTTON("CLICKED_SEARCH_BUTTON"),
    @SerializedName("CLICKED_MORE_POINTS_AND_PRIZES")
    CLICKED_MORE_POINTS_AND_PRIZES("CLICKED_MORE_POINTS_AND_PRIZES"),
    @SerializedName("CLICKED_POINT_CARD_CLOSE") CLICKED_POINT_CARD_CLOSE("CLICKED_POINT_CARD_CLOSE"),
    @SerializedName("CLICKED_PARKING_BUTTON") CLICKED_PARKING_BUTTON("CLICKED_PARKING_BUTTON"),
    @SerializedName("CLICKED_POINT_CARD_TODAY_STATUS")
    CLICKED_POINT_CARD_TODAY_STATUS("CLICKED_POINT_CARD_TODAY_STATUS"),
    @SerializedName("CLICKED_POINT_CARD_WEEKLY_STATUS")
    CLICKED_POINT_CARD_WEEKLY_STATUS("CLICKED_POINT_CARD_WEEKLY_STATUS"),

    @SerializedName("VIEWED_EVENT") VIEWED_EVENT("VIEWED_EVENT"),
    @SerializedName("VIEWED_PRIZE") VIEWED_PRIZE("VIEWED_PRIZE"),
    @SerializedName("VIEWED_COMPETITION") VIEWED_COMPETITION("VIEWED_COMPETITION"),
    @SerializedName("CLICKED_FIND_MALL") CLICKED_FIND_MALL("CLICKED_FIND_MALL"),
    @SerializedName("CLICKED_PARKING") CLICKED_PARKING("CLICKED_PARKING"),
    @SerializedName("CLICKED_CONTACT") CLICKED_CONTACT("CLICKED_CONTACT"),
    @SerializedName("CLICKED_OTHER") CLICKED_OTHER("CLICKED_OTHER"),
    @SerializedName("CLICKED_GIFT_CARD") CLICKED_GIFT_CARD("CLICKED_GIFT_CARD"),
    @SerializedName("ADDED_EVENT_REMINDER") ADDED_EVENT_REMINDER("ADDED_EVENT_REMINDER"),
    @SerializedName("REMOVED_EVENT_REMINDER") REMOVED_EVENT_REMINDER("REMOVED_EVENT_REMINDER"),
    @SerializedName("CLICKED_POINT_CARD_INFO") CLICKED_POINT_CARD_INFO("CLICKED_POINT_CARD_INFO"),
    @SerializedName("CLICKED_HOW_TO_EARN_POINTS") CLICKED_HOW_TO_EARN_POINTS("CLICKED_HOW_TO_EARN_POINTS"),
    @SerializedName("CLICKED_HOW_TO_REDEEM_PRIZES") CLICKED_HOW_TO_REDEEM_PRIZES("CLICKED_HOW_TO_REDEEM_PRIZES"),
    @SerializedName("REMOVED_POST") REMOVED_POST("REMOVED_POST"),
    @SerializedName("REMOVED_ALL_POSTS") REMOVED_ALL_POSTS("REMOVED_ALL_POSTS"),
    @SerializedName("SUBSCRIBED_SHOP") SUBSCRIBED_SHOP("SUBSCRIBED_SHOP"),
    @SerializedName("UNSUBSCRIBED_SHOP") UNSUBSCRIBED_SHOP("UNSUBSCRIBED_SHOP"),
    @SerializedName("FOLLOWED_CATEGORY") FOLLOWED_CATEGORY("FOLLOWED_CATEGORY"),
    @SerializedName("UNFOLLOWED_CATEGORY") UNFOLLOWED_CATEGORY("UNFOLLOWED_CATEGORY"),
    @SerializedName("COLLAPSED_CATEGORY") COLLAPSED_CATEGORY("COLLAPSED_CATEGORY"),
    @SerializedName("EXPANDED_CATEGORY") EXPANDED_CATEGORY("EXPANDED_CATEGORY"),
    @SerializedName("EXPANDED_ACTION_INFO") EXPANDED_ACTION_INFO("EXPANDED_ACTION_INFO"),
    @SerializedName("COLLAPSED_ACTION_INFO") COLLAPSED_ACTION_INFO("COLLAPSED_ACTION_INFO"),
    @SerializedName("COLLAPSE_ALL_SHOPS") COLLAPSE_ALL_SHOPS("COLLAPSE_ALL_SHOPS"),
    @SerializedName("EXPAND_ALL_SHOPS") EXPAND_ALL_SHOPS("EXPAND_ALL_SHOPS"),
    @SerializedName("CLICKED_SHOP_DETAIL") CLICKED_SHOP_DETAIL("CLICKED_SHOP_DETAIL"),
    @SerializedName("CLICKED_CINEMA_FILM") CLICKED_CINEMA_FILM("CLICKED_CINEMA_FILM"),
    @SerializedName("CLICKED_CINEMA_DAY") CLICKED_CINEMA_DAY("CLICKED_CINEMA_DAY"),
    @SerializedName("CLICKED_PRIVACY") CLICKED_PRIVACY("CLICKED_PRIVACY"),
    @SerializedName("CLICKED_READ_PRIVACY_LEGAL")
    CLICKED_READ_PRIVACY_LEGAL("CLICKED_READ_PRIVACY_LEGAL"),
    @SerializedName("CLICKED_POINT_HISTORY") CLICKED_POINT_HISTORY("CLICKED_POINT_HISTORY"),
    @SerializedName("CLICKED_REQUEST_ARCHIVE") CLICKED_REQUEST_ARCHIVE("CLICKED_REQUEST_ARCHIVE"),
    @SerializedName("CLICKED_REQUEST_ARCHIVE_SEND") CLICKED_REQUEST_ARCHIVE_SEND("CLICKED_REQUEST_ARCHIVE_SEND"),
    @SerializedName("CLICKED_DELETE_PROFILE") CLICKED_DELETE_PROFILE("CLICKED_DELETE_PROFILE"),
    @SerializedName("CLICKED_SCAN_CODE") CLICKED_SCAN_CODE("CLICKED_SCAN_CODE"),
    @SerializedName("CLICKED_CHECKIN_BUTTON") CLICKED_CHECKIN_BUTTON("CLICKED_CHECKIN_BUTTON"),
    @SerializedName("CLICKED_SHOP_NAME") CLICKED_SHOP_NAME("CLICKED_SHOP_NAME"),
    @SerializedName("CLICKED_PROFILE_SETTINGS") CLICKED_PROFILE_SETTINGS("CLICKED_PROFILE_SETTINGS"),
    @SerializedName("CHECKIN_BUTTON_SUCCEEDED") CHECKIN_BUTTON_SUCCEEDED("CHECKIN_BUTTON_SUCCEEDED"),
    @SerializedName("CHECKIN_BUTTON_TIMED_OUT") CHECKIN_BUTTON_TIMED_OUT("CHECKIN_BUTTON_TIMED_OUT"),
    @SerializedName("CLICKED_TOS") CLICKED_TOS("CLICKED_TOS"),
    @SerializedName("CLICKED_SUPPORT_DIALOG") CLICKED_SUPPORT_DIALOG("CLICKED_SUPPORT_DIALOG"),
    @SerializedName("TO_SHOP_FROM_CAMPAIGN") TO_SHOP_FROM_CAMPAIGN("TO_SHOP_FROM_CAMPAIGN"),
    @SerializedName("CLICKED_SEND_MAIL") CLICKED_SEND_MAIL("CLICKED_SEND_MAIL"),
    @SerializedName("LOGGED_IN") LOGGED_IN("LOGGED_IN"),
    @SerializedName("CLICKED_SEE_ALL") CLICKED_SEE_ALL("CLICKED_SEE_ALL"),
    @SerializedName("CLICKED_ROW_ITEM") CLICKED_ROW_ITEM("CLICKED_ROW_ITEM"),
    @SerializedName("CLICKED_EXTERNAL_LINK") CLICKED_EXTERNAL_LINK("CLICKED_EXTERNAL_LINK"),
    @SerializedName("LOGGED_OUT") LOGGED_OUT("LOGGED_OUT"),
    @SerializedName("OPENED_FROM_LINK") OPENED_FROM_LINK("OPENED_FROM_LINK"),
    @SerializedName("SELECTED_MALL_FROM_DEEP_LINK") SELECTED_MALL_FROM_DEEP_LINK("SELECTED_MALL_FROM_DEEP_LINK"),
    @SerializedName("CANCELED_MALL_SELECTION_FROM_DEEP_LINK")
    CANCELED_MALL_SELECTION_FROM_DEEP_LINK("CANCELED_MALL_SELECTION_FROM_DEEP_LINK"),
    @SerializedName("INVALID_SESSION_SIGNED_OUT") INVALID_SESSION_SIGNED_OUT("INVALID_SESSION_SIGNED_OUT"),
    @SerializedName("DISMISSED_PRIVACY_AGREEMENT") DISMISSED_PRIVACY_AGREEMENT("DISMISSED_PRIVACY_AGREEMENT"),
    @SerializedName("POINT_CARD_CLOSED") POINT_CARD_CLOSED("POINT_CARD_CLOSED"),
    @SerializedName("RATING_SHOWN") RATING_SHOWN("RATING_SHOWN"),
    @SerializedName("CANCELED_REDEMPTION") CANCELED_REDEMPTION("CANCELED_REDEMPTION"),
    @SerializedName("ONB_FOLLOWED_BY_CATEGORY") ONB_FOLLOWED_BY_CATEGORY("ONB_FOLLOWED_BY_CATEGORY"),
    @SerializedName("ONB_FOLLOWED_SHOPS") ONB_FOLLOWED_SHOPS("ONB_FOLLOWED_SHOPS"),
    @SerializedName("VIEWED_BEACON") VIEWED_BEACON("VIEWED_BEACON"),
    @SerializedName("SAVED_INBOX_SETTINGS") SAVED_INBOX_SETTINGS("SAVED_INBOX_SETTINGS"),
    @SerializedName("NAVIGATED_EVENT") NAVIGATED_EVENT("NAVIGATED_EVENT"),
    @SerializedName("NAVIGATED_POST") NAVIGATED_POST("NAVIGATED_POST"),
    @SerializedName("NAVIGATED_PRIZE") NAVIGATED_PRIZE("NAVIGATED_PRIZE"),
    @SerializedName("NAVIGATED_SHOP") NAVIGATED_SHOP("NAVIGATED_SHOP"),
    @SerializedName("NAVIGATED_COMPETITION") NAVIGATED_COMPETITION("NAVIGATED_COMPETITION"),
    @SerializedName("NAVIGATED_VOUCHER") NAVIGATED_VOUCHER("NAVIGATED_VOUCHER"),
    @SerializedName("FILTERED_SHOPS") FILTERED_SHOPS("FILTERED_SHOPS"),
    @SerializedName("SAVED_PROFILE") SAVED_PROFILE("SAVED_PROFILE"),
    @Deprecated
    @SerializedName("FIND_SHOP_FROM_CAMPAIGN") FIND_SHOP_FROM_CAMPAIGN("FIND_SHOP_FROM_CAMPAIGN"),
    @SerializedName("ONB_DEMOGRAPHICS_CLOSE") ONB_DEMOGRAPHICS_CLOSE("ONB_DEMOGRAPHICS_CLOSE"),
    @SerializedName("ONB_DEMOGRAPHICS_DO_IT_LATER") ONB_DEMOGRAPHICS_DO_IT_LATER("ONB_DEMOGRAPHICS_DO_IT_LATER"),
    @SerializedName("ONB_DEMOGRAPHICS_SKIP_QUESTION") ONB_DEMOGRAPHICS_SKIP_QUESTION("ONB_DEMOGRAPHICS_SKIP_QUESTION"),
    @SerializedName("CLICKED_THIRD_PARTY_DATA") CLICKED_THIRD_PARTY_DATA("CLICKED_THIRD_PARTY_DATA"),
    @SerializedName("SKIPPED") SKIPPED("SKIPPED"),
    @SerializedName("CLICKED_FOLLOW_MORE_SHOPS") CLICKED_FOLLOW_MORE_SHOPS("CLICKED_FOLLOW_MORE_SHOPS"),
    @SerializedName("CLICKED_FLOOR") CLICKED_FLOOR("CLICKED_FLOOR"),
    @SerializedName("CLICKED_MY_LOCATION") CLICKED_MY_LOCATION("CLICKED_MY_LOCATION"),
    @SerializedName("CLICKED_RETRY_QR_SCAN") CLICKED_RETRY_QR_SCAN("CLICKED_RETRY_QR_SCAN"),
    @SerializedName("CLICKED_WHERE_TO_FIND_CODE") CLICKED_WHERE_TO_FIND_CODE("CLICKED_WHERE_TO_FIND_CODE"),
    @SerializedName("CLICKED_ADJUST_ROUTE") CLICKED_ADJUST_ROUTE("CLICKED_ADJUST_ROUTE"),
    @SerializedName("VIEWED_ADJUST_ROUTE") VIEWED_ADJUST_ROUTE("VIEWED_ADJUST_ROUTE"),
    @SerializedName("VIEWED_ROUTE_DETAILS") VIEWED_ROUTE_DETAILS("VIEWED_ROUTE_DETAILS"),
    @SerializedName("VIEWED_FOLLOW_MORE_POSTS") VIEWED_FOLLOW_MORE_POSTS("VIEWED_FOLLOW_MORE_POSTS"),
    @SerializedName("CLICKED_ACTION_TRIGGER") CLICKED_ACTION_TRIGGER("CLICKED_ACTION_TRIGGER"),
    @SerializedName("CLICKED_QUICK_ACCESS_BUTTON") CLICKED_QUICK_ACCESS_BUTTON("CLICKED_QUICK_ACCESS_BUTTON"),
    @SerializedName("OPENED_FROM_PUSH") OPENED_FROM_PUSH("OPENED_FROM_PUSH"),
    @SerializedName("EARNED_POINTS") EARNED_POINTS("EARNED_POINTS"),
    @SerializedName("SUBSCRIBED_TO_NEWSLETTER") SUBSCRIBED_TO_NEWSLETTER("SUBSCRIBED_TO_NEWSLETTER"),
    @SerializedName("SPENT_POINTS") SPENT_POINTS("SPENT_POINTS"),
    @SerializedName("CLICKED_WALLET") CLICKED_WALLET("CLICKED_WALLET"),
    @SerializedName("UPGRADE_SIGN_UP") UPGRADE_SIGN_UP("UPGRADE_SIGN_UP"),
    @SerializedName("UPGRADE_SIGN_IN") UPGRADE_SIGN_IN("UPGRADE_SIGN_IN"),
    @SerializedName("UPGRADE_SIGN_OUT") UPGRADE_SIGN_OUT("UPGRADE_SIGN_OUT"),
    @SerializedName("UPGRADE_TERMS_ACCEPT") UPGRADE_TERMS_ACCEPT("UPGRADE_TERMS_ACCEPT"),
    @SerializedName("UPGRADE_TERMS_DECLINE") UPGRADE_TERMS_DECLINE("UPGRADE_TERMS_DECLINE"),
    @SerializedName("CLICKED_LOG_IN") CLICKED_LOG_IN("CLICKED_LOG_IN"),
    @SerializedName("CLICKED_DELETE_POINTS_YES") CLICKED_DELETE_POINTS_YES("CLICKED_DELETE_POINTS_YES"),
    @SerializedName("CLICKED_DELETE_POINTS_NO") CLICKED_DELETE_POINTS_NO("CLICKED_DELETE_POINTS_NO"),
    @SerializedName("CLICKED_OPENING_HOURS_GROUP") CLICKED_OPENING_HOURS_GROUP("CLICKED_OPENING_HOURS_GROUP"),
    @SerializedName("CLICKED_PICKED_UP_REWARD") CLICKED_PICKED_UP_REWARD("CLICKED_PICKED_UP_REWARD"),
    @SerializedName("CLICKED_REWARD_READY_FOR_PICKUP") CLICKED_REWARD_READY_FOR_PICKUP("CLICKED_REWARD_READY_FOR_PICKUP"),
    @SerializedName("CLICKED_REGISTER_LICENSE_PLATE") CLICKED_REGISTER_LICENSE_PLATE("CLICKED_REGISTER_LICENSE_PLATE"),
    @SerializedName("CLICKED_UPDATE_LICENSE_PLATE") CLICKED_UPDATE_LICENSE_PLATE("CLICKED_UPDATE_LICENSE_PLATE"),
    @SerializedName("CLICKED_PLAY_AGAIN") CLICKED_PLAY_AGAIN("CLICKED_PLAY_AGAIN"),
    @SerializedName("CLICKED_CONSENT_URL_BUTTON") CLICKED_CONSENT_URL_BUTTON("CLICKED_CONSENT_URL_BUTTON"),
    @SerializedName("RETAKE_RECEIPT") RETAKE_RECEIPT("RETAKE_RECEIPT"),
    @SerializedName("CANCEL_RECEIPT") CANCEL_RECEIPT("CANCEL_RECEIPT"),
    @SerializedName("SCANNED_UNCLEAR_RECEIPT") SCANNED_UNCLEAR_RECEIPT("SCANNED_UNCLEAR_RECEIPT"),
    @SerializedName("CLICKED_POINT_BALANCE") CLICKED_POINT_BALANCE("CLICKED_POINT_BALANCE"),
    @SerializedName("CLICKED_LOYALTY_BUTTON") CLICKED_LOYALTY_BUTTON("CLICKED_LOYALTY_BUTTON"),
    @SerializedName("CLICKED_SAVE_REDEMPTION") CLICKED_SAVE_REDEMPTION("CLICKED_SAVE_REDEMPTION"),
    @SerializedName("CONTINUED_WITHOUT_SAVING_CODE") CONTINUED_WITHOUT_SAVING_CODE("CONTINUED_WITHOUT_SAVING_CODE"),
    @SerializedName("SAVED_CODE_BEFORE_CONTINUE") SAVED_CODE_BEFORE_CONTINUE("SAVED_CODE_BEFORE_CONTINUE"),
    @SerializedName("CLICKED_CHANGE_LANGUAGE") CLICKED_CHANGE_LANGUAGE("CLICKED_CHANGE_LANGUAGE");

    /**
     * Raw text that the typed setters write into the stored type field. It is final and assigned
     * once, from the constructor argument.
     */
    private final String value;

    TypeEnum(String value) {
      this.value = value;
    }

    /**
     * Package-private helper that the typed setters and chained methods use to get the text to
     * store. It dereferences its argument, so passing null throws NullPointerException instead of
     * storing null. To clear the field, call setType(String) with a String-typed null.
     */
    static String toRawValue(TypeEnum value) {
      return value.value;
    }

    /**
     * Returns the same text as toRawValue, which here is also the constant's name.
     */
    @Override public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Names of app screens stored in the screen field. screen(ScreenEnum) and setScreen(ScreenEnum)
   * store the raw text, setScreen(String) stores anything, and getScreen converts back with
   * valueOf, so only text equal to one of these names reads back. FOLLOW_X_SHOPS and MAP also
   * appear in other enums of this class. Those enums are separate types, so sharing the text does
   * not make the constants interchangeable.
   */
  public enum ScreenEnum {

    @SerializedName("HOME_INBOX") HOME_INBOX("HOME_INBOX"),
    @SerializedName("PARKING") PARKING("PARKING"),
    @SerializedName("EVENT") EVENT("EVENT"),
    @SerializedName("HOME_EVENTS") HOME_EVENTS("HOME_EVENTS"),
    @SerializedName("HOME_CINEMA") HOME_CINEMA("HOME_CINEMA"),
    @SerializedName("SHOPS") SHOPS("SHOPS"),
    @SerializedName("SHOP") SHOP("SHOP"),
    @SerializedName("SHOP_POSTS") SHOP_POSTS("SHOP_POSTS"),
    @SerializedName("LOYALTY") LOYALTY("LOYALTY"),
    @SerializedName("PROFILE_SETTINGS") PROFILE_SETTINGS("PROFILE_SETTINGS"),
    @SerializedName("TRANSACTIONS") TRANSACTIONS("TRANSACTIONS"),
    @SerializedName("PRIZES") PRIZES("PRIZES"),
    @SerializedName("PRIZE") PRIZE("PRIZE"),
    @SerializedName("COMPETITION") COMPETITION("COMPETITION"),
    @SerializedName("TIER_DETAILS") TIER_DETAILS("TIER_DETAILS"),
    @SerializedName("POST") POST("POST"),
    @SerializedName("POSTS") POSTS("POSTS"),
    @SerializedName("MORE") MORE("MORE"),
    @SerializedName("INTRO_SLIDES") INTRO_SLIDES("INTRO_SLIDES"),
    @SerializedName("FOLLOW_SHOP_CATEGORIES") FOLLOW_SHOP_CATEGORIES("FOLLOW_SHOP_CATEGORIES"),
    @SerializedName("SEARCH") SEARCH("SEARCH"),
    @SerializedName("ALLOW_THIRD_PARTY_DATA") ALLOW_THIRD_PARTY_DATA("ALLOW_THIRD_PARTY_DATA"),
    @SerializedName("HOME") HOME("HOME"),
    @SerializedName("EVENTS") EVENTS("EVENTS"),
    @SerializedName("FILMS") FILMS("FILMS"),
    @SerializedName("FOLLOW_MORE_SHOPS") FOLLOW_MORE_SHOPS("FOLLOW_MORE_SHOPS"),
    @SerializedName("MAP") MAP("MAP"),
    @SerializedName("SCANNER") SCANNER("SCANNER"),
    @SerializedName("LOCATIONS") LOCATIONS("LOCATIONS"),
    @SerializedName("MALL_SELECTOR") MALL_SELECTOR("MALL_SELECTOR"),
    @SerializedName("VISIT_US") VISIT_US("VISIT_US"),
    @SerializedName("COMPETITIONS") COMPETITIONS("COMPETITIONS"),
    @SerializedName("FOLLOW_X_SHOPS") FOLLOW_X_SHOPS("FOLLOW_X_SHOPS"),
    @SerializedName("VOUCHERS") VOUCHERS("VOUCHERS"),
    @SerializedName("VOUCHER") VOUCHER("VOUCHER"),
    @SerializedName("UPGRADE_SLIDES") UPGRADE_SLIDES("UPGRADE_SLIDES"),
    @SerializedName("UPGRADE_PROFILE") UPGRADE_PROFILE("UPGRADE_PROFILE"),
    @SerializedName("WELCOME") WELCOME("WELCOME"),
    @SerializedName("SIGN_IN_LOYALTY") SIGN_IN_LOYALTY("SIGN_IN_LOYALTY"),
    @SerializedName("ACTIONS_INFO") ACTIONS_INFO("ACTIONS_INFO"),
    @SerializedName("WHERE_TO_FIND_CODES") WHERE_TO_FIND_CODES("WHERE_TO_FIND_CODES"),
    @SerializedName("REDEMPTION_CONFIRMATION") REDEMPTION_CONFIRMATION("REDEMPTION_CONFIRMATION"),
    @SerializedName("PARKING_INFO") PARKING_INFO("PARKING_INFO"),
    @SerializedName("POINT_EXPIRY") POINT_EXPIRY("POINT_EXPIRY"),
    @SerializedName("GAME") GAME("GAME"),
    @SerializedName("GAMES") GAMES("GAMES"),
    @SerializedName("GAME_PLAY") GAME_PLAY("GAME_PLAY"),
    @SerializedName("SIGN_IN") SIGN_IN("SIGN_IN"),
    @SerializedName("CHANGE_EMAIL") CHANGE_EMAIL("CHANGE_EMAIL"),
    @SerializedName("ONB_DEMOGRAPHICS") ONB_DEMOGRAPHICS("ONB_DEMOGRAPHICS"),
    @SerializedName("CONSENT") CONSENT("CONSENT"),
    @SerializedName("RECEIPTS") RECEIPTS("RECEIPTS"),
    @SerializedName("RECEIPT_SCANNER") RECEIPT_SCANNER("RECEIPT_SCANNER"),
    @SerializedName("LOYALTY_CARD") LOYALTY_CARD("LOYALTY_CARD"),
    @SerializedName("PBL_ONBOARDING") PBL_ONBOARDING("PBL_ONBOARDING");

    private final String value;

    ScreenEnum(String value) {
      this.value = value;
    }

    /**
     * Same contract as TypeEnum.toRawValue: a null screen throws NullPointerException here, before
     * anything is stored.
     */
    static String toRawValue(ScreenEnum value) {
      return value.value;
    }

    @Override public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Kind of shop detail stored in shopDetail. It is written by setShopDetail and shopDetail and
   * read back by getShopDetail through valueOf. That read throws NullPointerException if no detail
   * was set on this event.
   */
  public enum DetailEnum {

    @SerializedName("EMAIL") EMAIL("EMAIL"), @SerializedName("FACEBOOK") FACEBOOK("FACEBOOK"),
    @SerializedName("HOURS") HOURS("HOURS"), @SerializedName("WEB") WEB("WEB"), @SerializedName("PHONE") PHONE("PHONE"),
    @SerializedName("MAP") MAP("MAP"), @SerializedName("POSTS") POSTS("POSTS"),
    @SerializedName("DIRECTIONS") DIRECTIONS("DIRECTIONS");

    private final String value;

    DetailEnum(String value) {
      this.value = value;
    }

    static String toRawValue(DetailEnum value) {
      return value.value;
    }

    @Override public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Values for the deprecated list field. Nothing in this class turns them back into constants:
   * getList returns the stored text, so a caller checking for ALL must compare strings, as in
   * "ALL".equals(event.getList()).
   */
  public enum PostListEnum {

    @SerializedName("ALL") ALL("ALL"), @SerializedName("FAVORITES") FAVORITES("FAVORITES");

    private final String value;

    PostListEnum(String value) {
      this.value = value;
    }

    static String toRawValue(PostListEnum value) {
      return value.value;
    }

    @Override public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Values for skipType. Unlike type and screen, the getter returns the raw String. Any text
   * stored through setSkipType(String) therefore reads back unchanged, and no conversion can fail.
   */
  public enum SkipType {

    @SerializedName("SHOP_FOLLOW") SHOP_FOLLOW("SHOP_FOLLOW"),
    @SerializedName("LOCATION_ON_PRIZES") LOCATION_ON_PRIZES("LOCATION_ON_PRIZES"),
    @SerializedName("LOCATION_ON_INBOX") LOCATION_ON_INBOX("LOCATION_ON_INBOX"),
    @SerializedName("OFFERS_AND_NEWS") OFFERS_AND_NEWS("OFFERS_AND_NEWS"),
    @SerializedName("AUTHENTICATION") AUTHENTICATION("AUTHENTICATION");

    private final String value;

    SkipType(String value) {
      this.value = value;
    }

    static String toRawValue(SkipType value) {
      return value.value;
    }

    @Override public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Values for earnedType, usually set next to points. getEarnedType converts back with valueOf,
   * so reading an event whose earnedType was never set throws NullPointerException. Check
   * realmGet$earnedType for null first if the field may be empty. FOLLOW_X_SHOPS has the same text
   * as the ScreenEnum constant but is a separate type.
   */
  public enum EarnedPointsType {

    @SerializedName("REGION_VISIT") REGION_VISIT("REGION_VISIT"),
    @SerializedName("SCAN_CODE") SCAN_CODE("SCAN_CODE"),
    @SerializedName("SIGNUP") SIGNUP("SIGNUP"),
    @SerializedName("PROFILE_COMPLETE") PROFILE_COMPLETE("PROFILE_COMPLETE"),
    @SerializedName("FOLLOW_X_SHOPS") FOLLOW_X_SHOPS("FOLLOW_X_SHOPS");


    private final String value;

    EarnedPointsType(String value) {
      this.value = value;
    }

    static String toRawValue(EarnedPointsType value) {
      return value.value;
    }

    @Override public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Holds the text from QuanolioTime.prettyTime, not a Date.
   */
  @SerializedName("timestamp") private String timestamp;
  /**
   * Boxed like most flags and ids in this class, so null means never set. Under Gson's default
   * settings, a null field is left out of the JSON instead of being written as null.
   */
  @SerializedName("allowed") private Boolean allowed;
  @SerializedName("balance") private Integer balance;
  @SerializedName("LOCATION_ALLOWED") private Boolean locationAllowed;
  @SerializedName("field") private String field;
  @SerializedName("post_id") private Integer postId;
  @SerializedName("content_id") private Integer contentId;
  @SerializedName("event_id") private Integer eventId;
  @SerializedName("event_name") private String eventName;
  @SerializedName("game_id") private Integer gameId;
  @SerializedName("shop_id") private Integer shopId;
  /**
   * The shop, prize, competition, voucher, post and event fields ending in _to have their own keys
   * and accessors. An event can therefore carry both ends at once, for example shop_id 5 and
   * shop_id_to 9, and setting one never touches its counterpart.
   */
  @SerializedName("shop_id_to") private Integer shopIdTo;
  @SerializedName("shop_name") private String shopName;
  @SerializedName("shop_name_to") private String shopNameTo;
  @SerializedName("prize_id_to") private Integer prizeIdTo;
  @SerializedName("prize_name_to") private String prizeNameTo;
  @SerializedName("competition_id_to") private Integer competitionIdTo;
  @SerializedName("competition_name_to") private String competitionNameTo;
  /**
   * Voucher ids, here and in voucher_id, are Strings while most other entity ids are Integer, so
   * they serialize as JSON strings. location_id is likewise a String.
   */
  @SerializedName("voucher_id_to") private String voucherIdTo;
  @SerializedName("voucher_name_to") private String voucherNameTo;
  @SerializedName("post_name") private String postName;
  /**
   * categories, post_ids, shops, filters and updated_fields each hold a single String. Nothing in
   * this class joins or splits lists, so callers build the text before setting it and readers get
   * it back as one string.
   */
  @SerializedName("categories") private String categories;
  @SerializedName("category_id") private Integer categoryId;
  /**
   * Holds the serialized name of a RowType, written only by setRowType(RowType) among the public
   * setters. getRowType returns that text, not a RowType.
   */
  @SerializedName("row_type") private String rowType;
  @SerializedName("has_user_location") private Boolean hasUserLocation;
  @SerializedName("row_id") private Integer rowId;
  @SerializedName("item_id") private Integer itemId;
  @SerializedName("post_ids") private String postIds;
  @SerializedName("time_left") private Integer timeLeft;
  @SerializedName("shop_detail") private String shopDetail;
  @SerializedName("event_date") private String eventDate;
  @SerializedName("day_date") private String dayDate;
  @SerializedName("game_name") private String gameName;
  @SerializedName("prize_id") private Integer prizeId;
  @SerializedName("prize_name") private String prizeName;
  @SerializedName("voucher_id") private String voucherId;
  @SerializedName("voucher_name") private String voucherName;
  @SerializedName("post_id_to") private Integer postIdTo;
  @SerializedName("post_name_to") private String postNameTo;
  @SerializedName("prize_category_id") private Integer prizeCategoryId;
  @SerializedName("prize_category_name") private String prizeCategoryName;
  @SerializedName("category_name") private String categoryName;
  @SerializedName("event_id_to") private Integer eventIdTo;
  @SerializedName("event_name_to") private String eventNameTo;
  @SerializedName("query") private String query;
  @SerializedName("location_id") private String locationId;
  @SerializedName("location_name") private String locationName;
  @SerializedName("DEVICE_SUPPORTED") private Boolean deviceSupported;
  @SerializedName("device_name") private String deviceName;
  @SerializedName("BLUETOOTH_ENABLED") private Boolean bluetoothEnabled;
  @SerializedName("LOGGED_IN") private Boolean loggedIn;
  @SerializedName("notifications_allowed") private Boolean notificationsAllowed;
  @SerializedName("region_id") private Integer regionId;
  /**
   * A primitive boolean, unlike the other flags. It defaults to false and is never null, so it
   * appears in the JSON even when the caller never set it.
   */
  @SerializedName("LOCATION_ENABLED") private boolean locationEnabled;
  @SerializedName("action_trigger_type") private String actionTriggerType;
  @SerializedName("action_trigger_title") private String actionTriggerTitle;
  /**
   * Preset to ANDROID by the constructor, so a new event carries a platform without any setter
   * call.
   */
  @SerializedName("platform") private String platform;
  @SerializedName("UUID") private String uuid;
  @SerializedName("screen") private String screen;
  @SerializedName("skip_type") private String skipType;
  @SerializedName("skipped") private String skipped;
  @SerializedName("filters") private String filters;
  @SerializedName("OS_VERSION") private String osVersion;
  @SerializedName("APP_VERSION") private String appVersion;
  @SerializedName("MAJOR") private Integer major;
  @SerializedName("MINOR") private Integer minor;
  @SerializedName("content_type") private String contentType;
  @SerializedName("FROM_LIST") @Deprecated private Boolean fromList;
  @SerializedName("shops") private String shops;
  /**
   * The event type is stored as text, not as TypeEnum. The typed methods convert on write, and
   * getType converts on read.
   */
  @SerializedName("type") private String type;
  @SerializedName("points") private Integer points;
  @SerializedName("earned_type") private String earnedType;
  @SerializedName("list") @Deprecated private String list;
  private String name;
  @SerializedName("updated_fields") private String updatedFields;
  @SerializedName("deep_link") private String deeplink;
  private String url;
  @SerializedName("direction") private String direction;
  /**
   * Primitive like locationEnabled and fontScale, so it reads false until screenReader(true) is
   * called, and it is always serialized.
   */
  @SerializedName("screen_reader") private boolean screenReader;
  @SerializedName("DURATION") private Integer duration;
  /**
   * Primitive int, so an event built without fontScale(...) carries 0.
   */
  @SerializedName("font_scale") private int fontScale;
  @SerializedName("opened_from") private String openedFrom;
  @SerializedName("mall_id") private Integer mallId;
  @SerializedName("floor") private String floor;
  @SerializedName("film_id") private Integer filmId;
  @SerializedName("film_name") private String filmName;
  @SerializedName("message_id") private String messageId;
  @SerializedName("push_message_id") private String pushMessageId;
  @SerializedName("guest_push_message_id") private String guestPushMessageId;
  @SerializedName("redemption_id") private Integer redemptionId;
  @SerializedName("region_name") private String regionName;
  @SerializedName("competition_id") private Integer competitionId;
  @SerializedName("competition_name") private String competitionName;
  @SerializedName("guest_id") private Integer guestId;

  /**
   * The no-argument constructor serves callers and reflective creation alike. Gson uses it when it
   * is present and applies JSON values afterwards, so a platform key in the input replaces the
   * ANDROID default.
   */
  public AnalyticsEvent() {
    // On a RealmObjectProxy instance, the object context is injected first, before any accessor
    // runs, so the realmSet$platform call below acts on an initialised proxy. On a plain instance
    // this branch is skipped.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Goes through the accessor instead of assigning the field, so an overriding proxy accessor
    // also receives the default.
    realmSet$platform("ANDROID");
  }

  /**
   * Chained entry point for the timestamp. It delegates to the private setTimestamp, which formats
   * the Date before storing it. A null date fails inside Calendar.setTime with
   * NullPointerException, and nothing is stored.
   */
  public AnalyticsEvent timestamp(Date date) {
    setTimestamp(date);
    return this;
  }

  /**
   * The chained methods return this, so an event can be built in one expression, as in new
   * AnalyticsEvent().type(TypeEnum.VIEWED_POST).postId(12).timestamp(new Date()). Each chained
   * method writes the same field as its set counterpart, so mixing the two styles works, and the
   * last call for a field wins.
   */
  public AnalyticsEvent deviceSupported(Boolean value) {
    realmSet$deviceSupported(value);
    return this;
  }

  public AnalyticsEvent bluetoothEnabled(Boolean value) {
    realmSet$bluetoothEnabled(value);
    return this;
  }

  /**
   * Takes a primitive boolean to match the field, so this call cannot return the flag to an unset
   * state.
   */
  public AnalyticsEvent locationEnabled(boolean value) {
    realmSet$locationEnabled(value);
    return this;
  }

  public AnalyticsEvent loggedIn(Boolean value) {
    realmSet$loggedIn(value);
    return this;
  }

  public AnalyticsEvent notificationsAllowed(Boolean value) {
    realmSet$notificationsAllowed(value);
    return this;
  }

  public AnalyticsEvent fontScale(int fontScale) {
    realmSet$fontScale(fontScale);
    return this;
  }

  public AnalyticsEvent postId(Integer postId) {
    realmSet$postId(postId);
    return this;
  }

  public AnalyticsEvent postName(String postName) {
    realmSet$postName(postName);
    return this;
  }

  public AnalyticsEvent appVersion(String appVersion) {
    realmSet$appVersion(appVersion);
    return this;
  }

  public AnalyticsEvent deviceName(String deviceName) {
    realmSet$deviceName(deviceName);
    return this;
  }

  public AnalyticsEvent duration(Integer duration) {
    realmSet$duration(duration);
    return this;
  }

  public AnalyticsEvent fromList(Boolean fromList) {
    realmSet$fromList(fromList);
    return this;
  }

  /**
   * Stores PostListEnum text in the deprecated list field. A null value throws
   * NullPointerException inside toRawValue.
   */
  public AnalyticsEvent list(PostListEnum value) {
    realmSet$list(PostListEnum.toRawValue(value));
    return this;
  }

  public AnalyticsEvent locationAllowed(Boolean locationAllowed) {
    realmSet$locationAllowed(locationAllowed);
    return this;
  }

  public AnalyticsEvent osVersion(String osVersion) {
    realmSet$osVersion(osVersion);
    return this;
  }

  //region Setters & Getters

  public void setPlatform(String platform) {
    // Overwrites the ANDROID default from the constructor. Any text is accepted, null included.
    realmSet$platform(platform);
  }

  public String getPlatform() {
    return realmGet$platform();
  }


  public void setName(String name) {
    realmSet$name(name);
  }

  public String getName() {
    return realmGet$name();
  }

  public void setEventId(Integer eventId) {
    realmSet$eventId(eventId);
  }

  public Integer getEventId() {
    return realmGet$eventId();
  }

  public void setEventName(String eventName) {
    realmSet$eventName(eventName);
  }

  public String getEventName() {
    return realmGet$eventName();
  }

  public void setUuid(String uuid) {
    realmSet$uuid(uuid);
  }

  public String getUuid() {
    return realmGet$uuid();
  }

  public void setOsVersion(String osVersion) {
    realmSet$osVersion(osVersion);
  }

  public String getOsVersion() {
    return realmGet$osVersion();
  }

  public void setAppVersion(String appVersion) {
    realmSet$appVersion(appVersion);
  }

  public String getAppVersion() {
    return realmGet$appVersion();
  }

  public void setDeviceSupported(Boolean value) {
    realmSet$deviceSupported(value);
  }

  public Boolean getDeviceSupported() {
    return realmGet$deviceSupported();
  }

  public void setDeviceName(String deviceName) {
    realmSet$deviceName(deviceName);
  }

  public String getDeviceName() {
    return realmGet$deviceName();
  }

  public void setBluetoothEnabled(Boolean value) {
    realmSet$bluetoothEnabled(value);
  }

  public Boolean getBluetoothEnabled() {
    return realmGet$bluetoothEnabled();
  }

  /**
   * The primitive parameter and the primitive getter below mean this flag is always either true or
   * false, never missing.
   */
  public void setLocationEnabled(boolean value) {
    realmSet$locationEnabled(value);
  }

  public boolean getLocationEnabled() {
    return realmGet$locationEnabled();
  }

  public void setLoggedIn(Boolean value) {
    realmSet$loggedIn(value);
  }

  public Boolean getLoggedIn() {
    return realmGet$loggedIn();
  }

  public void setNotificationsAllowed(Boolean value) {
    realmSet$notificationsAllowed(value);
  }

  public Boolean getNotificationsAllowed() {
    return realmGet$notificationsAllowed();
  }

  /**
   * Typed write that stores toRawValue(value). Because a String overload exists, a bare
   * setType(null) does not compile; cast the argument to pick an overload. Only the String
   * overload can store null.
   */
  public void setType(TypeEnum value) {
    realmSet$type(TypeEnum.toRawValue(value));
  }

  /**
   * Reads back with valueOf. After setType("CLICKED_OTHER") this returns CLICKED_OTHER, but after
   * setType("clicked_other") it throws IllegalArgumentException, because valueOf is
   * case-sensitive. On an event with no type it throws NullPointerException.
   */
  public TypeEnum getType() {
    return TypeEnum.valueOf(realmGet$type());
  }

  /**
   * The Date is formatted by QuanolioTime.prettyTime and stored as a string. Nothing here parses it
   * back, and getTimestamp returns the formatted text.
   */
  private void setTimestamp(Date date) {
    // Calendar.getInstance takes the default time zone and locale. setTime then moves the calendar
    // to the given instant, so the formatter receives that instant in the device's default zone.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    realmSet$timestamp(QuanolioTime.prettyTime(calendar));
  }

  public String getTimestamp() {
    return realmGet$timestamp();
  }

  public void setShopId(Integer value) {
    realmSet$shopId(value);
  }

  public Integer getShopId() {
    return realmGet$shopId();
  }

  public void setShopIdTo(Integer shopIdTo) {
    realmSet$shopIdTo(shopIdTo);
  }

  public Integer getShopIdTo() {
    return realmGet$shopIdTo();
  }

  public void setShopName(String shopName) {
    realmSet$shopName(shopName);
  }

  public String getShopName() {
    return realmGet$shopName();
  }

  public String getShopNameTo() {
    return realmGet$shopNameTo();
  }

  public void setShopNameTo(String shopNameTo) {
    realmSet$shopNameTo(shopNameTo);
  }

  public void setPrizeIdTo(Integer prizeIdTo) {
    realmSet$prizeIdTo(prizeIdTo);
  }

  public Integer getPrizeIdTo() {
    return realmGet$prizeIdTo();
  }

  public String getPrizeNameTo() {
    return realmGet$prizeNameTo();
  }

  public void setPrizeNameTo(String prizeNameTo) {
    realmSet$prizeNameTo(prizeNameTo);
  }

  public Integer getCompetitionIdTo() {
    return realmGet$competitionIdTo();
  }

  public void setCompetitionIdTo(Integer competitionIdTo) {
    realmSet$competitionIdTo(competitionIdTo);
  }

  public String getCompetitionNameTo() {
    return realmGet$competitionNameTo();
  }

  public void setCompetitionNameTo(String competitionNameTo) {
    realmSet$competitionNameTo(competitionNameTo);
  }

  public void setVoucherIdTo(String voucherIdTo) {
    realmSet$voucherIdTo(voucherIdTo);
  }

  public String getVoucherIdTo() {
    return realmGet$voucherIdTo();
  }

  public String getVoucherNameTo() {
    return realmGet$voucherNameTo();
  }

  public void setVoucherNameTo(String voucherNameTo) {
    realmSet$voucherNameTo(voucherNameTo);
  }

  public void setPostName(String postName) {
    realmSet$postName(postName);
  }

  public String getPostName() {
    return realmGet$postName();
  }

  public String getCategories() {
    return realmGet$categories();
  }

  public void setCategories(String categories) {
    realmSet$categories(categories);
  }

  public void setPostId(Integer postId) {
    realmSet$postId(postId);
  }

  public Integer getPostId() {
    return realmGet$postId();
  }

  public void setCategoryId(Integer categoryId) {
    realmSet$categoryId(categoryId);
  }

  public String getRowType() {
    return realmGet$rowType();
  }

  /**
   * Stores value.getSerializedName(), so a null RowType throws NullPointerException before
   * anything is written.
   */
  public void setRowType(RowType value) {
    realmSet$rowType(value.getSerializedName());
  }

  public Boolean getHasUserLocation() {
    return realmGet$hasUserLocation();
  }

  public void setHasUserLocation(Boolean hasUserLocation) {
    realmSet$hasUserLocation(hasUserLocation);
  }

  public void setRowId(Integer rowId) {
    realmSet$rowId(rowId);
  }

  public Integer getRowId() {
    return realmGet$rowId();
  }

  public void setItemId(Integer itemId) {
    realmSet$itemId(itemId);
  }

  public Integer getItemId() {
    return realmGet$itemId();
  }

  public void setPostIds(String postIds) {
    realmSet$postIds(postIds);
  }

  public String getPostIds() {
    return realmGet$postIds();
  }

  public void setTimeLeft(Integer timeLeft) {
    realmSet$timeLeft(timeLeft);
  }

  public Integer getTimeLeft() {
    return realmGet$timeLeft();
  }

  public void setShopDetail(DetailEnum value) {
    realmSet$shopDetail(DetailEnum.toRawValue(value));
  }

  public DetailEnum getShopDetail() {
    return DetailEnum.valueOf(realmGet$shopDetail());
  }

  /**
   * event_date and day_date are stored exactly as the caller passes them. Unlike timestamp,
   * nothing here formats them from a Date.
   */
  public void setEventDate(String eventDate) {
    realmSet$eventDate(eventDate);
  }

  public String getEventDate() {
    return realmGet$eventDate();
  }

  public void setDayDate(String dayDate) {
    realmSet$dayDate(dayDate);
  }

  public String getDayDate() {
    return realmGet$dayDate();
  }

  public void setGameId(Integer gameId) {
    realmSet$gameId(gameId);
  }

  public void setGameName(String gameName) {
    realmSet$gameName(gameName);
  }

  public void setPrizeId(Integer prizeId) {
    realmSet$prizeId(prizeId);
  }

  public Integer getPrizeId() {
    return realmGet$prizeId();
  }

  public void setPrizeName(String prizeName) {
    realmSet$prizeName(prizeName);
  }

  public String getPrizeName() {
    return realmGet$prizeName();
  }

  public void setVoucherId(String voucherId) {
    realmSet$voucherId(voucherId);
  }

  public String getVoucherId() {
    return realmGet$voucherId();
  }

  public void setVoucherName(String voucherName) {
    realmSet$voucherName(voucherName);
  }

  public String getVoucherName() {
    return realmGet$voucherName();
  }

  public void setPostIdTo(Integer postIdTo) {
    realmSet$postIdTo(postIdTo);
  }

  public Integer getPostIdTo() {
    return realmGet$postIdTo();
  }

  public void setPostNameTo(String postNameTo) {
    realmSet$postNameTo(postNameTo);
  }

  public String getPostNameTo() {
    return realmGet$postNameTo();
  }

  public void setAllowed(Boolean value) {
    realmSet$allowed(value);
  }

  public Boolean getAllowed() {
    return realmGet$allowed();
  }

  public void setPrizeCategoryId(Integer prizeCategoryId) {
    realmSet$prizeCategoryId(prizeCategoryId);
  }

  public Integer getPrizeCategoryId() {
    return realmGet$prizeCategoryId();
  }

  public void setPrizeCategoryName(String prizeCategoryName) {
    realmSet$prizeCategoryName(prizeCategoryName);
  }

  public String getPrizeCategoryName() {
    return realmGet$prizeCategoryName();
  }

  public void setCategoryName(String categoryName) {
    realmSet$categoryName(categoryName);
  }

  public String getCategoryName() {
    return realmGet$categoryName();
  }

  public void setDuration(Integer duration) {
    realmSet$duration(duration);
  }

  public Integer getDuration() {
    return realmGet$duration();
  }

  public void setFromList(Boolean fromList) {
    realmSet$fromList(fromList);
  }

  public Boolean getFromList() {
    return realmGet$fromList();
  }

  public void setShops(String shops) {
    realmSet$shops(shops);
  }

  public String getShops() {
    return realmGet$shops();
  }

  /**
   * points and earnedType are independent fields. Setting points does not set earnedType, so
   * getEarnedType still throws on an event that only has points.
   */
  public void setPoints(Integer points) {
    realmSet$points(points);
  }

  public Integer getPoints() {
    return realmGet$points();
  }

  public EarnedPointsType getEarnedType() {
    return EarnedPointsType.valueOf(realmGet$earnedType());
  }

  public void setEarnedType(EarnedPointsType type) {
    realmSet$earnedType(EarnedPointsType.toRawValue(type));
  }

  @Deprecated
  public void setList(PostListEnum value) {
    realmSet$list(PostListEnum.toRawValue(value));
  }

  @Deprecated
  public String getList() {
    return realmGet$list();
  }

  public void setUpdatedFields(String updatedFields) {
    realmSet$updatedFields(updatedFields);
  }

  public String getUpdatedFields() {
    return realmGet$updatedFields();
  }

  public String getDeeplink() {
    return realmGet$deeplink();
  }

  public void setDeeplink(String deeplink) {
    realmSet$deeplink(deeplink);
  }

  public void setUrl(String url) {
    realmSet$url(url);
  }

  public String getUrl() {
    return realmGet$url();
  }

  public String getDirection() {
    return realmGet$direction();
  }

  public void setDirection(String direction) {
    realmSet$direction(direction);
  }

  public Boolean getLocationAllowed() {
    return realmGet$locationAllowed();
  }

  public void setLocationAllowed(Boolean locationAllowed) {
    realmSet$locationAllowed(locationAllowed);
  }

  public void setMallId(Integer mallId) {
    realmSet$mallId(mallId);
  }

  public Integer getMallId() {
    return realmGet$mallId();
  }

  public void setOpenedFrom(String openedFrom) {
    realmSet$openedFrom(openedFrom);
  }

  public String getOpenedFrom() {
    return realmGet$openedFrom();
  }

  public void setFloor(String floor) {
    realmSet$floor(floor);
  }

  public String getFloor() {
    return realmGet$floor();
  }

  public void setFilmId(Integer value) {
    realmSet$filmId(value);
  }

  public Integer getFilmId() {
    return realmGet$filmId();
  }

  public void setFilmName(String value) {
    realmSet$filmName(value);
  }

  public String getFilmName() {
    return realmGet$filmName();
  }

  public void setMessageId(String messageId) {
    realmSet$messageId(messageId);
  }

  public String getMessageId() {
    return realmGet$messageId();
  }

  public void setPushMessageId(String pushMessageId) {
    realmSet$pushMessageId(pushMessageId);
  }

  public String getPushMessageId() {
    return realmGet$pushMessageId();
  }

  public void setGuestPushMessageId(String guestPushMessageId) {
    realmSet$guestPushMessageId(guestPushMessageId);
  }

  public String getGuestPushMessageId() {
    return realmGet$guestPushMessageId();
  }

  public Integer getRedemptionId() {
    return realmGet$redemptionId();
  }

  public void setRedemptionId(Integer redemptionId) {
    realmSet$redemptionId(redemptionId);
  }

  public Integer getBalance() {
    return realmGet$balance();
  }

  public void setBalance(Integer balance) {
    realmSet$balance(balance);
  }

  public String getRegionName() {
    return realmGet$regionName();
  }

  public void setRegionName(String regionName) {
    realmSet$regionName(regionName);
  }

  public Integer getRegionId() {
    return realmGet$regionId();
  }

  /**
   * Unlike the other set methods, this returns this, so it can appear inside a chain, as in new
   * AnalyticsEvent().type(TypeEnum.EARNED_POINTS).setRegionId(7).
   */
  public AnalyticsEvent setRegionId(Integer regionId) {
    realmSet$regionId(regionId);
    return this;
  }

  /**
   * Returns the stored text, not a SkipType, so values set through either overload read back as
   * given.
   */
  public String getSkipType() {
    return realmGet$skipType();
  }

  /**
   * A null SkipType throws NullPointerException in toRawValue. With both overloads present, a bare
   * null argument is ambiguous and needs a cast.
   */
  public void setSkipType(SkipType value) {
    realmSet$skipType(SkipType.toRawValue(value));
  }

  /**
   * Raw overload that stores any text, including text that matches no SkipType name.
   */
  public void setSkipType(String skipType) {
    realmSet$skipType(skipType);
  }

  public String getSkipped() {
    return realmGet$skipped();
  }

  public String getContentType() {
    return realmGet$contentType();
  }

  public void setContentType(String contentType) {
    realmSet$contentType(contentType);
  }

  public Integer getContentId() {
    return realmGet$contentId();
  }

  public void setContentId(Integer contentId) {
    realmSet$contentId(contentId);
  }

  public String getFilters() {
    return realmGet$filters();
  }

  public void setFilters(String filters) {
    realmSet$filters(filters);
  }

  public String getField() {
    return realmGet$field();
  }

  public void setField(String field) {
    realmSet$field(field);
  }

  public Integer getMajor() {
    return realmGet$major();
  }

  public void setMajor(Integer major) {
    realmSet$major(major);
  }

  public Integer getMinor() {
    return realmGet$minor();
  }

  public void setMinor(Integer minor) {
    realmSet$minor(minor);
  }

  /**
   * Raw overload of setType that stores the text unchecked. A value that matches no TypeEnum name
   * is accepted here but makes getType throw IllegalArgumentException later.
   */
  public void setType(String type) {
    realmSet$type(type);
  }

  /**
   * Raw overload of setScreen. getScreen can only read back text that equals a ScreenEnum name.
   */
  public void setScreen(String screen) {
    realmSet$screen(screen);
  }

  public String getActionTriggerType() {
    return realmGet$actionTriggerType();
  }

  public void setActionTriggerType(String actionTriggerType) {
    realmSet$actionTriggerType(actionTriggerType);
  }

  public String getActionTriggerTitle() {
    return realmGet$actionTriggerTitle();
  }

  public void setActionTriggerTitle(String actionTriggerTitle) {
    realmSet$actionTriggerTitle(actionTriggerTitle);
  }

  /**
   * Chained twin of setScreen(ScreenEnum). A null argument throws NullPointerException in
   * toRawValue.
   */
  public AnalyticsEvent screen(ScreenEnum screenEnum) {
    realmSet$screen(ScreenEnum.toRawValue(screenEnum));
    return this;
  }

  /**
   * Throws NullPointerException when no screen was set. It throws IllegalArgumentException when
   * raw text such as "Home" was stored, since valueOf needs the exact name HOME.
   */
  public ScreenEnum getScreen() {
    return ScreenEnum.valueOf(realmGet$screen());
  }

  public void setScreen(ScreenEnum value) {
    realmSet$screen(ScreenEnum.toRawValue(value));
  }

  /**
   * Chained twin of setType(TypeEnum). Both write the same field, so whichever runs last decides
   * the stored type.
   */
  public AnalyticsEvent type(TypeEnum typeEnum) {
    realmSet$type(TypeEnum.toRawValue(typeEnum));
    return this;
  }

  public AnalyticsEvent screenReader(boolean screenReader) {
    realmSet$screenReader(screenReader);
    return this;
  }

  public AnalyticsEvent shopDetail(DetailEnum detailEnum) {
    realmSet$shopDetail(DetailEnum.toRawValue(detailEnum));
    return this;
  }

  public AnalyticsEvent shopId(Integer shopId) {
    realmSet$shopId(shopId);
    return this;
  }

  public AnalyticsEvent shopName(String shopName) {
    realmSet$shopName(shopName);
    return this;
  }

  public AnalyticsEvent eventDate(String eventDate) {
    realmSet$eventDate(eventDate);
    return this;
  }

  public AnalyticsEvent eventName(String eventName) {
    realmSet$eventName(eventName);
    return this;
  }

  public AnalyticsEvent prizeId(Integer prizeId) {
    realmSet$prizeId(prizeId);
    return this;
  }

  public AnalyticsEvent prizeName(String prizeName) {
    realmSet$prizeName(prizeName);
    return this;
  }

  public String getLocationName() {
    return realmGet$locationName();
  }

  public void setLocationName(String locationName) {
    realmSet$locationName(locationName);
  }

  public String getQuery() {
    return realmGet$query();
  }

  public void setQuery(String query) {
    realmSet$query(query);
  }

  /**
   * guestId is one of the two values that toString prints, alongside type.
   */
  public AnalyticsEvent guestId(Integer guestId) {
    realmSet$guestId(guestId);
    return this;
  }

  public Integer getGuestId() {
    return realmGet$guestId();
  }

  public void setGuestId(Integer guestId) {
    realmSet$guestId(guestId);
  }

  public void setEventIdTo(Integer eventIdTo) {
    realmSet$eventIdTo(eventIdTo);
  }

  public Integer getEventIdTo() {
    return realmGet$eventIdTo();
  }

  public void setEventNameTo(String eventNameTo) {
    realmSet$eventNameTo(eventNameTo);
  }

  public String getEventNameTo() {
    return realmGet$eventNameTo();
  }

  public void setLocationId(String value) {
    realmSet$locationId(value);
  }

  public String getLocationId() {
    return realmGet$locationId();
  }

  public void setCompetitionId(Integer value) {
    realmSet$competitionId(value);
  }

  public Integer getCompetitionId() {
    return realmGet$competitionId();
  }

  public void setCompetitionName(String value) {
    realmSet$competitionName(value);
  }

  public String getCompetitionName() {
    return realmGet$competitionName();
  }

  //endregion

  @Override public String toString() {
    // Prints only type and guestId, read through the accessors so a proxy's values are used. Type
    // APP_START and guestId 42 give AnalyticsEvent{type='APP_START', guestId=42}, and an unset
    // guestId prints as guestId=null. No other field appears, so this output is not a full dump of
    // the event.
    return "AnalyticsEvent{" +
        "type='" +
        realmGet$type() +
        '\'' +
        ", guestId=" +
        realmGet$guestId() +
        '}';
  }

  /**
   * The accessor pairs from here on are the storage layer. Each get returns its field and each set
   * assigns it, with no checks, conversions or defaults. The public getters, setters and chained
   * methods above delegate here, so a subclass that overrides these methods changes where those
   * values are read from and written to.
   */
  @Override public String realmGet$timestamp() {
    return timestamp;
  }

  /**
   * Public, so unlike timestamp(Date) it stores any text without formatting, and getTimestamp
   * returns that text as given.
   */
  @Override public void realmSet$timestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  @Override public Boolean realmGet$allowed() {
    return allowed;
  }

  @Override public void realmSet$allowed(Boolean allowed) {
    this.allowed = allowed;
  }

  @Override public Integer realmGet$balance() {
    return balance;
  }

  @Override public void realmSet$balance(Integer balance) {
    this.balance = balance;
  }

  @Override public Boolean realmGet$locationAllowed() {
    return locationAllowed;
  }

  @Override public void realmSet$locationAllowed(Boolean locationAllowed) {
    this.locationAllowed = locationAllowed;
  }

  @Override public String realmGet$field() {
    return field;
  }

  @Override public void realmSet$field(String field) {
    this.field = field;
  }

  @Override public Integer realmGet$postId() {
    return postId;
  }

  @Override public void realmSet$postId(Integer postId) {
    this.postId = postId;
  }

  @Override public Integer realmGet$contentId() {
    return contentId;
  }

  @Override public void realmSet$contentId(Integer contentId) {
    this.contentId = contentId;
  }

  @Override public Integer realmGet$eventId() {
    return eventId;
  }

  @Override public void realmSet$eventId(Integer eventId) {
    this.eventId = eventId;
  }

  @Override public Integer realmGet$gameId() {
    return gameId;
  }

  @Override public void realmSet$gameId(Integer gameId) {
    this.gameId = gameId;
  }

  @Override public Integer realmGet$shopId() {
    return shopId;
  }

  @Override public void realmSet$shopId(Integer value) {
    this.shopId = value;
  }

  @Override public Integer realmGet$shopIdTo() {
    return shopIdTo;
  }

  @Override public void realmSet$shopIdTo(Integer value) {
    this.shopIdTo = value;
  }

  @Override public String realmGet$shopName() {
    return shopName;
  }

  @Override public void realmSet$shopName(String value) {
    this.shopName = value;
  }

  @Override public String realmGet$shopNameTo() {
    return shopNameTo;
  }

  @Override public void realmSet$shopNameTo(String shopNameTo) {
    this.shopNameTo = shopNameTo;
  }

  @Override public void realmSet$prizeIdTo(Integer prizeIdTo) {
    this.prizeIdTo = prizeIdTo;
  }

  @Override public Integer realmGet$prizeIdTo() {
    return prizeIdTo;
  }

  @Override public void realmSet$prizeNameTo(String prizeNameTo) {
    this.prizeNameTo = prizeNameTo;
  }

  @Override public String realmGet$prizeNameTo() {
    return prizeNameTo;
  }

  @Override public void realmSet$competitionIdTo(Integer competitionIdTo) {
    this.competitionIdTo = competitionIdTo;
  }

  @Override public Integer realmGet$competitionIdTo() {
    return competitionIdTo;
  }

  @Override public void realmSet$competitionNameTo(String competitionNameTo) {
    this.competitionNameTo = competitionNameTo;
  }

  @Override public String realmGet$competitionNameTo() {
    return competitionNameTo;
  }

  @Override public void realmSet$voucherIdTo(String voucherIdTo) {
    this.voucherIdTo = voucherIdTo;
  }

  @Override public String realmGet$voucherIdTo() {
    return voucherIdTo;
  }

  @Override public void realmSet$voucherNameTo(String voucherNameTo) {
    this.voucherNameTo = voucherNameTo;
  }

  @Override public String realmGet$voucherNameTo() {
    return voucherNameTo;
  }

  @Override public void realmSet$postName(String postName) {
    this.postName = postName;
  }

  @Override public String realmGet$postName() {
    return postName;
  }

  @Override public String realmGet$categories() {
    return categories;
  }

  @Override public void realmSet$categories(String categories) {
    this.categories = categories;
  }

  @Override public void realmSet$categoryId(Integer categoryId) {
    this.categoryId = categoryId;
  }

  @Override public Integer realmGet$categoryId() {
    return categoryId;
  }

  @Override public String realmGet$rowType() {
    return rowType;
  }

  @Override public void realmSet$rowType(String value) {
    this.rowType = value;
  }

  @Override public Boolean realmGet$hasUserLocation() {
    return hasUserLocation;
  }

  @Override public void realmSet$hasUserLocation(Boolean hasUserLocation) {
    this.hasUserLocation = hasUserLocation;
  }

  @Override public void realmSet$rowId(Integer rowId) {
    this.rowId = rowId;
  }

  @Override public Integer realmGet$rowId() {
    return rowId;
  }

  @Override public void realmSet$itemId(Integer itemId) {
    this.itemId = itemId;
  }

  @Override public Integer realmGet$itemId() {
    return itemId;
  }

  @Override public void realmSet$postIds(String postIds) {
    this.postIds = postIds;
  }

  @Override public String realmGet$postIds() {
    return postIds;
  }

  @Override public void realmSet$timeLeft(Integer timeLeft) {
    this.timeLeft = timeLeft;
  }

  @Override public Integer realmGet$timeLeft() {
    return timeLeft;
  }

  @Override public String realmGet$shopDetail() {
    return shopDetail;
  }

  @Override public void realmSet$shopDetail(String value) {
    this.shopDetail = value;
  }

  @Override public String realmGet$eventDate() {
    return eventDate;
  }

  @Override public void realmSet$eventDate(String eventDate) {
    this.eventDate = eventDate;
  }

  @Override public String realmGet$dayDate() {
    return dayDate;
  }

  @Override public void realmSet$dayDate(String dayDate) {
    this.dayDate = dayDate;
  }

  @Override public String realmGet$gameName() {
    return gameName;
  }

  @Override public void realmSet$gameName(String gameName) {
    this.gameName = gameName;
  }

  @Override public Integer realmGet$prizeId() {
    return prizeId;
  }

  @Override public void realmSet$prizeId(Integer prizeId) {
    this.prizeId = prizeId;
  }

  @Override public String realmGet$prizeName() {
    return prizeName;
  }

  @Override public void realmSet$prizeName(String prizeName) {
    this.prizeName = prizeName;
  }

  @Override public String realmGet$voucherId() {
    return voucherId;
  }

  @Override public void realmSet$voucherId(String voucherId) {
    this.voucherId = voucherId;
  }

  @Override public String realmGet$voucherName() {
    return voucherName;
  }

  @Override public void realmSet$voucherName(String voucherName) {
    this.voucherName = voucherName;
  }

  @Override public void realmSet$postIdTo(Integer postIdTo) {
    this.postIdTo = postIdTo;
  }

  @Override public Integer realmGet$postIdTo() {
    return postIdTo;
  }

  @Override public void realmSet$postNameTo(String postNameTo) {
    this.postNameTo = postNameTo;
  }

  @Override public String realmGet$postNameTo() {
    return postNameTo;
  }

  @Override public Integer realmGet$prizeCategoryId() {
    return prizeCategoryId;
  }

  @Override public void realmSet$prizeCategoryId(Integer prizeCategoryId) {
    this.prizeCategoryId = prizeCategoryId;
  }

  @Override public String realmGet$prizeCategoryName() {
    return prizeCategoryName;
  }

  @Override public void realmSet$prizeCategoryName(String prizeCategoryName) {
    this.prizeCategoryName = prizeCategoryName;
  }

  @Override public String realmGet$screen() {
    return screen;
  }

  @Override public void realmSet$screen(String screen) {
    this.screen = screen;
  }

  @Override public String realmGet$skipType() {
    return skipType;
  }

  @Override public void realmSet$skipType(String skipType) {
    this.skipType = skipType;
  }

  @Override public String realmGet$skipped() {
    return skipped;
  }

  @Override public void realmSet$skipped(String skipped) {
    this.skipped = skipped;
  }

  @Override public String realmGet$filters() {
    return filters;
  }

  @Override public void realmSet$filters(String filters) {
    this.filters = filters;
  }

  @Override public String realmGet$osVersion() {
    return osVersion;
  }

  @Override public void realmSet$osVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  @Override public String realmGet$appVersion() {
    return appVersion;
  }

  @Override public void realmSet$appVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  @Override public Integer realmGet$major() {
    return major;
  }

  @Override public void realmSet$major(Integer major) {
    this.major = major;
  }

  @Override public Integer realmGet$minor() {
    return minor;
  }

  @Override public void realmSet$minor(Integer minor) {
    this.minor = minor;
  }

  @Override public String realmGet$contentType() {
    return contentType;
  }

  @Override public void realmSet$contentType(String contentType) {
    this.contentType = contentType;
  }

  @Override public Boolean realmGet$fromList() {
    return fromList;
  }

  @Override public void realmSet$fromList(Boolean fromList) {
    this.fromList = fromList;
  }

  @Override public String realmGet$shops() {
    return shops;
  }

  @Override public void realmSet$shops(String shops) {
    this.shops = shops;
  }

  @Override public String realmGet$type() {
    return type;
  }

  /**
   * Accepts any text. Nothing checks it against TypeEnum on write; a mismatch only surfaces when
   * getType calls valueOf.
   */
  @Override public void realmSet$type(String type) {
    this.type = type;
  }

  @Override public Integer realmGet$points() {
    return points;
  }

  @Override public void realmSet$points(Integer value) {
    this.points = value;
  }

  @Override public String realmGet$earnedType() {
    return earnedType;
  }

  @Override public void realmSet$earnedType(String value) {
    this.earnedType = value;
  }

  @Override public String realmGet$list() {
    return list;
  }

  @Override public void realmSet$list(String list) {
    this.list = list;
  }

  @Override public String realmGet$name() {
    return name;
  }

  @Override public void realmSet$name(String name) {
    this.name = name;
  }

  @Override public String realmGet$updatedFields() {
    return updatedFields;
  }

  @Override public void realmSet$updatedFields(String value) {
    this.updatedFields = value;
  }

  @Override public String realmGet$deeplink() {
    return deeplink;
  }

  @Override public void realmSet$deeplink(String deeplink) {
    this.deeplink = deeplink;
  }

  @Override public String realmGet$url() {
    return url;
  }

  @Override public void realmSet$url(String url) {
    this.url = url;
  }

  @Override public String realmGet$direction() {
    return direction;
  }

  @Override public void realmSet$direction(String direction) {
    this.direction = direction;
  }

  /**
   * Returns a primitive, so an event never given screenReader(...) reports false instead of null.
   */
  @Override public boolean realmGet$screenReader() {
    return screenReader;
  }

  @Override public void realmSet$screenReader(boolean screenReader) {
    this.screenReader = screenReader;
  }

  @Override public Integer realmGet$duration() {
    return duration;
  }

  @Override public void realmSet$duration(Integer duration) {
    this.duration = duration;
  }

  @Override public int realmGet$fontScale() {
    return fontScale;
  }

  @Override public void realmSet$fontScale(int fontScale) {
    this.fontScale = fontScale;
  }

  @Override public String realmGet$openedFrom() {
    return openedFrom;
  }

  @Override public void realmSet$openedFrom(String openedFrom) {
    this.openedFrom = openedFrom;
  }

  @Override public Integer realmGet$mallId() {
    return mallId;
  }

  @Override public void realmSet$mallId(Integer mallId) {
    this.mallId = mallId;
  }

  @Override public String realmGet$floor() {
    return floor;
  }

  @Override public void realmSet$floor(String floor) {
    this.floor = floor;
  }

  @Override public void realmSet$filmId(Integer filmId) {
    this.filmId = filmId;
  }

  @Override public Integer realmGet$filmId() {
    return filmId;
  }

  @Override public void realmSet$filmName(String filmName) {
    this.filmName = filmName;
  }

  @Override public String realmGet$filmName() {
    return filmName;
  }

  @Override public String realmGet$messageId() {
    return messageId;
  }

  @Override public void realmSet$messageId(String messageId) {
    this.messageId = messageId;
  }

  @Override public String realmGet$pushMessageId() {
    return pushMessageId;
  }

  @Override public void realmSet$pushMessageId(String pushMessageId) {
    this.pushMessageId = pushMessageId;
  }

  @Override public String realmGet$guestPushMessageId() {
    return guestPushMessageId;
  }

  @Override public void realmSet$guestPushMessageId(String guestPushMessageId) {
    this.guestPushMessageId = guestPushMessageId;
  }

  @Override public Integer realmGet$redemptionId() {
    return redemptionId;
  }

  @Override public void realmSet$redemptionId(Integer redemptionId) {
    this.redemptionId = redemptionId;
  }

  @Override public String realmGet$regionName() {
    return regionName;
  }

  @Override public void realmSet$regionName(String regionName) {
    this.regionName = regionName;
  }

  @Override public Integer realmGet$regionId() {
    return regionId;
  }

  @Override public void realmSet$regionId(Integer regionId) {
    this.regionId = regionId;
  }

  @Override public String realmGet$actionTriggerType() {
    return actionTriggerType;
  }

  @Override public void realmSet$actionTriggerType(String actionTriggerType) {
    this.actionTriggerType = actionTriggerType;
  }

  @Override public String realmGet$actionTriggerTitle() {
    return actionTriggerTitle;
  }

  @Override public void realmSet$actionTriggerTitle(String actionTriggerTitle) {
    this.actionTriggerTitle = actionTriggerTitle;
  }

  /**
   * Returns whatever the constructor or setPlatform stored, which is ANDROID unless it was
   * overwritten.
   */
  @Override public String realmGet$platform() {
    return this.platform;
  }

  @Override public void realmSet$platform(String platform) {
    this.platform = platform;
  }

  @Override public String realmGet$locationId() {
    return locationId;
  }

  @Override public void realmSet$locationId(String locationId) {
    this.locationId = locationId;
  }

  @Override public String realmGet$locationName() {
    return locationName;
  }

  @Override public void realmSet$locationName(String locationName) {
    this.locationName = locationName;
  }

  @Override public String realmGet$query() {
    return query;
  }

  @Override public void realmSet$query(String query) {
    this.query = query;
  }

  @Override public String realmGet$categoryName() {
    return categoryName;
  }

  @Override public void realmSet$categoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  @Override public Boolean realmGet$deviceSupported() {
    return deviceSupported;
  }

  @Override public void realmSet$deviceSupported(Boolean deviceSupported) {
    this.deviceSupported = deviceSupported;
  }

  @Override public String realmGet$deviceName() {
    return deviceName;
  }

  @Override public void realmSet$deviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  @Override public Boolean realmGet$bluetoothEnabled() {
    return bluetoothEnabled;
  }

  @Override public void realmSet$bluetoothEnabled(Boolean bluetoothEnabled) {
    this.bluetoothEnabled = bluetoothEnabled;
  }

  @Override public boolean realmGet$locationEnabled() {
    return locationEnabled;
  }

  @Override public void realmSet$locationEnabled(boolean locationEnabled) {
    this.locationEnabled = locationEnabled;
  }

  @Override public Boolean realmGet$loggedIn() {
    return loggedIn;
  }

  @Override public void realmSet$loggedIn(Boolean loggedIn) {
    this.loggedIn = loggedIn;
  }

  @Override public Boolean realmGet$notificationsAllowed() {
    return notificationsAllowed;
  }

  @Override public void realmSet$notificationsAllowed(Boolean notificationsAllowed) {
    this.notificationsAllowed = notificationsAllowed;
  }

  @Override public String realmGet$uuid() {
    return uuid;
  }

  @Override public void realmSet$uuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * Read by toString and by getGuestId. Null until guestId(...) or setGuestId sets it.
   */
  @Override public Integer realmGet$guestId() {
    return guestId;
  }

  @Override public void realmSet$guestId(Integer guestId) {
    this.guestId = guestId;
  }

  @Override public void realmSet$eventIdTo(Integer eventIdTo) {
    this.eventIdTo = eventIdTo;
  }

  @Override public Integer realmGet$eventIdTo() {
    return eventIdTo;
  }

  @Override public void realmSet$eventNameTo(String eventNameTo) {
    this.eventNameTo = eventNameTo;
  }

  @Override public String realmGet$eventNameTo() {
    return eventNameTo;
  }

  @Override public void realmSet$eventName(String eventName) {
    this.eventName = eventName;
  }

  @Override public String realmGet$eventName() {
    return eventName;
  }

  @Override public Integer realmGet$competitionId() {
    return competitionId;
  }

  @Override public void realmSet$competitionId(Integer value) {
    this.competitionId = value;
  }

  @Override public String realmGet$competitionName() {
    return competitionName;
  }

  /**
   * Last accessor pair. A field added to the class needs a matching pair like this so that its
   * public methods have something to delegate to.
   */
  @Override public void realmSet$competitionName(String value) {
    this.competitionName = value;
  }

}
