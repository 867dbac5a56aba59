package app.network.error

/** Why a REST call failed. */
sealed class NetworkError {
    /** The API answered with its own error code and message. */
    data class ApiError(val code: Int?, val message: String?) : NetworkError()

    /** An HTTP error status whose body carried no API error. */
    data class HttpError(val status: Int) : NetworkError()

    /** No response came back (no connection, timeout, ...). */
    data object NoResponse : NetworkError()
}
