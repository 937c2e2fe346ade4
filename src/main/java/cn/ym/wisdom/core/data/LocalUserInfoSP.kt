/*
 * Exposes typed accessors for the user token and user type, read and written through
 * QuickPreference in the user preference file.
 */
package cn.ym.wisdom.core.data

import android.content.Context
import cn.ym.wisdom.core.conf.FileConfig
import cn.ym.wisdom.core.utils.QuickPreference

class LocalUserInfoSP(context: Context) {

    private val preference = QuickPreference(context, FileConfig.PREFERENCE_FILE_USER)

    var userToken: String
        get() = preference.getValue("USER_TOKEN", "")
        set(value) { preference.setValue("USER_TOKEN", value) } // 用户Token

    /**
     * Defaults to -1 when no type has been stored.
     */
    var userType: Int
        get() = preference.getValue("USER_TYPE", -1)
        set(value) { preference.setValue("USER_TYPE", value) } // 用户类型
}
