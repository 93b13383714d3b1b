package it.quanolio.shopping.core

import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.stub.server.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The network and storage layer as the app wires it (the real Application and its Koin modules)
 * against the backend stand-in: Retrofit + interceptors, Gson, repositories and the cache.
 */
@RunWith(RobolectricTestRunner::class)
class CoreDataLayerTest {
    private var backend: BackendStub? = null

    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    @Before
    fun startBackend() {
        backend = AppRunner.startBackend()
    }

    @After
    fun stopBackend() {
        AppRunner.stop(backend)
    }

    @Test
    fun anonymousGuestIsCreatedStoredAndReadBackThroughItsHeader() {
        val guests = get<IGuestRepository>()
        val guest = guests.createAnonymousGuest().blockingGet()
        guests.setLocalGuest(guest)
        assertEquals(guest.id, guests.getLocalGuest()?.id)
        // GET guests/me knows the guest only from the X-Guest-Id header the app adds
        assertEquals(guest.id, guests.refreshGuest().blockingGet().id)
    }

    @Test
    fun organizationIsFetchedAndKept() {
        val organizations = get<IOrganizationRepository>()
        val organization = organizations.refreshOrganization().blockingGet()
        assertEquals(organization.id, organizations.getOrganization()?.id)
    }

    @Test
    fun shopsComeFromTheCacheUntilExpired() {
        val shops = get<IShopRepository>()
        val first = shops.getShops().blockingGet()
        assertTrue(first.isNotEmpty())
        assertTrue(first.all { it.active })

        // Fresh cache: no request is made, so the answer stands without the backend
        backend!!.shutdown()
        backend = null
        assertEquals(first.map { it.id }, shops.getShops().blockingGet().map { it.id })

        // Expired: the repository asks the (stopped) backend again and fails
        get<ICacheCleaner>().expireCacheByTags(KeyTag.SHOPS)
        val failed = runCatching { shops.getShops().blockingGet() }
        assertTrue(failed.isFailure)
    }

    @Test
    fun backendErrorsReachTheCallerWithTheirMessage() {
        val error = runCatching {
            get<IQuanolioApi>().loginEmail(EmailLoginBundle("nobody@example.com", "wrong", "")).blockingGet()
        }.exceptionOrNull()
        assertTrue(error is HttpException)
        val networkError = error!!.getNetworkError()
        assertEquals(401, networkError.httpCode)
        assertNotNull(networkError.message)
        assertTrue(networkError.message.isNotBlank())
    }
}
