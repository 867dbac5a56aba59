/*
 * Calls the install event and analytics event use cases the way the view models do, against a
 * local mock server. Each test loops over both endpoints. The form must carry the attribution
 * stored in prefs and DeepLinkTracker, and replies go to onSuccess or onFailure by the same rules
 * for both. The server shuts down after each test, and the shared deep link is cleared.
 */
package app.usecase

import api.RestApi
import app.analytics.DeepLinkTracker
import app.network.error.NetworkError
import com.appsflyer.AppsFlyerLib
import com.evlemex.App
import com.evlemex.activities.localApi
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The two event use cases, as the view models call them, against a local server. */
@RunWith(RobolectricTestRunner::class)
class SendEventUseCasesTest {
    private val server = localApi()
    /**
     * Maps each endpoint path to its use case's invoke, which takes an onSuccess and an onFailure
     * callback.
     */
    private lateinit var useCases: Map<String, suspend (() -> Unit, (NetworkError) -> Unit) -> Unit>

    @Before
    fun setUp() {
        val moshi = Moshi.Builder().build()
        val service = RestApi.retrofit(moshi).create(EventService::class.java)
        useCases = mapOf(
            "/events/install" to SendInstallEventUseCase(service, moshi)::invoke,
            "/events/analytics" to SendAnalyticsUseCase(service, moshi)::invoke,
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
        // DeepLinkTracker is a shared object, so the deep link set here would otherwise leak into
        // later tests.
        DeepLinkTracker.deepLink = null
    }

    /** "success", or the error handed to onFailure. */
    private fun outcome(path: String, response: MockResponse?): Any {
        if (response != null) server.enqueue(response)
        var outcome: Any = "none"
        runBlocking { useCases.getValue(path)({ outcome = "success" }, { outcome = it }) }
        return outcome
    }

    @Test
    fun eachPostsTheStoredAttributionAndCodeZeroIsSuccess() {
        // commit writes synchronously, so the stored values are in place before the use cases read
        // them.
        App.getPrefs().edit().putString("apfl_utm_labels", "utm_source=ads&utm_medium=cpc")
            .putString("apfl_url_info", "campaign=spring").putString("firebase_app_instance_id", "iid").commit()
        DeepLinkTracker.deepLink = "deposit?a=1"
        val expected = mapOf(
            "appsflyer_id" to AppsFlyerLib.getInstance().getAppsFlyerUID(App.context),
            "app_instance_id" to "iid",
            "utm_labels" to "utm_source=ads&utm_medium=cpc",
            "url_info" to "campaign=spring",
            "deep_link" to "deposit?a=1",
        )
        for (path in useCases.keys) {
            assertEquals(path, "success", outcome(path, MockResponse().setBody("""{"code":0}""")))
            val request = server.takeRequest()
            assertEquals("POST $path", request.method + " " + request.path)
            // Parsing the body as the query of a throwaway url lets the fields compare as a map,
            // whatever their order.
            val form = ("http://form/?" + request.body.readUtf8()).toHttpUrl()
            assertEquals(path, expected, form.queryParameterNames.associateWith { form.queryParameter(it) })
        }
    }

    @Test
    fun otherCodesErrorsAndNoResponseGoToOnFailure() {
        for (path in useCases.keys) {
            // A nonzero code in a 200 reply and a 400 reply with a JSON code both reach onFailure
            // as ApiError carrying the body's code and message.
            assertEquals(path, NetworkError.ApiError(2, "later"),
                outcome(path, MockResponse().setBody("""{"code":2,"message":"later"}""")))
            assertEquals(path, NetworkError.ApiError(9, "bad"),
                outcome(path, MockResponse().setResponseCode(400).setBody("""{"code":9,"message":"bad"}""")))
        }
        // After shutdown no connection succeeds, so both use cases report NoResponse.
        server.shutdown()
        for (path in useCases.keys) assertEquals(path, NetworkError.NoResponse, outcome(path, null))
    }
}
