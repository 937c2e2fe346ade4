/*
 * Covers actions on the current user's profile: loading it, changing the avatar or details, and
 * cancelling the account.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent

sealed interface UserInfoUIIntent : ICoreUIIntent {
    data object SelfInfo : UserInfoUIIntent

    data class UpdateUserHeadInfo(val localPath: String = "") : UserInfoUIIntent

    /**
     * If no argument is passed, name and birth are empty strings and sex is 0.
     */
    data class UpdateUserInfo(
        val name: String = "",
        val birth: String = "",
        val sex: Int = 0
    ) : UserInfoUIIntent

    data object CancelAccount : UserInfoUIIntent
}
