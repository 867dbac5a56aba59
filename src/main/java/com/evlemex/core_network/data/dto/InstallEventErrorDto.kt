/*
 * Error payload with an optional integer code and message, parsed by the generated
 * InstallEventErrorDtoJsonAdapter.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstallEventErrorDto(
    @param:Json(name = "code") val code: Int?,
    @param:Json(name = "message") val message: String?,
)
