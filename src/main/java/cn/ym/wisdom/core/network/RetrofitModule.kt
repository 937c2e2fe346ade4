/*
 * A Dagger module that builds an OkHttpClient with header and log interceptors and 60-second read
 * and connect timeouts. Retrofit is then built on that client, with Gson conversion and the host
 * from NetConfig.
 */
package cn.ym.wisdom.core.network

import cn.ym.wisdom.core.network.interceptor.HeadInterceptor
import cn.ym.wisdom.core.network.interceptor.LogInterceptor
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object RetrofitModule {

    /**
     * Retrofit rejects a base URL whose path doesn't end in "/", so the host must end with one.
     */
    @Provides
    fun createRetrofit(client: OkHttpClient, netConfig: NetConfig): Retrofit {
        return Retrofit.Builder()
            .baseUrl(netConfig.host)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    /**
     * This has no scope annotation, so Dagger builds a new client for each request of it.
     */
    @Provides
    fun createClient(): OkHttpClient {

        // Application interceptors run in the order they are added, so LogInterceptor sees the
        // request after HeadInterceptor has handled it.
        return OkHttpClient.Builder()
            .addInterceptor(HeadInterceptor())
            .addInterceptor(LogInterceptor())
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()
    }


}
