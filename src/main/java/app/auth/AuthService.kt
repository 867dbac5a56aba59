/*
 * Describes Retrofit form posts for sign-up, login, social login and password reset and set. Each
 * suspend method returns the raw Response, so a non-2xx status comes back as a value while
 * transport failures throw. The @Url methods resolve their url against the base URL, and an
 * absolute url replaces it.
 */
package app.auth

import com.evlemex.core_network.data.dto.LoginSuccessDto
import com.evlemex.core_network.data.dto.PasswordResetSuccessDto
import com.evlemex.core_network.data.dto.PasswordSetSuccessDto
import com.evlemex.core_network.data.dto.RegistrationSuccessDto
import com.evlemex.core_network.data.dto.SocialLoginSuccessDto
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The REST API's auth endpoints: form posts to the given url (social login to its own path under
 * the base URL), with the caller's headers.
 */
interface AuthService {
    @FormUrlEncoded
    @POST
    suspend fun register(
        @Url url: String,
        @Field("imei") imei: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("secureCode") secureCode: String,
        @Field("dialCode") dialCode: String,
        @Field("number") number: String,
        @HeaderMap params: Map<String, String>?,
    ): Response<RegistrationSuccessDto>

    /** A null [otp] is left out of the form. */
    @FormUrlEncoded
    @POST
    suspend fun login(
        @Url url: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("otp") otp: String?,
        @Field("imei") imei: String,
        @Field("deviceName") deviceName: String,
        @Field("advId") advId: String,
        @HeaderMap params: Map<String, String>?,
    ): Response<LoginSuccessDto>

    /**
     * The relative path resolves against the base URL. The base's trailing "/" keeps it below the
     * base path instead of replacing its last segment.
     */
    @FormUrlEncoded
    @POST("auth/social-login")
    suspend fun socialLogin(
        @Field("user") user: String,
        @Field("imei") imei: String,
        @Field("deviceName") deviceName: String,
        @Field("email") email: String,
        @Field("userStatus") userStatus: String,
        @Field("advId") advId: String,
        @Field("id") id: String,
        @HeaderMap params: Map<String, String>?,
    ): Response<SocialLoginSuccessDto>

    /**
     * emailOrPhone carries either kind of identifier in one field.
     */
    @FormUrlEncoded
    @POST
    suspend fun resetPassword(
        @Url url: String,
        @Field("emailOrPhone") emailOrPhone: String,
        @Field("imei") imei: String,
        @HeaderMap params: Map<String, String>?,
    ): Response<PasswordResetSuccessDto>

    /**
     * All five fields are required strings; only the headers may be null.
     */
    @FormUrlEncoded
    @POST
    suspend fun setPassword(
        @Url url: String,
        @Field("password") password: String,
        @Field("verificationCode") verificationCode: String,
        @Field("userId") userId: String,
        @Field("imei") imei: String,
        @HeaderMap params: Map<String, String>?,
    ): Response<PasswordSetSuccessDto>
}
