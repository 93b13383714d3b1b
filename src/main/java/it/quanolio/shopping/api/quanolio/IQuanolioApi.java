/*
 * Declares Retrofit endpoints for regions, shops, sessions, guests, redemptions, posts and list
 * content. The Single and Completable methods send their request when subscribed, while the Call
 * methods run only when the caller executes or enqueues them. Several list methods take a URL at
 * call time instead of a fixed path.
 */
package it.quanolio.shopping.api.quanolio;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.quanolio.shopping.api.model.Endpoint;
import it.quanolio.shopping.api.model.auth.EmailLoginBundle;
import it.quanolio.shopping.api.model.auth.FacebookLoginBundle;
import it.quanolio.shopping.api.model.auth.Session;
import it.quanolio.shopping.api.model.auth.SignUpCredentials;
import it.quanolio.shopping.api.model.auth.VerifyRequestInput;
import it.quanolio.shopping.api.model.auth.VerifyRequestResponse;
import it.quanolio.shopping.api.model.guest.Action;
import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.api.model.guest.Redemption;
import it.quanolio.shopping.api.model.movie.Movie;
import it.quanolio.shopping.api.model.organization.Organization;
import it.quanolio.shopping.api.model.rows.RowItem;
import it.quanolio.shopping.api.model.shop.Shop;
import it.quanolio.shopping.model.IdWrapper;
import it.quanolio.shopping.monitoring.Region;
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListResponse;
import it.quanolio.shopping.ui.signup.activedirectory.ADSessionRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface IQuanolioApi {

    /**
     * Related data is requested through include queries fixed in the path, so these calls always
     * ask for the same relations.
     */
    @GET("regions?include=beacons")
    Single<List<Region>> getRegions();

    @GET("shops?include=shopcategories,image,logo,directions")
    Single<List<Shop>> getShops();

    /**
     * The same fixed X-Google-Integrity header is declared on the five calls that log in by email
     * or Facebook, create a guest, verify, or post an AD session request; the literal value goes
     * out unless something in the client replaces it.
     */
    @Headers("X-Google-Integrity: added-by-play-integrity-interceptor")
    @POST("sessions") Single<Session> loginEmail(@Body EmailLoginBundle credentials);

    @Headers("X-Google-Integrity: added-by-play-integrity-interceptor")
    @POST("sessions") Single<Session> loginFacebook(@Body FacebookLoginBundle credentials);

    /**
     * Completable results report only success or failure; any response body is ignored.
     */
    @POST("sessions/logout") Completable logout();

    @GET("guests/me?include=actions,redemptions,tier,vouchers") Single<Guest> getCurrentGuest();

    @DELETE("guests/me") Completable deleteGuest();

    /**
     * Two forms of one PUT: the caller must execute or enqueue the Call version, while the Single
     * version runs on subscription.
     */
    @PUT("guests/{id}/relationships/subscriptions")
    Call<List<Shop>> guestsIdRelationshipsSubscriptionsPut(@Path("id") Integer id, @Body List<IdWrapper> subscriptions);

    @PUT("guests/{id}/relationships/subscriptions")
    Single<List<Shop>> guestsIdRelationshipsSubscriptionsPutSingle(@Path("id") Integer id, @Body List<IdWrapper> subscriptions);

    @GET("organizations")
    Single<List<Organization>> organizationsGetSingle();

    /**
     * The raw Map body is serialized as given, so only the keys the caller puts in it are sent.
     */
    @PUT("guests/me?include=actions,redemptions,tier,vouchers")
    Single<Guest> updateGuestProperties(@Body Map body);

    @POST("actions")
    Call<Action> actionsPost(@Body Map body);

    @POST("actions")
    Single<Action> actionsSingle(@Body Action body);

    @GET("redemptions")
    Call<List<Redemption>> redemptionsGet(@Query("include") String include);

    @GET("redemptions/{id}")
    Call<Redemption> redemptionsIdGet(@Path("id") Integer id, @Query("include") String include);

    @Headers("X-Google-Integrity: added-by-play-integrity-interceptor")
    @POST("guests") Single<Guest> createGuest(@Body SignUpCredentials credentials);

    /**
     * Posts to guests with no body, unlike createGuest, and without the integrity header.
     */
    @POST("guests") Single<Guest> createAnonymousGuest();

    @POST("endpoints") Single<Endpoint> endpointPosts(@Body Endpoint body);

    @Headers("X-Google-Integrity: added-by-play-integrity-interceptor")
    @POST("verify") Single<VerifyRequestResponse> verifyPost(@Body VerifyRequestInput body);

    @GET("posts/{id}")
    Single<RowItem.Post> getPost(@Path("id") Integer id, @Query("include") String include);

    @Headers("X-Google-Integrity: added-by-play-integrity-interceptor")
    @POST("sessions")
    Single<Session> postSession(@Body ADSessionRequest body);

    /**
     * Returns the raw HTML body without conversion; the caller must read and close the
     * ResponseBody.
     */
    @GET("posts/{id}.html")
    Single<ResponseBody> getPostHtml(@Path("id") int postId);

    @GET("films/{id}")
    Single<Movie> getFilm(@Path("id") Integer id);

    @POST("activities/signup/{id}")
    Single<Guest> signUpForActivity(@Path("id") Integer id);

    @GET
    Single<List<Movie>> getAllListMovies(@Url String allListUrl);

    @GET
    Single<List<RowItem.Competition>> getAllListCompetitions(@Url String allListUrl);

    @GET
    Single<List<RowItem.ExtraShops>> getAllExtraPosts(@Url String allListUrl, @Query("include") String include);

    @GET
    Single<List<RowItem.Post>> getAllListPosts(@Url String allListUrl);

    @GET
    Single<List<RowItem.Activity>> getAllListActivities(@Url String allListUrl);

    /**
     * Unlike the other list calls, rewards come back as one response object rather than a bare
     * list.
     */
    @GET
    Single<RewardsListResponse> getAllListRewards(@Url String allListUrl);

    @GET
    Single<List<RowItem.Game>> getAllListGames(@Url String allListUrl);
}
