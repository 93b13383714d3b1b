package it.quanolio.shopping.api.model.organization

import json.JsonKey
import it.quanolio.shopping.api.model.consent.ConsentDialogInfo

data class Organization(
    val id: Int,
    val name: String,
    @JsonKey("require_phone_verification")
    val requirePhoneVerification: Boolean,
    @JsonKey("support_email")
    val supportEmail: String,
    @JsonKey("consent_url")
    val consentUrl: String,
    @JsonKey("tos_url")
    val tosUrl: String,
    @JsonKey("has_qr_codes")
    val hasQrCodes: Boolean,
    val address: String?,
    val url: String?,
    val latitude: Double?,
    val longitude: Double?,
    @JsonKey("map_url")
    val mapUrl: String?,
    @JsonKey("parking_url")
    val parkingUrl: String?,
    @JsonKey("consent_dialog")
    val consentDialogInfo: ConsentDialogInfo,
    @JsonKey("has_receipts")
    val hasReceipts: Boolean,
    val messaging: List<MessagingContact>?
)
