package it.quanolio.shopping

import android.app.Application
import android.content.Context
import it.quanolio.shopping.util.events.EventQueue
import it.quanolio.shopping.util.events.EventRealm
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app's Application: keeps the app context for the code that reads it statically and starts Koin
 * with every module of the app before anything parses JSON.
 */
class QuanolioApplication : Application() {

    companion object {
        @get:JvmName("appContextProperty")
        lateinit var appContext: Context

        @JvmStatic
        fun getAppContext(): Context = appContext
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        startKoin {
            androidContext(this@QuanolioApplication)
            modules(listOf())
        }
    }

    /**
     * The analytics event queue (util.events.EventRealm); one queue serves every thread.
     */
    fun getCurrentThreadEventRealm(): EventQueue = EventRealm.getRealm(this)
}
