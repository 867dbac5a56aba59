/*
 * Describes an app update entry from remote config: display size and version, a mandatory flag, a
 * link and a version code, all nullable.
 */
package com.evlemex.core_remote_config.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppUpdateDto(
    @Json(name = "display_size") val displaySize: String?,
    @Json(name = "display_version") val displayVersion: String?,
    @Json(name = "mandatory") val mandatory: Boolean?,
    @Json(name = "url") val url: String?,
    @Json(name = "version_code") val versionCode: Int?
)
