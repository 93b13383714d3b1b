/*
 * Declares Retrofit POST endpoints that upload telemetry as request bodies. Lists of basic or full
 * events go to /event/telemetry, and a single sync packet goes to event/collect.
 */
package com.kontakt.sdk.android.cloud.api.service

import com.kontakt.sdk.android.common.model.BasicTelemetryCollectEvent
import com.kontakt.sdk.android.common.model.FullTelemetryCollectEvent
import com.kontakt.sdk.android.common.model.TelemetrySyncPacket
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TelemetryCollectEventService {

    @POST("/event/telemetry")
    fun collectBasicTelemetry(@Body events: List<BasicTelemetryCollectEvent>): Call<Void>
    @POST("/event/telemetry")
    suspend fun collectBasicTelemetrySuspending(@Body events: List<BasicTelemetryCollectEvent>): Response<Unit>

    @POST("/event/telemetry")
    fun collectFullTelemetry(@Body events: List<FullTelemetryCollectEvent>): Call<Void>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path,
     * while the slashed paths replace that path.
     */
    @POST("event/collect")
    fun collectTelemetry(@Body packet: TelemetrySyncPacket): Call<Void>

}
