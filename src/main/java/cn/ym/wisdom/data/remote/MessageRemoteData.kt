/*
 * Builds an SMS request for a mobile number by mapping the SMS purpose and user type to the codes
 * the API expects, then sends it. It returns the data that judge() extracts, or the server's msg
 * when that data is null or blank.
 */
package cn.ym.wisdom.data.remote

import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.core.utils.extension.judge
import cn.ym.wisdom.data.api.AppApi
import cn.ym.wisdom.data.request.AppMessageRequest
import jakarta.inject.Inject

class MessageRemoteData @Inject constructor(
    private val api: AppApi
) {

    suspend fun getMessage(
        mobile: String,
        smsType: SMSType,
        userType: UserType
    ): String {
        // This when has no else branch, so a new SMSType constant will not compile until it is
        // given a code here.
        val smsTypeParam = when (smsType) {
            SMSType.Login -> "LOGIN"
            SMSType.Register -> "REGISTER"
            SMSType.ResetPassword -> "RESETPASSWORD"
        }
        // For example, UserType.Org with SMSType.Register sends the codes 2 and REGISTER.
        val userTypeParam = when (userType) {
            UserType.Back -> 0
            UserType.Personal -> 1
            UserType.Org -> 2
        }
        val request = AppMessageRequest(mobile, smsTypeParam, userTypeParam)
        val response = api.sendMessage(request)
        val result = response.judge()
        if (result.isNullOrBlank()) {
            // Fall back to the server message when no data is returned
            return response.msg
        } else {
            return result
        }
    }
}
