package com.evlemex.core_network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The keys cuid and google2fa map to differently named properties; every field is null when
 * absent.
 */
@JsonClass(generateAdapter = true)
data class LoginSuccessDto(
    @param:Json(name = "code") val code: Int?,
    @param:Json(name = "message") val message: String?,
    @param:Json(name = "token") val token: String?,
    @param:Json(name = "cuid") val customerUserId: String?,
    @param:Json(name = "google2fa") val googleTwoFa: Boolean?,
)
