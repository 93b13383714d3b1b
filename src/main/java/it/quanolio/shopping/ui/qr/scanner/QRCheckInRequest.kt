/*
 * Carries the scanned code for a QR check-in.
 */
package it.quanolio.shopping.ui.qr.scanner

data class QRCheckInRequest(val code: String)
