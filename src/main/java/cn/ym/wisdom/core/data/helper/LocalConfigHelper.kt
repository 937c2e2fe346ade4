/*
 * Wraps LocalConfigSP to read and update stored settings: agreement paths, whether the agreement
 * was accepted, and a random UUID. The audit and first-animation flags are held only in memory, so
 * each new helper starts with their defaults. Call initialized() before getUUID() so that a UUID
 * exists.
 */
package cn.ym.wisdom.core.data.helper

import android.content.Context
import cn.ym.wisdom.core.data.LocalConfigSP
import java.util.UUID

class LocalConfigHelper(context: Context) {
    private val config =
        LocalConfigSP(context)

    var auditVersion = false

    fun isAuditVersion(): Boolean = auditVersion

    var firstAnimFlag = true

    fun initialized() {
        checkUUID()
        firstAnimFlag = true

    }

    fun getUserAgreement(): String {
        return config.userAgreement
    }
    fun updateUserAgreement(path: String) {
        // A blank path is ignored, so a stored value can't be cleared through this method.
        if (path.isBlank()) return
        config.userAgreement = path
    }

    fun getPrivacyAgreement(): String {
        return config.privacyAgreement
    }
    fun updatePrivacyAgreement(path: String) {
        if (path.isBlank()) return
        config.privacyAgreement = path
    }

    fun getUUID(): String {
        return config.randomUUID
    }



    fun agreementState(): Boolean {
        return config.agreementState
    }
    /**
     * No method here sets the state back to false, so acceptance is one-way.
     */
    fun confirmAgreementState() {
        config.agreementState = true
    }





    /**
     * An existing UUID is kept, so repeated initialized() calls never change it.
     */
    private fun checkUUID() {
        if (config.randomUUID.isNotBlank()) return
        config.randomUUID = UUID.randomUUID().toString()
    }
}
