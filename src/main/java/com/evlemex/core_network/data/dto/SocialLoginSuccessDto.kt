package com.evlemex.core_network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The social login answer, shaped as the login one. Every field is nullable, so a response
 * missing any key still parses; "cuid" maps to customerUserId and "google2fa" to googleTwoFa.
 */
@JsonClass(generateAdapter = true)
data class SocialLoginSuccessDto(
    @param:Json(name = "code") val code: Int?,
    @param:Json(name = "message") val message: String?,
    @param:Json(name = "token") val token: String?,
    @param:Json(name = "cuid") val customerUserId: String?,
    @param:Json(name = "google2fa") val googleTwoFa: Boolean?,
)
