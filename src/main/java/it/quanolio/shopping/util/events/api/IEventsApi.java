/*
 * Retrofit contract that sends a whole batch of analytics events in one POST request.
 */
package it.quanolio.shopping.util.events.api;

import java.util.List;

import it.quanolio.shopping.util.events.AnalyticsEvent;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Posts the queued analytics events (base url + api version).
 */
public interface IEventsApi {

    /**
     * This path is relative to the Retrofit base url.
     */
    @POST("events")
    Call<EventQueuedResponse> postEvents(@Body List<AnalyticsEvent> events);
}
