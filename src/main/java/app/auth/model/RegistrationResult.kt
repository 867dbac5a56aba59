/*
 * Sign-up outcome: a token and a customer user id, either possibly null.
 */
package app.auth.model

data class RegistrationResult(
    val token: String?,
    val customerUserId: String?,
)
