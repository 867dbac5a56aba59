/*
 * A failed result with code 503 becomes HttpError(503), while the default ApiResult, whose code is
 * null, becomes NoResponse.
 */
package app.network.response

import app.network.ApiResult
import app.network.error.NetworkError

object ErrorMapper {
    /** A failed result without an API error body: an HTTP status, or no response at all. */
    fun toNetworkError(result: ApiResult<*, *>): NetworkError =
        result.code?.let { NetworkError.HttpError(it) } ?: NetworkError.NoResponse
}
