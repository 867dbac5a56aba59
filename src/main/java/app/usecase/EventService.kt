/*
 * Holds the event endpoints and the helpers shared by the two event use cases. storedAttribution
 * builds the form fields from preferences, AppsFlyer and DeepLinkTracker. sendEvent runs a call
 * through ApiCaller and reduces the outcome to one callback.
 */
package app.usecase

import android.content.SharedPreferences
import app.analytics.DeepLinkTracker
import app.network.ApiCaller
import app.network.ApiResult
import app.network.error.NetworkError
import app.network.response.ErrorMapper
import com.appsflyer.AppsFlyerLib
import com.evlemex.App
import com.evlemex.core_network.data.dto.AnalyticsSuccessDto
import com.evlemex.core_network.data.dto.InstallEventSuccessDto
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The REST API's event endpoints: each posts the install's attribution as a form. */
interface EventService {
    @FormUrlEncoded
    @POST("events/install")
    suspend fun sendInstallEvent(@FieldMap fields: Map<String, String>): Response<InstallEventSuccessDto>

    @FormUrlEncoded
    @POST("events/analytics")
    suspend fun sendAnalytics(@FieldMap fields: Map<String, String>): Response<AnalyticsSuccessDto>
}

/**
 * The attribution the app holds for this install: the AppsFlyer id, the analytics app instance
 * id, the stored utm labels and conversion query, and the deep link. What is not known yet is
 * left out.
 */
internal fun storedAttribution(): Map<String, String> {
    // Needs App.onCreate to have run, for both the preferences and the AppsFlyer context.
    val prefs: SharedPreferences = App.getPrefs()
    // Pairs with a null value are dropped. With no url_info and no deep link, for example, the
    // form has only the other three fields.
    return listOf(
        "appsflyer_id" to AppsFlyerLib.getInstance().getAppsFlyerUID(App.context),
        "app_instance_id" to prefs.getString("firebase_app_instance_id", null),
        "utm_labels" to prefs.getString("apfl_utm_labels", null),
        "url_info" to prefs.getString("apfl_url_info", null),
        "deep_link" to DeepLinkTracker.deepLink,
    ).mapNotNull { (name, value) -> value?.let { name to it } }.toMap()
}

/**
 * Runs one event call and answers as the auth calls decide: an HTTP success with code 0 calls
 * [onSuccess]; anything else, no response included, calls [onFailure] with the API's error that
 * [apiError] reads from the body or the error body, else with the HTTP failure.
 */
internal suspend fun <T, E> ApiCaller.sendEvent(
    errorClass: Class<E>,
    onSuccess: () -> Unit,
    onFailure: (NetworkError) -> Unit,
    apiError: (T?, E?) -> NetworkError.ApiError?,
    call: suspend () -> Response<T>,
) {
    // A thrown call becomes the default ApiResult, whose null code maps to NoResponse.
    val result = try { execute(errorClass, call) } catch (e: Exception) { ApiResult<T, E>() }
    // HTTP 200 with code 4 fails with the body's ApiError. HTTP 500 whose error body doesn't parse
    // fails with HttpError(500).
    if (result.isSuccessful && result.code == 0) onSuccess()
    else onFailure(apiError(result.body, result.errorBody) ?: ErrorMapper.toNetworkError(result))
}
