/*
 * Declares Retrofit endpoints for guest actions, content rows, receipts, redemptions, games and
 * profile data, with paths resolved against the base URL of the Retrofit instance that builds the
 * interface. Every method returns an RxJava Single, so no request is sent until the caller
 * subscribes, and a non-success HTTP response reaches the subscriber as an error. Map bodies are
 * serialized by the configured converter, so their keys become the field names sent.
 */
package it.quanolio.shopping.api.quanolio;

import kotlin.Unit;

import io.reactivex.Single;

import it.quanolio.shopping.api.model.PointExpiry;
import it.quanolio.shopping.api.model.RequestChangeEmail;
import it.quanolio.shopping.api.model.action.ActionResponse;
import it.quanolio.shopping.api.model.action.DDUpdateItemResponse;
import it.quanolio.shopping.api.model.consent.ConsentDialogResult;
import it.quanolio.shopping.api.model.consent.ConsentResponse;
import it.quanolio.shopping.api.model.demographics.DynamicField;
import it.quanolio.shopping.api.model.game.GameOverData;
import it.quanolio.shopping.api.model.game.StartGameResponse;
import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.api.model.guest.RedemptionActive;
import it.quanolio.shopping.api.model.guest.RedemptionsPostResponse;
import it.quanolio.shopping.api.model.mall.MallSwitchResponse;
import it.quanolio.shopping.api.model.organization.Organization;
import it.quanolio.shopping.api.model.parking.ParkingInfo;
import it.quanolio.shopping.api.model.receipt.IncompleteScan;
import it.quanolio.shopping.api.model.receipt.Receipt;
import it.quanolio.shopping.api.model.receipt.ReceiptResponse;
import it.quanolio.shopping.api.model.receipt.ReceiptUpdateResponse;
import it.quanolio.shopping.api.model.rows.Row;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.api.model.shop.Shop;
import it.quanolio.shopping.domain.reward.model.RedemptionRequestBody;
import it.quanolio.shopping.factory.strategies.ProfileDeleteText;
import it.quanolio.shopping.model.OpeningHoursModel;
import it.quanolio.shopping.ui.appIntro.followcategory.LogSubscriptionsRequest;
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger;
import it.quanolio.shopping.ui.qr.scanner.QRCheckInRequest;
import it.quanolio.shopping.ui.receipt.ReceiptData;
import it.quanolio.shopping.ui.tiers.model.TierData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import okhttp3.MultipartBody;

public interface ConsumerApi {

    @POST("sign-up")
    Single<ActionResponse> signUpAction();

    /**
     * The map is sent as a body object of integer fields; its keys are chosen by the caller, not
     * by this interface.
     */
    @POST("visit")
    Single<ActionResponse> visit(@Body Map<String, Integer> request);

    /**
     * Each map value is a list of ids, so one call can send several at once, for example one entry
     * holding [4, 9].
     */
    @POST("follow-shop")
    Single<ActionResponse> followShops(@Body Map<String, List<Integer>> request);

    /**
     * Unit as the result type means the response carries nothing the caller uses; subscribers only
     * learn of success or failure.
     */
    @POST("follow-categories")
    Single<Unit> followCategories(@Body LogSubscriptionsRequest logSubscriptionsRequest);

    @GET("shops/active/{row_id}")
    Single<List<Shop>> getActiveShops(@Path("row_id") String rowId);

    /**
     * With encoded = true the string is inserted verbatim, so several ids may be passed in one
     * segment, and any characters that need escaping must already be escaped by the caller.
     */
    @GET("rows/content/{ids}")
    Single<List<Row>> getHomeRows(@Path(value = "ids", encoded = true) String rowsIds);

    /**
     * Both segments are also inserted unescaped; the region string fills the location segment and
     * the shop string fills the id segment.
     */
    @GET("rows/{location}/{id}")
    Single<List<Row>> getInitialHomeRows(@Path(value = "location", encoded = true) String regionMallId,
                                      @Path(value = "id", encoded = true) String shopMallId);

    @POST("convert/{old_guest_id}")
    Single<List<String>> convertUser(@Path("old_guest_id") int old_guest_id);

