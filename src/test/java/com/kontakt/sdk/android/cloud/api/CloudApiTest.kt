/*
 * Runs TagsService, built by Retrofit with a Gson that registers PortalBeamPojosFactoryProvider,
 * against a MockWebServer. TagsApi wraps the service and turns an HTTP error into a
 * KontaktCloudException. The same Gson then parses a Polygon, and a TrafficLine is round-tripped
 * through its hex form.
 */
package com.kontakt.sdk.android.cloud.api

import com.google.gson.GsonBuilder
import com.kontakt.sdk.android.cloud.adapter.PortalBeamPojosFactoryProvider
import com.kontakt.sdk.android.cloud.api.service.TagsService
import com.kontakt.sdk.android.cloud.exception.KontaktCloudException
import com.kontakt.sdk.android.common.model.Polygon
import com.kontakt.sdk.android.common.model.PolygonPoint
import com.kontakt.sdk.android.common.model.TrafficLine
import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** I6: GET /tags through TagsApi (success and HTTP error), the portal-beam Gson adapters, a model helper. */
class CloudApiTest {

    @Test
    fun fetchesTagsAndParsesModels() {
        val gson = GsonBuilder().registerTypeAdapterFactory(PortalBeamPojosFactoryProvider()).create()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"tags":["lobby","exit"]}"""))
            // MockWebServer serves responses in enqueue order, so the first fetch gets the tag
            // list and the second gets the 403.
            server.enqueue(MockResponse().setResponseCode(403).setBody("forbidden"))
            val service = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(TagsService::class.java)

            assertEquals(listOf("lobby", "exit"), TagsApi(service).fetch().execute()!!.tags)
            // takeRequest returns the first recorded request, which shows that fetch issues a
            // request for /tags relative to the base URL.
            assertEquals("/tags", server.takeRequest().path)
            try {
                TagsApi(service).fetch().execute()
                fail()
            } catch (e: KontaktCloudException) {
                // The exception's message is the error body text, and its error carries the HTTP
                // status.
                assertEquals("forbidden", e.message)
                assertEquals(403, e.error.status)
            }
        }

        val id = UUID.randomUUID()
        // The id is sent as a string and must come back as a UUID through the adapters registered
        // on this Gson.
        val polygon = gson.fromJson("""{"id":"$id","polygon":[{"x":1,"y":2}]}""", Polygon::class.java)
        assertEquals(Polygon(id, listOf(PolygonPoint(1, 2))), polygon)

        val line = TrafficLine(1, 2, 200, 4)
        assertEquals(line, TrafficLine.fromHexString(line.toHexString()))
    }
}
