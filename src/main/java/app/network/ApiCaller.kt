/*
 * sendEvent uses this for each event call. execute reads a success body's code through apiCode,
 * which turns the body back into JSON values with the same Moshi.
 */
package app.network

import com.squareup.moshi.Moshi
import retrofit2.Response

/**
 * Runs one Retrofit call and turns its [Response] into an [ApiResult]: a 2xx response keeps its
 * body and the body's own "code", any other keeps its HTTP status and its error body parsed into
 * the given error class (null when it does not parse).
 */
class ApiCaller(private val moshi: Moshi) {

    suspend fun <T, E> execute(errorClass: Class<E>, call: suspend () -> Response<T>): ApiResult<T, E> {
        // Exceptions from the call, such as a lost connection, pass through uncaught.
        val response = call()
        if (response.isSuccessful) {
            val body = response.body()
            return ApiResult(isSuccessful = true, code = apiCode(body), body = body)
        }
        val errorBody = try {
            // string() consumes the error body; a failed read or parse becomes null.
            response.errorBody()?.string()?.let { moshi.adapter(errorClass).fromJson(it) }
        } catch (e: Exception) {
            null
        }
        return ApiResult(isSuccessful = false, code = response.code(), errorBody = errorBody)
    }

    /** The body's "code" as its adapter writes it, 0 when there is no body or no code. */
    private fun apiCode(body: Any?): Int {
        if (body == null) return 0
        val json = moshi.adapter(body.javaClass).toJsonValue(body) as? Map<*, *>
        // Any numeric type is accepted through Number. A body that is not a JSON object, or a code
        // that is not numeric, gives 0.
        return (json?.get("code") as? Number)?.toInt() ?: 0
    }
}
