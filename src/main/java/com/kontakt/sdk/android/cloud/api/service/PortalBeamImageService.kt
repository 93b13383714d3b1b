/*
 * Declares Retrofit endpoints that read and write PortalBeam images at one path. The GET methods
 * send the given map as query parameters, and the POST methods send it as form-encoded fields.
 */
package com.kontakt.sdk.android.cloud.api.service

import com.kontakt.sdk.android.common.model.ImageResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * PortalBeam image REST service
 */
interface PortalBeamImageService {

    @GET("/portalbeam/image")
    fun getPortalBeamImages(@QueryMap parameters: Map<String, String>): Call<List<ImageResponse>>
    @GET("/portalbeam/image")
    suspend fun getPortalBeamImagesSuspending(@QueryMap parameters: Map<String, String>): List<ImageResponse>



    @FormUrlEncoded
    @POST("/portalbeam/image")
    fun setPortalBeamImage(@FieldMap parameters: Map<String, String>): Call<Void>
    /**
     * The suspending POST returns Response<Unit>, so an HTTP error status does not throw here and
     * the caller must check the response itself.
     */
    @FormUrlEncoded
    @POST("/portalbeam/image")
    suspend fun setPortalBeamImageSuspending(@FieldMap parameters: Map<String, String>): Response<Unit>

}
