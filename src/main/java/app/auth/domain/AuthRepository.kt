/*
 * Declares the domain-side auth contract: the same calls as AuthClient, answered with model
 * results or a NetworkError instead of DTOs. Login and social login share LoginResult.
 */
package app.auth.domain

import app.auth.model.LoginResult
import app.auth.model.RegistrationResult
import app.network.error.NetworkError
import app.result.Result

/** Sign-up, sign-in and password calls, answered as [Result]s. */
interface AuthRepository {
    suspend fun registerNewUser(
        url: String, imei: String, email: String, password: String, secureCode: String,
        dialCode: String, number: String, headers: Map<String, String>?,
    ): Result<RegistrationResult, NetworkError>

    /**
     * otp may be null, as in AuthClient.fetchLogin.
     */
    suspend fun loginUser(
        url: String, email: String, password: String, otp: String?, imei: String,
        deviceName: String, advId: String, headers: Map<String, String>?,
    ): Result<LoginResult, NetworkError>

    suspend fun socialLoginUser(
        user: String, imei: String, deviceName: String, email: String, userStatus: String,
        advId: String, id: String, headers: Map<String, String>?,
    ): Result<LoginResult, NetworkError>

    /**
     * Success carries no value; a failure carries the NetworkError.
     */
    suspend fun passwordReset(
        url: String, emailOrPhone: String, imei: String, headers: Map<String, String>?,
    ): Result<Unit, NetworkError>

    suspend fun passwordSet(
        url: String, password: String, verificationCode: String, userId: String, imei: String,
        headers: Map<String, String>?,
    ): Result<Unit, NetworkError>
}
