package com.evlemex.core_network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The keys cuid and google2fa map to differently named properties; every field is null when
 * absent.
 * Every field is nullable, so a response missing any key still parses; "cuid" maps to
 * customerUserId.
 */
@JsonClass(generateAdapter = true)
data class LoginSuccessDto(
    // Define as propriedades com o nome original do JSON, mas em camelCase para o Kotlin
    @param:Json(name = "code") val code: Int?,
    @param:Json(name = "message") val message: String?,
    @param:Json(name = "token") val token: String?,
    @param:Json(name = "cuid") val customerUserId: String?,
    @param:Json(name = "google2fa") val googleTwoFa: Boolean?, // Mapeado para uma propriedade CamelCase válida
)
