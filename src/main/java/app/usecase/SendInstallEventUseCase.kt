/*
 * Posts the install event through sendEvent, with the same ApiCaller and error handling as the
 * analytics send.
 */
package app.usecase

import app.network.ApiCaller
import app.network.error.NetworkError
import com.evlemex.core_network.data.dto.InstallEventErrorDto
import com.squareup.moshi.Moshi

/** Tells the REST API about this install, with its stored attribution. */
class SendInstallEventUseCase(
    private val service: EventService,
    private val moshi: Moshi,
) {
    /**
     * Exactly one callback fires per invoke, and the form is built from the attribution at call
     * time.
     */
    suspend operator fun invoke(onSuccess: () -> Unit, onFailure: (NetworkError) -> Unit) =
        ApiCaller(moshi).sendEvent(InstallEventErrorDto::class.java, onSuccess, onFailure, { body, error ->
            body?.let { NetworkError.ApiError(it.code, it.message) } ?: error?.let { NetworkError.ApiError(it.code, it.message) }
        }) { service.sendInstallEvent(storedAttribution()) }
}
