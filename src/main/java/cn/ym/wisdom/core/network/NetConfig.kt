package cn.ym.wisdom.core.network

/**
 * Holds the host that RetrofitModule passes to Retrofit as its base URL.
 */
data class NetConfig(
    val host: String
)
