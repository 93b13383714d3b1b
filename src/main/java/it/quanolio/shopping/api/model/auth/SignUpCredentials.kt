package it.quanolio.shopping.api.model.auth

/**
 * Body of the e-mail sign-up (POST guests).
 */
data class SignUpCredentials(
    val email: String,
    val password: String
)
