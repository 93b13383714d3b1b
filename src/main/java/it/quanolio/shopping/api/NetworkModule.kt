/*
 * Koin module that wires the HTTP stack. An OkHttpClient factory and a Retrofit factory, both
 * parameterized by base URL, use a shared Gson and a URL provider to build singleton Retrofit
 * services for the main, consumer, parking, search and events APIs. Each API resolves the Retrofit
 * factory with a base URL assembled from IUrlProvider, so every service gets its own client and
 * Retrofit, built when it is first resolved. Two named factories build IQuanolioApi or ConsumerApi
 * with caller-supplied interceptors appended after the standard ones, calling createRetrofit
 * directly instead of the shared factories.
 */
package it.quanolio.shopping.api

import okhttp3.Interceptor

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.parking.IParkingApi
import it.quanolio.shopping.api.search.ISearchApi
import it.quanolio.shopping.util.events.api.IEventsApi

/**
 * A factory definition creates a new instance on every get, while a single definition is created
 * once and then cached.
 */
val networkModule = module {

    // Dichiaro il builder di OkHttpClient che posso parametrizzare con il baseUrl
    factory { (baseUrl: String) -> createOkHttpClient(context = androidContext(), baseUrl = baseUrl, pin = true) }

    // Dichiaro il builder di Retrofit che posso parametrizzare con il baseUrl
    factory { (baseUrl: String) ->
        createRetrofit(
            okHttpClient = get { parametersOf(baseUrl) },
            gson = get(),
            baseUrl = baseUrl
        )
    }
    // Every Retrofit built here shares this Gson, so its custom type adapters apply to all APIs.
    single { createGson() }

    single<IUrlProvider> {
        UrlProvider(context = androidContext())
    }

    // Fornisco l'implementazione delle API di Quanolio
    single<IQuanolioApi> { get<Retrofit> { parametersOf(get<IUrlProvider>().baseUrl + get<IUrlProvider>().version) }.create(IQuanolioApi::class.java) }
    // Resolved by type plus qualifier with parametersOf(listOfInterceptors). Each resolution
    // builds a new OkHttpClient and Retrofit, unlike the singleton above.
    factory(named("withExtraInterceptors")) { (extraInterceptors: List<Interceptor>) ->
        val retrofit = createRetrofit(
            okHttpClient = createOkHttpClient(
                context = androidContext(),
                baseUrl = get<IUrlProvider>().baseUrl + get<IUrlProvider>().version,
                pin = true,
                extraInterceptors = extraInterceptors
            ),
            gson = get(),
            baseUrl = get<IUrlProvider>().baseUrl + get<IUrlProvider>().version
        )
        retrofit.create(IQuanolioApi::class.java)
    }

    // Fornisco l'implementazione delle API per consumer di Quanolio
    single { get<Retrofit> { parametersOf(get<IUrlProvider>().baseUrl + get<IUrlProvider>().consumerVersion) }.create(
        ConsumerApi::class.java) }
    // Same as the IQuanolioApi variant, but built on consumerVersion and creating ConsumerApi.
    factory(named("withExtraInterceptors")) { (extraInterceptors: List<Interceptor>) ->
        val retrofit = createRetrofit(
            okHttpClient = createOkHttpClient(
                context = androidContext(),
                baseUrl = get<IUrlProvider>().baseUrl + get<IUrlProvider>().consumerVersion,
                pin = true,
                extraInterceptors = extraInterceptors
            ),
            gson = get(),
            baseUrl = get<IUrlProvider>().baseUrl + get<IUrlProvider>().consumerVersion
        )
        retrofit.create(ConsumerApi::class.java)
    }

    // API Parcheggio
    single<IParkingApi> { get<Retrofit> { parametersOf(get<IUrlProvider>().baseUrl) }.create(IParkingApi::class.java) }

    // API Ricerca
    single<ISearchApi> { get<Retrofit> { parametersOf(get<IUrlProvider>().baseUrl + get<IUrlProvider>().version) }.create(ISearchApi::class.java) }

    // API Events
    single<IEventsApi> { get<Retrofit> { parametersOf(get<IUrlProvider>().baseUrl + get<IUrlProvider>().version) }
        .create(IEventsApi::class.java) }

    // Built with no arguments and shared across the app.
    single<IPlayIntegrityService> { PlayIntegrityService() }
}

/**
 * Shorthand for retrofit.create that takes the service class from the reified type argument.
 */
private inline fun <reified T> createApi(retrofit: Retrofit): T = retrofit.create(T::class.java)
