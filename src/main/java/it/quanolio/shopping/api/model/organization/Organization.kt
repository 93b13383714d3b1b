/*
 * Holds an organization's settings and contact details as parsed from JSON by Gson, where
 * @SerializedName maps each snake_case key to its camelCase property. Location, links and
 * messaging contacts are nullable, so callers must handle their absence; the consent dialog data
 * is nested as a ConsentDialogInfo.
 */
package it.quanolio.shopping.api.model.organization

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.consent.ConsentDialogInfo

data class Organization(
    val id: Int,
    val name: String,
    @SerializedName("require_phone_verification")
    val requirePhoneVerification: Boolean,
    @SerializedName("support_email")
    val supportEmail: String,
    @SerializedName("consent_url")
    val consentUrl: String,
    @SerializedName("tos_url")
    val tosUrl: String,
    @SerializedName("has_qr_codes")
    val hasQrCodes: Boolean,
    val address: String?,
    val url: String?,
    val latitude: Double?,
    val longitude: Double?,
    @SerializedName("map_url")
    val mapUrl: String?,
    @SerializedName("parking_url")
    val parkingUrl: String?,
    @SerializedName("consent_dialog")
    val consentDialogInfo: ConsentDialogInfo,
    @SerializedName("has_receipts")
    val hasReceipts: Boolean,
    val messaging: List<MessagingContact>?
)
