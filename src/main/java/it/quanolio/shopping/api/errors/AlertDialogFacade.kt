/*
 * Shows simple alert dialogs with a single positive button, including one that turns a failed SMS
 * verification response into a readable message. The three-argument showAlert overload supplies a
 * listener that only dismisses the dialog.
 */
package it.quanolio.shopping.api.errors

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.auth.VerifyRequestResponse
import it.quanolio.shopping.util.L10n
import retrofit2.Response
import java.io.IOException

object AlertDialogFacade {
    fun showAlert(context: Context, title: String, message: String, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.solve, listener)
            .show()
    }

    @Throws(IOException::class)
    fun showSmsSendingErrorAlert(context: Activity, response: Response<VerifyRequestResponse>) {
        // Parsing yields null when the body is missing or is not a recognizable error, so the
        // alert falls back to the generic network error text.
        val errorResponse = response.errorBody()?.string()?.let { ErrorResponse.fromJson(it) }
        val networkError = errorResponse?.let { NetworkError.fromErrorResponse(it, response.code()) }

        AlertDialogFacade.showAlert(
            context,
            L10n(R.string.sign_in_sms_sending_error),
            networkError?.message ?: L10n(R.string.network_error_occurred)
        )
    }

    fun showAlert(context: Context, title: String, message: String) {
        showAlert(context, title, message, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
    }
}
