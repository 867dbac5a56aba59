/*
 * Prepares the app's start state in one coroutine: it restores or migrates the login, signals a
 * first launch, and starts a one-time install report. The steps run in order. loadingState stays
 * true until the coroutine reaches its end, so the UI can hold a loading screen while it waits.
 * The login and first-launch signals are one-shot events for the UI to collect.
 */
package app.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.account.AccountType
import app.account.SignOutRequest
import app.usecase.SendInstallEventUseCase
import app.util.PrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MainViewModel(
    val account: AccountRepository,
    val sendInstallEventUseCase: SendInstallEventUseCase,
) : ViewModel() {

    /**
     * Turns false only after every step in init has run, including any event sends that are
     * waiting.
     */
    private val isLoading = MutableStateFlow(true)
    val loadingState: StateFlow<Boolean> = isLoading.asStateFlow()

    /**
     * Channel() with no capacity is a rendezvous channel, so each send suspends until a collector
     * takes the event, and loading stays true meanwhile.
     */
    private val loginChannel = Channel<Unit>()
    val loginEvents: Flow<Unit> = loginChannel.receiveAsFlow()

    private val firstLaunchChannel = Channel<Unit>()
    val firstLaunchEvents: Flow<Unit> = firstLaunchChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            if (!account.isLoggedIn()) {
                // With no account, saved preference flags create an account and signal login.
                // "user_login" is checked first, so if both flags are set the account is LEGACY.
                if (PrefsUtils.getBoolean("user_login")) {
                    account.saveAccount(
                        "Example Broker",
                        "",
                        AccountType.LEGACY,
                        null,
                    )
                    loginChannel.send(Unit)
                } else if (PrefsUtils.getBoolean("skip_native_login_2")) {
                    account.saveAccount(
                        "Example Broker",
                        "",
                        AccountType.FORCE_WEBVIEW,
                        null,
                    )
                    loginChannel.send(Unit)
                }
            } else {
                val type = account.getAccountType()
                // Disposable and demo accounts are signed out on every start instead of resumed,
                // and no login event is sent.
                if (type == AccountType.DISPOSABLE ||
                    type == AccountType.DEMO
                ) {
                    account.signOut(SignOutRequest)
                } else {
                    loginChannel.send(Unit)
                }
            }

            if (!PrefsUtils.getBoolean("app_first_launch")) {
                firstLaunchChannel.send(Unit)
                // The flag is written only after the send returns. If the coroutine is cancelled
                // while waiting, the event fires again on the next start.
                PrefsUtils.putBoolean("app_first_launch", true)
            }

            if (PrefsUtils.getBoolean("install_event_send").not()) {
                // This is a child coroutine that nobody waits for, so loading ends before the
                // report finishes. On failure the flag stays false and the report is retried on
                // the next creation.
                viewModelScope.launch(Dispatchers.IO) {
                    sendInstallEventUseCase(
                        onSuccess = {
                            PrefsUtils.putBoolean("install_event_send", true)
                        },
                        onFailure = {
                            PrefsUtils.putBoolean("install_event_send", false)
                        },
                    )
                }
            }
            isLoading.value = false
        }
    }
}
