/*
 * Adds fixed client headers, the device brand, manufacturer and model, a UUID from
 * LocalConfigHelper and, when one is stored, the user token as Authorization to each request
 * passing through. intercept copies the request and sets each entry of the map that customHead
 * builds fresh per call, using header(), which replaces any header of the same name already on the
 * request.
 */
package cn.ym.wisdom.core.network.interceptor

import android.os.Build
import cn.ym.wisdom.core.CoreApplication
import cn.ym.wisdom.core.data.helper.LocalConfigHelper
import cn.ym.wisdom.core.data.helper.LocalUserHelper
import cn.ym.wisdom.core.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * desc: 请求头拦截器
 */
class HeadInterceptor : Interceptor {

    private val userHelper = LocalUserHelper(CoreApplication.getContext())
    private val configHelper = LocalConfigHelper(CoreApplication.getContext())
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .apply { customHead().forEach { (key, value) -> header(key, value) } }.build()
        return chain.proceed(request)
    }

    private fun customHead(): HashMap<String, String> {
        val headMap = HashMap<String, String>()
        headMap["pt"] = "app"
        headMap["v"] = AppUtils.getVersionName(CoreApplication.getContext())
        headMap["dc"] = "a"
        headMap["os"] = "${Build.BRAND},${Build.MANUFACTURER},${Build.MODEL}"
        headMap["did"] = configHelper.getUUID()
        val authorization = userHelper.getUserToken()
        // A blank token adds no Authorization header at all, rather than an empty one.
        if (authorization.isNotBlank()) {
            headMap["Authorization"] = authorization
        }
        return headMap
    }

}
