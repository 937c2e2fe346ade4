/*
 * Builds process-wide helpers when the application starts and publishes them through companion
 * properties that only this class can assign. onCreate calls the Hilt base first, then stores the
 * context, creates the user and config helpers, and pre-initializes Umeng.
 */
package cn.ym.wisdom

import cn.ym.wisdom.core.CoreApplication
import cn.ym.wisdom.core.data.helper.LocalConfigHelper
import cn.ym.wisdom.core.data.helper.LocalUserHelper
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(CoreApplication::class)
class YMApplication : Hilt_YMApplication() {

    companion object {

        /**
         * Reading any of these before onCreate finishes throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: CoreApplication
            private set

        lateinit var configHelper: LocalConfigHelper
            private set

        lateinit var userHelper: LocalUserHelper
            private set

        lateinit var uMengHelper: UMengHelper
            private set
    }

    override fun onCreate() {
        super.onCreate()
        initialized()
    }

    private fun initialized() {

        context = this

        userHelper = LocalUserHelper(this)

        configHelper = LocalConfigHelper(this)
        configHelper.initialized()

        uMengHelper = UMengHelper()
        uMengHelper.preInit(this)
    }
}
