/*
 * Builds the two Retrofit instances the app calls through. Both share one Moshi with Kotlin
 * reflection adapters and lenient parsing, and both sit on AppConfigs.BASE_URL, but under
 * different path prefixes. The first client only logs, as a network interceptor. The second logs
 * as an application interceptor and may also sign requests. All of these are top-level properties
 * set up on first use of the file, so BASE_URL must be set by then.
 */
package ir.ixsanex.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.ixsanex.AppConfigs
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

/**
 * Holds the key and secret taken from AppConfigs; only the signing interceptor below reads it.
 */
private val consumer = OkHttpOAuthConsumer(
    AppConfigs.USERNAME,
    AppConfigs.PASSWORD
)

/**
 * Level NONE logs nothing, and both clients share this instance, so changing its level changes
 * logging for both.
 */
val interceptorLog = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

private var apiClient = OkHttpClient().newBuilder()
    .connectTimeout(20, TimeUnit.SECONDS)
    .readTimeout(20, TimeUnit.SECONDS)
    .writeTimeout(20, TimeUnit.SECONDS)
    .addNetworkInterceptor(interceptorLog)
    .build()

// Requests are OAuth-signed only when the base URL is not https
private var apiClientWoocammerc = OkHttpClient().newBuilder()
    .connectTimeout(20, TimeUnit.SECONDS)
    .readTimeout(20, TimeUnit.SECONDS)
    .writeTimeout(20, TimeUnit.SECONDS)
    .addInterceptor(interceptorLog)
    .apply {
        // The !! throws during setup if BASE_URL is null, and the test is a plain substring check,
        // so "https" anywhere in the URL turns signing off.
        if (!AppConfigs.BASE_URL!!.contains("https")) {
            addInterceptor(SigningInterceptor(consumer))
        }
    }
    .build()

private val moshi = Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build()

/**
 * The path is joined by plain concatenation, so BASE_URL must end in a slash: "host/" gives
 * "host/wp-json/mlm-api/v1/", and Retrofit rejects a base URL that lacks the trailing slash.
 */
internal val retrofit: Retrofit = Retrofit.Builder()
    .client(apiClient)
    .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .baseUrl(AppConfigs.BASE_URL + "wp-json/mlm-api/v1/")
    .build()

internal val woocommerceRetrofit: Retrofit = Retrofit.Builder()
    .client(apiClientWoocammerc)
    .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .baseUrl(AppConfigs.BASE_URL + "wp-json/wc/v3/")
    .build()
