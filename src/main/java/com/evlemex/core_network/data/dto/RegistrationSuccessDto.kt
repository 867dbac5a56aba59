/*
 * Moshi-parsed body with code, message and token; all fields nullable, so missing keys still
 * parse.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Key "cuid" fills customerUserId.
 */
@JsonClass(generateAdapter = true)
data class RegistrationSuccessDto(
    @param:Json(name = "code") val code: Int?,
    @param:Json(name = "message") val message: String?,
    @param:Json(name = "token") val token: String?,
    @param:Json(name = "cuid") val customerUserId: String?,
)
