/*
 * Fetches a settings page over HTTP and passes the result to an AdsResponse. Each call to
 * getAdsSettings builds a new Retrofit client for baseUrl and requests jsonPage relative to it on
 * an IO thread. Results are delivered on the Android main thread. When classOfT is String, the raw
 * body text is returned; otherwise Gson parses the body into classOfT. Errors from the network,
 * from reading the body or from parsing are all routed to onFailure.
 */
package com.torridex.ads.provider.api

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

object AdsRetrofit {

    fun getInstance(baseUrl: String): Retrofit {
        // Logs the full request and response bodies.
        val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val client =
            OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    private interface AdsApi {
        @GET("{url}")
        fun getAdsSettings(@Path(value = "url") jsonPage: String): Observable<ResponseBody>
    }

    suspend fun <T> getAdsSettings(baseUrl: String,jsonPage: String,classOfT: Class<T>, callback: AdsResponse<T>){
        val retrofit = getInstance(baseUrl)
        val api = retrofit.create(AdsApi::class.java)
        api.getAdsSettings(jsonPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                try {
                    val data:T = if (classOfT==String::class.java) t?.string() as T else Gson().fromJson(t?.string(),classOfT)
                    callback.onResponse(data)
                }catch (exp:Exception){
                    callback.onFailure(exp)
                }
            }, { error -> callback.onFailure(error as? Exception ?: Exception(error)) })
    }
}
