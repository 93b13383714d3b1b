/*
 * Declares a Realm module that holds only the AnalyticsEvent model.
 */
package it.quanolio.shopping.sdk.models.modules

import io.realm.annotations.RealmModule
import it.quanolio.shopping.util.events.AnalyticsEvent

@RealmModule(classes = [AnalyticsEvent::class])
class NoMigrationModule
