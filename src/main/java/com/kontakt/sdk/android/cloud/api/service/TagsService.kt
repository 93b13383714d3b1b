/*
 * Declares the GET /tags endpoint twice: once as a Retrofit Call and once as a suspending call
 * returning TagsList.
 */
package com.kontakt.sdk.android.cloud.api.service

import com.kontakt.sdk.android.cloud.response.TagsList
import retrofit2.Call
import retrofit2.http.GET

/**
 * Rest service focused on Tags management
 */
interface TagsService {
    @GET("/tags")
    fun getTags(): Call<TagsList>
    @GET("/tags")
    suspend fun getTagsSuspending(): TagsList
}
