/*
 * Adapts AuthClient to AuthService. Each method passes its arguments unchanged to the matching
 * service method inside a lambda, builds a new ApiCaller from the shared Moshi instance, and gives
 * execute that lambda along with the operation's error DTO class. Whatever execute returns is
 * handed back as is. The methods share only the injected service and moshi, so they can be called
 * in any order.
 */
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

    /**
     * Social login is the only operation here without a url argument. Its id goes to the last
     * String slot before headers.
     */
    override suspend fun fetchSocialLogin(
        user: String, imei: String, deviceName: String, email: String,
        userStatus: String, advId: String, id: String, headers: Map<String, String>?
    ): ApiResult<SocialLoginSuccessDto, SocialLoginErrorDto> {
        return try {
            // A new ApiCaller is built for every request, so no caller state carries over from one
            // call to the next.
            ApiCaller(moshi).execute(SocialLoginErrorDto::class.java) {
                // The arguments pass through by position. They are all Strings, so a reordering
                // here or in the service signature still compiles and quietly sends values to the
                // wrong parameters. The nullable headers map is forwarded unchanged.
                service.socialLogin(user, imei, deviceName, email, userStatus, advId, id, headers)
            }
        } catch (e: Exception) { ApiResult<SocialLoginSuccessDto, SocialLoginErrorDto>() }
    }

    override suspend fun fetchPasswordSet(
        url: String, password: String, verificationCode: String,
        userId: String, imei: String, headers: Map<String, String>?
    ): ApiResult<PasswordSetSuccessDto, PasswordSetErrorDto> {
        // The try covers building ApiCaller, the execute call and the service request inside the
        // lambda, so a failure in any of them ends in the default result.
        return try {
            ApiCaller(moshi).execute(PasswordSetErrorDto::class.java) {
                // verificationCode and userId are adjacent Strings. Swapping them at a call site
                // still compiles.
                service.setPassword(url, password, verificationCode, userId, imei, headers)
            }
        } catch (e: Exception) { ApiResult<PasswordSetSuccessDto, PasswordSetErrorDto>() }
    }

    override suspend fun fetchRegister(
        url: String, imei: String, email: String, password: String,
        secureCode: String, dialCode: String, number: String, headers: Map<String, String>?
    ): ApiResult<RegistrationSuccessDto, RegistrationErrorDto> {
        return try {
            ApiCaller(moshi).execute(RegistrationErrorDto::class.java) {
                // dialCode and number go out as two separate Strings, and this method neither
                // joins nor checks them.
                service.register(url, imei, email, password, secureCode, dialCode, number, headers)
            }
        } catch (e: Exception) { ApiResult<RegistrationSuccessDto, RegistrationErrorDto>() }
    }

    override suspend fun fetchLogin(
        url: String, email: String, password: String, otp: String?,
        imei: String, deviceName: String, advId: String, headers: Map<String, String>?
    ): ApiResult<LoginSuccessDto, LoginErrorDto> {
        return try {
            ApiCaller(moshi).execute(LoginErrorDto::class.java) {
                // otp is the only nullable argument in this client and reaches service.login
                // unchanged, including null.
                service.login(url, email, password, otp, imei, deviceName, advId, headers)
            }
        } catch (e: Exception) { ApiResult<LoginSuccessDto, LoginErrorDto>() }
    }

    /**
     * emailOrPhone arrives as one String, and this method does not tell which kind of value it
     * holds.
     */
    override suspend fun fetchPasswordReset(
        url: String, emailOrPhone: String,
        imei: String, headers: Map<String, String>?
    ): ApiResult<PasswordResetSuccessDto, PasswordResetErrorDto> {
        return try {
            ApiCaller(moshi).execute(PasswordResetErrorDto::class.java) {
                // headers may be null and is passed through as is, as in every other method here.
                service.resetPassword(url, emailOrPhone, imei, headers)
            }
        } catch (e: Exception) { ApiResult<PasswordResetSuccessDto, PasswordResetErrorDto>() }
    }
}
