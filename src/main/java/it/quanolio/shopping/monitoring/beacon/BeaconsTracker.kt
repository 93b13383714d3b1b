/*
 * Keeps the set of beacons in view so each view is started and stopped exactly once. Repeated
 * discoveries or losses are ignored, and notifyScanningStopped closes every open view.
 */
package it.quanolio.shopping.monitoring.beacon

import it.quanolio.shopping.util.events.IEventsLogger

/**
 * Logs how long each beacon stays in view.
 */
class BeaconsTracker(
    private val eventsLogger: IEventsLogger,
) : IBeaconsTracker {
    private val beaconsInView = mutableSetOf<BeaconModel>()

    override fun notifyBeaconDiscovered(beacon: BeaconModel) {
        if (beaconsInView.add(beacon)) eventsLogger.startBeaconView(beacon)
    }

    override fun notifyBeaconLost(beacon: BeaconModel) {
        if (beaconsInView.remove(beacon)) eventsLogger.stopBeaconView(beacon)
    }

    override fun notifyScanningStopped() {
        // Copies first, because notifyBeaconLost removes from the set being walked.
        beaconsInView.toList().forEach(::notifyBeaconLost)
    }
}
