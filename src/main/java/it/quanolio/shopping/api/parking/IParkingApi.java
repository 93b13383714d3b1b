/*
 * Retrofit endpoints for parking: each sends a bodyless POST and delivers the server's reply as a
 * ParkingToken.
 */
package it.quanolio.shopping.api.parking;

import io.reactivex.Single;

import it.quanolio.shopping.api.parking.model.ParkingToken;

import retrofit2.http.POST;

public interface IParkingApi {

    @POST("parking/v1/token")
    Single<ParkingToken> getParkingToken();

    @POST("parking/v1/consent")
    Single<ParkingToken> postParkingConsent();

}
