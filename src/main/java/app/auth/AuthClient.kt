/*
 * Declares five auth calls, each pairing a success DTO with an error DTO in one ApiResult. Callers
 * therefore read code, body or errorBody instead of catching HTTP failures. The parameters mirror
 * AuthService's form fields one for one.
 */
package app.auth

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

/** The auth calls of the REST API, each answered as an [ApiResult]. */
interface AuthClient {
    /**
     * url is the endpoint to post to, as in AuthService.register; headers may be null.
     */
    suspend fun fetchRegister(
        url: String, imei: String, email: String, password: String, secureCode: String,
        dialCode: String, number: String, headers: Map<String, String>?
    ): ApiResult<RegistrationSuccessDto, RegistrationErrorDto>

    /**
     * otp is nullable to match AuthService.login, whose form leaves a null otp out.
     */
    suspend fun fetchLogin(
        url: String, email: String, password: String, otp: String?, imei: String,
        deviceName: String, advId: String, headers: Map<String, String>?
    ): ApiResult<LoginSuccessDto, LoginErrorDto>

    /**
     * Takes no url, matching AuthService.socialLogin's fixed path.
     */
    suspend fun fetchSocialLogin(
        user: String, imei: String, deviceName: String, email: String, userStatus: String,
        advId: String, id: String, headers: Map<String, String>?
    ): ApiResult<SocialLoginSuccessDto, SocialLoginErrorDto>

    suspend fun fetchPasswordReset(
        url: String, emailOrPhone: String, imei: String, headers: Map<String, String>?
    ): ApiResult<PasswordResetSuccessDto, PasswordResetErrorDto>

    /**
     * Needs the verificationCode and userId together with the new password.
     */
    suspend fun fetchPasswordSet(
        url: String, password: String, verificationCode: String, userId: String, imei: String,
        headers: Map<String, String>?
    ): ApiResult<PasswordSetSuccessDto, PasswordSetErrorDto>
}
