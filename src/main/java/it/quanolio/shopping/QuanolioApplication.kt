/*
 * onCreate fixes the start-up order the rest of the app relies on: the static context first, then
 * logging and the RxJava error handler, then Koin, then the hand-configured singletons and the
 * background hook. appContext is lateinit, so reading it before onCreate throws
 * UninitializedPropertyAccessException. Analytics settings are passed to EventFactory as
 * strategies, and the queue flush is bound to the process lifecycle instead of any one screen.
 */
package it.quanolio.shopping

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import it.quanolio.shopping.api.networkModule
import it.quanolio.shopping.api.parser.parsersModule
import it.quanolio.shopping.auth.authAdapterModule
import it.quanolio.shopping.di.actionTriggersModule
import it.quanolio.shopping.di.activitiesModule
import it.quanolio.shopping.di.cardsFactoryModule
import it.quanolio.shopping.di.commonUseCasesModule
import it.quanolio.shopping.di.competitionsModule
import it.quanolio.shopping.di.consentDialogModule
import it.quanolio.shopping.di.deeplinkModule
import it.quanolio.shopping.di.demographicsModule
import it.quanolio.shopping.di.expandableListModule
import it.quanolio.shopping.di.filmsModule
import it.quanolio.shopping.di.gamesModule
import it.quanolio.shopping.di.postsModule
import it.quanolio.shopping.di.redemptionModule
import it.quanolio.shopping.di.repositoryModule
import it.quanolio.shopping.di.rewardsModule
import it.quanolio.shopping.di.scanningModule
import it.quanolio.shopping.di.shopsModule
import it.quanolio.shopping.di.timeModule
import it.quanolio.shopping.di.utilModule
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.manager.managerModule
import it.quanolio.shopping.ui.home.check_in.checkInModule
import it.quanolio.shopping.ui.home.homeModule
import it.quanolio.shopping.ui.navigation.navigatorModule
import it.quanolio.shopping.ui.parkinginfo.parkingInfoModule
import it.quanolio.shopping.ui.receipt.receiptScannerModule
import it.quanolio.shopping.ui.rewards.wallet.walletModule
import it.quanolio.shopping.ui.shops.shopposts.shopModule
import it.quanolio.shopping.ui.signup.signUpModule
import it.quanolio.shopping.ui.vouchers.details.content.voucherModule
import it.quanolio.shopping.util.QuanolioSentry
import it.quanolio.shopping.util.events.EventRealm
import it.quanolio.shopping.util.events.PermissionInformationChecker
import it.quanolio.shopping.util.events.UserInformationStrategy
import it.quanolio.shopping.util.events.eventsAdapterModule
import it.quanolio.shopping.util.events.model.EventFactory
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.notifications.NotificationBuilder
import it.quanolio.shopping.util.schedulersModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

/**
 * The app's Application: keeps the app context for the code that reads it statically, starts Koin
 * with every module of the app before anything parses JSON, and does the start-up init that the app's
 * parts expect (error reporting, notification channel, push and map strategies, analytics strategies and
 * the upload of the analytics queue when the app goes to the background).
 */
class QuanolioApplication : Application() {

    companion object {
        /**
         * Renames the property getter for the JVM, where it would otherwise clash with the
         * getAppContext function below.
         */
        @get:JvmName("appContextProperty")
        lateinit var appContext: Context

        @JvmStatic
        fun getAppContext(): Context = appContext
    }

    /** The events Realm (the analytics queue) of the current thread. */
    fun getCurrentThreadEventRealm(): Realm = EventRealm.getRealm(this)

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so code reached from the steps below can already read
        // appContext.
        appContext = applicationContext
        // Planted before the error handler below, so the errors that handler logs reach a tree.
        Timber.plant(Timber.DebugTree())
        // Errors that reach RxJava after their subscriber is gone are logged instead of crashing.
        RxJavaPlugins.setErrorHandler { Timber.e(it) }
        // startKoin runs once per process here. managerModule is appended to the list with +, so
        // every module loads in one modules call.
        startKoin {
            androidContext(this@QuanolioApplication)
            modules(
                listOf(
                    networkModule, parsersModule, authAdapterModule, schedulersModule, eventsAdapterModule,
                    utilModule, timeModule, repositoryModule, commonUseCasesModule, actionTriggersModule,
                    activitiesModule, cardsFactoryModule, competitionsModule, consentDialogModule,
                    deeplinkModule, demographicsModule, expandableListModule, filmsModule, gamesModule,
                    postsModule, redemptionModule, rewardsModule, scanningModule, shopsModule,
                    checkInModule, homeModule, navigatorModule, parkingInfoModule, receiptScannerModule,
                    walletModule, shopModule, signUpModule, voucherModule
                ) + managerModule
            )
        }
        // The steps from here run after startKoin, so their code can resolve Koin definitions.
        QuanolioSentry.init(this)
        // Registered at start so that notifications posted later already have their channels,
        // which Android 8 and above require.
        NotificationBuilder.registerChannels(this)
        val strategies = AppStrategiesFactory.instance
        // Every notification strategy is initialised; with none, forEach does nothing.
        strategies.notificationStrategy.forEach { it.init() }
        strategies.mapStrategy.init(this)
        // Set before any screen runs, so events built afterwards can draw on user and permission
        // info.
        EventFactory.setUserInfoStrategy(UserInformationStrategy(this))
        EventFactory.setPermissionStrategy(PermissionInformationChecker(this))
        // The queued analytics events are sent, off the main thread, each time the app goes to the background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // ProcessLifecycleOwner sends onStop once for the whole process, shortly after the
            // last activity stops, so a rotation does not trigger a send.
            override fun onStop(owner: LifecycleOwner) {
                Schedulers.io().scheduleDirect { Events.sendAllEvents() }
            }
        })
    }
}
