/*
 * Builds a new Retrofit on every call and reads ApiConfig.baseUrl at that moment, so a base URL
 * set earlier takes effect.
 */
package api

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RestApi {
    /** The Retrofit of the REST API at [ApiConfig.baseUrl], reading and writing JSON with [moshi]. */
    @JvmStatic
    fun retrofit(moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
