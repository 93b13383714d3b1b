/*
 * Starts and stops scanning; each check-in outcome, success or error, arrives through
 * observeCheckIns.
 */
package it.quanolio.shopping.monitoring

import io.reactivex.Observable

interface IBluetoothCheckInManager {
    fun observeCheckIns(): Observable<RegionCheckInResult>
    fun startScanning()
    fun stopScanning()
}
