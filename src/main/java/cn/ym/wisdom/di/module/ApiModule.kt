/*
 * Turns the single injected Retrofit into the app's typed API interfaces for Hilt's singleton
 * component. Each provider passes its interface class to retrofit.create. Because each provider is
 * @Singleton, every injection of one interface shares the same proxy, which is built on first
 * request. Hilt resolves the Retrofit argument from the graph, so compilation fails if nothing
 * binds it.
 */
package cn.ym.wisdom.di.module

import cn.ym.wisdom.data.api.AccountApi
import cn.ym.wisdom.data.api.AppApi
import cn.ym.wisdom.data.api.HomeApi
import cn.ym.wisdom.data.api.TopicApi
import cn.ym.wisdom.data.api.UserInfoApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    @Provides
    @Singleton
    fun createAppApi(retrofit: Retrofit): AppApi {
        return retrofit.create(AppApi::class.java)
    }

    @Provides
    @Singleton
    fun createAccountApi(retrofit: Retrofit): AccountApi {
        return retrofit.create(AccountApi::class.java)
    }

    @Provides
    @Singleton
    fun createUserApi(retrofit: Retrofit): UserInfoApi {
        return retrofit.create(UserInfoApi::class.java)
    }

    @Provides
    @Singleton
    fun createHomeApi(retrofit: Retrofit): HomeApi {
        return retrofit.create(HomeApi::class.java)
    }

    @Provides
    @Singleton
    fun createTopicApi(retrofit: Retrofit): TopicApi {
        return retrofit.create(TopicApi::class.java)
    }
}
