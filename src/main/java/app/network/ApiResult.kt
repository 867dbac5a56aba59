package app.network

/**
 * One REST call's outcome. [code] is the API's own code from a successful body (0 when it has
 * none) or the HTTP status of a failed one; the default instance is a failure that got no
 * response at all, so its code is null.
 */
data class ApiResult<T, E>(
    val isSuccessful: Boolean = false,
    val code: Int? = null,
    val body: T? = null,
    val errorBody: E? = null,
)
