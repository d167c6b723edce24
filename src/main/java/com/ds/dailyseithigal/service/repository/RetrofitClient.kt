/*
 * Lazily builds one Retrofit instance aimed at InjectorUtils.BASE_URL with a Gson converter, then
 * hands that same instance to every later reader of client.
 */
package com.ds.dailyseithigal.service.repository

import com.ds.dailyseithigal.utilities.InjectorUtils

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private var retrofit: Retrofit? = null

    /**
     * Declared nullable, but the getter assigns before returning, so a read yields an instance.
     */
    val client: Retrofit?
        get() {
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                        .baseUrl(InjectorUtils.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
            }

            return retrofit
        }
}
