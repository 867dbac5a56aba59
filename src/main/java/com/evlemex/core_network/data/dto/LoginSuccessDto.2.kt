package com.evlemex.core_network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so a response missing any key still parses; "cuid" maps to
 * customerUserId.
 */
@JsonClass(generateAdapter = true)
data class LoginSuccessDto(
    // Define as propriedades com o nome original do JSON, mas em camelCase para o Kotlin
    @Json(name = "code") val code: Int?,
    @Json(name = "message") val message: String?,
    @Json(name = "token") val token: String?,
    @Json(name = "cuid") val customerUserId: String?,
    @Json(name = "google2fa") val googleTwoFa: Boolean? // Mapeado para uma propriedade CamelCase válida
)
