/*
 * Runs every auth call through the real repository, client and Retrofit service against a local
 * mock server, checking both the request sent and the Result decoded from the reply. A table of
 * Call entries pairs each endpoint path with its expected form body, a success reply, the value
 * that reply should decode to and a lambda that invokes the repository. Each test loops over this
 * one table, so all five endpoints meet the same rules. The server is shut down after every test.
 */
package app.auth

import api.RestApi
import app.auth.model.LoginResult
import app.auth.model.RegistrationResult
import app.auth.repository.AuthRepositoryImpl
import app.network.error.NetworkError
import app.result.Result
import com.evlemex.activities.localApi
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AuthRepositoryImpl over RetrofitAuthClient over the Retrofit AuthService, against a local server.
 * Under Robolectric: on the bare JVM the coroutine workers reach android-all's Build and break it
 * for the Robolectric tests that follow in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {
    private val server = localApi()
    private lateinit var repository: AuthRepositoryImpl
    private val headers = mapOf("X-Lang" to "en")

    /**
     * run is an extension on the repository. It receives the server url for path and returns the
     * repository's Result.
     */
    private class Call(
        val path: String,
        val form: String,
        val successBody: String,
        val value: Any,
        val run: suspend AuthRepositoryImpl.(url: String) -> Result<*, NetworkError>,
    )

    /**
     * One two-factor reply serves both login calls, and each decodes it into its own LoginResult.
     */
    private val twoFa = """{"code":0,"token":"t","cuid":"c","google2fa":true}"""
    private val calls = listOf(
        Call("/register", "imei=i&email=e&password=p&secureCode=s&dialCode=d&number=n",
            """{"code":0,"token":"t","cuid":"c"}""", RegistrationResult("t", "c")) {
            registerNewUser(it, "i", "e", "p", "s", "d", "n", headers)
        },
        Call("/login", "email=e&password=p&otp=o&imei=i&deviceName=dn&advId=a", twoFa,
            LoginResult("t", "c", false, true)) {
            loginUser(it, "e", "p", "o", "i", "dn", "a", headers)
        },
        Call("/auth/social-login", "user=u&imei=i&deviceName=dn&email=e&userStatus=us&advId=a&id=x",
            twoFa, LoginResult("t", "c", true)) {
            // This call takes no url argument, yet its request must still reach the local server
            // under this path.
            socialLoginUser("u", "i", "dn", "e", "us", "a", "x", headers)
        },
        // a successful body without a code counts as code 0
        Call("/password/reset", "emailOrPhone=e&imei=i", """{"message":"sent"}""", Unit) {
            passwordReset(it, "e", "i", headers)
        },
        Call("/password/set", "password=p&verificationCode=v&userId=u&imei=i", "{}", Unit) {
            passwordSet(it, "p", "v", "u", "i", headers)
        },
    )

    @Before
    fun setUp() {
        val moshi = Moshi.Builder().build()
        val service = RestApi.retrofit(moshi).create(AuthService::class.java)
        repository = AuthRepositoryImpl(RetrofitAuthClient(service, moshi))
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * With a null response nothing is enqueued, which the no-response test uses after shutting the
     * server down. runBlocking bridges the suspend call into the test.
     */
    private fun Call.runOn(response: MockResponse?): Result<*, NetworkError> {
        if (response != null) server.enqueue(response)
        return runBlocking { repository.run(server.url(path).toString()) }
    }

    private fun json(status: Int, body: String) = MockResponse().setResponseCode(status).setBody(body)

    @Test
    fun eachCallPostsItsFormAndHeadersAndCodeZeroIsSuccess() {
        for (call in calls) {
            // The path serves as the assertion message, so a failure names its endpoint.
            assertEquals(call.path, Result.Success(call.value), call.runOn(json(200, call.successBody)))
            val request = server.takeRequest()
            assertEquals("POST " + call.path, request.method + " " + request.path)
            // The form fields must arrive url-encoded, in the order the table lists them.
            assertEquals(call.form, request.body.readUtf8())
            assertEquals("en", request.getHeader("X-Lang"))
        }
    }

    @Test
    fun otherCodesErrorBodiesAndHttpErrorsAreFailures() {
        for (call in calls) {
            // A nonzero code in a 200 reply becomes ApiError. An error status with a JSON body
            // also becomes ApiError, carrying the body's code and message. A 502 without JSON
            // becomes HttpError with the status.
            assertEquals(call.path, Result.Failure(NetworkError.ApiError(3, "busy")),
                call.runOn(json(200, """{"code":3,"message":"busy"}""")))
            assertEquals(call.path, Result.Failure(NetworkError.ApiError(7, "bad")),
                call.runOn(json(422, """{"code":7,"message":"bad"}""")))
            assertEquals(call.path, Result.Failure(NetworkError.HttpError(502)),
                call.runOn(json(502, "<html>gateway</html>")))
        }
    }

    @Test
    fun noResponseIsNoResponse() {
        // With the server already down, every call fails to connect and must yield NoResponse.
        server.shutdown()
        for (call in calls) {
            assertEquals(call.path, Result.Failure(NetworkError.NoResponse), call.runOn(null))
        }
    }
}
