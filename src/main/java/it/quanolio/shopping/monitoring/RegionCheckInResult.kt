/*
 * The outcome of one check-in: the server's ActionResult, or an error message.
 */
package it.quanolio.shopping.monitoring

import it.quanolio.shopping.api.model.action.ActionResult

sealed class RegionCheckInResult {
    data class Success(val result: ActionResult) : RegionCheckInResult()
    data class Error(val message: String) : RegionCheckInResult()
}
