/*
 * Turns a parsed server error into a displayable error with a title, a message, the HTTP code and
 * at most one special case from the sealed Custom hierarchy. The companion builder computes each
 * special case on its own, then keeps one by fixed priority: app update, then scanner, then
 * validation, then parking token. Title and message fall back to localized defaults when the
 * response has no formatted text.
 */
package it.quanolio.shopping.api.errors

import it.quanolio.shopping.R
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.replacePlaceholders

data class NetworkError(
  val title: String = L10n(R.string.alert_error_title),
  val message: String,
  val httpCode: Int? = null,
  val custom: Custom? = null,
) {
  sealed class Custom {
    object ParkingToken : NetworkError.Custom()
    object PhoneMissing : NetworkError.Custom()
    class Validation(val fields: List<String>) : NetworkError.Custom()
    class Scanner(val fields: List<ErrorResponse.ProvidedField>) : NetworkError.Custom()
    object AppUpdateRequired : NetworkError.Custom()
  }

  companion object {
    fun fromErrorResponse(
      errorResponse: ErrorResponse,
      httpCode: Int?,
    ): NetworkError {
      // Only 401 or 403 qualifies; a null httpCode fails the list check, so no parking case is
      // produced.
      val parkingToken: NetworkError.Custom? =
        if (httpCode in listOf(401, 403) && errorResponse.code.contains("PARKING")) {
          NetworkError.Custom.ParkingToken
        } else {
          null
        }

      val validation: NetworkError.Custom? =
        if (httpCode == 422) {
          // A message list equal to the single entry phone/missing becomes PhoneMissing; any other
          // 422 becomes Validation with the message keys, or an empty list when message is null.
          if (errorResponse.message ==
            listOf(
              ErrorResponse.Message("phone", listOf("missing")),
            )
          ) {
            NetworkError.Custom.PhoneMissing
          } else {
            NetworkError.Custom.Validation(
              errorResponse.message?.map { it.key } ?: listOf(),
            )
          }
        } else {
          null
        }

      // Null unless the response has scan fields and its code contains the unclear-scan marker.
      val scanner: NetworkError.Custom? =
        errorResponse.scan?.takeIf { errorResponse.code.contains("SCAN-INFORMATION-UNCLEAR") }
          ?.let { NetworkError.Custom.Scanner(it) }

      val appUpdateRequired: NetworkError.Custom? =
        NetworkError.Custom.AppUpdateRequired.takeIf { errorResponse.code.contains("APP-UPDATE-REQUIRED") }

      // The elvis chain picks the first non-null case, so a 422 whose code also contains
      // APP-UPDATE-REQUIRED yields AppUpdateRequired, not Validation.
      return NetworkError(
        title = errorResponse.formattedTitle?.replacePlaceholders ?: L10n(R.string.alert_error_title),
        message = errorResponse.formattedMessage?.replacePlaceholders ?: L10n(R.string.alert_error_message),
        httpCode = httpCode,
        custom = appUpdateRequired ?: scanner ?: validation ?: parkingToken,
      )
    }
  }
}
