/*
 * Reads and writes the session keys in App.getPrefs(), so it needs App.onCreate to have set those
 * preferences first.
 */
package app.account

import com.evlemex.App

/**
 * The stored session: the account's name, login, type and token, kept in the app's preferences.
 */
class AccountRepository {
    fun saveAccount(name: String, login: String, type: AccountType, token: String?) {
        // commit() writes synchronously, so isLoggedIn sees the new session right away. A null
        // token is stored as an empty string.
        App.getPrefs().edit()
            .putString(KEY_NAME, name)
            .putString(KEY_LOGIN, login)
            .putString(KEY_TYPE, type.name)
            .putString(KEY_TOKEN, token ?: "")
            .commit()
    }

    /**
     * Only the stored type decides, so a session with an empty token still counts.
     */
    fun isLoggedIn(): Boolean = getAccountType() != null

    fun getAccountType(): AccountType? =
        App.getPrefs().getString(KEY_TYPE, null)?.let { AccountType.valueOf(it) }

    fun getToken(): String = App.getPrefs().getString(KEY_TOKEN, "") ?: ""

    fun signOut(request: SignOutRequest) {
        App.getPrefs().edit().remove(KEY_NAME).remove(KEY_LOGIN).remove(KEY_TYPE).remove(KEY_TOKEN).commit()
    }

    companion object {
        const val KEY_NAME = "account_name"
        const val KEY_LOGIN = "account_login"
        const val KEY_TYPE = "account_type"
        const val KEY_TOKEN = "account_token"
    }
}
