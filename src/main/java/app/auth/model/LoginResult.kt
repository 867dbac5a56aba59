/*
 * Login outcome with every field nullable; googleTwoFa may be omitted and defaults to null.
 */
package app.auth.model

data class LoginResult(
    val token: String?,
    val customerUserId: String?,
    val flag: Boolean?,
    val googleTwoFa: Boolean? = null,
)
