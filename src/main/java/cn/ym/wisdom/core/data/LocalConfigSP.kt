/*
 * Exposes typed properties over the config preference file; each getter passes a key and a default
 * to QuickPreference.getValue, and each setter writes the new value under the same key.
 */
package cn.ym.wisdom.core.data

import android.content.Context
import cn.ym.wisdom.core.conf.FileConfig
import cn.ym.wisdom.core.utils.QuickPreference

class LocalConfigSP(context: Context) {

    private val preference = QuickPreference(context, FileConfig.PREFERENCE_FILE_CONFIG)

    var userAgreement: String
        get() = preference.getValue("USER_AGREEMENT", "")
        set(value) { preference.setValue("USER_AGREEMENT", value) } // 用户协议地址

    var privacyAgreement: String
        get() = preference.getValue("PRIVACY_AGREEMENT", "")
        set(value) { preference.setValue("PRIVACY_AGREEMENT", value) } // 隐私协议地址

    /**
     * Starts empty, and nothing in this class generates a value for it.
     */
    var randomUUID: String
        get() = preference.getValue("RANDOM_UUID", "")
        set(value) { preference.setValue("RANDOM_UUID", value) } // 设备UUID

    /**
     * Defaults to false, so the agreement counts as unsigned until true is stored.
     */
    var agreementState: Boolean
        get() = preference.getValue("AGREEMENT_STATE", false)
        set(value) { preference.setValue("AGREEMENT_STATE", value) } // 协议签署状态
}
