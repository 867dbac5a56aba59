package app.auth

import app.network.ApiCaller
import app.network.ApiResult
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
import com.squareup.moshi.Moshi

/**
 * Auth client backed by the Retrofit service. Any exception during a call
 * yields an empty (default) result instead of propagating.
 */
class RetrofitAuthClient(
    private val service: AuthService,
    private val moshi: Moshi
) : AuthClient {

    override suspend fun fetchSocialLogin(
        value1: String, value2: String, value3: String, value4: String,
        value5: String, value6: String, value7: String, params: Map<String, String>?
    ): ApiResult<SocialLoginSuccessDto, SocialLoginErrorDto> {
        // Every exception thrown while building or running the call is caught here, so callers get
        // a default-constructed ApiResult instead of an exception. The other four methods follow
        // the same pattern.
        return try {
            // The error DTO class sets the error type of the returned ApiResult. It must match
            // this method's declared error type.
            ApiCaller(moshi).execute(SocialLoginErrorDto::class.java) {
                // The arguments pass through by position. They are all Strings, so a reordering
                // here or in the service signature still compiles and quietly sends values to the
                // wrong parameters. The nullable params map is forwarded unchanged.
                service.socialLogin(value1, value2, value3, value4, value5, value6, value7, params)
            }
        } catch (e: Exception) { ApiResult<SocialLoginSuccessDto, SocialLoginErrorDto>() }
    }

    override suspend fun fetchPasswordSet(
        value1: String, value2: String, value3: String,
        value4: String, value5: String, params: Map<String, String>?
    ): ApiResult<PasswordSetSuccessDto, PasswordSetErrorDto> {
        return try {
            ApiCaller(moshi).execute(PasswordSetErrorDto::class.java) {
                service.setPassword(value1, value2, value3, value4, value5, params)
            }
        } catch (e: Exception) { ApiResult<PasswordSetSuccessDto, PasswordSetErrorDto>() }
    }

    override suspend fun fetchRegister(
        value1: String, value2: String, value3: String, value4: String,
        value5: String, value6: String, value7: String, params: Map<String, String>?
    ): ApiResult<RegistrationSuccessDto, RegistrationErrorDto> {
        return try {
            ApiCaller(moshi).execute(RegistrationErrorDto::class.java) {
                service.register(value1, value2, value3, value4, value5, value6, value7, params)
            }
        } catch (e: Exception) { ApiResult<RegistrationSuccessDto, RegistrationErrorDto>() }
    }

    override suspend fun fetchLogin(
        value1: String, value2: String, value3: String, value4: String?,
        value5: String, value6: String, value7: String, params: Map<String, String>?
    ): ApiResult<LoginSuccessDto, LoginErrorDto> {
        return try {
            ApiCaller(moshi).execute(LoginErrorDto::class.java) {
                // value4 is the only nullable argument in this client and reaches service.login
                // unchanged, including null.
                service.login(value1, value2, value3, value4, value5, value6, value7, params)
            }
        } catch (e: Exception) { ApiResult<LoginSuccessDto, LoginErrorDto>() }
    }

    override suspend fun fetchPasswordReset(
        value1: String, value2: String,
        value3: String, params: Map<String, String>?
    ): ApiResult<PasswordResetSuccessDto, PasswordResetErrorDto> {
        return try {
            ApiCaller(moshi).execute(PasswordResetErrorDto::class.java) {
                service.resetPassword(value1, value2, value3, params)
            }
        } catch (e: Exception) { ApiResult<PasswordResetSuccessDto, PasswordResetErrorDto>() }
    }
}
