package it.quanolio.shopping.ui.rewards.wallet

import it.quanolio.shopping.ui.navigation.ScreenDestination

/**
 * Where the wallet button can lead; Wallet is the only one.
 */
sealed interface WalletButtonDestinations : ScreenDestination
