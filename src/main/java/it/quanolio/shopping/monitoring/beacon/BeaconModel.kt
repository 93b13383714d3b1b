package it.quanolio.shopping.monitoring.beacon

import java.util.UUID

/**
 * One iBeacon, told apart by uuid, major and minor.
 */
data class BeaconModel(
    val uuid: UUID,
    val major: Int,
    val minor: Int,
)
