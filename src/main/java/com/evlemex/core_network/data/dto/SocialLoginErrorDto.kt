/*
 * Moshi-parsed error body; nullable code and message let absent keys still parse.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialLoginErrorDto(
    @Json(name = "code") val code: Int?,
    @Json(name = "message") val message: String?
)
