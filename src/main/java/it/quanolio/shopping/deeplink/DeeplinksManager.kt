/*
 * Holds one shared destination slot that producers write and consumers read. Producers set it from
 * a ready DeepLink, from a URI decoded by the injected use case, or from push data mapped by its
 * action. Each write replaces any destination that was not yet read. pollDestination returns the
 * pending value and resets the slot, so each destination is handed out once. The setters and the
 * poll are extension functions on the producer and consumer types, so callers need one of those as
 * receiver.
 */
package it.quanolio.shopping.deeplink

import android.net.Uri

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.factory.strategies.push.NotificationAction
import it.quanolio.shopping.util.events.IEventsLogger

// Keeps the last destination decoded from a deeplink or a push until a consumer polls it.
object DeeplinksManager : KoinComponent {
    /**
     * Starts as NoDestination and returns to it after every poll.
     */
    private var unhandledDestination: DeepLink =
        DeepLink(
            NoDestination,
        )

    /**
     * Resolved lazily through Koin on first use, so Koin must be started before a URI or a push is
     * set.
     */
    private val decodeDeeplink: IDecodeDeeplinkUriUseCase by inject()

    private val eventLogger: IEventsLogger by inject()

    private val getString: IGetStringUseCase by inject()

    fun DeeplinkDestinationProducer.setDestination(deepLink: DeepLink) {
        unhandledDestination = deepLink
    }

    /**
     * Decodes the URI first, then logs the raw URI string as an app-open-from-deeplink event.
     */
    fun DeeplinkDestinationProducer.setDestination(deeplinkUri: Uri) {
        unhandledDestination = decodeDeeplink(deeplinkUri)
        eventLogger.logAppOpenedFromDeeplink(deeplinkUri.toString())
    }

    /**
     * A Message action without a title falls back to the generic info dialog title. A None action
     * clears any pending destination.
     */
    fun DeeplinkDestinationProducer.setDestination(pushData: QuanolioPushData) {
        val action = pushData.action
        unhandledDestination =
            when (action) {
                is NotificationAction.Deeplink -> decodeDeeplink(action.rawDeeplink)

                is NotificationAction.Message ->
                    DeepLink(
                        SimpleMessageDialog(
                            action.title ?: getString(R.string.title_dialog_info),
                            action.message,
                        ),
                    )

                is NotificationAction.PointSuccess ->
                    DeepLink(
                        PointSuccessMessageDialog(
                            action.title,
                            action.message,
                        ),
                    )

                is NotificationAction.None -> DeepLink(NoDestination)
            }

        // Logs the push ids every time. The raw deeplink is logged only for Deeplink actions and
        // is null for every other action.
        eventLogger.openedFromPushEvent(
            pushData.pushIds,
            if (action is NotificationAction.Deeplink) action.rawDeeplink else null,
        )
    }

    /**
     * Read-then-reset: a second poll with no new write in between returns NoDestination.
     */
    fun DeeplinkDestinationConsumer.pollDestination(): DeepLink {
        val currentDestination = unhandledDestination
        unhandledDestination = DeepLink(NoDestination)
        return currentDestination
    }
}
