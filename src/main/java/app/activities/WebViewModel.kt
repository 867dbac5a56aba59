/*
 * Sends analytics on request. On success it records that attribution reached the server and clears
 * DeepLinkTracker.utmReady.
 */
package app.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeepLinkTracker
import app.usecase.SendAnalyticsUseCase
import app.util.PrefsUtils
import kotlinx.coroutines.launch

class WebViewModel(
    val sendAnalyticsUseCase: SendAnalyticsUseCase,
) : ViewModel() {

    /**
     * Each call launches a new send; nothing stops repeated or overlapping calls.
     */
    fun sendAnalytics() {
        viewModelScope.launch {
            sendAnalyticsUseCase(
                onSuccess = {
                    PrefsUtils.putBoolean("attribution_send_to_server", true)
                    DeepLinkTracker.utmReady = false
                },
                onFailure = { error -> error.toString() },
            )
        }
    }
}
