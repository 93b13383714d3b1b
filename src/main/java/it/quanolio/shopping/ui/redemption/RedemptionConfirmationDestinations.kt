/*
 * Lists the navigation outcomes the redemption confirmation screen can emit: close, open a wallet
 * with a token, save a screenshot, or show a success message.
 */
package it.quanolio.shopping.ui.redemption

import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface RedemptionConfirmationDestinations : ScreenDestination {

	@StabilityInferred(parameters = 1)
	data object Close : RedemptionConfirmationDestinations

	@StabilityInferred(parameters = 1)
	data class Wallet(val token: String) : RedemptionConfirmationDestinations

	/**
	 * The default code is the current epoch milliseconds, evaluated at each construction, so
	 * default instances differ unless created within the same millisecond.
	 */
	@StabilityInferred(parameters = 1)
	data class SaveScreenshot(val code: String? = System.currentTimeMillis().toString()) :
			RedemptionConfirmationDestinations

	@StabilityInferred(parameters = 1)
	data class SuccessScreen(val redemptionMessage: String) :
			RedemptionConfirmationDestinations

}