    @GET("tiers")
    Single<List<TierData>> getTiers();

    @POST("competitions/participate")
    Single<Guest> participateCompetition(@Body Map<String, Integer> request);

    @POST("vouchers/redeem")
    Single<RedemptionsPostResponse> redeemVoucher(@Body Map<String, String> request);

    @POST("game/start/{id}")
    Single<StartGameResponse> startGame(@Path("id") Integer id);

    @GET("game/attempt/{id}")
    Single<GameOverData> getGameAttempt(@Path("id") String id);

    /**
     * The include=organization query is fixed in the path, so it is sent on every call alongside
     * the map body.
     */
    @POST("malls/switch?include=organization")
    Single<MallSwitchResponse> selectMall(@Body Map<String, Integer> organization_id);

    @GET("parking-info")
    Single<ParkingInfo> parkingInfo();

    @GET("hours")
    Single<List<OpeningHoursModel>> getOpeningHours();

    /**
     * Sent as multipart: client_boxes is a named part converted by the configured converter, while
     * the receipt is a prebuilt MultipartBody.Part that carries its own name and headers, which is
     * why its annotation has no name.
     */
    @Multipart
    @POST("receipts")
    Single<ReceiptResponse> receiptsPost(
            @Part("client_boxes") ReceiptData clientBoxes,
            @Part MultipartBody.Part receipt);

    /**
     * Updates an existing receipt, chosen by id, with the data of an incomplete scan.
     */
    @PUT("receipts/{id}")
    Single<ReceiptUpdateResponse> receiptsUpdate(
            @Path("id") Integer id,
            @Body IncompleteScan incompleteScan);

    /**
     * These four lookups each return one nested RowItem subtype for a numeric id.
     */
    @GET("activities/{id}")
    Single<RowItem.Activity> getActivity(@Path("id") Integer id);

    @GET("competitions/{id}")
    Single<RowItem.Competition> getCompetition(@Path("id") Integer id);

    @GET("games/{id}")
    Single<RowItem.Game> getGame(@Path("id") Integer id);

    @GET("prizes/{id}")
    Single<RowItem.Reward> getReward(@Path("id") Integer id);

    @POST("redemptions")
    Single<RedemptionsPostResponse> redemptionsPost(@Body RedemptionRequestBody redemptionRequestBody);

    @GET("receipts")
    Single<List<Receipt>> receipts();

    @GET("redemptions/active")
    Single<List<RedemptionActive>> activeRedemptions();

    @POST("scan")
    Single<ActionResponse> attemptQRCheckIn(@Body QRCheckInRequest qrCheckInRequest);

    @GET("action-triggers")
    Single<List<ActionTrigger>> actionTriggersGet();

    @GET("action-triggers/with-codes")
    Single<List<ActionTrigger>> actionTriggersWithCodes();

    @POST("email-request-change")
    Single<Unit> requestEmailChange(@Body RequestChangeEmail body);

    @POST("email-change")
    Single<Guest> confirmEmailChange(@Body RequestChangeEmail body);

    @GET("malls")
    Single<List<Organization>> mallsGet();

    @GET("point-expiry")
    Single<List<PointExpiry>> getPointsExpiry();

    @GET("demographics")
    Single<List<DynamicField>> getDynamicDemographics();

    /**
     * Writes demographic values as a string map and receives the full field list back, unlike
     * updateSingleDemographics, which returns an update response.
     */
    @PUT("demographics")
    Single<List<DynamicField>> setDynamicDemographics(@Body Map<String, String> request);

    @POST("consent")
    Single<ConsentResponse> sendConsent(@Body ConsentDialogResult consentData);

    @GET("profile-delete-text")
    Single<ProfileDeleteText> getProfileDeleteText();

    /**
     * Posts with no body and yields Unit, so only completion or an error is observed.
     */
    @POST("profile-archive")
    Single<Unit> profileArchive();

    @PUT("demographics-item")
    Single<DDUpdateItemResponse> updateSingleDemographics(@Body Map<String, String> request);

}
