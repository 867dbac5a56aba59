/*
 * Holds a geo error body: an optional numeric code and message, both nullable.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoErrorDto(
    @Json(name = "code") val code: Int?,
    @Json(name = "message") val message: String?
)
