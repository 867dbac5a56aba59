/*
 * Turns AuthClient responses for five account operations (registration, email login, social login,
 * password reset and password set) into Result values that carry a NetworkError on failure. Each
 * method makes one suspend call, then checks response.isSuccessful before response.code. Only a
 * successful response with code 0 yields data, taken from a success DTO cast from the body. A
 * failure takes its details from the first source available: the success DTO's code and message,
 * then an error DTO cast from errorBody for that endpoint, then ErrorMapper's mapping of the whole
 * response. The class holds no state besides the client it is given.
 */
package app.auth.repository

import app.auth.AuthClient
import app.auth.domain.AuthRepository
import app.auth.model.LoginResult
import app.auth.model.RegistrationResult
import app.network.error.NetworkError
import app.network.response.ErrorMapper
import app.result.Result
import com.evlemex.core_network.data.dto.LoginErrorDto
import com.evlemex.core_network.data.dto.LoginSuccessDto
import com.evlemex.core_network.data.dto.PasswordResetErrorDto
import com.evlemex.core_network.data.dto.PasswordResetSuccessDto
import com.evlemex.core_network.data.dto.PasswordSetErrorDto
import com.evlemex.core_network.data.dto.PasswordSetSuccessDto
import com.evlemex.core_network.data.dto.RegistrationErrorDto
import com.evlemex.core_network.data.dto.RegistrationSuccessDto
import com.evlemex.core_network.data.dto.SocialLoginErrorDto
import com.evlemex.core_network.data.dto.SocialLoginSuccessDto

/**
 * Implementation of [AuthRepository].
 *
 * Delegates each call to the corresponding suspend function on [AuthClient] and maps the
 * response: a successful response with code 0 becomes [Result.Success]; any other code, an
 * error body or a failed response becomes [Result.Failure].
 */
