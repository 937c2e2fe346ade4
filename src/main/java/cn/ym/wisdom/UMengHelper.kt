/*
 * Wraps the Umeng common SDK setup so that pre-initialization and full initialization use the same
 * app key and channel constants.
 */
package cn.ym.wisdom

import android.content.Context
import com.umeng.commonsdk.UMConfigure

class UMengHelper {

    fun preInit(context: Context) {
        UMConfigure.preInit(context, APP_KEY, APP_CHANNEL)
    }

    fun init(context: Context) {
        // Full start-up registers the app as a phone device.
        UMConfigure.init(context, APP_KEY, APP_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    companion object {

        /* 友盟分配的appKey */
        private const val APP_KEY = "YOUR_UMENG_APP_KEY"

        /* 渠道 */
        private const val APP_CHANNEL = "UMENG"
    }
}
