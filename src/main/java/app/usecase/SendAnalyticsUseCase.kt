/*
 * Sends analytics through sendEvent; each invoke reads the attribution anew and builds a fresh
 * ApiCaller.
 */
package app.usecase

import app.network.ApiCaller
import app.network.error.NetworkError
import com.evlemex.core_network.data.dto.AnalyticsErrorDto
import com.squareup.moshi.Moshi

/** Sends the install's stored attribution to the REST API as its analytics. */
class SendAnalyticsUseCase(
    private val service: EventService,
    private val moshi: Moshi,
) {
    /**
     * A success body's code and message win over the error body's; with neither, sendEvent falls
     * back to the HTTP failure.
     */
    suspend operator fun invoke(onSuccess: () -> Unit, onFailure: (NetworkError) -> Unit) =
        ApiCaller(moshi).sendEvent(AnalyticsErrorDto::class.java, onSuccess, onFailure, { body, error ->
            body?.let { NetworkError.ApiError(it.code, it.message) } ?: error?.let { NetworkError.ApiError(it.code, it.message) }
        }) { service.sendAnalytics(storedAttribution()) }
}
