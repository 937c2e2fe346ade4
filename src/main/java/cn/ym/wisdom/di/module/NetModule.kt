package cn.ym.wisdom.di.module

import cn.ym.wisdom.core.network.NetConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetModule {
    @Provides
    @Singleton
    fun mainHost(): NetConfig {
        return NetConfig(host = getMainHost() + "/")
    }

    /**
     * 机构授权域名前缀
     * @param authPath 授权路径
     * @return 授权 HOST
     */
    fun getOrgAuthPath(authPath: String): String {
        // No separator is added, so authPath must begin with "/"; for example "/auth" gives the
        // main host followed by "/auth".
        return getMainHost() + authPath
    }

    private fun getMainHost(): String {
        // System property "ym.host" (e.g. "http://127.0.0.1:8080", no trailing slash) points runs and tests at a stand-in server
        return System.getProperty("ym.host", "https://api.service.example")
    }

}
