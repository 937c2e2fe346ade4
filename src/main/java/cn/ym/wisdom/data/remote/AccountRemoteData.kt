/*
 * Builds account requests for register, login and password reset from plain arguments and sends
 * them through AccountApi. Passwords are encrypted via SecurityHelp before sending, and each
 * call's response goes through judge, whose nullable value is returned.
 */
package cn.ym.wisdom.data.remote

import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.core.data.SecurityHelp
import cn.ym.wisdom.core.utils.extension.judge
import cn.ym.wisdom.data.api.AccountApi
import cn.ym.wisdom.data.request.AccountLoginRequest
import cn.ym.wisdom.data.request.AccountRegisterRequest
import cn.ym.wisdom.data.request.AccountResetPasswordRequest
import cn.ym.wisdom.data.response.AccountInitResponse
import jakarta.inject.Inject

class AccountRemoteData @Inject constructor(private val api: AccountApi) {

    suspend fun register(mobile: String, pwd: String, code: String): AccountInitResponse? {
        return api.register(
            AccountRegisterRequest(
                mobile,
                SecurityHelp.encrypted(pwd), code
            )
        ).judge()
    }

    suspend fun login(
        mobile: String,
        pwd: String,
        code: String,
        userType: UserType
    ): AccountInitResponse? {
        // Login sends the user type as a number: Back 0, Personal 1, Org 2.
        val type = when (userType) {
            UserType.Back -> 0
            UserType.Personal -> 1
            UserType.Org -> 2
        }
        // An empty password is sent as an empty string, without encryption, so the login can rest
        // on the code alone. Otherwise the password gets a hyphen and the current epoch
        // milliseconds appended before encryption. For example, "abc" becomes "abc-<millis>", so
        // the ciphertext differs on each call.
        return api.login(
            AccountLoginRequest(
                mobile,
                if (pwd.isEmpty()) "" else SecurityHelp.encrypted(pwd + "-" + System.currentTimeMillis()),
                code,
                type
            )
        ).judge()
    }

    suspend fun resetPassword(mobile: String, pwd: String, code: String, userType: UserType): String? {
        return api.resetPassword(
            AccountResetPasswordRequest(
                mobile,
                SecurityHelp.encrypted(pwd),
                code
            )
        ).judge()
    }
}
