/*
 * Singleton destination emitted by the wallet button to open the voucher list.
 */
package it.quanolio.shopping.ui.rewards.wallet

object Wallet : WalletButtonDestinations