class AuthRepositoryImpl(
    val network: AuthClient,
) : AuthRepository {

    /**
     * Passes every input straight to fetchRegister and, on code 0, returns only the token and
     * customer user id from the body.
     */
    override suspend fun registerNewUser(
        url: String,
        imei: String,
        email: String,
        password: String,
        secureCode: String,
        dialCode: String,
        number: String,
        headers: Map<String, String>?,
    ): Result<RegistrationResult, NetworkError> {
        val response = network.fetchRegister(url, imei, email, password, secureCode, dialCode, number, headers)
        return if (response.isSuccessful) {
            // The body is cast before the code check so both branches can use it. A null body
            // gives ApiError(null, null) on a non-zero code, and a body of any other type throws
            // ClassCastException out of this method.
            val dto = response.body as RegistrationSuccessDto?
            if (response.code == 0) {
                Result.Success(RegistrationResult(dto?.token, dto?.customerUserId))
            } else {
                // A non-zero code in a successful response is reported as an API error.
                Result.Failure(NetworkError.ApiError(dto?.code, dto?.message))
            }
        } else {
            val errorDto = response.errorBody as RegistrationErrorDto?
            if (errorDto != null) {
                Result.Failure(NetworkError.ApiError(errorDto.code, errorDto.message))
            } else {
                // Reached only when the response failed and its error body is null, so ErrorMapper
                // builds the error from the response itself.
                Result.Failure(ErrorMapper.toNetworkError(response))
            }
        }
    }

    override suspend fun loginUser(
        url: String,
        email: String,
        password: String,
        otp: String?,
        imei: String,
        deviceName: String,
        advId: String,
        headers: Map<String, String>?,
    ): Result<LoginResult, NetworkError> {
        val response = network.fetchLogin(url, email, password, otp, imei, deviceName, advId, headers)
        return if (response.isSuccessful) {
            if (response.code == 0) {
                // The third LoginResult argument is fixed to false on this path, and googleTwoFa
                // goes fourth.
                val dto = response.body as LoginSuccessDto?
                Result.Success(
                    LoginResult(
                        dto?.token,
                        dto?.customerUserId,
                        false,
                        dto?.googleTwoFa
                    )
                )
            } else {
                // The error code comes from the body's code field, not from response.code. For
                // example, response code 3 with a body whose code is null gives ApiError(null,
                // message).
                val dto = response.body as LoginSuccessDto?
                Result.Failure(NetworkError.ApiError(dto?.code, dto?.message))
            }
        } else {
            // Each endpoint casts errorBody to its own error DTO type. A mismatched type throws
            // rather than falling through to ErrorMapper.
            val err = response.errorBody as LoginErrorDto?
            if (err != null) Result.Failure(NetworkError.ApiError(err.code, err.message))
            else Result.Failure(ErrorMapper.toNetworkError(response))
        }
    }

    override suspend fun socialLoginUser(
        user: String,
        imei: String,
        deviceName: String,
        email: String,
        userStatus: String,
        advId: String,
        id: String,
        headers: Map<String, String>?,
    ): Result<LoginResult, NetworkError> {
        // Named arguments tie each parameter to fetchSocialLogin by name. Unlike the other calls,
        // this one takes no url.
        val response = network.fetchSocialLogin(
            user = user,
            imei = imei,
            deviceName = deviceName,
            email = email,
            userStatus = userStatus,
            advId = advId,
            id = id,
            headers = headers
        )
        return if (response.isSuccessful) {
            val dto = response.body as SocialLoginSuccessDto?
            if (response.code == 0) {
                // LoginResult is built from three arguments here, with googleTwoFa in the third
                // position.
                Result.Success(
                    LoginResult(
                        dto?.token,
                        dto?.customerUserId,
                        dto?.googleTwoFa
                    )
                )
            } else {
                Result.Failure(NetworkError.ApiError(dto?.code, dto?.message))
            }
        } else {
            val err = response.errorBody as SocialLoginErrorDto?
            if (err != null) Result.Failure(NetworkError.ApiError(err.code, err.message))
            else Result.Failure(ErrorMapper.toNetworkError(response))
        }
    }

    override suspend fun passwordReset(
        url: String,
        emailOrPhone: String,
        imei: String,
        headers: Map<String, String>?,
    ): Result<Unit, NetworkError> {
        val response = network.fetchPasswordReset(url, emailOrPhone, imei, headers)
        return if (response.isSuccessful) {
            // On success only the zero code is checked. The body is never read, so the caller gets
            // Unit and nothing else.
            if (response.code == 0) {
                Result.Success(Unit)
            } else {
                // The body is read only to explain a non-zero code. A null body yields
                // ApiError(null, null).
                val dto = response.body as PasswordResetSuccessDto?
                Result.Failure(NetworkError.ApiError(dto?.code, dto?.message))
            }
        } else {
            val err = response.errorBody as PasswordResetErrorDto?
            if (err != null) Result.Failure(NetworkError.ApiError(err.code, err.message))
            else Result.Failure(ErrorMapper.toNetworkError(response))
        }
    }

    override suspend fun passwordSet(
        url: String,
        password: String,
        verificationCode: String,
        userId: String,
        imei: String,
        headers: Map<String, String>?,
    ): Result<Unit, NetworkError> {
        val response = network.fetchPasswordSet(url, password, verificationCode, userId, imei, headers)
        return if (response.isSuccessful) {
            // As in passwordReset, the body matters only when the code is non-zero.
            if (response.code == 0) {
                Result.Success(Unit)
            } else {
                val dto = response.body as PasswordSetSuccessDto?
                Result.Failure(NetworkError.ApiError(dto?.code, dto?.message))
            }
        } else {
            // Same fallback order as the other methods: a typed error DTO first, then ErrorMapper
            // on the raw response.
            val err = response.errorBody as PasswordSetErrorDto?
            if (err != null) Result.Failure(NetworkError.ApiError(err.code, err.message))
            else Result.Failure(ErrorMapper.toNetworkError(response))
        }
    }
}
